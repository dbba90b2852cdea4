// Stands in for Room's internal ObserverWrapper: an observer and the tables it watches.
package database;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ObserverEntry {
    private final TableObserver observer;
    private final String[] tableNames;

    public ObserverEntry(TableObserver observer, String[] tableNames) {
        this.observer = observer;
        this.tableNames = tableNames;
    }

    // Tells the observer which of its tables are among those changed; table names ignore case.
    public void notifyByTableNames(String[] tables) {
        Set<String> invalidated = new LinkedHashSet<>();
        for (String table : tables) {
            for (String own : tableNames) {
                if (own.equalsIgnoreCase(table)) {
                    invalidated.add(own);
                }
            }
        }
        if (!invalidated.isEmpty()) {
            observer.onInvalidated(invalidated);
        }
    }
}
