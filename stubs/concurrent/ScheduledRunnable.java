// Stand-in for Firebase concurrent's scheduled Runnable: when due, runs on the wrapper's executor and completes.
package concurrent;


public final class ScheduledRunnable implements Runnable {
    private final ScheduledExecutorWrapper executor;
    private final Runnable action;
    private final FutureCompleter completer;

    public ScheduledRunnable(ScheduledExecutorWrapper executor, Runnable action, FutureCompleter completer, int kind) {
        this.executor = executor;
        this.action = action;
        this.completer = completer;
    }

    @Override
    public void run() {
        executor.executor.execute(() -> {
            try {
                action.run();
                completer.set(null);
            } catch (Exception e) {
                completer.setException(e);
            }
        });
    }
}
