/*
 * Sends the user from MainActivity to a feature screen once an interstitial ad is closed.
 * MenuClickListener attaches one instance, tagged with a screen index, to the ad it shows. On
 * dismissal the listener asks the activity's startupHelper to load another ad and then starts the
 * activity that the index selects.
 */
package app.listeners;

import android.content.Intent;

import com.selnedor.detector.prank.ghostradar.app.activities.EmfMainActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.IPhoneRingTone;
import com.selnedor.detector.prank.ghostradar.app.activities.MainActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.ScaryStroriesCatagoryActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.SettingsActivity;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import com.google.android.gms.ads.FullScreenContentCallback;

// Reloads the interstitial and opens the chosen screen once the ad is dismissed
public final class AdDismissListener extends FullScreenContentCallback {
    /**
     * Destination selector: 0 opens EmfMainActivity, 1 opens Ghost_Finder, 2 opens
     * SettingsActivity, 3 opens ScaryStroriesCatagoryActivity, and any other value opens
     * IPhoneRingTone.
     */
    public final int index;
    public final MainActivity activity;

    public AdDismissListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (index) {
            case 0:
                super.onAdDismissedFullScreenContent();
                // Every case requests the next ad before it navigates, so a later menu tap can
                // find a cached ad in place of the one that was just used.
                activity.startupHelper.loadAd(activity);
                activity.startActivity(new Intent(activity, EmfMainActivity.class));
                break;
            case 1:
                super.onAdDismissedFullScreenContent();
                activity.startupHelper.loadAd(activity);
                activity.startActivity(new Intent(activity, Ghost_Finder.class));
                break;
            case 2:
                super.onAdDismissedFullScreenContent();
                activity.startupHelper.loadAd(activity);
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 3:
                super.onAdDismissedFullScreenContent();
                activity.startupHelper.loadAd(activity);
                activity.startActivity(new Intent(activity, ScaryStroriesCatagoryActivity.class));
                break;
            // MenuClickListener passes index 4 for the ringtone screen, and any value it does not
            // expect also ends up here.
            default:
                super.onAdDismissedFullScreenContent();
                activity.startupHelper.loadAd(activity);
                activity.startActivity(new Intent(activity, IPhoneRingTone.class));
                break;
        }
    }
}
