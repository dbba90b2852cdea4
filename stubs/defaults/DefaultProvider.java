// Stand-in for a library's default provider.
package defaults;

public final class DefaultProvider {
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }
}
