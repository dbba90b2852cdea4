// Stand-in for datatransport's EventStoreConfig: how old an event may get before clean-up.
package eventstore;

public final class StoreConfig {
    public final long eventCleanUpAge;

    public StoreConfig(long eventCleanUpAge) {
        this.eventCleanUpAge = eventCleanUpAge;
    }
}
