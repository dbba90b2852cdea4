// Stands in for Firebase components' internal LazySet: providers wait until the values are first read.
package components;

import deferred.DeferredProvider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazyValueSet {
    public volatile Set<Object> values;
    public final Set<DeferredProvider> pendingProviders = ConcurrentHashMap.newKeySet();
}
