/*
 * Loads a single interstitial into a static slot that the whole app shares, and fills native ad
 * views from a native ad's assets. initialize starts the ad SDK and then asks for the first load.
 * loadAd checks the ads policy, any running load and the filled slot before it requests an ad. The
 * load result goes to an InterstitialLoadCallback built with the activity and 1.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.InterstitialLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selnedor.detector.prank.ghostradar.app.R;

import policy.AdPolicy;
import startup.AdSdkInitializer;

// Holds the app's one AdMob interstitial and binds native ads into their views.
public class AdManager {
    /**
     * Static, so every AdManager instance and every caller reads and writes the same ad.
     */
    public static InterstitialAd interstitialAd;
    // True while a load runs, so the shared slot is never requested twice at once.
    public static boolean loading;

    public void initialize(Activity activity) {
        AdSdkInitializer.initialize(activity);
        loadAd(activity);
    }

    public void loadAd(Activity activity) {
        // Returns at once when ads are not allowed, a load is running, or an ad already waits in
        // the slot, so a request is made only into an empty, idle slot.
        if (!AdPolicy.canShowAds(activity) || loading || interstitialAd != null) return;
        // Set before the request, so a second call made while this load runs returns at the check
        // above.
        loading = true;
        InterstitialAd.load(activity, activity.getString(R.string.admob_interistitial),
                new AdRequest.Builder().build(), new InterstitialLoadCallback(activity, 1));
    }

    /**
     * The four asset views are looked up by id and registered on adView first, so the getters
     * below return them; the inflated layout must contain all four ids or the casts and calls
     * below fail.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Optional assets hide their view when the ad has none.
        adView.getBodyView().setVisibility(nativeAd.getBody() == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        // INVISIBLE keeps the button's space in the layout, while a missing icon below uses GONE
        // and frees its space.
        adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
