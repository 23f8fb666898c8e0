// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth). A
// plain stand-in for a sign-in service, not a working client of Google: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    // The user's id and basic profile.
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);
    final String serverClientId;
    final boolean requestsEmail;

    private GoogleSignInOptions(String serverClientId, boolean requestsEmail) {
        this.serverClientId = serverClientId;
        this.requestsEmail = requestsEmail;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean requestsEmail;

        public Builder(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
            this.requestsEmail = options.requestsEmail;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.requestsEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, requestsEmail);
        }
    }
}
