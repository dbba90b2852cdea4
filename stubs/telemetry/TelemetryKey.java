// Stand-in for Play services' Feature: a named API feature.
package telemetry;

public final class TelemetryKey {
    public final String name;

    public TelemetryKey(String name) {
        this.name = name;
    }
}
