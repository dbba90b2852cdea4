// Stand-in for datatransport's WorkInitializer: reschedules every context that has events.
package scheduling;

import eventstore.EventStore;

public final class WorkInitializer {
    public final EventStore store;
    public final WorkScheduler scheduler;

    /**
     * Only these two; WorkInitializer also takes an executor and a guard.
     */
    public WorkInitializer(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
