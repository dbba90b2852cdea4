// Stand-in for a library factory that creates its component on request.
package components;

public interface ComponentFactory {
    Object createComponent();
}
