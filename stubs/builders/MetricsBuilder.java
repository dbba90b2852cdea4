// Stand-in for datatransport's ClientMetrics.Builder.
package builders;

import java.util.Map;

import metrics.ClientMetrics;

public final class MetricsBuilder {
    private long windowStartMs;
    private long windowEndMs;

    public MetricsBuilder(int kind) {
    }

    public MetricsBuilder setWindow(long startMs, long endMs) {
        windowStartMs = startMs;
        windowEndMs = endMs;
        return this;
    }

    public ClientMetrics build(Map<Object, Object> droppedBySource) {
        return new ClientMetrics(droppedBySource, windowStartMs, windowEndMs);
    }
}
