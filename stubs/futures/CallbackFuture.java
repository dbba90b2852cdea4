// Stands in for WorkManager's ListenableFuture: completes once with a value or a cancellation and runs its listeners.
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import workfutures.CancelledState;

public class CallbackFuture implements Future<Object> {
    // the value once done, or a CancelledState
    public volatile Object state;
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();

    protected final boolean set(Object value) {
        synchronized (this) {
            if (done.getCount() == 0) {
                return false;
            }
            state = value;
            done.countDown();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }

    /**
     * Listeners run on the thread that completes the future, or at once here if it is already
     * done; ListenableFuture.addListener also takes an Executor to run them on.
     */
    public final void addListener(Runnable listener) {
        synchronized (this) {
            if (done.getCount() != 0) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return set(new CancelledState());
    }

    @Override
    public boolean isCancelled() {
        return state instanceof CancelledState;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public Object get() throws InterruptedException {
        done.await();
        return value();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return value();
    }

    private Object value() {
        if (isCancelled()) {
            throw new CancellationException();
        }
        return state;
    }
}
