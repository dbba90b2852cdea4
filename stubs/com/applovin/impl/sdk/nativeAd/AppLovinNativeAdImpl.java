// Stand-in for AppLovin MAX SDK: SDK internal impl.sdk.nativeAd.AppLovinNativeAdImpl (type only).
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
}
