// Stands in for OnBackPressedDispatcher's inner LifecycleOnBackPressedCancellable (own name, the real class is private).
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Keeps a callback in the dispatcher while its owner is started, and removes it for good when
 * the owner is destroyed.
 */
public final class LifecycleBackCancellable implements LifecycleEventObserver, Cancellable {
    private final o0_2 dispatcher;
    private final Lifecycle lifecycle;
    private final f0_2 callback;

    public LifecycleBackCancellable(o0_2 dispatcher, Lifecycle lifecycle, f0_2 callback) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = callback;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            dispatcher.b.add(callback);
            dispatcher.e();
        } else if (event == Lifecycle.Event.ON_STOP) {
            dispatcher.b.remove(callback);
            dispatcher.e();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    }

    @Override
    public void cancel() {
        lifecycle.removeObserver(this);
        callback.b.remove(this);
        dispatcher.b.remove(callback);
        dispatcher.e();
    }
}
