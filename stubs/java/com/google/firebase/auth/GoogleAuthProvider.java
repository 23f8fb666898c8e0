// Stands in for com.google.firebase.auth.GoogleAuthProvider (firebase-auth). A plain stand-in for a
// sign-in service, not a working client of Firebase: see FirebaseAuth.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        // The access token is dropped; Firebase keeps it in the credential.
        return new AuthCredential(idToken);
    }
}
