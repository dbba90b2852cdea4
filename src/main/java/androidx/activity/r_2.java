/*
 * Static helpers for the platform back-invocation API: casting to a callback, reading an intent's
 * Messenger extra, and registering callbacks at two priorities.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class r_2 {
    public static OnBackInvokedCallback d(Object onInvoked) {
        return (OnBackInvokedCallback) onInvoked;
    }

    public static Object i(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void m(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static void n(OnBackInvokedDispatcher dispatcher, SystemBackCallback callback) {
        // Overlay priority 1000000 outranks the default priority 0 used by m.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
