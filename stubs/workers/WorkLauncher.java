// Stands in for WorkManager's internal WorkLauncher.
package workers;

public interface WorkLauncher {
    void stopWork(WorkToken token, int reason);
}
