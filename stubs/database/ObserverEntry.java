// Stands in for Room's internal ObserverWrapper.
package database;

public final class ObserverEntry {
}
