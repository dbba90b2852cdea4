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
    private final BackPressDispatcher dispatcher;
    private final Lifecycle lifecycle;
    private final BackCallbackBase callback;

    public LifecycleBackCancellable(BackPressDispatcher dispatcher, Lifecycle lifecycle, BackCallbackBase callback) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = callback;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Here start only adds the callback to the list; androidx.activity also gives it a
            // cancellable of its own and sets its enabledChangedCallback.
            dispatcher.onBackPressedCallbacks.add(callback);
            dispatcher.updateEnabledCallbacks();
        } else if (event == Lifecycle.Event.ON_STOP) {
            dispatcher.onBackPressedCallbacks.remove(callback);
            dispatcher.updateEnabledCallbacks();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    }

    @Override
    public void cancel() {
        lifecycle.removeObserver(this);
        callback.cancellables.remove(this);
        dispatcher.onBackPressedCallbacks.remove(callback);
        dispatcher.updateEnabledCallbacks();
    }
}
