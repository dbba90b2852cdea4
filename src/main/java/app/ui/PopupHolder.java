/*
 * A plain holder with no logic; whatever code shows the popup fills and reads all three fields.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tooltip popup shown over its host view; a press held on it runs delayedAction.
 */
public final class PopupHolder {
    public PopupWindow popupWindow;
    public View host;
    public Runnable delayedAction;
}
