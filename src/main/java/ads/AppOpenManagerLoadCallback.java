/*
 * Reports an app-open load result back to its AppOpenManager, clearing isLoading either way.
 * Success stores the ad and calls showPendingAd; failure logs the error, drops the pending
 * activity and callback, and runs that callback once.
 */
package ads;

import android.util.Log;

import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenManagerLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
   public final AppOpenManager manager;

   public AppOpenManagerLoadCallback(AppOpenManager manager) {
      this.manager = manager;
   }

   public final void onAdFailedToLoad(LoadAdError error) {
      this.manager.isLoading = false;
      StringBuilder message = new StringBuilder("onAdFailedToLoad: ");
      message.append(error);
      Log.d("AppOpenManager", message.toString());
      // The callback is copied before both fields are nulled, so it still runs, and a new pending
      // request set inside it is not wiped out by the clearing.
      Runnable callback = this.manager.pendingCallback;
      this.manager.pendingActivity = null;
      this.manager.pendingCallback = null;
      if (callback != null) {
         callback.run();
      }

   }

   public final void onAdLoaded(AppOpenAd ad) {
      this.manager.isLoading = false;
      Log.d("AppOpenManager", "App-open loaded");
      this.manager.appOpenAd = ad;
      this.manager.showPendingAd();
   }
}
