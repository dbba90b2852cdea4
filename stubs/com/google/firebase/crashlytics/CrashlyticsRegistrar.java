// Stand-in for Firebase: Crashlytics internal CrashlyticsRegistrar (builds FirebaseCrashlytics for the container's app).
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

import container.RestrictedContainer;

public class CrashlyticsRegistrar {
    public static Object a(CrashlyticsRegistrar registrar, RestrictedContainer container) {
        return new FirebaseCrashlytics((FirebaseApp) container.get(FirebaseApp.class));
    }
}
