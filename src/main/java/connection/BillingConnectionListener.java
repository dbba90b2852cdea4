/*
 * plans turns product ids into one subscription-type query. The billing library calls
 * onBillingSetupFinished when the connection attempt ends; it runs that query for both ids and
 * hands the list to BillingHolder.activityCallback. PlanClickListener reuses plans for a single
 * id.
 */
package connection;

import billing.BillingHolder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Once billing is connected, asks for both plans; their details reach BillingHolder.activityCallback,
 * which shows the prices.
 */
public final class BillingConnectionListener implements BillingClientStateListener {

    /** Details query for the subscription plans with the given ids. */
    public static QueryProductDetailsParams plans(String... productIds) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        BillingClient client = BillingHolder.billingClient;
        // Stops here on any failed setup or when BillingHolder has no client, so no query runs.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || client == null) {
            return;
        }
        client.queryProductDetailsAsync(plans("monthly_pro", "yearly_pro"), (detailsResult, details) -> {
            // The callback is read when the answer arrives, so whichever screen set it by then
            // receives the list; with none set the details are dropped.
            if (BillingHolder.activityCallback != null) {
                BillingHolder.activityCallback.invoke(details);
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
