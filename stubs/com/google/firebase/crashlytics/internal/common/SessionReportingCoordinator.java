// Stand-in for Firebase: Crashlytics internal common.SessionReportingCoordinator (checks whether a report's send task succeeded).
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    /** True when the send task succeeded; a failed send is logged and gives false. */
    public static Object a(SessionReportingCoordinator coordinator, Task<?> task) {
        if (!task.isSuccessful()) {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            return false;
        }
        return true;
    }
}
