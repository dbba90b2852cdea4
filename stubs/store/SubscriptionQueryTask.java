// Stand-in for Google Play Billing internals: the purchases query task; reports the owned purchases to the callback on the main looper.
package store;

import com.android.billingclient.api.BillingClient;
import app.listeners.MultiCallback;

import java.util.concurrent.Callable;

public final class SubscriptionQueryTask implements Callable<Void> {
    private final StoreClient client;
    private final MultiCallback callback;

    /**
     * The product type is ignored, so every owned purchase is reported whatever its type.
     */
    public SubscriptionQueryTask(StoreClient client, MultiCallback callback, String productType) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Void call() {
        java.util.List<?> purchases = client.ownedPurchases();
        client.getHandler().post(() -> callback.handlePurchases(StoreClient.result(BillingClient.BillingResponseCode.OK), purchases));
        return null;
    }
}
