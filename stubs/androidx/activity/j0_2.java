// Stands in for androidx.activity's internal API 33 helper (OnBackPressedDispatcher.Api33Impl).
package androidx.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class j0_2 {
    public static final j0_2 a = new j0_2();

    public OnBackInvokedCallback a(Runnable onBackInvoked) {
        return onBackInvoked::run;
    }

    public void b(OnBackInvokedDispatcher dispatcher, int priority, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public void c(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
