// Stands in for com.google.android.gms.auth.GoogleAuthException (play-services-auth). A plain
// stand-in for a sign-in service, not a working client of Google: see GoogleAuthUtil.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
