// Stands in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth). A plain
// stand-in for a sign-in service, not a working client of Google: nothing leaves the device.
//
// The Google account on the device is the one a test or a run sets:
//   GoogleSignIn.setDeviceAccount(id, name, email, idToken)
//   GoogleSignIn.clearDeviceAccount()
// GoogleSignInClient.getSignInIntent() returns Google's sign-in screen with the account on the device
// at that moment (if any). Nothing plays that screen: the test (or run) feeds the started intent back
// as the result, e.g. under Robolectric after clicking the Google button:
//   ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
//   shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
// getSignedInAccountFromIntent(data) then succeeds with that account. When data carries no account
// (none was set, or the test feeds back an empty Intent with RESULT_CANCELED: the user backed out)
// its task fails with ApiException 12501 (sign-in cancelled); with no data at all, with 8 (internal
// error). FirebaseAuth.signInWithCredential accepts the account's idToken while it is on the device.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String EXTRA_ID = "googleSignInAccount.id";
    static final String EXTRA_NAME = "googleSignInAccount.name";
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    private static final int SIGN_IN_CANCELLED = 12501;
    private static GoogleSignInAccount deviceAccount;

    private GoogleSignIn() {
    }

    public static synchronized void setDeviceAccount(String id, String name, String email, String idToken) {
        deviceAccount = new GoogleSignInAccount(id, name, email, idToken);
    }

    public static synchronized void clearDeviceAccount() {
        deviceAccount = null;
    }

    // The account on the device, or null.
    public static synchronized GoogleSignInAccount getDeviceAccount() {
        return deviceAccount;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
        if (data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in action cancelled")));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
