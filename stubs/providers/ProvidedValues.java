// Stand-in for the library's shared provided value.
package providers;

public final class ProvidedValues {
    public static final Object DEFAULT = new Object();
}
