/*
 * Creates the client telemetry key once, when the class initializes, and makes it the only element
 * of allKeys, so both fields point to the same object.
 */
package app.ipc;

import telemetry.TelemetryKey;

public abstract class TelemetryConstants {
    public static final TelemetryKey clientTelemetryKey;
    public static final TelemetryKey[] allKeys;

    static {
        TelemetryKey telemetryKey = new TelemetryKey("CLIENT_TELEMETRY");
        clientTelemetryKey = telemetryKey;
        allKeys = new TelemetryKey[]{telemetryKey};
    }
}
