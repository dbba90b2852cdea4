/*
 * Holds a volatile singleton reference; the constructor ignores its context and sets up nothing.
 */
package billing;

import android.content.Context;

/**
 * The app's billing singleton; ActionDispatcher.getBillingManager creates it on first use.
 */
public final class BillingManager {
    public static volatile BillingManager instance;

    public BillingManager(Context context) {
    }
}
