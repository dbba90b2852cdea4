// Stand-in for Firebase components' Provider: hands out a component once it is available.
package deferred;

public interface DeferredProvider {
    Object get();
}
