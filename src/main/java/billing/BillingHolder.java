/*
 * Static fields shared by the billing flow, plus the listener the billing client reports purchase
 * updates to. A successful update hands each purchase to ActionDispatcher.acknowledgePurchase and
 * asks it to unlock. A failure is reported through the screen kept in host. The fields are plain
 * static references with no synchronisation, so each holds whatever was set last.
 */
package billing;

import android.content.Context;

import app.database.ActionDispatcher;
import app.listeners.PremiumToastRunnable;
import app.listeners.PremiumUnaryFunction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;

import prefs.PremiumPrefs;
import support.ActivityHelper;

/**
 * The one static billing state: PremiumActivity sets it, ActionDispatcher's purchase operations
 * read it.
 */
public final class BillingHolder {
    public static BillingHost host;
    public static PremiumUnaryFunction activityCallback;
    public static Context appContext;
    public static PremiumPrefs contextHelper;
    public static ActivityHelper activityHelper;
    public static BillingClient billingClient;

    /**
     * Bought purchases are acknowledged and unlock premium; an error shows the purchase-failed
     * toast; a cancel does nothing.
     */
    public static final PurchasesUpdatedListener purchasesUpdatedListener = (result, purchases) -> {
        int code = result.getResponseCode();
        // OK with a null purchase list does not count as success; it falls to the else branch and
        // shows the failure toast.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                ActionDispatcher.acknowledgePurchase(purchase, true, null);
            }
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED && host != null) {
            PremiumActivity activity = (PremiumActivity) host;
            activity.runOnUiThread(new PremiumToastRunnable(activity, 0));
        }
    };
}
