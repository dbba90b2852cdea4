/*
 * Loads an app-open ad on behalf of an AppOpenAdActivity: a failed load finishes the activity, and
 * a successful one stores the ad there, attaches an AdDismissCallback of type 1 and shows it over
 * that activity.
 */
package ads;

import app.listeners.AdDismissCallback;

import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenAdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenActivityLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
   public final AppOpenAdActivity activity;

   public AppOpenActivityLoadCallback(AppOpenAdActivity activity) {
      this.activity = activity;
   }

   public final void onAdFailedToLoad(LoadAdError error) {
      this.activity.finish();
   }

   public final void onAdLoaded(AppOpenAd ad) {
      AppOpenAdActivity owner = this.activity;
      owner.appOpenAd = ad;
      // The stored field is tested, not the argument, so a null ad falls through to the activity's
      // showOpenAd instead of being shown.
      if (owner.appOpenAd != null) {
         ad = this.activity.appOpenAd;
         ad.setFullScreenContentCallback(new AdDismissCallback(this.activity, 1));
         ad = this.activity.appOpenAd;
         ad.show(this.activity);
      } else {
         this.activity.showOpenAd();
      }
   }
}
