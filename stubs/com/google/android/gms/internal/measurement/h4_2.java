// Stand-in for a Google Play services measurement internal (h4_2).
package com.google.android.gms.internal.measurement;

public final class h4_2 {
    // Its callers throw right after it returns.
    public static void z(Object value) {
    }
}
