// Stands in for WorkManager's internal WorkerWrapper: the future of the worker's result.
package workers;

import workfutures.ResultFuture;

public final class WorkerRunner {
    public final ResultFuture resultFuture = new ResultFuture();
}
