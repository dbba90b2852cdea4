/*
 * Every ad check here reduces to isAdFree, which reads two preference files; the other predicates
 * are names for it or its negation. readRawResource stands apart as a whole-resource reader.
 */
package policy;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// The one ad policy: anyone who is not premium gets ads.
public final class AdPolicy {

    // Splash's rule: a stored "is_premium" wins; if absent, "is_premium_unlocked" decides.
    public static boolean isAdFree(Context context) {
        boolean unlocked = context.getSharedPreferences("premium_prefs", Context.MODE_PRIVATE)
                .getBoolean("is_premium_unlocked", false);
        // Example: "is_premium_unlocked" true with no "is_premium" stored gives true, so no ads; a
        // stored "is_premium" of false gives false even then.
        return context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getBoolean("is_premium", unlocked);
    }

    public static boolean canShowAds(Context context) {
        return !isAdFree(context);
    }

    public static boolean isAdsRemoved(Context context) {
        return isAdFree(context);
    }

    public static boolean shouldSkipAds(Context context) {
        return isAdFree(context);
    }

    public static boolean shouldShowAds(Context context) {
        return canShowAds(context);
    }

    public static boolean canShowAd(Activity activity) {
        return canShowAds(activity);
    }

    public static boolean shouldShowAd(Activity activity) {
        return canShowAds(activity);
    }

    // Reads a raw resource (a shader source) whole, as UTF-8 text.
    public static String readRawResource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end, which ends the loop; bytes are collected before decoding
            // so multi-byte characters split across buffers stay whole.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            // I/O failure becomes unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
