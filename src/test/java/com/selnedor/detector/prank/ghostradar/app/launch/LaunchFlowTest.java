/*
 * Walks the app's launch flow in Robolectric, first one screen per test and then from end to end.
 * Each test builds a screen and advances the main looper so its timers and callbacks fire. It then
 * pops the next started intent and checks both the target class and that the screen finished
 * itself. walk() chains these steps: it builds each started intent in turn, acts as the user
 * would, and records simple class names until MainActivity or a quit. Preferences written during
 * one walk persist within the test, so a second walk shows the returning user's path.
 */
package com.selnedor.detector.prank.ghostradar.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenManager;
import com.selnedor.detector.prank.ghostradar.app.globalclass.GlobalClass;
import com.selnedor.detector.prank.ghostradar.app.activities.Launcher;
import com.selnedor.detector.prank.ghostradar.app.activities.MainActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.MainMenuTest;
import com.selnedor.detector.prank.ghostradar.app.activities.PermissionActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.SplashActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.UserConsentActivity;
import com.selnedor.detector.prank.ghostradar.app.intro.FristIntroActivity;
import com.selnedor.detector.prank.ghostradar.app.language.Languages;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.listeners.SplashTimerTask;
import com.google.android.ump.FormError;
import app.listeners.MultiCallback;
import consent.ConsentManager;

