/*
 * Gives tests an InterstitialAd that reports a show failure as soon as it is shown. This exercises
 * the app's failure path without the ads SDK loading anything. It keeps the callback the app sets
 * and counts show calls, so a test can check the ad was tried once before the app dropped it.
 */
package com.selnedor.detector.prank.ghostradar.app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** A loaded interstitial whose every show fails, as one already shown does. */
public class UnshowableInterstitial extends InterstitialAd {
    /**
     * Number of show calls, read by tests after the app has handled the ad.
     */
    public int shows;
    private FullScreenContentCallback callback;

    @Override
    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        shows++;
        // The failure is reported synchronously on the caller's thread, so a callback must be set
        // before show.
        callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "test"));
    }
}
