// Stands in for WorkManager's ConstraintTrackingWorker: its lock, "constraints unmet" flag and result future.
package androidx.work.impl.workers;

import workfutures.ResultFuture;

public final class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final ResultFuture future = new ResultFuture();
}
