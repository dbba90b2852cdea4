// Stands in for ComponentActivity's internal observer that hands the window's back dispatcher to o0_2 once created.
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class h_2 implements LifecycleEventObserver {
    private final q_2 activity;
    private final o0_2 dispatcher;

    public h_2(q_2 activity, o0_2 dispatcher) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            dispatcher.e = activity.getOnBackInvokedDispatcher();
            dispatcher.d(dispatcher.g);
        }
    }
}
