// Stands in for WorkManager's internal TimeLimiter: stops work through its launcher.
package scheduling;

import workers.WorkLauncher;

public final class WorkStopScheduler {
    public final WorkLauncher launcher;

    public WorkStopScheduler(WorkLauncher launcher) {
        this.launcher = launcher;
    }
}
