// Stand-in for a library interface that tells whether it holds anything.
package content;

public interface EmptyAware {
    boolean isEmpty();
}
