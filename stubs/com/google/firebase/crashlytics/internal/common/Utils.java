// Stand-in for Firebase: Crashlytics internal common.Utils (task continuation that releases its latch).
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.CountDownLatch;

public class Utils {
    public static Object c(CountDownLatch latch, Object task) {
        latch.countDown();
        return null;
    }
}
