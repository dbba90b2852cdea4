// Stands in for a Play services measurement internal (h1_2): the measurement client that runs its requests in order.
package com.google.android.gms.internal.measurement;

public final class h1_2 {
    public synchronized void b(Runnable request) {
        request.run();
    }
}
