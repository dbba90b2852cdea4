// Stands in for Room's InvalidationTracker.Observer.
package database;

import java.util.Set;

public interface TableObserver {
    void onInvalidated(Set<String> tables);
}
