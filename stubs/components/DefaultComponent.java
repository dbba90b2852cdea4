// Stand-in for a library's default component.
package components;

public final class DefaultComponent {
}
