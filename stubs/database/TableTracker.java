// Stands in for Room's internal InvalidationTracker: its observers, iterated over a snapshot.
package database;

import java.util.LinkedHashMap;

import maps.SafeMapIterator;

public final class TableTracker {
    public final ObserverMap observerMap = new ObserverMap();

    public static final class ObserverMap extends LinkedHashMap<TableObserver, ObserverEntry> {
        public SafeMapIterator iterator() {
            return new SafeMapIterator(entrySet());
        }
    }
}
