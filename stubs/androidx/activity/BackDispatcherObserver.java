// Stands in for ComponentActivity's internal observer that hands the window's back dispatcher to BackPressDispatcher once created.
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BackDispatcherObserver implements LifecycleEventObserver {
    private final ComponentActivityBase activity;
    private final BackPressDispatcher dispatcher;

    public BackDispatcherObserver(ComponentActivityBase activity, BackPressDispatcher dispatcher) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            dispatcher.invokedDispatcher = activity.getOnBackInvokedDispatcher();
            dispatcher.updateBackInvokedCallbackState(dispatcher.hasEnabledCallbacks);
        }
    }
}
