// Stand-in for AppLovin MAX SDK: SDK internal impl.sdk.nativeAd.b_2 (accessor does nothing).
package com.applovin.impl.sdk.nativeAd;

public class b_2 {
    public static void e(b_2 loader, AppLovinNativeAdImpl ad) {
    }
}
