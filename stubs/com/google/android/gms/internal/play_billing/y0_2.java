// Stand-in for Google Play Billing internals: gms.internal.play_billing.y0_2 (a scheduled internal task; does nothing here).
package com.google.android.gms.internal.play_billing;

public final class y0_2 implements Runnable {
    public y0_2(Object target, int kind) {
    }

    @Override
    public void run() {
    }
}
