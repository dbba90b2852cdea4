// Stand-in for Firebase: Crashlytics internal CrashlyticsNativeComponentDeferredProxy (keeps the native component once it arrives).
package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import deferred.DeferredProvider;

public class CrashlyticsNativeComponentDeferredProxy {
    public volatile CrashlyticsNativeComponent availableComponent;

    public static void a(CrashlyticsNativeComponentDeferredProxy proxy, DeferredProvider provider) {
        proxy.availableComponent = (CrashlyticsNativeComponent) provider.get();
    }

    public static void b(String sessionId, String generator, long startedAt, StaticSessionData data, DeferredProvider provider) {
        ((CrashlyticsNativeComponent) provider.get()).prepareNativeSession(sessionId, generator, startedAt, data);
    }
}
