// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth). A
// plain stand-in for a sign-in service, not a working client of Google: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    // Google's sign-in screen, carrying the account on the device now (if any) as that screen's
    // result would: the email only if asked for, the ID token only if one was requested.
    public Intent getSignInIntent() {
        Intent intent = new Intent().setClassName(context, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        // The real client lets the user choose; here the device account is preset.
        GoogleSignInAccount account = GoogleSignIn.getDeviceAccount();
        if (account != null) {
            intent.putExtra(GoogleSignIn.EXTRA_ID, account.getId());
            intent.putExtra(GoogleSignIn.EXTRA_NAME, account.getDisplayName());
            intent.putExtra(GoogleSignIn.EXTRA_EMAIL, options.requestsEmail ? account.getEmail() : null);
            intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, options.serverClientId != null ? account.getIdToken() : null);
        }
        return intent;
    }
}
