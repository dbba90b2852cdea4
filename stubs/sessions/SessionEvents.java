// Stand-in for Firebase Sessions' SessionEvents: the JSON encoder for session events.
package sessions;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.JsonDataEncoder;

public final class SessionEvents {
    public static final DataEncoder SESSION_EVENT_ENCODER = new JsonDataEncoder();
}
