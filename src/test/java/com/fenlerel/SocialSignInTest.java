/*
 * Signs in from the slider's login button by Facebook, by Google and by fingerprint, with each
 * test ending at the dashboard showing the user's name. Facebook and Google accounts are placed on
 * the device with setDeviceAccount before the button is pressed, and the external screen is
 * answered with RESULT_OK through outsideReturns. forgetDeviceAccounts clears both after every
 * test so that no account carries into the next one.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.SignInActivity;
import com.fenlerel.activities.SliderActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import stubs.keystore.AndroidKeyStoreProvider;

/** Sign in with Facebook, with Google, and with a fingerprint, from the app's start. */
@RunWith(AppRunner.class)
public class SocialSignInTest {

    @After
    public void forgetDeviceAccounts() {
        LoginManager.clearDeviceAccount();
        GoogleSignIn.clearDeviceAccount();
    }

    private static SignInActivity openSignIn(Host host) {
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.login_btn).performClick();
        return host.waitFor(SignInActivity.class, 5000);
    }

    /**
     * Waits for the dashboard, then for its user name label to contain the given name.
     */
    private static void dashboardShowing(Host host, String name) {
        MainActivity main = host.waitFor(MainActivity.class, 15000);
        assertTrue(host.waitUntil(() -> ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString().contains(name), 10000));
    }

    @Test
    public void facebookSignsInTheAccountOnTheDeviceAndWithNoneTheScreenStays() {
        Host host = Host.launch();
        SignInActivity signIn = openSignIn(host);
        signIn.findViewById(R.id.facebook_iv).performClick();
        // After the Facebook button, the external screen is answered OK; with no device account
        // set, sign-in stays on the same screen and leaves no progress dialog showing.
        host.step();
        host.outsideReturns(Activity.RESULT_OK);
        assertSame(signIn, host.current());
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress == null || !progress.isShowing());

        LoginManager.setDeviceAccount("fb-1001", "Yusuf Facebook", "yusuf.fb@example.com", "fb-token-1001");
        signIn.findViewById(R.id.facebook_iv).performClick();
        host.step();
        host.outsideReturns(Activity.RESULT_OK);
        dashboardShowing(host, "Yusuf");
    }

    @Test
    public void facebookAccountWithoutEmailIsAskedForAValidOne() {
        // An account with a null e-mail makes the app ask for one in a dialog: a malformed address
        // keeps the dialog open with an "Enter valid email" toast, and a valid one closes it and
        // signs in.
        LoginManager.setDeviceAccount("fb-2002", "Mina Noemail", null, "fb-token-2002");
        Host host = Host.launch();
        SignInActivity signIn = openSignIn(host);
        signIn.findViewById(R.id.facebook_iv).performClick();
        host.step();
        host.outsideReturns(Activity.RESULT_OK);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        EditText email = ask.findViewById(R.id.email_address_et);
        email.setText("mina-at-example");
        ask.findViewById(R.id.submit_btn).performClick();
        assertTrue(ask.isShowing());
        assertTrue(ShadowToast.showedToast("Enter valid email"));
        email.setText("mina.fb@example.com");
        ask.findViewById(R.id.submit_btn).performClick();
        assertFalse(ask.isShowing());
        dashboardShowing(host, "Mina");
    }

    @Test
    public void googleSignsInThroughFirebaseAsTheAccountOnTheDevice() {
        GoogleSignIn.setDeviceAccount("g-3003", "Rania Google", "rania.g@example.com", "g-id-token-3003");
        Host host = Host.launch();
        openSignIn(host).findViewById(R.id.google_iv).performClick();
        host.step();
        host.outsideReturns(Activity.RESULT_OK);
        dashboardShowing(host, "Rania");
    }

    @Test
    public void fingerprintSignsInWithTheStoredCredentialsOnlyWhenItMatches() throws Exception {
        // The first sign-in uses e-mail and password, which become the stored credentials that the
        // later fingerprint sign-in relies on.
        Accounts.create("Tariq", "tariq.touch@example.com", "secret12", true);
        Host host = Host.launch();
        SignInActivity first = openSignIn(host);
        type(first, R.id.email_address_et, "tariq.touch@example.com");
        type(first, R.id.password_et, "secret12");
        first.findViewById(R.id.sign_btn).performClick();
        dashboardShowing(host, "Tariq");

        // The keystore provider and the sensor settings make the device report fingerprint
        // hardware, an enrolled finger and a secure lock screen for the next launch.
        AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

        Host again = Host.launch();
        SignInActivity signIn = openSignIn(again);
        sensor.authenticationFails();
        // The condition is never true, so this only lets one second pass; after a failed match,
        // the sign-in screen must still be current.
        again.waitUntil(() -> false, 1000);
        assertSame(signIn, again.current());
        // A matching fingerprint signs in as the stored user.
        sensor.authenticationSucceeds();
        dashboardShowing(again, "Tariq");
    }
}
