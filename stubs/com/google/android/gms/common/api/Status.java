// Stand-in for Play services' Status: a code, a message and, when it can be fixed, a resolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int a;
    public final String b;
    public final PendingIntent c;

    public Status(int code, String message, PendingIntent resolution) {
        this.a = code;
        this.b = message;
        this.c = resolution;
    }
}
