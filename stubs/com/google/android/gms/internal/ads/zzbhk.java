// Stand-in for Google Mobile Ads: internal.ads.zzbhk (an internal custom-format ad type).
package com.google.android.gms.internal.ads;

public interface zzbhk {
}
