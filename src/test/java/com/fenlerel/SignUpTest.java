/*
 * Runs sign-up through the real screens, starting from the slider: the form's field checks, the
 * one-time code read from Backend's outbox, a wrong code and then the right one on the
 * verification screen, and the screens that follow up to a dashboard that greets the new user. A
 * second test signs up with another country's dialing code and stops once the verification screen
 * opens.
 */
package com.fenlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenlerel.Host.type;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlerel.activities.AccountCreatedActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.OTPVerificationActivity;
import com.fenlerel.activities.RegisterActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.activities.WelcomeActivity;
import com.fenlerel.backend.Backend;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sign up: the form, the one-time code from the outbox, the account, then the dashboard. */
@RunWith(AppRunner.class)
public class SignUpTest {

    @Test
    public void signUpVerifiesTheCodeFromTheOutboxAndOpensTheDashboard() {
        String email = "amina.signup@example.com";
        Host host = Host.launch();
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.sign_btn).performClick();
        RegisterActivity register = host.waitFor(RegisterActivity.class, 5000);
        // The form is used only once the country spinner has an adapter, that is, after the
        // country list has loaded.
        assertTrue(host.waitUntil(() -> ((Spinner) register.findViewById(R.id.country_spinner)).getAdapter() != null, 10000));

        type(register, R.id.last_name_et, "Rahman");
        type(register, R.id.email_address_et, "amina-at-example");
        type(register, R.id.password_et, "secret12");
        type(register, R.id.phone_et, "7700900123");
        // The first name is left empty while the e-mail is also malformed; the first error
        // reported is the first name's, and the e-mail error appears only after that is fixed.
        type(register, R.id.first_name_et, "");
        register.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("This field is required.", ((TextInputLayout) register.findViewById(R.id.first_name_till)).getError().toString());
        type(register, R.id.first_name_et, "Amina");
        register.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("Please provide a valid email address.", ((TextInputLayout) register.findViewById(R.id.email_till)).getError().toString());
        // A refused form must send nothing, so the outbox size must be unchanged after
        // host.step().
        int sent = Backend.start().outbox().size();
        host.step();
        assertEquals(sent, Backend.start().outbox().size());

        type(register, R.id.email_address_et, email);
        register.findViewById(R.id.btn_sign_up).performClick();
        OTPVerificationActivity otp = host.waitFor(OTPVerificationActivity.class, 15000);
        String code = Backend.start().lastCode(email);
        assertNotNull(code);

        // Picks a code that is certain to differ from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(otp, R.id._otp_code_et, code.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.verify_btn).performClick();
        // A wrong code leaves the verification screen current; its refusal dialog is kept so that
        // the next wait can tell a new dialog from it.
        assertTrue(host.waitUntil(Host::answered, 20000));
        assertTrue(otp == host.current());
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();

        type(otp, R.id._otp_code_et, code);
        otp.findViewById(R.id.verify_btn).performClick();
        // The right code counts as accepted once a new dialog is showing with a visible positive
        // button, which confirmDialog then presses.
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != refused
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() // the answer's, not the progress dialog
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE, 10000));
        host.confirmDialog();
        host.waitFor(AccountCreatedActivity.class, 10000).findViewById(R.id.btn_login).performClick();
        // Cancelling the welcome screen leads to the dashboard, whose home tab must greet the user
        // by first name.
        host.waitFor(WelcomeActivity.class, 20000).findViewById(R.id.btn_cancel).performClick();
        MainActivity main = host.waitFor(MainActivity.class, 5000);
        main.findViewById(R.id.home_ll).performClick();
        assertTrue(host.waitUntil(() -> ((TextView) main.findViewById(R.id.user_name_tv)) != null
                && ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString().contains("Amina"), 10000));
    }

    @Test
    public void aCustomerInTheSecondSendingCountrySignsUpWithItsDialingCode() {
        Host host = Host.launch();
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.sign_btn).performClick();
        RegisterActivity register = host.waitFor(RegisterActivity.class, 5000);
        Spinner countries = register.findViewById(R.id.country_spinner);
        assertTrue(host.waitUntil(() -> countries.getAdapter() != null, 10000));
        countries.setSelection(1); // Ireland
        // Choosing the second country must refill the dialing code with +353 before the form is
        // sent; reaching the verification screen shows that the number with that code was
        // accepted.
        assertTrue(host.waitUntil(() -> ((TextView) register.findViewById(R.id.country_code_et)).getText().toString().equals("+353"), 5000));
        type(register, R.id.first_name_et, "Aoife");
        type(register, R.id.last_name_et, "Byrne");
        type(register, R.id.email_address_et, "aoife.signup@example.com");
        type(register, R.id.password_et, "secret12");
        type(register, R.id.phone_et, "851234567");
        register.findViewById(R.id.btn_sign_up).performClick();
        host.waitFor(OTPVerificationActivity.class, 15000);
    }
}
