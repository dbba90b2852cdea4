/*
 * Receives interstitial load results. Kind 0 belongs to the ghost detector activity. There a
 * loaded ad is either stored for later or, when a show is waiting with a pending action, shown at
 * once with a FullScreenAdCallback that runs the action afterwards. For kind 0 a failed load runs
 * the pending action directly. Any other kind updates the static state in AdManager, storing or
 * clearing the ad and resetting its loading flag.
 */
package app.listeners;

import android.util.Log;

import ads.AdManager;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final int kind;
    public final Object owner;

    public InterstitialLoadCallback(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    public void handleAdLoaded(InterstitialAd interstitialAd) {
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                AiGhostDetectorActivity activity = (AiGhostDetectorActivity) owner;
                activity.adLoading = false;
                kotlin.jvm.functions.Function0 pendingAction = activity.pendingAdAction;
                // The ad is shown immediately only when a show was requested and an action is
                // waiting; otherwise it is cached on the activity.
                if (!activity.adShowPending || pendingAction == null) {
                    activity.interstitialAd = interstitialAd;
                } else {
                    activity.adShowPending = false;
                    activity.pendingAdAction = null;
                    // Pending fields are cleared and the cached ad stays null before show, so this
                    // ad cannot be shown again and a later callback finds nothing pending.
                    activity.interstitialAd = null;
                    interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, pendingAction, 0));
                    interstitialAd.show(activity);
                }
            }
            default -> {
                AdManager.loading = false;
                AdManager.interstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                AiGhostDetectorActivity activity = (AiGhostDetectorActivity) owner;
                activity.adLoading = false;
                activity.interstitialAd = null;
                kotlin.jvm.functions.Function0 pendingAction = activity.pendingAdAction;
                // With no action waiting, a failure only resets the loading state.
                if (pendingAction == null) return;
                activity.pendingAdAction = null;
                activity.adShowPending = false;
                // Pending state is cleared even for a finishing or destroyed activity; only the
                // action itself is skipped.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                pendingAction.invoke();
            }
            default -> {
                AdManager.loading = false;
                Log.i("TAG", loadAdError.getMessage());
                AdManager.interstitialAd = null;
            }
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        // Delegates to handleAdLoaded, which holds the per-kind logic.
        handleAdLoaded(loadedAd);
    }
}
