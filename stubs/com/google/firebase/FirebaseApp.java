// Stand-in for Firebase: com.google.firebase.FirebaseApp.
package com.google.firebase;

public class FirebaseApp {
    public String getPersistenceKey() {
        return "[DEFAULT]";
    }
}
