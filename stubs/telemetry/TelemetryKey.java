// Stand-in for Play services' Feature: a named API feature.
package telemetry;

public final class TelemetryKey {
    /**
     * The name is dropped, whereas Play services' Feature keeps it.
     */
    public TelemetryKey(String name) {
    }
}
