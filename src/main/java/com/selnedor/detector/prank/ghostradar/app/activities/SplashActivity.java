/*
 * Runs the splash screen: a Timer drives the progress bar, an app-open ad may be shown on resume,
 * and navigateNext picks the next screen and finishes. The adRequested and navigated flags limit
 * the ad request and the navigation to once per instance. A 7.5 s watchdog posted on a main-thread
 * handler bounds the wait for the ad. On navigation or destruction, the shared AppOpenManager's
 * pending reference to this activity is cleared if it points here.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenManager;
import com.selnedor.detector.prank.ghostradar.app.globalclass.GlobalClass;

import java.util.Timer;

import app.listeners.SplashRunnable;
import app.listeners.SplashTimerTask;

import policy.AdPolicy;

import screen.SplashScreenSetup;

/**
 * SPLASH SCREEN
 */
public final class SplashActivity extends AppCompatActivity implements OnProgressBarListener {

    public NumberProgressBar progressBar;
    public Timer progressTimer;
    public Handler handler;

    public boolean navigated   = false;
    public boolean adRequested = false;

    /**
     * This is a single shared instance, so navigateNext can remove exactly the watchdog that
     * onResume posted, since removeCallbacks matches by identity.
     */
    public final SplashRunnable timeoutRunnable = new SplashRunnable(this, 1);

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        SplashScreenSetup.apply(this);

        // Uses the main looper so that posted runnables, including the watchdog, run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());

        progressBar = findViewById(R.id.progressBar);
        progressBar.setOnProgressBarListener(this);

        progressTimer = new Timer();
        // The first tick comes after 700 ms and then every 100 ms, on the Timer's own background
        // thread.
        progressTimer.schedule(new SplashTimerTask(this), 700, 100);
    }

    @Override
    public final void onDestroy() {
        // Stopping the timer and removing every pending handler message, including the watchdog,
        // keeps anything from firing into a destroyed activity.
        if (progressTimer != null) progressTimer.cancel();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        final GlobalClass gc = (getApplication() instanceof GlobalClass)
                ? (GlobalClass) getApplication()
                : null;
        // The pending activity and callback are cleared only when they refer to this instance, so
        // a pending request from another activity is left alone.
        if (gc != null) {
            final AppOpenManager mgr = gc.appOpenManager;
            if (mgr != null
                    && mgr.pendingActivity != null
                    && mgr.pendingActivity.get() == this) {
                mgr.pendingActivity = null;
                mgr.pendingCallback = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onProgressChange(final int current, final int max) {
        // Only the final tick acts. For example, with max 100 only the call where current is 100
        // hides the progress views and shows the privacy text.
        if (current != max) return;
        try {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            findViewById(R.id.loading).setVisibility(View.GONE);
            findViewById(R.id.privacy_text).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, such as after a full-screen ad closes.
        // These guards stop a second ad request and any work after navigation has started.
        if (adRequested || navigated || isFinishing() || isDestroyed()) return;

        if (AdPolicy.isAdFree(this)) {
            navigateNext();
            return;
        }

        final GlobalClass gc =
                (getApplication() instanceof GlobalClass)
                        ? (GlobalClass) getApplication()
                        : null;

        final AppOpenManager appOpenManager = (gc != null) ? gc.appOpenManager : null;

        if (appOpenManager != null) {
            // The flag is set before the ad is shown, so the resume that follows the ad does not
            // request another one.
            adRequested = true;
            // Watchdog: runs timeoutRunnable after 7.5 s
            if (handler != null) {
                // If nothing completes within 7500 ms, timeoutRunnable runs; navigateNext removes
                // it once navigation starts.
                handler.postDelayed(timeoutRunnable, 7500);
            }
            appOpenManager.showIfAvailable(
                    this,
                    new SplashRunnable(this, 0));
            return;
        }

        navigateNext();
    }

    public final void navigateNext() {
        // Later calls return here, so the completion callback and the watchdog cannot both start a
        // screen.
        if (navigated || isFinishing() || isDestroyed()) return;
        navigated = true;

        if (handler != null) handler.removeCallbacks(timeoutRunnable);

        final GlobalClass gc = (getApplication() instanceof GlobalClass)
                ? (GlobalClass) getApplication()
                : null;
        if (gc != null) {
            final AppOpenManager mgr = gc.appOpenManager;
            if (mgr != null
                    && mgr.pendingActivity != null
                    && mgr.pendingActivity.get() == this) {
                mgr.pendingActivity = null;
                mgr.pendingCallback = null;
            }
        }

        // On a fresh install "firstTime_map" is missing and defaults to true, so the consent
        // screen comes first.
        final Class<?> dest = getSharedPreferences("prefs_DETECTOR", MODE_PRIVATE)
                .getBoolean("firstTime_map", true)
                ? UserConsentActivity.class
                : MainActivity.class;

        final boolean alreadyPurchased =
                getSharedPreferences("premium_prefs", MODE_PRIVATE)
                        .getBoolean("is_premium_unlocked", false);

        // The "is_premium" flag wins when it is present; when it is missing, it defaults to
        // "is_premium_unlocked" from the other preferences file. For example, no "is_premium" with
        // is_premium_unlocked true opens dest directly. If both are missing, PremiumActivity opens
        // with dest's class name as "premium_destination".
        if (getSharedPreferences("my_prefs", MODE_PRIVATE).getBoolean("is_premium", alreadyPurchased)) {
            startActivity(new Intent(this, dest));
        } else {
            startActivity(
                    new Intent(this, PremiumActivity.class)
                            .putExtra("premium_destination", dest.getName()));
        }
        // Finishing the splash keeps a back press from returning to it.
        finish();
    }
}
