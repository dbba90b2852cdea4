// Stands in for ResourcesCompat's internal color state list cache: a per-thread TypedValue, the cache and its lock.
package e0;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class q_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
    public static final WeakHashMap<m_2, SparseArray<l_2>> b = new WeakHashMap<>();
    public static final Object c = new Object();

    public static void a(m_2 key, int id, ColorStateList list, Resources.Theme theme) {
        synchronized (c) {
            SparseArray<l_2> entries = b.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                b.put(key, entries);
            }
            entries.append(id, new l_2(list, new Configuration(key.a.getConfiguration()), theme == null ? 0 : theme.hashCode()));
        }
    }
}
