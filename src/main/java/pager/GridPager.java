/*
 * refresh reads the static position, mirrors it into ProfileSelector.selectedIndex and fills four
 * TextViews on GhostsCollectionActivity.instance. These hold the name, the location, one
 * label-and-value line per attribute and a 16 by 16 grid of squares. ProfileSelector.step clamps
 * position before calling it.
 */
package pager;

import android.widget.TextView;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.detector.GhostsCollectionActivity;

import app.ghost.GhostProfile;
import app.ghost.ProfileRegistry;
import model.ProfileAttribute;
import profiles.ProfileSelector;

/**
 * Shows the caught ghost at position in the collection screen, with its 16x16 floor pattern.
 */
public final class GridPager {
    public static int position;

    public static void refresh() {
        GhostsCollectionActivity activity = GhostsCollectionActivity.instance;
        // With no profiles it returns before touching the activity or position.
        if (ProfileRegistry.profiles.size() == 0) {
            return;
        }
        ProfileSelector.selectedIndex = position;
        GhostProfile profile = (GhostProfile) ProfileRegistry.profiles.get(position);
        ((TextView) activity.findViewById(R.id.ghostName)).setText(profile.name);
        ((TextView) activity.findViewById(R.id.ghostLocation)).setText(profile.location);
        StringBuilder attributes = new StringBuilder();
        for (ProfileAttribute attribute : profile.attributes) {
            attributes.append(activity.getString(attribute.labelResId)).append(": ").append(attribute.value).append('\n');
        }
        ((TextView) activity.findViewById(R.id.ghostAttributes)).setText(attributes);
        StringBuilder pattern = new StringBuilder();
        // Needs floorPattern to hold at least 256 characters; '1' gives a filled square and
        // anything else an empty one, and a newline follows i = 15, 31 and so on to 255.
        for (int i = 0; i < 256; i++) {
            pattern.append(profile.floorPattern.charAt(i) == '1' ? '\u25A0' : '\u25A1').append(i % 16 == 15 ? "\n" : "");
        }
        ((TextView) activity.findViewById(R.id.ghostPattern)).setText(pattern);
    }
}
