// Stand-in for AppLovin's shadowed OkHttp internal Util.
package com.applovin.shadow.okhttp3.internal;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;

public final class Util {
    /** The factory made from one listener gives that listener to every call. */
    public static EventListener b(EventListener listener, Call call) {
        return listener;
    }
}
