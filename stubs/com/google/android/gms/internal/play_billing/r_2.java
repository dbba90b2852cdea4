// Stand-in for Google Play Billing internals: gms.internal.play_billing.r_2 (type only).
package com.google.android.gms.internal.play_billing;

public class r_2 {
}
