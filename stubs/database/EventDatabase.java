// Stand-in for datatransport's EventStore under the name the scheduler uses; SqlEventStore is it.
package database;

public interface EventDatabase {
}
