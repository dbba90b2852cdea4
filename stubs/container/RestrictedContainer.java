// Stand-in for Firebase components' RestrictedComponentContainer: only declared dependencies may be read.
package container;

import components.DependencyContainer;
import components.QualifiedKey;

import deferred.DeferredProvider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class RestrictedContainer implements DependencyContainer {
    private final Map<Object, Object> declared;

    /** Keys are classes or QualifiedKeys; a set dependency's value is its Set. */
    public RestrictedContainer(Map<Object, Object> declared) {
        this.declared = declared;
    }

    private Object read(Object key) {
        if (!declared.containsKey(key)) {
            throw new IllegalArgumentException("Attempting to request an undeclared dependency " + key + ".");
        }
        return declared.get(key);
    }

    public Object get(Class<?> type) {
        return read(type);
    }

    public Object getQualified(QualifiedKey key) {
        return read(key);
    }

    public Set<?> setOf(Class<?> type) {
        // An undeclared set gives an empty set in this stub, while the Firebase restricted
        // container throws for any undeclared dependency.
        return declared.containsKey(type) ? (Set<?>) read(type) : Collections.emptySet();
    }

    public DeferredProvider getProvider(Class<?> type) {
        read(type);
        return () -> declared.get(type);
    }
}
