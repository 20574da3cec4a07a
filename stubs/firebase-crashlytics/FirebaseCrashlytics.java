// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics): the registry serves it only from 18.4,
// which needs the 2023 Firebase core (firebase-common 20.3) that the app's Firebase messaging and analytics
// of its own era do not run with. It keeps the user id that crash reports would carry; nothing is sent.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId;

    /**
     * Needs no FirebaseApp here, unlike Crashlytics, whose getInstance throws when the default
     * FirebaseApp has not been initialized.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
