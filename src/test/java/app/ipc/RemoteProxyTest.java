/*
 * Tests RemoteProxy against an in-process Binder whose onTransact checks the interface token, so
 * every request parcel must begin with the "svc" header that the proxy writes. Code 1 returns the
 * string it was sent in upper case. Any other code writes an exception into the reply, and the
 * proxy is expected to rethrow it to the caller.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {
    /** Echoes code 1 back upper-cased; any other code fails on the remote side. */
    private final Binder remote = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the parcel starts with the "svc" interface token, so both
            // newRequestParcel and newHeaderParcel must write it.
            data.enforceInterface("svc");
            if (code == 1) {
                reply.writeNoException();
                reply.writeString(data.readString().toUpperCase());
            } else {
                reply.writeException(new IllegalStateException("refused " + code));
            }
            return true;
        }
    };
    private final RemoteProxy proxy = new RemoteProxy(remote, "svc", 0) { };

    @Test
    public void requestRoundTripsAndRemoteExceptionsAreRethrown() throws Exception {
        Parcel request = proxy.newRequestParcel();
        request.writeString("ping");
        Parcel reply = proxy.transactAndRead(1, request);
        assertEquals("PING", reply.readString());
        // The caller owns the returned reply parcel and recycles it.
        reply.recycle();
        try {
            // The exception written into the reply is read back and rethrown with the same type
            // and message.
            proxy.transactVoid(2, proxy.newHeaderParcel());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("refused 2", e.getMessage());
        }
    }
}
