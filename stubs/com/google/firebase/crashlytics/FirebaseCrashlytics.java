// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: the instance built for an app.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

public final class FirebaseCrashlytics {
    public final FirebaseApp app;

    public FirebaseCrashlytics(FirebaseApp app) {
        this.app = app;
    }
}
