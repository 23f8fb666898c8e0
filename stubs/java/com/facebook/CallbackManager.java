// Stands in for com.facebook.CallbackManager (Facebook Login SDK). A plain stand-in for a sign-in
// service, not a working client of Facebook: see com.facebook.login.LoginManager.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    // Hands an activity result to the callback registered for its request code; false when none is.
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
