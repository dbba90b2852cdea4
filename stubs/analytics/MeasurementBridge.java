// Stands in for Firebase's internal AnalyticsConnector: the shared instance and its measurement SDK.
package analytics;

import com.google.android.gms.internal.measurement.h1_2;

public final class MeasurementBridge {
    public static MeasurementBridge instance;
    public final Sdk measurementSdk;

    public MeasurementBridge(h1_2 client) {
        this.measurementSdk = new Sdk(client);
    }

    public static final class Sdk {
        public final h1_2 b;

        Sdk(h1_2 client) {
            this.b = client;
        }
    }
}
