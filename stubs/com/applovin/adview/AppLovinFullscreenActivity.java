// Stand-in for AppLovin MAX SDK: adview.AppLovinFullscreenActivity (internal static accessors; do nothing).
package com.applovin.adview;

import com.applovin.impl.m2_2;

public class AppLovinFullscreenActivity {
    public static void a(AppLovinFullscreenActivity activity, m2_2 presenter) {
    }

    public static void b(AppLovinFullscreenActivity activity, Long value) {
    }
}
