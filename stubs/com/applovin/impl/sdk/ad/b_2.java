// Stand-in for AppLovin MAX SDK: SDK internal impl.sdk.ad.b_2 (accessor returns nothing).
package com.applovin.impl.sdk.ad;

import com.applovin.impl.f5_2;

public class b_2 {
    public static Object d(Object function, f5_2 value) {
        return null;
    }
}
