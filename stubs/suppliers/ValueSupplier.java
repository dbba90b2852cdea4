// Stand-in for a library supplier/function pair.
package suppliers;

public interface ValueSupplier {
    Object get();

    Object apply(Object obj);
}
