// Stand-in for a library function interface: one value in, one value out.
package mapping;

public interface ValueFunction {
    Object apply(Object obj);
}
