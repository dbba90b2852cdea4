/*
 * step moves from GridPager.position by delta, truncated toward zero, and clamps to the list: with
 * 3 profiles at 2, step(1) stays at 2.
 */
package profiles;

import app.ghost.ProfileRegistry;
import pager.GridPager;

/**
 * Which caught ghost the collection shows; the arrows step it.
 */
public final class ProfileSelector {
    public static int selectedIndex;

    public static void step(float delta) {
        int last = ProfileRegistry.profiles.size() - 1;
        selectedIndex = Math.max(0, Math.min(last, GridPager.position + (int) delta));
        GridPager.position = selectedIndex;
        GridPager.refresh();
    }
}
