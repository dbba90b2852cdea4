// Stand-in for Firebase concurrent's scheduled Callable: when due, calls on the wrapper's executor and completes with its value.
package tasks;

import concurrent.ScheduledExecutorWrapper;

import java.util.concurrent.Callable;

import concurrent.FutureCompleter;

public final class ScheduledCall implements Callable<Object> {
    private final ScheduledExecutorWrapper executor;
    private final Callable<?> action;
    private final FutureCompleter completer;

    public ScheduledCall(ScheduledExecutorWrapper executor, Callable<?> action, FutureCompleter completer, int kind) {
        this.executor = executor;
        this.action = action;
        this.completer = completer;
    }

    @Override
    public Object call() {
        executor.executor.execute(() -> {
            try {
                completer.set(action.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        });
        return null;
    }
}
