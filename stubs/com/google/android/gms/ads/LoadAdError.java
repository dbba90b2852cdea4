// Stand-in for Google Mobile Ads: LoadAdError; NO_FILL is the only answer the stand-in gives.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in helper: hands "no fill" (code 3) to the callback on the main looper. */
    public static void postNoFill(final java.util.function.Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }
}
