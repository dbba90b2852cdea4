/*
 * Tests the main menu activity under Robolectric: row navigation, premium gating, ads with no
 * fill, sharing, the daily reminder, exit flow and a permission result. buyPremium() sets premium
 * state through the premium screen's restore flow, not by writing a flag. Tests that need it call
 * it before building or resuming MainActivity. opened() clicks a row and pops the one intent that
 * click started, so each call only sees its own navigation.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The shared test application, used for strings, system services and the package name.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The user becomes premium only as the app makes them: a purchase the store owns, restored on the premium screen. */
    public static void buyPremium() {
        // Clearing first means restore finds only the monthly subscription.
        BillingClient.clearTestPurchases();
        BillingClient.addTestPurchase("monthly_pro");
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Lets the premium screen finish its startup billing work before the restore click.
        shadowOf(Looper.getMainLooper()).idle();
        premium.findViewById(R.id.restorePurchaseButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the store again so no test inherits a purchase; any premium state the app stored
        // from the restore stays.
        BillingClient.clearTestPurchases();
    }

    private MainActivity startMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during startup, such as ad loads and dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String opened(MainActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the click started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void premiumUserSeesNoAdAndReachesEveryRow() {
        buyPremium();
        MainActivity activity = startMenu();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_frame).getVisibility());
        assertEquals(AiGhostDetectorActivity.class.getName(), opened(activity, R.id.aiGhostDetector));
        assertEquals(EmfMainActivity.class.getName(), opened(activity, R.id.emf));
        // The row with id about opens Ghost_Finder, and help opens the stories category.
        assertEquals(Ghost_Finder.class.getName(), opened(activity, R.id.about));
        assertEquals(SettingsActivity.class.getName(), opened(activity, R.id.settings));
        assertEquals(ScaryStroriesCatagoryActivity.class.getName(), opened(activity, R.id.help));
        assertEquals(IPhoneRingTone.class.getName(), opened(activity, R.id.notification));
    }

    @Test
    public void nonPremiumUserIsSentToPremiumFromLockedRow() {
        MainActivity activity = startMenu();
        // Help is a locked row for non-premium users: it opens PremiumActivity and shows the
        // locked toast.
        assertEquals(PremiumActivity.class.getName(), opened(activity, R.id.help));
        assertEquals(app.getString(R.string.premium_locked_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aiRowWithNoAdFillStillOpensDetectorOnce() {
        MainActivity activity = startMenu();
        assertEquals(AiGhostDetectorActivity.class.getName(), opened(activity, R.id.aiGhostDetector));
        // No deferred open remains, and no second intent was started, so the detector opened
        // exactly once.
        assertFalse(activity.pendingFlag);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareRowOffersChooserWithStoreLink() {
        MainActivity activity = startMenu();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the text is in that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.share_message)));
        // The text begins with the share message and ends with this package's store link.
        assertTrue(text.endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void badgesFollowPremiumAndRefreshAfterResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aboutPremiumBadge).getVisibility());
        // Before premium, badges show and locked rows are dimmed to 0.88 alpha.
        assertEquals(0.88f, activity.findViewById(R.id.help).getAlpha(), 0.001f);
        buyPremium();
        // Premium is only picked up on resume; the 400 ms idle lets the posted refresh run.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, activity.findViewById(R.id.notificationPremiumBadge).getVisibility());
        assertEquals(1f, activity.findViewById(R.id.help).getAlpha(), 0.001f);
        assertEquals(View.GONE, activity.findViewById(R.id.initialDialogLayout).getVisibility());
    }

    @Test
    public void nativeAdFrameStaysEmptyWithNoFill() {
        MainActivity activity = startMenu();
        FrameLayout frame = activity.findViewById(R.id.ad_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // With no fill the frame stays visible but empty, and the static nativeAd is never set.
        assertEquals(0, frame.getChildCount());
        assertNull(MainActivity.nativeAd);
    }

    @Test
    public void firstLaunchSchedulesDailyReminderOnceAndItPostsNotification() throws Exception {
        startMenu();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One repeating alarm, daily, set for 19:00 local time.
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        startMenu();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Firing the alarm's PendingIntent posts exactly one notification, whose tap intent opens
        // Launcher.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(Launcher.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void backOpensExitWhichLeavesOrReturns() {
        MainActivity activity = startMenu();
        activity.onBackPressed();
        // Back does not finish the menu; it starts ExitActivity.
        Intent exitIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // Both the confirm and cancel buttons finish the exit screen, and the menu itself is never
        // finished here.
        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        leave.findViewById(R.id.exitConfirm).performClick();
        assertTrue(leave.isFinishing());

        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        stay.findViewById(R.id.exitCancel).performClick();
        assertTrue(stay.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedPermission786OpensRingtones() {
        MainActivity activity = startMenu();
        // Request code 786 with READ_MEDIA_AUDIO granted goes straight to the ringtone screen.
        activity.onRequestPermissionsResult(786, new String[] {"android.permission.READ_MEDIA_AUDIO"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(IPhoneRingTone.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
