// Stand-in for Google Play Billing internals: the BillingClient implementation (answers unpaid; owned purchases come only from tests).
package store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.t_2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class StoreClient extends BillingClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    public StoreClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** Runs the task; if it is not done when the timeout runs out, cancels it and runs onTimeout. */
    public static Future<?> runWithTimeout(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler, Executor executor) {
        FutureTask<?> future = new FutureTask<>(task);
        executor.execute(future);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The stand-in store answers on the caller's thread; its answers reach listeners through the main looper. */
    public Executor getExecutor() {
        return Runnable::run;
    }

    public BillingResult getTimeoutResult() {
        return result(BillingResponseCode.SERVICE_TIMEOUT);
    }

    public void logResult(int reason, BillingResult result, int operation) {
    }

    List<Purchase> ownedPurchases() {
        return new ArrayList<>(testPurchases);
    }

    public void acknowledge(t_2 params, AcknowledgePurchaseResponseListener ackListener) {
        // Nothing is sent to a store, so a matching purchase is only marked acknowledged.
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.b)) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                code = BillingResponseCode.OK;
            }
        }
        BillingResult answer = result(code);
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(answer));
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK on the main looper, unlike the real client, which binds to the Play
        // Store service and can fail.
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /**
     * Does nothing here, whereas the real client unbinds its service and moves to the closed
     * state.
     */
    @Override
    public void endConnection() {
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            String id = product.getProductId();
            // Only these two ids get details, with fixed prices, whereas the real client asks the
            // store.
            if ("monthly_pro".equals(id) || "yearly_pro".equals(id)) {
                details.add(new ProductDetails(id, "monthly_pro".equals(id) ? "US$2.99" : "US$19.99"));
            }
        }
        handler.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /** The flow ends with no purchase, unless a test made the user own the product. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen is shown.
        String id = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        for (Purchase purchase : testPurchases) {
            if (purchase.c.optString("productId").equals(id)) {
                handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
                return result(BillingResponseCode.OK);
            }
        }
        handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }
}
