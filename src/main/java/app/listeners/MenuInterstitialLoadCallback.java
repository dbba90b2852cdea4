/*
 * Takes the result of an interstitial load started before the menu opens a screen, and either
 * shows the ad or goes straight to the intent. Both outcomes carry the same intent: a failure
 * starts it at once, while a shown ad hands it to a FullScreenAdCallback built with kind 1.
 */
package app.listeners;

import android.content.Intent;

import com.selnedor.detector.prank.ghostradar.app.activities.MainActivity;
import ads.AdManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

// Load callback for AI Ghost Detector (pre-start navigation)
public final class MenuInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;
    public final Intent intent;

    public MenuInterstitialLoadCallback(MainActivity mainActivity, Intent intent) {
        this.activity = mainActivity;
        this.intent = intent;
    }

    /**
     * On failure the pending flag is cleared so the menu accepts taps again. A reload is requested
     * only if a helper exists, and the user still reaches the target screen.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.pendingFlag = false;
        AdManager preloadHelper = activity.startupHelper;
        if (preloadHelper != null) {
            preloadHelper.loadAd(activity);
        }
        // Navigation runs after the reload request, whether or not a helper was found.
        activity.startActivitySafely(intent);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The freshly loaded ad is shown at once instead of being cached. The static slot is
        // cleared and the pending flag stays set while it is on screen.
        activity.pendingFlag = true;
        // With the static slot empty, a later AdManager.loadAd is not stopped by its filled-slot
        // check.
        AdManager.interstitialAd = null;
        // The callback is set before show, so the full-screen events reach it.
        interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, intent, 1));
        interstitialAd.show(activity);
    }
}
