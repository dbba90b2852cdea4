/*
 * Tests the ad plumbing without any ad fill: the app-open manager's foreground handling, the
 * app-open activity's fallback, and the click counter for interstitials. The first test drives the
 * process lifecycle by hand and leaves it stopped again, since the application state carries into
 * later tests.
 */
package com.selnedor.detector.prank.ghostradar.app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.selnedor.detector.prank.ghostradar.app.activities.MainActivity;
import com.selnedor.detector.prank.ghostradar.app.globalclass.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adfrequency.AdFrequency;

@RunWith(RobolectricTestRunner.class)
public class AdPlumbingTest {

    @Test
    public void foregroundWithNoAppOpenFillStillRunsPendingCallback() {
        // The manager is owned by the GlobalClass application, so it is the same instance the app
        // uses.
        AppOpenManager manager = ((GlobalClass) RuntimeEnvironment.getApplication()).appOpenManager;
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] ran = {false};
        // Set directly to check that it still runs when no app-open ad is available.
        manager.pendingCallback = () -> ran[0] = true;
        // The process goes to the background and returns.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Moving the registry to resumed also delivers ON_START, which is the foreground signal
        // the manager reacts to.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        shadowOf(Looper.getMainLooper()).idle();
        // Back to the state the next test's application starts from.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(ran[0]);
        // After a failed load the manager is neither loading nor showing an ad.
        assertFalse(manager.isLoading);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void appOpenAdActivityFinishesWhenNothingLoads() {
        AppOpenAdActivity activity = Robolectric.buildActivity(AppOpenAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing loaded, the activity finishes itself instead of waiting.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialIsDueOnEveryThirdCountedClick() {
        List<Integer> due = new ArrayList<>();
        // Nine counted clicks must give exactly three due points, each CLICKS_PER_AD apart; with 3
        // per ad, for example, clicks 2, 5 and 8.
        for (int click = 0; click < 9; click++) {
            AdFrequency.registerClick();
            if (AdFrequency.shouldShowAd()) due.add(click);
        }
        assertEquals(3, due.size());
        assertEquals(AdFrequency.CLICKS_PER_AD, due.get(1) - due.get(0));
        assertEquals(AdFrequency.CLICKS_PER_AD, due.get(2) - due.get(1));
    }
}
