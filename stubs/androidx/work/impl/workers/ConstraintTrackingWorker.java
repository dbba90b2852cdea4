// Stands in for WorkManager's ConstraintTrackingWorker: its lock f, "constraints changed" flag g and result future h.
package androidx.work.impl.workers;

import workfutures.ResultFuture;

public final class ConstraintTrackingWorker {
    public final Object f = new Object();
    public volatile boolean g;
    public final ResultFuture h = new ResultFuture();
}
