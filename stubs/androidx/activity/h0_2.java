// Stands in for androidx.activity's internal back lambdas: kind 1 cancels a back gesture, kinds 0 and 2 press back.
package androidx.activity;

public final class h0_2 implements Runnable {
    private final o0_2 dispatcher;
    private final int kind;

    public h0_2(o0_2 dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            dispatcher.b();
        } else {
            dispatcher.c();
        }
    }
}
