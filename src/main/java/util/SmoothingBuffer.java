/*
 * values is a raw List and stays null until a caller assigns one.
 */
package util;

import java.util.List;

/**
 * The last samples of a value; their average smooths it.
 */
public final class SmoothingBuffer {
    public List values;

    public SmoothingBuffer(int kind) {
    }
}
