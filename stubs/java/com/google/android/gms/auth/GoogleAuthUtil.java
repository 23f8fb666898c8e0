// Stands in for com.google.android.gms.auth.GoogleAuthUtil (play-services-auth). A plain stand-in for
// a sign-in service, not a working client of Google: nothing leaves the device. getToken answers only
// for the Google account set on the device with GoogleSignIn.setDeviceAccount(...), named by its
// email, with that account's token; for any other name it fails as for an account not on the device.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, UserRecoverableAuthException, GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getDeviceAccount();
        if (account == null || accountName == null || !accountName.equals(account.getEmail())) {
            throw new GoogleAuthException("BadUsername");
        }
        // The scope is ignored; the real getToken issues a token for that scope.
        return account.getIdToken();
    }
}
