// Stands in for WorkManager's ListenableWorker.Result.retry().
package workresults;

public final class RetryResult {
}
