// Stand-in for Google Play Billing internals: gms.internal.play_billing.q4_2 (a value holder read through a()).
package com.google.android.gms.internal.play_billing;

public class q4_2 {
    private final Object value;

    public q4_2(Object value) {
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
