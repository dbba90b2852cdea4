/*
 * Handles AppLovin MAX native ad loader events for one screen. On load it swaps the new ad view
 * into a frame layout and hides the placeholders. On failure it shows them again. The shimmer and
 * loading text are found by id on the activity, so that activity's layout must hold both. The
 * holder's loader field must be the MaxNativeAdLoader that made its current ad, because that
 * loader destroys the ad when the next one arrives.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.selnedor.detector.prank.ghostradar.app.R;

import ads.NativeAdHolder;

/**
 * Puts a loaded MAX native ad into container, replacing any earlier one. adHolder is a
 * NativeAdHolder whatever the type.
 */
public final class MaxNativeAdContainerListener extends MaxNativeAdListener {
   // Selects which kind of holder adHolder is.
   public final int type;
   public final Activity activity;
   public final FrameLayout container;
   /**
    * Typed as Object, so each callback casts it; its fields are shared with the code that started
    * the load.
    */
   public final Object adHolder;

   /**
    * The holder passed in must also be the kind that type selects, or the casts below fail.
    */
   public MaxNativeAdContainerListener(Object holder, FrameLayout container, Activity activity, int type) {
      this.type = type;
      this.adHolder = holder;
      this.container = container;
      this.activity = activity;
   }

   /**
    * Clicks are ignored.
    */
   public final void onNativeAdClicked(MaxAd ad) {
   }

   /**
    * The ad unit id and the error are never read; only the placeholder views change.
    */
   public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
      // Both branches do the same: on failure the shimmer and loading text are shown again.
      switch(this.type) {
      case 0:
         this.activity.findViewById(R.id.shimmer_container).setVisibility(View.VISIBLE);
         this.activity.findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
         break;
      default:
         this.activity.findViewById(R.id.shimmer_container).setVisibility(View.VISIBLE);
         this.activity.findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
      }
   }

   public final void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd nativeAd) {
      // type only picks the branch; type 0 and every other value run the same steps on the same
      // holder class.
      switch(this.type) {
      case 0:
         NativeAdHolder holder = (NativeAdHolder)this.adHolder;
         // The previous ad is destroyed through the same loader before the new one takes its
         // place, so a holder keeps at most one live ad.
         if (holder.currentAd != null) {
            ((MaxNativeAdLoader)holder.loader).destroy((MaxAd)holder.currentAd);
         }

         // Stored before the view is shown, so the next successful load can destroy this ad.
         holder.currentAd = nativeAd;
         // Old views are removed first, so the container holds only the newest ad view.
         this.container.removeAllViews();
         // The placeholders stay up until a new ad view is ready to add; a failed load never
         // clears the container, so an earlier ad stays on screen.
         this.activity.findViewById(R.id.shimmer_container).setVisibility(View.GONE);
         this.activity.findViewById(R.id.loading_text).setVisibility(View.GONE);
         this.container.addView(nativeAdView);
         break;
      default:

         NativeAdHolder state = (NativeAdHolder)this.adHolder;
         // Same replace-and-show steps as type 0.
         if (state.currentAd != null) {
              ((MaxNativeAdLoader)state.loader).destroy((MaxAd)state.currentAd);
         }

         state.currentAd = nativeAd;
         this.container.removeAllViews();
         this.activity.findViewById(R.id.shimmer_container).setVisibility(View.GONE);
         this.activity.findViewById(R.id.loading_text).setVisibility(View.GONE);
         this.container.addView(nativeAdView);
      }
   }
}
