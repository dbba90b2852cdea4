/*
 * Routes full-screen ad outcomes to the next step of the activity held in callbackTarget, with
 * kind choosing how that activity is cast and moved on. Kind 0 finishes the premium screen and
 * kind 1 closes an app-open ad screen. Kind 2 reloads an interstitial and opens the ghost
 * collection. Other kinds move from the language screen to the permission screen. When an ad fails
 * to show, kinds 1 and 3 repeat their own steps, and the rest fall through to the dismissal path.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import ads.AdManager;
import com.selnedor.detector.prank.ghostradar.app.activities.PermissionActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;
import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenAdActivity;
import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenManager;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import com.selnedor.detector.prank.ghostradar.app.detector.GhostsCollectionActivity;
import com.selnedor.detector.prank.ghostradar.app.language.Languages;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AdDismissCallback extends FullScreenContentCallback {
    /**
     * Selects the branch. The activity must be the class that branch casts to, or a
     * ClassCastException follows.
     */
    public final int kind;
    public final AppCompatActivity callbackTarget;

    public AdDismissCallback(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.callbackTarget = activity;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        int kind = this.kind;
        AppCompatActivity target = this.callbackTarget;
        switch (kind) {
            case 0: {
                super.onAdDismissedFullScreenContent();
                // The shared interstitial is cleared before navigating so the used ad is not shown
                // again.
                AdManager.interstitialAd = null;
                PremiumActivity premiumActivity = (PremiumActivity) target;
                premiumActivity.openDestinationAndFinish();
                return;
            }
            case 1: {
                AppOpenAdActivity appOpenAdActivity = (AppOpenAdActivity) target;
                // The consumed app-open ad is dropped and the shared flag reset before showOpenAd
                // runs, so that call sees no ad in progress; the activity finishes afterwards.
                appOpenAdActivity.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                appOpenAdActivity.showOpenAd();
                appOpenAdActivity.finish();
                return;
            }
            case 2: {
                super.onAdDismissedFullScreenContent();
                Ghost_Finder finder = (Ghost_Finder) target;
                AdManager adManager = finder.adManager;
                Intrinsics.checkNotNull(adManager);
                // The used ad is dropped and the next interstitial requested before moving to the
                // collection screen. adManager must be set, or checkNotNull throws.
                AdManager.interstitialAd = null;
                adManager.loadAd(finder);
                finder.collectionReady = true;
                finder.startActivity(new Intent(finder, (Class<?>) GhostsCollectionActivity.class));
                return;
            }
            default: {
                super.onAdDismissedFullScreenContent();
                // Kind 3 and any unlisted kind replace the language screen with the permission
                // screen. The language screen is finished so Back does not return to it.
                Languages languages = (Languages) target;
                languages.startActivity(new Intent(languages, (Class<?>) PermissionActivity.class));
                languages.finish();
                return;
            }
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int kind = this.kind;
        AppCompatActivity target = this.callbackTarget;
        switch (kind) {
            case 1: {
                AppOpenAdActivity appOpenAdActivity = (AppOpenAdActivity) target;
                appOpenAdActivity.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                appOpenAdActivity.showOpenAd();
                appOpenAdActivity.finish();
                return;
            }
            case 3: {
                // Kind 3 reaches the permission screen the same way as on dismissal, but only the
                // superclass failure hook is called, not the dismissal hook.
                Intrinsics.checkNotNullParameter(adError, "adError");
                super.onAdFailedToShowFullScreenContent(adError);
                Languages languages = (Languages) target;
                languages.startActivity(new Intent(languages, (Class<?>) PermissionActivity.class));
                languages.finish();
                return;
            }
            // For kinds 0 and 2 a failed show is handled like a dismissal: the ad is dropped and the
            // screen moves on.
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                onAdDismissedFullScreenContent();
                return;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        // Kind 1 returns without calling the superclass; every other kind calls it.
        switch (this.kind) {
            case 1:
                return;
            default:
                super.onAdShowedFullScreenContent();
                return;
        }
    }
}
