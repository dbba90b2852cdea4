/*
 * Shows the premium subscription screen and opens a billing connection for it. It wires the plan
 * cards and the close, purchase, restore and legal buttons to PlanClickListener instances that
 * differ only by an index. It also registers itself and its helpers in the static BillingHolder.
 * The yearly plan is selected by default, and the choice is kept in isYearlySelected and
 * selectedPlan. A back press goes through showAdThenExit, which may show an interstitial before
 * openDestinationAndFinish starts the screen named in the "premium_destination" extra. onDestroy
 * ends the billing connection and clears the holder fields that point at this instance.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

import billing.BillingHolder;
import billing.BillingHost;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.selnedor.detector.prank.ghostradar.app.R;

import connection.BillingConnectionListener;

import prefs.PremiumPrefs;

import java.util.List;

import app.listeners.PremiumUnaryFunction;
import app.listeners.AdDismissCallback;
import listeners.PlanClickListener;

import policy.AdPolicy;

import app.database.ActionDispatcher;

import screen.PremiumScreenSetup;

import support.ActivityHelper;

/**
 * PREMIUM SCREEN
 */
public final class PremiumActivity extends AppCompatActivity implements BillingHost {
    // ── Fields ────────────────────────────────────────────────────────────────

    // Monthly plan card views
    public LinearLayout monthlyPlanView;
    public TextView monthlyPriceView;

    // Yearly plan card views
    public LinearLayout yearlyPlanView;
    public TextView yearlyPriceView;
    public TextView yearlyBadgeView;   // only visible when yearly selected

    // Ad
    public FrameLayout adFrame;
    public AdManager  adManager;

    // Selected plan
    public boolean isYearlySelected = true;
    /**
     * The defaults match selectPlan(true): selectedPlan is "yearly_pro" exactly when
     * isYearlySelected is true, and selectPlan keeps the two in step.
     */
    public String  selectedPlan     = "yearly_pro";

    public final String TAG = "GhostPremiumActivity";

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        PremiumScreenSetup.apply(this);

        // These lookups must run before selectPlan(true) further down, because selectPlan uses
        // monthlyPlanView, yearlyPlanView and yearlyBadgeView without null checks.
        monthlyPlanView  = (LinearLayout) findViewById(R.id.monthlyPlan);
        yearlyPlanView   = (LinearLayout) findViewById(R.id.yearlyPlan);
        yearlyBadgeView  = (TextView) findViewById(R.id.yearlyBadge);
        monthlyPriceView = (TextView) findViewById(R.id.monthlyPriceView);
        yearlyPriceView  = (TextView) findViewById(R.id.yearlyPriceView);

        final TextView monthlyPeriodText = (TextView) findViewById(R.id.monthlyPeriodView);
        final TextView yearlyPeriodText  = (TextView) findViewById(R.id.yearlyPeriodView);

        adFrame = (FrameLayout) findViewById(R.id.ad_frame);
        adManager = new AdManager();

        // ── Billing ───────────────────────────────────────────────────────────
        BillingHolder.host = this;
        // BillingHolder is static state shared with the billing classes. Its host, callback,
        // context and helper fields are all filled in before startConnection is called below.
        BillingHolder.activityCallback = new PremiumUnaryFunction(this, 0);
        BillingHolder.appContext = getApplicationContext();
        BillingHolder.contextHelper = new PremiumPrefs((Context) this, 0);
        BillingHolder.activityHelper = new ActivityHelper(this);
        // A client is built only when none exists, so one left by another instance is reused.
        // Because onDestroy nulls it, reopening this screen builds a fresh client. Purchase
        // updates go to the shared BillingHolder.purchasesUpdatedListener, and pending purchases
        // are enabled for one-time products and prepaid plans.
        if (BillingHolder.billingClient == null) {
            BillingHolder.billingClient = BillingClient.newBuilder(this)
                    .setListener(BillingHolder.purchasesUpdatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .enablePrepaidPlans()
                            .build())
                    .build();
        }
        // The client is read back from the holder, so this covers both a reused client and one
        // just built.
        BillingClient billingClient = BillingHolder.billingClient;
        if (billingClient != null) {
            billingClient.startConnection(new BillingConnectionListener());
        }

        // ── Toolbar actions ───────────────────────────────────────────────────
        findViewById(R.id.closeButton).setOnClickListener(new PlanClickListener(this, 0));

        // ── Plan selection ────────────────────────────────────────────────────
        findViewById(R.id.monthlyPlan).setOnClickListener(new PlanClickListener(this, 1));
        // Index 1 is the monthly card and 2 the yearly card. All seven listeners are the same
        // class and differ only in the index, from 0 for the close button to 6 for the privacy
        // button.
        findViewById(R.id.yearlyPlan).setOnClickListener(new PlanClickListener(this, 2));

        // ── Purchase & restore ────────────────────────────────────────────────
        findViewById(R.id.goProButton).setOnClickListener(new PlanClickListener(this, 3));
        findViewById(R.id.restorePurchaseButton).setOnClickListener(new PlanClickListener(this, 4));

        // ── Legal ─────────────────────────────────────────────────────────────
        findViewById(R.id.termsButton).setOnClickListener(new PlanClickListener(this, 5));
        findViewById(R.id.privacyButton).setOnClickListener(new PlanClickListener(this, 6));

        // Default visual state
        selectPlan(true);

        // AdPolicy.canShowAds decides both whether the ad frame takes space and whether an ad is
        // loaded. When ads are not allowed, the frame is GONE and leaves no empty gap.
        if (!AdPolicy.canShowAds(this)) {
            adFrame.setVisibility(View.GONE);
        } else {
            adFrame.setVisibility(View.VISIBLE);
            if (adManager != null) {
                adManager.loadAd(this);
            }
        }

