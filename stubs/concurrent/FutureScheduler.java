// Stand-in for Firebase concurrent's DelegatingScheduledFuture.Resolver: schedules work that completes a future.
package concurrent;

import java.util.concurrent.ScheduledFuture;


public interface FutureScheduler {
    ScheduledFuture schedule(FutureCompleter completer);
}
