// Stand-in for Firebase: Crashlytics internal RemoteConfigDeferredProxy (subscribes the listener once Remote Config arrives).
package com.google.firebase.crashlytics.internal;

import com.google.firebase.remoteconfig.interop.RemoteConfigInterop;

import deferred.DeferredProvider;

public class RemoteConfigDeferredProxy {
    public static void a(CrashlyticsRemoteConfigListener listener, DeferredProvider provider) {
        ((RemoteConfigInterop) provider.get()).registerRolloutsStateSubscriber("firebase", listener);
    }
}
