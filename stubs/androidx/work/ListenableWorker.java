// Stands in for WorkManager's ListenableWorker: the foreground-info call only.
package androidx.work;

import futures.CallbackFuture;

public abstract class ListenableWorker {
    /**
     * Abstract here; WorkManager's own returns a failed future unless overridden.
     */
    public abstract CallbackFuture getForegroundInfoAsync();
}
