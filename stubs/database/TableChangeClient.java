// Stands in for Room's internal MultiInstanceInvalidationClient: the tracker it notifies.
package database;

public final class TableChangeClient {
    public final TableTracker tracker;

    public TableChangeClient(TableTracker tracker) {
        this.tracker = tracker;
    }
}
