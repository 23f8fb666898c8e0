package com.fenlerel.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

// Listens to the fingerprint sensor and posts the outcome on EventBus as a Boolean:
// true when an enrolled finger was recognised, false when a finger was not recognised or the
// sensor gave up (error, lockout, cancel).
@TargetApi(23)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private final Context context;

    public FingerprintHandler(Context context) {
        this.context = context;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Each call starts a new listen. Results arrive through the callbacks below, not as a
        // return value.
        manager.authenticate(cryptoObject, new CancellationSignal(), 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        EventBus.getDefault().post(false);
    }

    // The sensor keeps listening: tell the user how to place the finger (e.g. "moved too fast").
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(this.context, helpString, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fires for each unrecognised finger while the sensor keeps listening, so false can be posted
     * several times before a final result.
     */
    @Override
    public void onAuthenticationFailed() {
        EventBus.getDefault().post(false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        EventBus.getDefault().post(true);
    }
}
