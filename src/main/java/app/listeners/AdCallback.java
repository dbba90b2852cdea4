/*
 * Dispatches full-screen ad callbacks to one of four behaviours picked by the integer kind fixed
 * at construction. The payload and target fields hold the objects each behaviour casts and uses.
 * Kinds 0 and 1 clear the shared AdManager.interstitialAd, start the Intent held in payload from
 * the target activity, and ask that activity's AdManager to load the next ad; they do this whether
 * the ad was dismissed or failed to show. Kind 2 resets the static AppOpenManager.isShowingAd
 * flag, reloads through the target AppOpenManager and runs an optional Runnable. The two-argument
 * constructor fixes the kind at 3, which forwards to a MediationInterstitialListener.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import ads.AdManager;
import com.selnedor.detector.prank.ghostradar.app.activities.ScaryStroriesCatagoryActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.StoryListActivity;
import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenManager;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class AdCallback extends FullScreenContentCallback {
    /**
     * Selects the branch in every callback, so the payload and target types must match the kind
     * chosen. Values outside 0 to 3 fall to the default branches.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Mediation form: kind 3, with the adapter as payload and the listener as target. Only this
     * kind reaches the onAdOpened forward in onAdShowedFullScreenContent.
     */
    public AdCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.kind = 3;
        this.payload = abstractAdViewAdapter;
        this.target = mediationInterstitialListener;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Cleared before starting the next screen so the interstitial just shown is not
                // reused. The static field is shared by every user of AdManager.
                AdManager.interstitialAd = null;
                ScaryStroriesCatagoryActivity scaryStroriesCatagoryActivity = (ScaryStroriesCatagoryActivity) target;
                scaryStroriesCatagoryActivity.startActivity((Intent) payload);
                AdManager adManager = scaryStroriesCatagoryActivity.adManager;
                // With no AdManager on the activity, the navigation still happens and only the
                // reload is skipped.
                if (adManager != null) {
                    adManager.loadAd(scaryStroriesCatagoryActivity);
                    break;
                }
                break;
            case 1:
                AdManager.interstitialAd = null;
                StoryListActivity storyListActivity = (StoryListActivity) target;
                storyListActivity.startActivity((Intent) payload);
                AdManager storyAdManager = storyListActivity.adManager;
                if (storyAdManager != null) {
                    storyAdManager.loadAd(storyListActivity);
                    break;
                }
                break;
            case 2:
                // The flag is cleared before the reload and the follow-up Runnable, so both see no
                // ad as showing.
                AppOpenManager.isShowingAd = false;
                ((AppOpenManager) target).loadAd();
                Runnable runnable = (Runnable) payload;
                // A null Runnable is allowed and simply skipped.
                if (runnable != null) {
                    runnable.run();
                    break;
                }
                break;
            // Kind 3 and any unlisted kind tell the mediation listener that the ad closed, passing
            // the adapter as the source.
            default:
                ((MediationInterstitialListener) target).onAdClosed((AbstractAdViewAdapter) payload);
                break;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int kind = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            // Kinds 0 and 1 treat a failed show exactly like a dismissal, so the user still
            // reaches the next screen when the ad cannot be shown.
            case 0:
                AdManager.interstitialAd = null;
                ScaryStroriesCatagoryActivity scaryStroriesCatagoryActivity = (ScaryStroriesCatagoryActivity) target;
                scaryStroriesCatagoryActivity.startActivity((Intent) payload);
                AdManager adManager = scaryStroriesCatagoryActivity.adManager;
                if (adManager != null) {
                    adManager.loadAd(scaryStroriesCatagoryActivity);
                    break;
                }
                break;
            case 1:
                AdManager.interstitialAd = null;
                StoryListActivity storyListActivity = (StoryListActivity) target;
                storyListActivity.startActivity((Intent) payload);
                AdManager storyAdManager = storyListActivity.adManager;
                if (storyAdManager != null) {
                    storyAdManager.loadAd(storyListActivity);
                    break;
                }
                break;
            case 2:
                // Only kind 2 logs the error; it then recovers the same way as on dismissal.
                Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError);
                AppOpenManager.isShowingAd = false;
                ((AppOpenManager) target).loadAd();
                Runnable runnable = (Runnable) payload;
                if (runnable != null) {
                    runnable.run();
                    break;
                }
                break;
            // For kind 3 no listener call is made here, unlike on dismissal.
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                break;
        }
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        // Kind 2 sets the shared showing flag, so other code sees an ad on screen until dismissal
        // or failure clears it.
        switch (this.kind) {
            case 2:
                AppOpenManager.isShowingAd = true;
                break;
            case 3:
                ((MediationInterstitialListener) this.target).onAdOpened((AbstractAdViewAdapter) this.payload);
                break;
            default:
                super.onAdShowedFullScreenContent();
                break;
        }
    }

    /**
     * General form used for kinds 0 to 2. The arguments come in the order target, kind, payload,
     * which differs from the field order.
     */
    public AdCallback(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
