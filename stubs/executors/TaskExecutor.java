// Stand-in for a library executor that runs its tasks on the executor service it wraps.
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutor implements Executor {
    public final ExecutorService service;

    public TaskExecutor(ExecutorService service, int kind) {
        this.service = service;
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
