// Stand-in for AppLovin MAX SDK: SDK internal impl.sdk.c_2 (update listener types).
package com.applovin.impl.sdk;

public class c_2 {
    public static class a_2 {
    }

    public interface b_2 {
        void a(a_2 update);
    }
}
