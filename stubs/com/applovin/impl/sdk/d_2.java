// Stand-in for AppLovin MAX SDK: SDK internal impl.sdk.d_2 (accessor does nothing).
package com.applovin.impl.sdk;

public class d_2 {
    public static void d(d_2 target, c_2.a_2 update) {
    }
}
