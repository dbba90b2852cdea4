// Stand-in for Firebase components' Deferred.DeferredHandler: called when a deferred component arrives.
package deferred;

public interface DeferredHandler {
    void handle(DeferredProvider provider);
}
