// Stands in for Firebase's internal Event: a published payload.
package events;

public final class PublishedEvent {
    public final Object payload;

    public PublishedEvent(Object payload) {
        this.payload = payload;
    }
}
