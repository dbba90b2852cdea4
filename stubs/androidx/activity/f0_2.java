// Stands in for androidx.activity's internal back callback base (OnBackPressedCallback's fields).
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public class f0_2 {
    // a: enabled; b: what removes the callback; c: runs when the enabled state changes
    public boolean a;
    public final CopyOnWriteArrayList<Cancellable> b = new CopyOnWriteArrayList<>();
    public Runnable c;

    public f0_2(boolean enabled) {
        this.a = enabled;
    }
}
