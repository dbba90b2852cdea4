// Stand-in for Google Play Billing: BillingClient (built as store.StoreClient, which answers unpaid).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import store.StoreClient;

public abstract class BillingClient {
    /** Purchases the store reports as owned; only tests add to it. */
    protected static final List<Purchase> testPurchases = new ArrayList<>();

    /** Test-only: the user now owns an unacknowledged subscription to productId. */
    public static Purchase addTestPurchase(String productId) {
        try {
            Purchase purchase = new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
                    + "\",\"purchaseState\":0,\"acknowledged\":false}", "");
            testPurchases.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Test-only: the user owns nothing again. */
    public static void clearTestPurchases() {
        testPurchases.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Builds a store.StoreClient with no checks, and the context and pending-purchase settings
         * are dropped; the real builder throws IllegalArgumentException when no listener was set
         * or pending purchases were not enabled.
         */
        public BillingClient build() {
            return new StoreClient(listener);
        }
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }
}
