// Stand-in for datatransport's ClientMetrics: dropped events per log source and reason since the last upload.
package metrics;

import java.util.Map;

/**
 * A plain map here; ClientMetrics also carries global metrics and an app namespace.
 */
public final class ClientMetrics {
    public final Map<Object, Object> droppedBySource;
    public final long windowStartMs;
    public final long windowEndMs;

    public ClientMetrics(Map<Object, Object> droppedBySource, long windowStartMs, long windowEndMs) {
        this.droppedBySource = droppedBySource;
        this.windowStartMs = windowStartMs;
        this.windowEndMs = windowEndMs;
    }
}
