// Stand-in for Firebase: com.google.firebase.FirebaseApp.
package com.google.firebase;

public class FirebaseApp {
    private final String persistenceKey;

    public FirebaseApp(String persistenceKey) {
        this.persistenceKey = persistenceKey;
    }

    /**
     * Returns the key exactly as the constructor got it, whereas Firebase derives the persistence
     * key from the app's name and options.
     */
    public String getPersistenceKey() {
        return persistenceKey;
    }
}
