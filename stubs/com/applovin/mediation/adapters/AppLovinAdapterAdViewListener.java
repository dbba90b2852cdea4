// Stand-in for AppLovin MAX SDK: adapters.AppLovinAdapterAdViewListener (internal static accessor; does nothing).
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

public class AppLovinAdapterAdViewListener {
    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) {
    }
}
