// Stands in for Firebase components' internal OptionalProvider: a provider that is set once, later.
package components;

import deferred.DeferredHandler;
import deferred.DeferredProvider;

public final class DeferredValueProvider implements DeferredProvider {
    public static final DeferredProvider EMPTY_PROVIDER = () -> null;
    public DeferredHandler handler;
    public volatile DeferredProvider delegate = EMPTY_PROVIDER;

    public DeferredValueProvider(DeferredHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
