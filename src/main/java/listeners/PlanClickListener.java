/*
 * One class serves all seven buttons, and the kind fixed at construction chooses the action. Close
 * and the plan toggles call back into PremiumActivity, and buy fetches the selected plan's
 * details, then starts Play billing on the UI thread. Restore goes through ActionDispatcher with
 * PremiumUnaryFunction kind 2, and the last two kinds open a URL from a string resource.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.database.ActionDispatcher;
import app.listeners.PremiumToastRunnable;
import app.listeners.PremiumUnaryFunction;
import billing.BillingHolder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;

import connection.BillingConnectionListener;

import java.util.Collections;

/**
 * PremiumActivity's buttons: 0 close, 1 monthly, 2 yearly, 3 buy, 4 restore, 5 terms, 6 privacy.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final int kind;

    public PlanClickListener(PremiumActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> activity.showAdThenExit(true);
            case 1 -> activity.selectPlan(false);
            case 2 -> activity.selectPlan(true);
            case 3 -> buySelectedPlan();
            case 4 -> ActionDispatcher.queryActiveSubscriptions(new PremiumUnaryFunction(activity, 2));
            case 5 -> openPage(R.string.premium_terms_url);
            // default catches 6 and any other kind, so an unknown kind opens the privacy page.
            default -> openPage(R.string.premium_privacy_url);
        }
    }

    /** The purchase result reaches BillingHolder.purchasesUpdatedListener. */
    private void buySelectedPlan() {
        BillingClient client = BillingHolder.billingClient;
        // Without a billing client the tap does nothing.
        if (client == null) {
            return;
        }
        // activity.selectedPlan is read at tap time and queried as the single product id.
        client.queryProductDetailsAsync(BillingConnectionListener.plans(activity.selectedPlan), (result, details) -> {
            if (details.isEmpty()) {
                // An empty list shows a toast on the UI thread instead of starting a purchase.
                activity.runOnUiThread(new PremiumToastRunnable(activity, 0));
                return;
            }
            ProductDetails plan = details.get(0);
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(plan)
                                    .setOfferToken(plan.getSubscriptionOfferDetails().get(0).getOfferToken())
                                    .build()))
                    .build();
            // The billing library requires launchBillingFlow on the UI thread, and this callback
            // may run elsewhere.
            activity.runOnUiThread(() -> client.launchBillingFlow(activity, params));
        });
    }

    private void openPage(int urlRes) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes))));
        } catch (ActivityNotFoundException e) {
            // With no app to open the link, the error is logged and the screen stays.
            e.printStackTrace();
        }
    }
}
