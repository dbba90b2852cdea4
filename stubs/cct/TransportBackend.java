// Stand-in for datatransport's CctTransportBackend: its encoder and read timeout.
package cct;

import com.google.firebase.encoders.DataEncoder;

public final class TransportBackend {
    public final DataEncoder dataEncoder;
    public final int readTimeout;

    public TransportBackend(DataEncoder dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }
}
