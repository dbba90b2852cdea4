// Stand-in for Play services Tasks' Task: completes once with a result or an exception.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;

public class Task<T> {
    protected final CountDownLatch done = new CountDownLatch(1);
    protected T result;
    private Exception exception;

    protected synchronized void complete(T result, Exception exception) {
        if (done.getCount() == 0) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.exception = exception;
        done.countDown();
    }

    /**
     * This stub has no cancellation, so success needs only completion without an exception; Play
     * services also treats a cancelled task as unsuccessful.
     */
    public synchronized boolean isSuccessful() {
        return done.getCount() == 0 && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
