// Stand-in for a library's default provider.
package defaults;

public final class DefaultProvider {
    public DefaultProvider(int kind) {
    }
}
