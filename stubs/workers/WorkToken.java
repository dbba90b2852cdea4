// Stands in for WorkManager's internal StartStopToken.
package workers;

public final class WorkToken {
}
