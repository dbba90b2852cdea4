// Stand-in for datatransport's WorkScheduler: schedules the upload of a context's events.
package scheduling;

import transport.DeliveryContext;

public interface WorkScheduler {
    void schedule(DeliveryContext context, int attemptNumber, boolean force);
}
