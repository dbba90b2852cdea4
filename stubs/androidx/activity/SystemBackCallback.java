// Stands in for androidx.activity's internal system back callback type.
package androidx.activity;

import android.window.OnBackInvokedCallback;

public interface SystemBackCallback extends OnBackInvokedCallback {
}
