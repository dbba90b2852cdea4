// Stands in for Play services tasks' internal holder of the task a Callable completes.
package tasks;

import executors.TaskFuture;

public final class FutureHolder {
    public final TaskFuture future = new TaskFuture();
}
