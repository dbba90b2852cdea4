// Stand-in for Firebase Sessions' SessionEvent: the event logged for a session.
package sessions;

public final class SessionEvent {
    public final String eventType;
    public final Object sessionData;

    /**
     * Lacks the application info that SessionEvent also carries.
     */
    public SessionEvent(String eventType, Object sessionData) {
        this.eventType = eventType;
        this.sessionData = sessionData;
    }
}
