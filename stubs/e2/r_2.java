// Stands in for WorkManager's internal Logger: f is tagWithPrefix.
package e2;

public final class r_2 {
    // "WM-" plus at most the first 20 characters, within the 23-character log tag limit.
    public static String f(String tag) {
        return "WM-" + (tag.length() > 20 ? tag.substring(0, 20) : tag);
    }
}
