/*
 * Holds two immutable int values fixed when the object is constructed.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class s0_2 {
    public final int a;
    public final int b;

    public s0_2(int first, int second, Function1 unaryFunction) {
        this.a = first;
        this.b = second;
    }
}
