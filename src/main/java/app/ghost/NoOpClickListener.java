/*
 * Click handler, shared as one instance, whose onClick does nothing, so clicks on it have no
 * effect.
 */
package app.ghost;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public NoOpClickListener() {
    }

    public final void onClick(View view) {
    }
}
