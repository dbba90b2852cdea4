// Stand-in for Google Play Billing internals: gms.internal.play_billing.t_2 (holds the default r_2 b).
package com.google.android.gms.internal.play_billing;

public class t_2 {
    public static r_2 b;
}
