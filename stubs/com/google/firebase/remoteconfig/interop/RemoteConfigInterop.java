// Stand-in for Firebase Remote Config's interop: Crashlytics subscribes to rollout changes through it.
package com.google.firebase.remoteconfig.interop;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;

public interface RemoteConfigInterop {
    void registerRolloutsStateSubscriber(String namespace, CrashlyticsRemoteConfigListener subscriber);
}
