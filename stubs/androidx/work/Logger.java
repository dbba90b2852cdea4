// Stands in for WorkManager's Logger (androidx.work, not served here): only tagWithPrefix.
package androidx.work;

public final class Logger {
    // "WM-" plus at most the first 20 characters, within the 23-character log tag limit.
    public static String tagWithPrefix(String tag) {
        return "WM-" + (tag.length() > 20 ? tag.substring(0, 20) : tag);
    }
}
