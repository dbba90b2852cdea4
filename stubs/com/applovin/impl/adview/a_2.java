// Stand-in for AppLovin MAX SDK: SDK internal com.applovin.impl.adview.a_2 (ad view controller; accessors do nothing).
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAd;

public class a_2 {
    public static void e(a_2 controller, MotionEvent event) {
    }

    public static void o(a_2 controller, WebView webView) {
    }

    public static void q(a_2 controller, AppLovinAd ad) {
    }
}
