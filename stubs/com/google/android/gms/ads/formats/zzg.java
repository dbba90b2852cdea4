// Stand-in for Google Mobile Ads: formats.zzg (internal listener interface).
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.zzbhk;

public interface zzg {
    void zzb(zzbhk ad, String name);
}
