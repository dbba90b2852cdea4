// Stand-in for datatransport's ClientHealthMetricsStore.
package eventstore;

public interface ClientMetricsStore {
}
