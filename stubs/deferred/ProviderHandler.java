// Stand-in for Firebase components' Deferred.DeferredHandler in the form Crashlytics' native session uses.
package deferred;

public interface ProviderHandler {
    void persistNativeSession(DeferredProvider provider);
}
