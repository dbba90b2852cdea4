/*
 * Ad listener that overrides only onAdFailedToLoad with an empty body, so load errors have no
 * effect.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailureListener extends AdListener {

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Load failures are ignored
    }
}
