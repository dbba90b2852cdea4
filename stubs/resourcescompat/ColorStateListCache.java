// Stands in for ResourcesCompat's internal color state list cache: a per-thread TypedValue, the cache and its lock.
package resourcescompat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ColorStateListCache {
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();
    public static final WeakHashMap<ColorStateListCacheKey, SparseArray<ColorStateListCacheEntry>> caches = new WeakHashMap<>();
    public static final Object lock = new Object();

    public static void add(ColorStateListCacheKey key, int id, ColorStateList list, Resources.Theme theme) {
        synchronized (lock) {
            SparseArray<ColorStateListCacheEntry> entries = caches.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                caches.put(key, entries);
            }
            entries.append(id, new ColorStateListCacheEntry(list, new Configuration(key.resources.getConfiguration()),
                    theme == null ? 0 : theme.hashCode()));
        }
    }
}
