// Stands in for WorkManager's internal SettableFuture.
package workfutures;

import futures.CallbackFuture;

public final class ResultFuture extends CallbackFuture {
    public boolean complete(Object value) {
        return set(value);
    }

    // Finishes as the other future finishes: with its value, or cancelled.
    public void completeFrom(CallbackFuture other) {
        other.addListener(() -> {
            if (other.isCancelled()) {
                cancel(false);
            } else {
                set(other.state);
            }
        });
    }
}
