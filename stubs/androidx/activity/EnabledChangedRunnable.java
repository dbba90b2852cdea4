// Stands in for androidx.activity's internal enabled-changed lambda: recomputes the dispatcher's state.
package androidx.activity;

public final class EnabledChangedRunnable implements Runnable {
    private final BackPressDispatcher dispatcher;

    public EnabledChangedRunnable(BackPressDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.updateEnabledCallbacks();
    }
}
