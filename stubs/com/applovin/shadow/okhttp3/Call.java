// Stand-in for AppLovin's shadowed OkHttp Call.
package com.applovin.shadow.okhttp3;

public interface Call {
}
