/*
 * Drives the app's account screens under Robolectric, starting from the slider screen that
 * Host.launch brings up. Each test first makes its account through the API with Accounts.create.
 * It then launches the app and moves screen to screen by clicking views and waiting for the next
 * activity. The backend that AppRunner starts once is shared by every test and across launches
 * within a test, so each test uses its own email. Tests read codes the backend recorded through
 * lastCode, and one test stops the backend to make the automatic sign-in fail.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlerel.activities.ChangePasswordActivity;
import com.fenlerel.activities.ForgetPasswordActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.OTPVerificationActivity;
import com.fenlerel.activities.SettingsActivity;
import com.fenlerel.activities.SignInActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.activities.WelcomeActivity;
import com.fenlerel.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs from the app's start: sign in, auto sign-in, passwords and sign out. */
@RunWith(AppRunner.class)
public class AccountTest {

    /**
     * The slider is the first screen awaited after a launch, so it gets the longer wait of 15000
     * against 5000 for the sign-in screen once the login button is tapped.
     */
    private static SignInActivity openSignIn(Host host) {
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.login_btn).performClick();
        return host.waitFor(SignInActivity.class, 5000);
    }

    /**
     * This does not wait for any outcome, so every caller follows it with dashboardShowing,
     * failsToSignIn's toast check or a wait for the code screen.
     */
    private static void signIn(Host host, SignInActivity screen, String email, String password) {
        type(screen, R.id.email_address_et, email);
        type(screen, R.id.password_et, password);
        screen.findViewById(R.id.sign_btn).performClick();
    }

    /**
     * The name is polled rather than read once because the activity can be found before its label
     * is filled. It matches with contains, so a first name such as Omar still matches a label that
     * also carries the last name Tester that Accounts.create sets.
     */
    private static MainActivity dashboardShowing(Host host, String name) {
        MainActivity main = host.waitFor(MainActivity.class, 15000);
        assertTrue(host.waitUntil(() -> ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString().contains(name), 10000));
        return main;
    }

    /**
     * The toast is reset first, so the non-null wait only sees a toast raised by this attempt. The
     * final check that the same activity is still current lets a caller retry on that screen.
     */
    private static void failsToSignIn(Host host, SignInActivity screen, String email, String password) {
        ShadowToast.reset();
        signIn(host, screen, email, password);
        assertTrue(host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertSame(screen, host.current());
    }

    /**
     * The password is fixed to secret12, the one every test in this class creates its account
     * with. step lets the tab switch settle before the caller looks for the settings views.
     */
    private static MainActivity settingsTabOf(Host host, String name, String email) {
        signIn(host, openSignIn(host), email, "secret12");
        MainActivity main = dashboardShowing(host, name);
        main.findViewById(R.id.settings_ll).performClick();
        host.step();
        return main;
    }

    /**
     * The code comes from the backend's record of the latest one sent to this email, so it must
     * run after the screen has asked for a code.
     */
    private static void enterCode(Host host, OTPVerificationActivity otp, String email) {
        type(otp, R.id._otp_code_et, Backend.start().lastCode(email));
        otp.findViewById(R.id.verify_btn).performClick();
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() // the answer's, not the progress dialog
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE, 10000));
        host.confirmDialog();
    }

    /**
     * The wrong password comes first on the same screen, so the right one must still be accepted
     * after a refusal. Logout from the settings tab must lead back to the slider.
     */
    @Test
    public void signInRefusesAWrongPasswordThenShowsTheUsersDashboardUntilSignOut() throws Exception {
        Accounts.create("Omar", "omar.signin@example.com", "secret12", true);
        Host host = Host.launch();
        SignInActivity screen = openSignIn(host);
        failsToSignIn(host, screen, "omar.signin@example.com", "wrong123");
        signIn(host, screen, "omar.signin@example.com", "secret12");
        MainActivity main = dashboardShowing(host, "Omar");
        main.findViewById(R.id.settings_ll).performClick();
        host.step();
        main.findViewById(R.id.logout_ll).performClick();
        host.waitFor(SliderActivity.class, 5000);
    }

    /**
     * The account is left unverified, so a correct sign-in leads to the code screen instead of the
     * dashboard. After the code, the welcome screen is cancelled, and the home tab is tapped
     * before the name is checked.
     */
    @Test
    public void signInWithAnUnverifiedEmailGoesThroughTheCodeFirst() throws Exception {
        Accounts.create("Lena", "lena.unverified@example.com", "secret12", false);
        Host host = Host.launch();
        signIn(host, openSignIn(host), "lena.unverified@example.com", "secret12");
        enterCode(host, host.waitFor(OTPVerificationActivity.class, 15000), "lena.unverified@example.com");
        host.waitFor(WelcomeActivity.class, 15000).findViewById(R.id.btn_cancel).performClick();
        host.waitFor(MainActivity.class, 5000).findViewById(R.id.home_ll).performClick();
        dashboardShowing(host, "Lena");
    }

    /**
     * The first launch signs in and turns on the auto-security switch. The second launch takes no
     * sign-in steps, so only an automatic sign-in can bring up the dashboard.
     */
    @Test
    public void autoSignInOpensTheDashboardAtTheNextStartAndTheSliderWhenItFails() throws Exception {
        Accounts.create("Sara", "sara.auto@example.com", "secret12", true);
        MainActivity main = settingsTabOf(Host.launch(), "Sara", "sara.auto@example.com");
        ((CompoundButton) main.findViewById(R.id.auto_security_sw)).setChecked(true);

        dashboardShowing(Host.launch(), "Sara");

        // Stopping the backend makes the third launch's automatic sign-in fail, and the app must
        // then fall back to the slider.
        Backend.start().stop();
        try {
            Host.launch().waitFor(SliderActivity.class, 20000);
        } finally {
            // The backend is restarted even if the wait fails, because every later test shares it.
            Backend.start();
        }
    }

    /**
     * The new password is typed on the code screen before the code is entered. Afterwards the old
     * password must be refused and the new one accepted.
     */
    @Test
    public void forgottenPasswordIsResetWithTheCodeFromTheOutbox() throws Exception {
        Accounts.create("Nadia", "nadia.reset@example.com", "secret12", true);
        Host host = Host.launch();
        openSignIn(host).findViewById(R.id.forgot_password_tv).performClick();
        ForgetPasswordActivity forget = host.waitFor(ForgetPasswordActivity.class, 5000);
        type(forget, R.id.et_mail, "nadia.reset@example.com");
        forget.findViewById(R.id.btn_reset).performClick();
        OTPVerificationActivity otp = host.waitFor(OTPVerificationActivity.class, 15000);
        type(otp, R.id.new_password_et, "fresh34");
        enterCode(host, otp, "nadia.reset@example.com");

        SignInActivity signIn = host.waitFor(SignInActivity.class, 5000);
        failsToSignIn(host, signIn, "nadia.reset@example.com", "secret12");
        signIn(host, signIn, "nadia.reset@example.com", "fresh34");
        dashboardShowing(host, "Nadia");
    }

    /**
     * The auto-security switch is turned on before the password change, so the next launch tests
     * whether the automatic sign-in sends the new password.
     */
    @Test
    public void changedPasswordIsTheOneTheNextSignInTakes() throws Exception {
        Accounts.create("Karim", "karim.change@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = settingsTabOf(host, "Karim", "karim.change@example.com");
        ((CompoundButton) main.findViewById(R.id.auto_security_sw)).setChecked(true);
        main.findViewById(R.id.settings_ll).performClick();
        SettingsActivity settings = host.waitFor(SettingsActivity.class, 5000);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.app_version_tv)).getText().toString());
        settings.findViewById(R.id.change_password_ll).performClick();
        ChangePasswordActivity change = host.waitFor(ChangePasswordActivity.class, 5000);
        type(change, R.id.et_current_pass, "secret12");
        type(change, R.id.et_new_pass, "newer56");
        type(change, R.id.confirm_new_pass, "newer56");
        change.findViewById(R.id.button_continue).performClick();
        // Coming back to SettingsActivity is what shows the change went through.
        host.waitFor(SettingsActivity.class, 10000);

        Host again = Host.launch();
        dashboardShowing(again, "Karim").findViewById(R.id.settings_ll).performClick(); // auto sign-in sends the new password
        again.step();
        again.current().findViewById(R.id.logout_ll).performClick();
        // After logout the app is expected to show the slider again, which openSignIn waits for.
        SignInActivity signIn = openSignIn(again);
        failsToSignIn(again, signIn, "karim.change@example.com", "secret12");
        signIn(again, signIn, "karim.change@example.com", "newer56");
        dashboardShowing(again, "Karim");
    }
}
