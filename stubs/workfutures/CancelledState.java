// Stands in for WorkManager's internal future state "cancelled".
package workfutures;

public final class CancelledState {
}
