// Stands in for a library's internal drawable that keeps a tint per state set.
package drawable;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import statelist.StateListEntry;

public abstract class StateListHolder extends Drawable {
    public final List<StateListEntry> entries = new ArrayList<>();
}
