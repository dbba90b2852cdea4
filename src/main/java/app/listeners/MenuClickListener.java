/*
 * Handles taps on MainActivity's menu entries, with one instance per entry and an index that
 * chooses the action. Index 0 uses a pendingFlag on the activity to ignore repeat taps and skips
 * ads when AdPolicy forbids them. Otherwise it shows the interstitial cached in AdManager or loads
 * a new one, and a callback carries out the navigation. Indexes 1, 2, 4, 5 and the default count
 * the click with AdFrequency. When an ad is due and one is cached, they show it and let
 * AdDismissListener navigate; in every other case they open the screen directly. Index 3 shares
 * the store link, and 2, 5 and the default first require premium.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.EmfMainActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.IPhoneRingTone;
import com.selnedor.detector.prank.ghostradar.app.activities.MainActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.ScaryStroriesCatagoryActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.SettingsActivity;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import ads.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import policy.AdPolicy;
import adfrequency.AdFrequency;

// Click listener class for menu items
public final class MenuClickListener implements View.OnClickListener {
  public final MainActivity activity;
    /**
     * Entry selector: 0 is the AI detector, 1 the EMF meter, 2 Ghost_Finder, 3 share, 4 settings
     * and 5 stories; any other value opens IPhoneRingTone.
     */
    public final int index; 

    public MenuClickListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                Intent intent0 = new Intent(activity, AiGhostDetectorActivity.class);
                // While pendingFlag is set, taps on this entry do nothing. This stops a second tap
                // during an ad load or display from starting a second ad or a second navigation.
                if (activity.pendingFlag) {
                    // Navigation already pending
                } else if (!AdPolicy.canShowAds(activity)) {
                    // Ad Disabled → Navigate Directly
                    activity.startActivitySafely(intent0);
                } else {
                    InterstitialAd interstitialAd = AdManager.interstitialAd;

                    if (interstitialAd != null) {
                        // If Ad is Already Loaded → Show Instantly
                        activity.pendingFlag = true;
                        // The shared cached ad is cleared before it is shown, so no other tap can
                        // pick up an instance that has already been used.
                        AdManager.interstitialAd = null;
                        // The callback is attached before show() so that it receives the ad's
                        // events, and it carries intent0 so that navigation happens after the ad.
                        interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, intent0, 1));
                        interstitialAd.show(activity);
                    } else {
                        // If Ad is Not Loaded → Load First
                        activity.pendingFlag = true;
                        // With no cached ad, one is requested now. MenuInterstitialLoadCallback
                        // either shows it or navigates on failure, so the tap is never dropped.
                        AdRequest baseAdRequest = new AdRequest.Builder().build();
                        // The ad unit id comes from the admob_interistitial string resource.
                        InterstitialAd.load(activity,
                                activity.getString(R.string.admob_interistitial),
                                baseAdRequest,
                                new MenuInterstitialLoadCallback(activity, intent0));
                    }
                }
                break;
            case 1:
                // The click is counted before shouldShowAd is asked, so this tap is included in
                // the frequency decision.
                AdFrequency.registerClick();
                if (AdFrequency.shouldShowAd()) {
                    InterstitialAd interstitialAd1 = AdManager.interstitialAd;
                    if (interstitialAd1 != null) {
                        // The dismiss callback is set through AdManager.interstitialAd, which
                        // still refers to the ad just shown because nothing here reassigns it.
                        // AdDismissListener index 0 then opens EmfMainActivity.
                        interstitialAd1.show(activity);
                        AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissListener(activity, 0));
                    } else {
                        // With no cached ad, navigation happens at once and no ad is loaded,
                        // unlike the index 0 path.
                        activity.startActivity(new Intent(activity, EmfMainActivity.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, EmfMainActivity.class));
                }
                break;
            case 2:
                // Non-premium users only see the locked message. The break leaves the switch
                // before the click is counted with AdFrequency.
                if (!activity.isPremium()) {
                    activity.showPremiumLockedMessage();
                    break;
                }
                AdFrequency.registerClick();
                if (AdFrequency.shouldShowAd()) {
                    InterstitialAd interstitialAd2 = AdManager.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.show(activity);
                        // AdDismissListener index 1 opens Ghost_Finder after the ad closes.
                        AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissListener(activity, 1));
                    } else {
                        activity.startActivity(new Intent(activity, Ghost_Finder.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, Ghost_Finder.class));
                }
                break;
            case 3:
                // The app's store page URL, built from the package name, is appended to the
                // share_message text.
                String shareMessage =
                        activity.getResources().getString(R.string.share_message) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        activity.getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // createChooser shows the app picker titled "Share via" and does not send straight
                // to a default app.
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;
            case 4:
                AdFrequency.registerClick();
                if (AdFrequency.shouldShowAd()) {
                    InterstitialAd interstitialAd3 = AdManager.interstitialAd;
                    if (interstitialAd3 != null) {
                        interstitialAd3.show(activity);
                        // AdDismissListener index 2 opens SettingsActivity; unlike entries 2 and
                        // 5, settings need no premium.
                        AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissListener(activity, 2));
                    } else {
                        activity.startActivity(new Intent(activity, SettingsActivity.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                }
                break;
            case 5:
                if (!activity.isPremium()) {
                    activity.showPremiumLockedMessage();
                    break;
                }
                AdFrequency.registerClick();
                if (AdFrequency.shouldShowAd()) {
                    InterstitialAd interstitialAd4 = AdManager.interstitialAd;
                    if (interstitialAd4 != null) {
                        interstitialAd4.show(activity);
                        // AdDismissListener index 3 opens ScaryStroriesCatagoryActivity.
                        AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissListener(activity, 3));
                    } else {
                        activity.startActivity(new Intent(activity, ScaryStroriesCatagoryActivity.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, ScaryStroriesCatagoryActivity.class));
                }
                break;
            default:
                // Any index other than 0 to 5 lands here and, like 2 and 5, requires premium.
                if (!activity.isPremium()) {
                    activity.showPremiumLockedMessage();
                    break;
                }
                AdFrequency.registerClick();
                if (AdFrequency.shouldShowAd()) {
                    InterstitialAd interstitialAd5 = AdManager.interstitialAd;
                    if (interstitialAd5 != null) {
                        interstitialAd5.show(activity);
                        // Index 4 reaches AdDismissListener's default case, which also opens
                        // IPhoneRingTone.
                        AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissListener(activity, 4));
                    } else {
                        activity.startActivity(new Intent(activity, IPhoneRingTone.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, IPhoneRingTone.class));
                }
                break;
        }
    }
}
