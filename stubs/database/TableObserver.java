// Stands in for Room's InvalidationTracker.Observer.
package database;

public interface TableObserver {
}
