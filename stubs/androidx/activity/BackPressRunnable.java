// Stands in for androidx.activity's internal back lambdas: kind 1 cancels a back gesture, kinds 0 and 2 press back.
package androidx.activity;

public final class BackPressRunnable implements Runnable {
    private final BackPressDispatcher dispatcher;
    private final int kind;

    public BackPressRunnable(BackPressDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            dispatcher.onBackCancelled();
        } else {
            dispatcher.onBackPressed();
        }
    }
}
