/*
 * Abstract Dialog base exposing a shared default mode constant of zero.
 */
package app.ui;

import android.app.Dialog;

public abstract class PromptDialogBase extends Dialog {
    public static final int defaultMode;

    static {
        defaultMode = 0;
    }

    protected PromptDialogBase() {
        super(null);
    }
}
