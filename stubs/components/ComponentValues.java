// Stand-in for the library's shared default component value.
package components;

public final class ComponentValues {
    public static final ComponentValue DEFAULT = new ComponentValue();
}
