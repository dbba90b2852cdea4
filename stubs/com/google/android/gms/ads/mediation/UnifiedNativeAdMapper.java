// Stand-in for Google Mobile Ads: mediation.UnifiedNativeAdMapper (keeps nothing).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * Accepts the native ad's assets and flags but keeps none of them, unlike the Google Mobile Ads
 * mapper, which stores each one for its getters.
 */
public class UnifiedNativeAdMapper {
    public void setHeadline(String headline) {
    }

    public void setImages(List images) {
    }

    public void setBody(String body) {
    }

    public void setIcon(NativeAd.Image icon) {
    }

    public void setCallToAction(String callToAction) {
    }

    public void setAdvertiser(String advertiser) {
    }

    public void setStarRating(Double starRating) {
    }

    public void setStore(String store) {
    }

    public void setPrice(String price) {
    }

    public void zzd(Object value) {
    }

    public void setOverrideImpressionRecording(boolean override) {
    }

    public void setOverrideClickHandling(boolean override) {
    }

    public void zze(Object value) {
    }
}
