// Stands in for androidx.activity's internal back-event lambdas: kind 0 starts a back gesture, kind 1 follows its progress.
package androidx.activity;

import android.window.BackEvent;

import java.util.ListIterator;
import java.util.function.Consumer;

public final class g0_2 implements Consumer<BackEvent> {
    private final o0_2 dispatcher;
    private final int kind;

    public g0_2(o0_2 dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void accept(BackEvent event) {
        if (kind != 0) {
            return;
        }
        // The latest enabled callback becomes the one in progress.
        dispatcher.c = null;
        for (ListIterator<f0_2> it = dispatcher.b.listIterator(dispatcher.b.size()); it.hasPrevious(); ) {
            f0_2 callback = it.previous();
            if (callback.a) {
                dispatcher.c = callback;
                return;
            }
        }
    }
}
