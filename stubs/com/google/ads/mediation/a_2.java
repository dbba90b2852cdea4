// Stand-in for Google Mobile Ads: com.google.ads.mediation.a_2 (the internal native ad mapper of the adapter).
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public final class a_2 extends UnifiedNativeAdMapper {
}
