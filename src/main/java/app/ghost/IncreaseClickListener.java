/*
 * Click handler, shared as one instance, that passes +1 to ProfileSelector.step, the mirror of
 * DecreaseClickListener's -1.
 */
package app.ghost;

import android.view.View;

import profiles.ProfileSelector;

public final class IncreaseClickListener implements View.OnClickListener {
    public static final IncreaseClickListener INSTANCE = new IncreaseClickListener();

    public IncreaseClickListener() {
    }

    public final void onClick(View view) {
        ProfileSelector.step(1.0f);
    }
}