        // This enabled callback replaces the default back handling with showAdThenExit(true),
        // which allows an interstitial before leaving.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showAdThenExit(true);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Ending the connection and then nulling the client makes the next onCreate build a new
        // one.
        BillingClient billingClient = BillingHolder.billingClient;
        if (billingClient != null) {
            billingClient.endConnection();
        }
        BillingHolder.billingClient = null;
        // Clearing these stops the process-wide holder from keeping a reference to this destroyed
        // activity as its host and callback.
        BillingHolder.activityCallback = null;
        BillingHolder.host = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Active subscriptions are queried on every resume, including the first one right after
        // onCreate.
        ActionDispatcher.queryActiveSubscriptions(null);
        // Ads are loaded again on each resume when allowed, on top of the load in onCreate, so a
        // first start calls loadAd twice.
        if (AdPolicy.canShowAds(this)) {
            if (adManager != null) {
                adManager.loadAd(this);
            }
        }
    }

    // =========================================================================
    // Navigation
    // =========================================================================

    /**
     * Shows the interstitial ad when allowed and loaded, otherwise opens the
     * destination right away.
     *
     * @param canCancel whether an ad may be shown before leaving
     */
    public final void showAdThenExit(final boolean canCancel) {
        // The ad path needs all three checks: the caller allows it, AdPolicy allows ads, and the
        // static AdManager.interstitialAd is already loaded. If any check fails, for example when
        // no ad has loaded yet, the method leaves at once through openDestinationAndFinish.
        if (canCancel && AdPolicy.canShowAds(this) && AdManager.interstitialAd != null) {
            // The dismissal callback receives this activity. On this branch,
            // openDestinationAndFinish is not called directly here.
            AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this, 0));
            AdManager.interstitialAd.show(this);
        } else {
            openDestinationAndFinish();
        }
    }

    // =========================================================================
    // Pricing
    // =========================================================================

    /**
     * Returns the formatted price of the last pricing phase of the first offer,
     * falling back to the first phase and then to a "not available" text.
     */
    public final String getPriceText(final ProductDetails productDetails) {
        // A null or empty offer list, or a first offer without pricing phases, leaves phases null.
        // That case falls through to the not-available string.
        final List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        final ProductDetails.SubscriptionOfferDetails firstOffer =
                (offers == null || offers.isEmpty()) ? null : offers.get(0);
        final List<ProductDetails.PricingPhase> phases =
                (firstOffer != null && firstOffer.getPricingPhases() != null)
                        ? firstOffer.getPricingPhases().getPricingPhaseList()
                        : null;

        if (phases != null) {
            // The last phase is preferred. For phases such as a free trial followed by 4.99 per
            // month, the method returns the 4.99 price.
            final ProductDetails.PricingPhase lastPhase = phases.isEmpty() ? null : phases.get(phases.size() - 1);
            if (lastPhase != null && lastPhase.getFormattedPrice() != null) {
                return lastPhase.getFormattedPrice();
            }
        }

        // This is reached when the last phase has no formatted price or phases is null. With a
        // single phase, first and last are the same element, so this fallback only differs for two
        // or more phases.
        String firstPrice = null;
        if (phases != null) {
            final ProductDetails.PricingPhase firstPhase = phases.isEmpty() ? null : phases.get(0);
            if (firstPhase != null) {
                firstPrice = firstPhase.getFormattedPrice();
            }
        }

        return firstPrice != null ? firstPrice : getString(R.string.premium_price_not_available);
    }

    /**
     * Opens the screen passed in the "premium_destination" extra (MainActivity if
     * that class cannot be found) and finishes this activity.
     */
    public final void openDestinationAndFinish() {
        // SplashActivity sets this extra to a fully qualified class name, which Class.forName must
        // be able to resolve.
        final String destinationClassName = getIntent().getStringExtra("premium_destination");

        // With no destination, the activity only finishes: nothing new is started, and whatever is
        // below it in the back stack returns.
        if (destinationClassName == null || destinationClassName.isEmpty()) {
            finish();
            return;
        }

        try {
            final Class<?> destinationClass = Class.forName(destinationClassName);
            startActivity(new Intent(this, destinationClass));
        } catch (ClassNotFoundException e) {
            startActivity(new Intent(this, MainActivity.class));
        }

        // The activity finishes after either outcome of the lookup.
        finish();
    }

    // =========================================================================
    // Plan UI helper
    // =========================================================================

    /**
     * Highlights the selected plan card and shows the yearly badge only when the
     * yearly plan is selected.
     */
    public final void selectPlan(final boolean yearly) {
        // For example, selectPlan(false) sets selectedPlan to "monthly_pro", gives the monthly
        // card the selected background and the yearly card the plain one, and hides the yearly
        // badge.
        isYearlySelected = yearly;
        selectedPlan     = yearly ? "yearly_pro" : "monthly_pro";

        // The monthly card tests the parameter and the yearly card tests the just-updated field.
        // Both hold the same value, so exactly one card gets the selected background.
        monthlyPlanView.setBackgroundResource(
                yearly ? R.drawable.premium_plan_card_bg : R.drawable.premium_plan_card_selected_bg);
        yearlyPlanView.setBackgroundResource(
                isYearlySelected ? R.drawable.premium_plan_card_selected_bg : R.drawable.premium_plan_card_bg);
        yearlyBadgeView.setVisibility(isYearlySelected ? View.VISIBLE : View.GONE);
    }

}
