// Stand-in for Google Mobile Ads: mediation.MediationNativeListener.
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.internal.ads.zzbhk;

/**
 * This stub lacks onVideoEnd and onAdLeftApplication, which Mobile Ads' listener declares.
 */
public interface MediationNativeListener {
    void onAdFailedToLoad(AbstractAdViewAdapter adapter, AdError error);

    void onAdOpened(AbstractAdViewAdapter adapter);

    void onAdClicked(AbstractAdViewAdapter adapter);

    void onAdClosed(AbstractAdViewAdapter adapter);

    void onAdImpression(AbstractAdViewAdapter adapter);

    void onAdLoaded(AbstractAdViewAdapter adapter, UnifiedNativeAdMapper mapper);

    void zze(AbstractAdViewAdapter adapter, zzbhk ad, String name);

    void zzd(AbstractAdViewAdapter adapter, zzbhk ad);
}
