// Stand-in for Firebase concurrent's DelegatingScheduledFuture.Completer: completes the scheduled future.
package persistence;

public interface StoryListContext {
    void set(Object value);

    void setException(Throwable t);
}
