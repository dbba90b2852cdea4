// Stand-in for Firebase: Crashlytics internal CrashlyticsRemoteConfigListener (type only).
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsRemoteConfigListener {
}
