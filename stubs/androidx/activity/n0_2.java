// Stands in for androidx.activity's internal enabled-changed lambda: recomputes the dispatcher's state.
package androidx.activity;

public final class n0_2 implements Runnable {
    private final o0_2 dispatcher;

    public n0_2(o0_2 dispatcher, int kind) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.e();
    }
}
