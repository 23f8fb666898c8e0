// Stands in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). A plain stand-in for a push
// service, not a working client of Firebase: nothing leaves the device. getToken() returns the
// device's push token only once a test or a run has set one with FirebaseInstanceId.setToken(token);
// before that it returns null, as the real one does until registration completes.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    private FirebaseInstanceId() {
    }

    public static synchronized void setToken(String newToken) {
        token = newToken;
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            return token;
        }
    }
}
