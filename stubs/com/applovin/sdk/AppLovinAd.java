// Stand-in for AppLovin MAX SDK: com.applovin.sdk.AppLovinAd.
package com.applovin.sdk;

public interface AppLovinAd {
}
