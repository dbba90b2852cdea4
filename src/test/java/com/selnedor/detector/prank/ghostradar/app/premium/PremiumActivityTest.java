/*
 * Robolectric tests for the premium purchase screen. Each test opens the screen with a
 * premium_destination extra naming the screen to open after closing or unlocking. Store state
 * lives in static BillingClient test purchases and in AdManager.interstitialAd, so open() and
 * close() clear them around every test. The main looper is idled after each click so billing
 * results and posted work arrive before the asserts. premium() and next() turn the two premium
 * preference stores and the next started intent into strings the tests compare.
 */
package com.selnedor.detector.prank.ghostradar.app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ads.AdManager;
import billing.BillingHolder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.UserConsentActivity;
import com.selnedor.detector.prank.ghostradar.app.ads.UnshowableInterstitial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<PremiumActivity> controller;
    private PremiumActivity activity;

    @Before
    public void open() {
        // Clears purchases added by an earlier test, so each test starts with nothing owned.
        BillingClient.clearTestPurchases();
        Intent intent = new Intent(app, PremiumActivity.class)
                .putExtra("premium_destination", UserConsentActivity.class.getName());
        controller = Robolectric.buildActivity(PremiumActivity.class, intent).setup();
        activity = controller.get();
        // Idling lets the store's price and purchase queries deliver their results before a test
        // looks at the screen.
        idle();
    }

    @After
    public void close() {
        // Takes the screen through pause, stop and destroy so each test ends with its lifecycle
        // closed.
        controller.pause().stop().destroy();
        BillingClient.clearTestPurchases();
        AdManager.interstitialAd = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Both premium stores; a missing key reads as "missing". */
    private String premium() {
        // Reads the flag from both preference files and joins the values with a slash, so a full
        // unlock reads "true/true" and an untouched user reads "false/false".
        return app.getSharedPreferences("premium_prefs", Context.MODE_PRIVATE).getAll().get("is_premium_unlocked") + "/"
                + app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getAll().get("is_premium");
    }

    private String next() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An explicit intent yields its class name, and an implicit one yields its action and data
        // joined by a space, as the browser links do. Null means nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getData()
                : next.getComponent().getClassName();
    }

    @Test
    public void storePricesAreShownForBothPlans() {
        assertEquals("US$2.99", ((TextView) activity.findViewById(R.id.monthlyPriceView)).getText().toString());
        assertEquals("US$19.99", ((TextView) activity.findViewById(R.id.yearlyPriceView)).getText().toString());
    }

    @Test
    public void aProductTheStoreLacksShowsItsFallbackPrice() {
        // Running the task with an empty product list makes both plans fall back to their string
        // resources.
        new app.ui.MultiTask(activity, 23, java.util.Collections.emptyList()).run();
        assertEquals(app.getString(R.string.premium_price_fallback_monthly), ((TextView) activity.findViewById(R.id.monthlyPriceView)).getText().toString());
        assertEquals(app.getString(R.string.premium_price_fallback_yearly), ((TextView) activity.findViewById(R.id.yearlyPriceView)).getText().toString());
    }

    @Test
    public void choosingAPlanSelectsItAndTheBadgeFollowsYearly() {
        // Selecting monthly hides the badge and selecting yearly shows it, so the badge tracks the
        // yearly plan.
        click(R.id.monthlyPlan);
        assertEquals("monthly_pro", activity.selectedPlan);
        assertEquals(View.GONE, activity.findViewById(R.id.yearlyBadge).getVisibility());
        click(R.id.yearlyPlan);
        assertEquals("yearly_pro", activity.selectedPlan);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yearlyBadge).getVisibility());
    }

    @Test
    public void buyingWithTheUntouchedStoreLeavesTheUserUnpaid() {
        // With no test purchase added, buying completes nothing: both flags stay false, no toast
        // appears and the screen stays open.
        click(R.id.goProButton);
        assertEquals("false/false", premium());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buyingAnOwnedPlanUnlocksPremiumAndOpensTheDestination() {
        // With the monthly plan owned, buying sets both flags, shows the enabled toast, opens the
        // destination and finishes.
        BillingClient.addTestPurchase("monthly_pro");
        click(R.id.monthlyPlan);
        click(R.id.goProButton);
        assertEquals("true/true", premium());
        assertEquals(app.getString(R.string.premium_enabled_message), ShadowToast.getTextOfLatestToast());
        assertEquals(UserConsentActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoreErrorDuringPurchaseShowsTheFailureAndStays() {
        // Calls the shared purchases listener directly with an ERROR result and a null purchase
        // list, as the store would after a failed purchase.
        BillingHolder.purchasesUpdatedListener.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), null);
        idle();
        assertEquals(app.getString(R.string.premium_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("false/false", premium());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreAfterAPurchaseUnlocksPremium() {
        // Restore finds the owned yearly plan and unlocks premium just as a purchase does, then
        // finishes.
        BillingClient.addTestPurchase("yearly_pro");
        click(R.id.restorePurchaseButton);
        assertEquals("true/true", premium());
        assertEquals(app.getString(R.string.premium_enabled_message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoreWithNothingOwnedSaysSoAndStays() {
        // With nothing owned, restore only reports that and leaves the user on the screen.
        click(R.id.restorePurchaseButton);
        assertEquals("false/false", premium());
        assertEquals(app.getString(R.string.premium_restore_none), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void termsAndPrivacyOpenInTheBrowser() {
        // Each link opens a view intent on its string resource URL; next() pops each intent in
        // turn.
        click(R.id.termsButton);
        assertEquals(Intent.ACTION_VIEW + " " + app.getString(R.string.premium_terms_url), next());
        click(R.id.privacyButton);
        assertEquals(Intent.ACTION_VIEW + " " + app.getString(R.string.premium_privacy_url), next());
    }

    @Test
    public void closeAndBackOpenTheDestinationAndFinish() {
        click(R.id.closeButton);
        assertEquals(UserConsentActivity.class.getName(), next());
        assertTrue(activity.isFinishing());

        // A second screen built from the same intent checks that back, sent through the
        // dispatcher, takes the same route as close.
        PremiumActivity again = Robolectric.buildActivity(PremiumActivity.class, activity.getIntent()).setup().get();
        again.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(UserConsentActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void anInterstitialThatCannotShowIsDroppedAndTheDestinationStillOpens() {
        // A pending interstitial is shown exactly once on close, then cleared from AdManager, and
        // the destination opens anyway.
        UnshowableInterstitial ad = new UnshowableInterstitial();
        AdManager.interstitialAd = ad;
        click(R.id.closeButton);
        assertEquals(1, ad.shows);
        assertNull(AdManager.interstitialAd);
        assertEquals(UserConsentActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }
}
