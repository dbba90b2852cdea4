/*
 * Runs the deferred step after a full-screen interstitial, whether it is dismissed or fails to
 * show. Kind 0 serves the ghost detector activity and treats pendingAction as a Function0. Other
 * kinds serve MainActivity and treat it as the Intent to start. In both paths the finished flag
 * lets the step run at most once, and the host's pending state is cleared before a new ad load
 * starts. When the ad shows, the stored ad reference is cleared so the same ad object is not
 * reused.
 */
package app.listeners;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final AppCompatActivity host;
    public final Object pendingAction;
    public final int kind;
    /**
     * Set by whichever callback arrives first, so a dismissal and a show failure cannot both run
     * the step.
     */
    public boolean finished;

    public FullScreenAdCallback(AppCompatActivity host, Object pendingAction, int kind) {
        super();
        this.kind = kind;
        this.host = host;
        this.pendingAction = pendingAction;
    }

    public void proceedToIntent() {
        if (finished) return;
        finished = true;
        MainActivity activity = (MainActivity) host;
        activity.pendingFlag = false;
        AdManager startupHelper = activity.startupHelper;
        if (startupHelper != null) {
            // Preloads the next interstitial before navigating; a missing helper only skips the
            // preload.
            startupHelper.loadAd(activity);
        }
        Intent pendingIntent = (Intent) pendingAction;
        activity.startActivitySafely(pendingIntent);
    }

    public void runPendingAction() {
        if (finished) return;
        finished = true;
        AiGhostDetectorActivity activity = (AiGhostDetectorActivity) host;
        activity.adShowPending = false;
        activity.pendingAdAction = null;
        activity.loadInterstitialAd();
        kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) pendingAction;
        // The state reset and the new ad load still happen for a finishing or destroyed activity;
        // only the action is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        action.invoke();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0 -> runPendingAction();
            default -> proceedToIntent();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
                runPendingAction();
            }
            default -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
                proceedToIntent();
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (kind) {
            case 0 -> ((AiGhostDetectorActivity) host).interstitialAd = null;
            default -> AdManager.interstitialAd = null;
        }
    }
}
