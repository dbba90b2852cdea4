// Stands in for Play services tasks' internal task: completes once with a result or an error and wakes waiters.
package executors;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutionException;

import support.PendingResult;

public final class TaskFuture extends Task<Object> implements PendingResult {
    @Override
    public void setResult(Object result) {
        complete(result, null);
    }

    @Override
    public void setError(Exception error) {
        complete(null, error);
    }

    public Object await() throws InterruptedException, ExecutionException {
        done.await();
        if (getException() != null) {
            throw new ExecutionException(getException());
        }
        return result;
    }
}
