// Stand-in for a library component that wraps a value.
package components;

public final class ComponentWrapper {
    public final ComponentValue value;

    public ComponentWrapper(ComponentValue value) {
        this.value = value;
    }
}
