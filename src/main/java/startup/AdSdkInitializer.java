/*
 * getAndSet is atomic, so only the first caller on any thread starts the SDK and later calls
 * return at once.
 */
package startup;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.atomic.AtomicBoolean;

// Starts the Mobile Ads SDK once per process.
public final class AdSdkInitializer {
    private static final AtomicBoolean started = new AtomicBoolean(false);

    public static void initialize(Context context) {
        if (!started.getAndSet(true)) {
            MobileAds.initialize(context);
        }
    }
}
