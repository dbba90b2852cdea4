// Stand-in for Google Mobile Ads: internal.overlay.zzu (an internal overlay view with a child view a).
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.view.View;

public class zzu extends View {
    public View a;

    public zzu(Context context) {
        super(context);
    }
}
