// Stands in for Play services' internal Preconditions.
package checks;

public final class ResultUtils {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
