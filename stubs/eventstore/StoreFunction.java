// Stand-in for datatransport SQLiteEventStore's Function: work on a database or a cursor.
package eventstore;

public interface StoreFunction {
    Object apply(Object obj);
}
