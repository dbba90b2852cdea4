// Stand-in for Google Mobile Ads: internal.zzu (an internal holder of the click/touch signal zzavu).
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.zzavu;

public class zzu {
    public zzavu h;
}
