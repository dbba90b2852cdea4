// Stands in for androidx.arch.core's internal SafeIterableMap iterator: walks a snapshot, so changes during the walk are safe.
package maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class SafeMapIterator implements Iterator<Map.Entry<?, ?>> {
    private final Iterator<Map.Entry<?, ?>> entries;

    /**
     * Copies the entries, while SafeIterableMap's iterators walk the live list.
     */
    public SafeMapIterator(Collection<? extends Map.Entry<?, ?>> entries) {
        this.entries = new ArrayList<Map.Entry<?, ?>>(entries).iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry<?, ?> next() {
        return entries.next();
    }
}
