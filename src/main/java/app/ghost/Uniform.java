/*
 * Value holder for a shader uniform; upload sends the current value to a given location.
 */
package app.ghost;

public interface Uniform {
    void upload(int location);
}
