/*
 * Takes a newly loaded native ad and destroys it at once if the main activity is closing.
 * Otherwise it replaces the previous ad in the holder and in a static field on the activity,
 * inflates the banner layout and fills it through AdManager. After each shown load, the holder and
 * the static field point at the same ad.
 */
package ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.MainActivity;

// Shows the main menu's native ad in ad_frame and shares it with the story screens.
public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdHolder holder;
    public final MainActivity activity;

    public NativeAdListener(NativeAdHolder holder, MainActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives after the activity is finishing or destroyed is released at once, and
        // the holder keeps its old ad.
        if (activity.isFinishing() || activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        // The previous ad is destroyed so the menu keeps at most one live ad.
        if (holder.currentAd != null) {
            ((NativeAd) holder.currentAd).destroy();
        }
        holder.currentAd = nativeAd;
        MainActivity.nativeAd = nativeAd;
        // Inflated with no parent, so it can be filled first and then added to the frame.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.chotu_banner, null);
        AdManager.populateNativeAdView(nativeAd, adView);
        FrameLayout frame = activity.findViewById(R.id.ad_frame);
        // Old children are removed, so the frame holds only the newest ad view.
        frame.removeAllViews();
        frame.addView(adView);
    }
}
