// Stand-in for Firebase concurrent's DelegatingScheduledExecutorService: timing on one scheduler, work on its executor.
package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorWrapper {
    public final Executor executor;
    public final ScheduledExecutorService scheduler;

    public ScheduledExecutorWrapper(Executor executor, ScheduledExecutorService scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
