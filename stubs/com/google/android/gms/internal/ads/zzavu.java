// Stand-in for Google Mobile Ads: internal.ads.zzavu (touch signal collector; ignores events).
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

public class zzavu {
    public void zzd(MotionEvent event) {
    }
}
