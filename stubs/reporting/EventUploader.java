// Stand-in for datatransport's Uploader: the stores and clock its upload steps work on.
package reporting;

import eventstore.ClientMetricsStore;
import eventstore.EventStore;

import time.TimeSource;

public final class EventUploader implements Uploader {
    public final EventStore eventStore;
    public final ClientMetricsStore metricsStore;
    public final TimeSource clock;

    /**
     * Keeps only three of Uploader's dependencies, and nothing here uploads.
     */
    public EventUploader(EventStore eventStore, ClientMetricsStore metricsStore, TimeSource clock) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
        this.clock = clock;
    }
}
