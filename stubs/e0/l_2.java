// Stands in for ResourcesCompat's internal ColorStateListCacheEntry: the list, the configuration and the theme hash it was made for.
package e0;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

public final class l_2 {
    public final ColorStateList a;
    public final Configuration b;
    public final int c;

    public l_2(ColorStateList list, Configuration configuration, int themeHash) {
        this.a = list;
        this.b = configuration;
        this.c = themeHash;
    }
}
