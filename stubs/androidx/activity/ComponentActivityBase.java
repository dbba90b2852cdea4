// Stands in for androidx.activity's ComponentActivity internals: its lifecycle registry.
package androidx.activity;

import androidx.lifecycle.LifecycleRegistry;

public class ComponentActivityBase extends ComponentActivity {
    public final LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) getLifecycle();
}
