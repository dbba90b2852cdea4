// Stands in for a Google Mobile Services internal: a native-ad holder with the MAX loader (a) and its current ad (b).
package com.google.android.gms.internal.measurement;

public final class v4_2 {
    public Object a;
    public Object b;
}
