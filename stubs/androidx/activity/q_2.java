// Stands in for androidx.activity's ComponentActivity internals: a is its lifecycle registry.
package androidx.activity;

import androidx.lifecycle.LifecycleRegistry;

public class q_2 extends ComponentActivity {
    public static int s;
    public final LifecycleRegistry a = (LifecycleRegistry) getLifecycle();
}
