/*
 * Handles a failed ad load according to type: type 0 formats the error's domain, code and message,
 * while any other type calls onAdLoadFailed on target as a FristIntroActivity.
 */
package ads;

import com.selnedor.detector.prank.ghostradar.app.intro.FristIntroActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailureListener extends AdListener {
   public final int type;
   public final Object target;

   public AdFailureListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public final void onAdFailedToLoad(LoadAdError error) {
      switch(this.type) {
      case 0:
         // The formatted text is not used.
         String.format("domain: %s, code: %d, message: %s", error.getDomain(), error.getCode(), error.getMessage());
         break;
      default:
         // A nonzero type needs a FristIntroActivity as target, or this cast throws
         // ClassCastException.
         FristIntroActivity activity = (FristIntroActivity)this.target;
         activity.onAdLoadFailed();
         break;
      }
   }
}
