// Stands in for androidx.activity's internal back-event lambdas: kind 0 starts a back gesture, kind 1 follows its progress.
package androidx.activity;

import android.window.BackEvent;

import java.util.ListIterator;
import java.util.function.Consumer;

public final class BackEventConsumer implements Consumer<BackEvent> {
    private final BackPressDispatcher dispatcher;
    private final int kind;

    public BackEventConsumer(BackPressDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void accept(BackEvent event) {
        // Progress is ignored and a start only picks the callback; androidx.activity also passes
        // each event to it.
        if (kind != 0) {
            return;
        }
        // The latest enabled callback becomes the one in progress.
        dispatcher.inProgressCallback = null;
        for (ListIterator<BackCallbackBase> it = dispatcher.onBackPressedCallbacks.listIterator(dispatcher.onBackPressedCallbacks.size()); it.hasPrevious(); ) {
            BackCallbackBase callback = it.previous();
            if (callback.enabled) {
                dispatcher.inProgressCallback = callback;
                return;
            }
        }
    }
}
