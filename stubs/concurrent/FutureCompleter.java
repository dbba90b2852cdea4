// Stand-in for Firebase concurrent's DelegatingScheduledFuture.Completer: completes the scheduled future.
package concurrent;

public interface FutureCompleter {
    void set(Object value);

    void setException(Throwable t);
}
