// Stands in for ResourcesCompat's internal ColorStateListCacheEntry: the list, the configuration and the theme hash it was made for.
package resourcescompat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

public final class ColorStateListCacheEntry {
    public final ColorStateList value;
    public final Configuration configuration;
    public final int themeHash;

    public ColorStateListCacheEntry(ColorStateList value, Configuration configuration, int themeHash) {
        this.value = value;
        this.configuration = configuration;
        this.themeHash = themeHash;
    }
}
