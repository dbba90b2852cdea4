// Stand-in for Firebase components' ComponentFactory: builds a component from its dependencies.
package components;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
