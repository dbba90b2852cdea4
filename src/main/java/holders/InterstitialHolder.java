/*
 * One static slot shared across the process; null until some code assigns it.
 */
package holders;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * The story screens' MAX interstitial, made and loaded once per process.
 */
public final class InterstitialHolder {
    public static MaxInterstitialAd interstitialAd;
}
