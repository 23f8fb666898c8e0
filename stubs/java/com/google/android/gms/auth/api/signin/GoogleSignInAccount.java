// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (play-services-auth). A
// plain stand-in for a sign-in service, not a working client of Google: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String id, String displayName, String email, String idToken) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    // Null unless the sign-in options asked for the email.
    public String getEmail() {
        return email;
    }

    // Null unless the sign-in options asked for an ID token.
    public String getIdToken() {
        return idToken;
    }
}
