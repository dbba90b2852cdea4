/*
 * Receives the billing client's answer to acknowledging one purchase, then acts in order: it saves
 * the premium state, tells the screen, and calls the optional callback. All three steps run on
 * whatever thread delivers the answer. For that reason the screen update is posted to the UI
 * thread rather than run in place.
 */
package com.applovin.impl.sdk.ad;

import app.database.ActionDispatcher;
import app.listeners.PremiumToastRunnable;
import billing.BillingHolder;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;

import kotlin.jvm.functions.Function1;

/**
 * The acknowledge answer for one purchase: acknowledged, it saves premium (and, when asked to
 * unlock, tells the screen); otherwise the purchase stays unpaid.
 */
public final class g_2 implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;
    public final boolean shouldUnlock;
    public final Function1 callback;

    public g_2(Purchase purchase, boolean shouldUnlock, Function1 callback) {
        this.purchase = purchase;
        this.shouldUnlock = shouldUnlock;
        this.callback = callback;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        boolean acknowledged = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (acknowledged) {
            // Only an OK answer saves the token; a failed acknowledge writes nothing.
            ActionDispatcher.savePremiumStatus(purchase.getPurchaseToken(), true);
        }
        // The screen is told of success and failure alike, but only when this purchase was meant
        // to unlock premium and a screen is registered.
        if (shouldUnlock && BillingHolder.host != null) {
            PremiumActivity activity = (PremiumActivity) BillingHolder.host;
            // Kind 1 is posted on success and kind 0 on failure, the same kind BillingHolder posts
            // when a purchase fails.
            activity.runOnUiThread(new PremiumToastRunnable(activity, acknowledged ? 1 : 0));
        }
        if (callback != null) {
            // The callback gets the outcome whether or not the screen was told.
            callback.invoke(acknowledged);
        }
    }
}
