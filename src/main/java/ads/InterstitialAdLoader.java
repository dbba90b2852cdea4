/*
 * Creates and starts loading at most one AppLovin MAX interstitial per static slot: type 1 fills
 * secondaryAd, any other type fills ad, shared by every instance.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class InterstitialAdLoader {
   public static MaxInterstitialAd ad;
   public static MaxInterstitialAd secondaryAd;
   public Activity activity;

   public InterstitialAdLoader(int type, Activity activity, String adUnitId) {
      switch(type) {
      case 1:
         // An already filled slot is kept, so later constructions ignore their adUnitId and leave
         // activity null.
         if (secondaryAd == null) {
            this.activity = activity;
            secondaryAd = new MaxInterstitialAd(adUnitId, this.activity);
            secondaryAd.loadAd();
         }
         break;
      default:
         if (ad == null) {
            this.activity = activity;
            ad = new MaxInterstitialAd(adUnitId, this.activity);
            ad.loadAd();
         }
      }

   }
}
