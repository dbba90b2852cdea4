// Stand-in for datatransport's Logging: tags prefixed with "TransportRuntime.".
package logging;

import android.util.Log;

public final class LogHelper {
    /**
     * No shortening here, unlike Logging, which cuts tags to 23 characters below API 26.
     */
    public static String getTag(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void debug(String tag, Object arg, String format) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, arg));
        }
    }

    public static void error(String tag, String message, Throwable e) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            Log.e(t, message, e);
        }
    }
}
