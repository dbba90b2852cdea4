/*
 * Ties one back-press callback to a handler object and a kind number. The dispatcher reads the
 * kind to choose how to cast and use the handler.
 */
package androidx.activity;

import com.selnedor.detector.prank.ghostradar.app.language.Languages;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;

public final class BackPressCallback extends BackCallbackBase {
    // kind tells how the handler reacts to a back press
    public final int kind;
    /**
     * Its type must match kind: a Function1 for 0, a FragmentManager for 1, a Languages activity
     * for 2.
     */
    public final Object handler;

    /**
     * Kind 2 is always enabled and shows an exit confirmation dialog.
     */
    public BackPressCallback(Languages languages) {
        super(true);
        this.kind = 2;
        this.handler = languages;
    }

    /**
     * Kind 0 starts with the enabled state the caller gives and passes the callback itself to the
     * function.
     */
    public BackPressCallback(Function1 handler, boolean enabled) {
        super(enabled);
        this.kind = 0;
        this.handler = handler;
    }

    /**
     * Kind 1 starts disabled until enabled elsewhere.
     */
    public BackPressCallback(FragmentManager fragmentManager) {
        super(false);
        this.kind = 1;
        this.handler = fragmentManager;
    }
}
