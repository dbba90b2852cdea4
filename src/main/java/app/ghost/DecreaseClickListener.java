/*
 * Click handler, shared as one instance, that passes -1 to ProfileSelector.step, the counterpart
 * of IncreaseClickListener's +1.
 */
package app.ghost;

import android.view.View;

import profiles.ProfileSelector;

public final class DecreaseClickListener implements View.OnClickListener {
    public static final DecreaseClickListener INSTANCE = new DecreaseClickListener();

    public DecreaseClickListener() {
    }

    public final void onClick(View view) {
        ProfileSelector.step(-1.0f);
    }
}
