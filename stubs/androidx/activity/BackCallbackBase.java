// Stands in for androidx.activity's internal back callback base (OnBackPressedCallback's fields).
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public class BackCallbackBase {
    // cancellables remove the callback; enabledChangedCallback runs when the enabled state changes
    public boolean enabled;
    public final CopyOnWriteArrayList<Cancellable> cancellables = new CopyOnWriteArrayList<>();
    public Runnable enabledChangedCallback;

    public BackCallbackBase(boolean enabled) {
        this.enabled = enabled;
    }
}
