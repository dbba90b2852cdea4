// Stands in for Play services tasks' internal task: completes once with a result or an error and wakes waiters.
package executors;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import support.PendingResult;

public final class TaskFuture implements PendingResult {
    public static int FLAGS;
    private final CountDownLatch done = new CountDownLatch(1);
    private Object result;
    private Exception error;

    @Override
    public synchronized void setResult(Object result) {
        complete(result, null);
    }

    @Override
    public synchronized void setError(Exception error) {
        complete(null, error);
    }

    private void complete(Object result, Exception error) {
        if (done.getCount() == 0) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.error = error;
        done.countDown();
    }

    public Object await() throws InterruptedException, ExecutionException {
        done.await();
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }
}
