// Stand-in for datatransport cct's LogResponse: the server's nextRequestWaitMillis.
package responses;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerLogResponse {
    public final long nextRequestWaitMillis;

    public ServerLogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static ServerLogResponse fromJson(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader in = new BufferedReader(reader);
        for (String line; (line = in.readLine()) != null; ) {
            text.append(line);
        }
        try {
            // The wait may come as a number or as a string; a body without it means no wait.
            return new ServerLogResponse(new JSONObject(text.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
