// Stand-in for datatransport's EventStore.
package eventstore;

public interface EventStore {
}
