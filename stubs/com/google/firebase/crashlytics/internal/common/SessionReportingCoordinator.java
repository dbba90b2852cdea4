// Stand-in for Firebase: Crashlytics internal common.SessionReportingCoordinator (counts the reports that were sent).
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public int sentReports;

    /** True when the send task succeeded; a failed send is logged and gives false. */
    public static Object a(SessionReportingCoordinator coordinator, Task<?> task) {
        if (!task.isSuccessful()) {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            return false;
        }
        coordinator.sentReports++;
        return true;
    }
}