/** The launch flow, screen by screen, as a new user walks it (stand-ins answer no ad). */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * setup() runs create, start and resume. Idling 8 seconds then lets splash timers and the ad
     * watchdog fire before the caller inspects the result.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * Removes and returns the oldest recorded started intent, or null if there is none, so
     * consecutive calls see consecutive navigations.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity activity, Class<?> expected) {
        Intent intent = next(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherGathersConsentThenOpensSplash() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The manifest's launcher intent must resolve to Launcher, so this test starts from the
        // real entry point.
        assertEquals(Launcher.class.getName(), context.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, main).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertOpens(launcher, SplashActivity.class);
        // Besides navigating, the launcher must have started the mobile ads initialization.
        assertTrue(launcher.isMobileAdsInitializeCalled.get());
    }

    @Test
    public void splashProgressAtMaxShowsPrivacyText() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The progress is one below the maximum, so a single run of the timer task reaches the end
        // and swaps the loading view for the privacy text.
        splash.progressBar.setProgress(splash.progressBar.getMax() - 1);
        new SplashTimerTask(splash).run();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy_text).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void splashSendsNewUserThroughPremiumToConsentOnTheAdCallback() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second is enough for a new user to be sent to PremiumActivity, whose extra names
        // UserConsentActivity as the screen that comes after it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = next(splash);
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UserConsentActivity.class.getName(), intent.getStringExtra("premium_destination"));
    }

    @Test
    public void splashWatchdogMovesOnWhenTheAdNeverAnswers() {
        // A load that is still running when the splash asks: its answer never comes.
        AppOpenManager manager = ((GlobalClass) RuntimeEnvironment.getApplication()).appOpenManager;
        // With a load already in progress, the splash's ad request gets no answer, which leaves
        // only the watchdog to move on.
        manager.isLoading = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started after 7 seconds, yet Premium has opened by 8, so the watchdog fires
        // between the two.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(next(splash));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertOpens(splash, PremiumActivity.class);
    }

    @Test
    public void splashSendsReturningPremiumUserToMain() {
        Context context = RuntimeEnvironment.getApplication();
        MainMenuTest.buyPremium();
        // commit() writes synchronously, so the splash created next already sees a returning user.
        context.getSharedPreferences("prefs_DETECTOR", 0).edit().putBoolean("firstTime_map", false).commit();
        assertOpens(start(SplashActivity.class), MainActivity.class);
    }

    /**
     * Calls the view tree observer's dispatchOnScrollChanged by reflection, so the consent
     * screen's scroll listener runs right after a programmatic scroll.
     */
    private static void scrolled(UserConsentActivity consent) {
        ReflectionHelpers.callInstanceMethod(consent.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void consentScrolledToEndAndStartedOpensIntro() {
        UserConsentActivity consent = start(UserConsentActivity.class);
        // Waits up to 5 seconds, in 100 ms steps, for the info text to load so the scroll view has
        // content to scroll through.
        for (int i = 0; i < 50 && ((TextView) consent.findViewById(R.id.tv_info)).length() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // At the top the box stays unchecked; only a scroll to the bottom of the content checks
        // it.
        scrolled(consent);
        assertFalse(consent.checkBox.isChecked());
        consent.scrollView.scrollTo(0, consent.scrollView.getChildAt(0).getBottom());
        scrolled(consent);
        assertTrue(consent.checkBox.isChecked());
        consent.startButton.performClick();
        assertOpens(consent, FristIntroActivity.class);
    }

    @Test
    public void consentStartWithoutAcceptingOnlyToastsAndPolicyLinksOpenThePolicy() {
        UserConsentActivity consent = start(UserConsentActivity.class);
        // Without acceptance, Start only shows a toast and opens nothing.
        consent.startButton.performClick();
        assertEquals("Please accept the terms and conditions.", ShadowToast.getTextOfLatestToast());
        assertNull(next(consent));
        // Both links must open a view intent on the privacy policy page. next() pops each intent,
        // so each pass sees its own.
        for (int id : new int[] {R.id.tv_pris, R.id.privacyText}) {
            consent.findViewById(id).performClick();
            Intent policy = next(consent);
            assertEquals(Intent.ACTION_VIEW, policy.getAction());
            assertTrue(policy.getDataString().endsWith("privacy-policy.html"));
        }
    }

    @Test
    public void consentFailureTakesTheSamePathToSplash() {
        // The launcher is built without setup(), so no lifecycle code runs and only the failure
        // callback drives navigation.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        launcher.googleMobileAdsConsentManager = ConsentManager.instance.forContext(launcher);
        // A failed consent-info update, delivered through nested MultiCallback wrappers, must
        // still open SplashActivity just as the success path does.
        new MultiCallback(new MultiCallback(launcher, 0), 1).onConsentInfoUpdateFailure(new FormError(1, "offline"));
        assertOpens(launcher, SplashActivity.class);
    }

    @Test
    public void introHidesFailedAdAndGoesToLanguages() {
        FristIntroActivity intro = start(FristIntroActivity.class);
        assertEquals(View.GONE, intro.binding.shimmerLayout.getVisibility());
        intro.findViewById(R.id.next).performClick();
        assertOpens(intro, Languages.class);
    }

    @Test
    public void languageChoiceIsSavedAndLeadsToPermissions() {
        Languages languages = start(Languages.class);
        languages.findViewById(R.id.lang_fr).performClick();
        languages.findViewById(R.id.languageDone).performClick();
        assertEquals("fr", languages.getSharedPreferences("LanguagePrefs", 0).getString("language", null));
        assertOpens(languages, PermissionActivity.class);
    }

    @Test
    public void permissionsRefusedStillOpenMain() {
        PermissionActivity permission = start(PermissionActivity.class);
        permission.findViewById(R.id.permissionContinue).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // Both requested permissions are reported denied, yet MainActivity still opens.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertOpens(permission, MainActivity.class);
    }

    /**
     * Follows the started screens from the launcher to MainActivity, acting as a user would; with
     * quit, the user leaves through the exit dialog of Languages.
     */
    private static String walk(boolean quit) {
        StringBuilder path = new StringBuilder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Launcher.class);
        while (intent != null) {
            Class<? extends Activity> type;
            try {
                // The next screen's class comes from the intent's component; an unknown class name
                // fails the test.
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // The started intent itself is passed in, so extras such as premium_destination reach
            // the screen.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
            path.append(type.getSimpleName()).append(' ');
            // Premium is closed without buying. The consent screen is acted on only if it has not
            // already finished itself.
            if (activity instanceof PremiumActivity) {
                activity.findViewById(R.id.closeButton).performClick();
            } else if (activity instanceof UserConsentActivity && !activity.isFinishing()) {
                ((UserConsentActivity) activity).checkBox.setChecked(true);
                ((UserConsentActivity) activity).startButton.performClick();
            } else if (activity instanceof FristIntroActivity) {
                activity.findViewById(R.id.next).performClick();
            } else if (activity instanceof Languages && quit) {
                // Back on Languages raises the exit dialog. Its positive button quits, and the
                // walk ends there instead of following any intent.
                activity.onBackPressed();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                assertTrue(activity.isFinishing());
                break;
            } else if (activity instanceof Languages) {
                activity.findViewById(R.id.languageDone).performClick();
            } else if (activity instanceof PermissionActivity) {
                // Camera and notification permissions are granted before Continue is clicked, so
                // continuing leads straight on.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                        android.Manifest.permission.CAMERA, android.Manifest.permission.POST_NOTIFICATIONS);
                activity.findViewById(R.id.permissionContinue).performClick();
            }
            ShadowLooper.idleMainLooper();
            // MainActivity ends the walk. Any other screen that started nothing yields null, which
            // also ends it.
            intent = type == MainActivity.class ? null : next(activity);
        }
        return path.toString().trim();
    }

    @Test
    public void newUserWalksToMainAndReturnsThroughPremium() {
        // The first launch runs the whole onboarding. The second launch, with those choices saved,
        // goes from Premium straight to MainActivity.
        assertEquals("Launcher SplashActivity PremiumActivity UserConsentActivity FristIntroActivity"
                + " Languages PermissionActivity MainActivity", walk(false));
        assertEquals("Launcher SplashActivity PremiumActivity MainActivity", walk(false));
    }

    @Test
    public void consentAcceptedThenQuitResumesAtTheIntro() {
        // Quitting at Languages after accepting consent makes the next launch repeat the same
        // screens up to Languages.
        String onboarding = "Launcher SplashActivity PremiumActivity UserConsentActivity FristIntroActivity Languages";
        assertEquals(onboarding, walk(true));
        assertEquals(onboarding, walk(true));
    }
}
