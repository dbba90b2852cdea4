// Stands in for a library's internal state-list item: a tint list and the state set it is shown for.
package statelist;

import android.content.res.ColorStateList;

public final class StateListItem {
    public final ColorStateList tintList;
    public final int[] stateSet;

    public StateListItem(ColorStateList tintList, int[] stateSet) {
        this.tintList = tintList;
        this.stateSet = stateSet;
    }
}
