// Stands in for com.google.firebase.auth.AuthCredential (firebase-auth). A plain stand-in for a
// sign-in service, not a working client of Firebase: see FirebaseAuth.
package com.google.firebase.auth;

public class AuthCredential {
    // Only the Google ID token is kept: FirebaseAuth here signs in with ID tokens alone.
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
