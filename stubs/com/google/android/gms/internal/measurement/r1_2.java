// Stands in for a Play services measurement internal (r1_2): the request that turns data collection on or off.
package com.google.android.gms.internal.measurement;

public final class r1_2 implements Runnable {
    public r1_2(h1_2 client, boolean enabled) {
    }

    @Override
    public void run() {
    }
}
