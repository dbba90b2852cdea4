// Stand-in for Firebase: Crashlytics internal model.StaticSessionData (type only).
package com.google.firebase.crashlytics.internal.model;

public class StaticSessionData {
}
