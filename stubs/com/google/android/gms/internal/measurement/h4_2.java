// Stand-in for a Google Play services measurement internal (h4_2): outlined string building helpers.
package com.google.android.gms.internal.measurement;

public final class h4_2 {
    public static String q(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String i(String head, int value) {
        return head + value;
    }

    // Its callers throw right after it returns.
    public static void z(Object value) {
    }
}
