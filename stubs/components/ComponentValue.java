// Stand-in for a library component value.
package components;

public final class ComponentValue {
}
