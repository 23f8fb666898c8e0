// Stands in for com.google.firebase.auth.FirebaseAuth (firebase-auth). A plain stand-in for a sign-in
// service, not a working client of Firebase: nothing leaves the device. signInWithCredential accepts
// a Google credential only when its ID token is the one of the Google account on the device
// (GoogleSignIn.setDeviceAccount(id, name, email, idToken)); the user then signed in carries that
// account's name. Any other credential fails the task, as Firebase does for a malformed or expired
// credential. Listeners added to the task run on the main thread (under Robolectric: once the main
// looper is idled).
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        // Unlike Firebase, no initialized FirebaseApp is needed; the real getInstance throws
        // IllegalStateException without one.
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignIn.getDeviceAccount();
        if (account == null || credential.idToken == null || !credential.idToken.equals(account.getIdToken())) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed or has expired."));
        }
        currentUser = new FirebaseUser(account.getDisplayName());
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }

    // The user signed in last, or null.
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
