/*
 * Only kind 1 opens a file; any other kind leaves preferences and editor null.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

// Carries a context; kind 1 also opens the daily reminder's state, kept in the "NOTIFICATION"
// file that MainActivity opens beside it.
public class PremiumPrefs {
    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PremiumPrefs(Context context, int kind) {
        this.context = context;
        this.preferences = kind == 1 ? context.getSharedPreferences("NOTIFICATION", Context.MODE_PRIVATE) : null;
        // One editor is made up front and reused, so changes through it take effect only after its
        // apply or commit.
        this.editor = preferences == null ? null : preferences.edit();
    }
}
