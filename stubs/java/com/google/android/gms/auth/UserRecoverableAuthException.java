// Stands in for com.google.android.gms.auth.UserRecoverableAuthException (play-services-auth). A plain
// stand-in for a sign-in service, not a working client of Google: see GoogleAuthUtil.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    // The screen that lets the user resolve the problem (e.g. grant consent).
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
