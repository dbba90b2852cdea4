// Stand-in for Google Mobile Ads: formats.zzi (internal listener interface).
package com.google.android.gms.ads.formats;

public interface zzi {
    void zza(UnifiedNativeAd ad);
}
