// Stand-in for Firebase's DefaultHeartBeatController: what it reports heartbeats with.
package heartbeat;

import android.content.Context;

import deferred.DeferredProvider;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatReporter {
    public final Context context;
    public final String persistenceKey;
    public final Set<?> consumers;
    public final DeferredProvider userAgent;
    public final Executor executor;

    /**
     * Only keeps its arguments; DefaultHeartBeatController also stores heartbeats and builds the
     * heartbeat header.
     */
    public HeartbeatReporter(Context context, String persistenceKey, Set<?> consumers, DeferredProvider userAgent, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgent = userAgent;
        this.executor = executor;
    }
}
