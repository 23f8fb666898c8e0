// Stands in for com.google.firebase.auth.FirebaseUser (firebase-auth). A plain stand-in for a sign-in
// service, not a working client of Firebase: see FirebaseAuth.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String displayName;

    FirebaseUser(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
