// Stand-in for Google Mobile Ads: formats.zzf (internal listener interface).
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.zzbhk;

public interface zzf {
    void zzc(zzbhk ad);
}
