// Stands in for WorkManager's internal WorkForegroundRunnable: its future and the worker asked for foreground info.
package workutils;

import androidx.work.ListenableWorker;

import workfutures.ResultFuture;

public final class ForegroundInfoTask {
    public final ResultFuture future = new ResultFuture();
    public final ListenableWorker worker;

    public ForegroundInfoTask(ListenableWorker worker) {
        this.worker = worker;
    }
}
