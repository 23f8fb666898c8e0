/*
 * Drives today's rates screen and the rate calculator the way a user reaches them from the slider,
 * and checks what they show against the server's rates and fees. Each test launches the app
 * afresh, waits for a screen, changes a spinner or a field, and then steps the app with waitUntil
 * until the text matches, because each change sends a request whose answer arrives later on the
 * main looper.
 */
package com.fenlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenlerel.Host.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.CalculateRateActivity;
import com.fenlerel.activities.RegisterActivity;
import com.fenlerel.activities.SignInActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.activities.TodayRateActivity;
import com.fenlerel.backend.Backend;
import com.fenlerel.models.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Today's rates and the calculator, with rates and fees from the stand-in's reference data. */
@RunWith(AppRunner.class)
public class RatesTest {

    /**
     * Reads from the list's first laid-out child, so it is used only after a wait has seen at
     * least one child, since getChildAt(0) gives null before then.
     */
    private static String firstRow(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void checkRatesListsEachChosenCountryAndClearsTheListWhenTheServerIsDown() {
        Host host = Host.launch();
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.check_rates_ll).performClick();
        TodayRateActivity rates = host.waitFor(TodayRateActivity.class, 5000);
        RecyclerView list = rates.findViewById(R.id.today_rates_listView);
        Spinner countries = rates.findViewById(R.id.country_spinner);

        // The rows appear only once the rates request is answered, so the spinner and adapter are
        // read after this wait.
        assertTrue(host.waitUntil(() -> list.getChildCount() > 0, 10000));
        assertEquals("BGD", ((Country) countries.getSelectedItem()).getIso3Code());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Uttara Bank", firstRow(list, R.id.payer_name));
        assertEquals("151.2 BDT", firstRow(list, R.id.exchange_rate));

        countries.setSelection(1);
        // Waiting for the first payer to change, not just for rows to exist, keeps the check from
        // reading the previous country's rows, which are still laid out.
        assertTrue(host.waitUntil(() -> list.getChildCount() > 0 && firstRow(list, R.id.payer_name).equals("State Bank of India"), 10000));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("105.4 INR", firstRow(list, R.id.exchange_rate));

        // From here the app finds no server, and the finally block starts it again so that later
        // tests have one whatever these assertions do.
        Backend.start().stop();
        try {
            countries.setSelection(2);
            assertTrue(host.waitUntil(() -> list.getVisibility() == View.GONE, 10000));
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            Backend.start();
        }
    }

    @Test
    public void calculatorConvertsBothWaysWithTheServersRateAndFee() {
        Host host = Host.launch();
        SliderActivity slider = host.waitFor(SliderActivity.class, 15000);
        slider.startActivity(new Intent(slider, CalculateRateActivity.class));
        CalculateRateActivity calculator = host.waitFor(CalculateRateActivity.class, 5000);
        assertTrue(host.waitUntil(() -> text(calculator, R.id.exchange_rate_tv).equals("1 GBP = 151.2 BDT"), 10000));

        ((Spinner) calculator.findViewById(R.id.spinner_receiving_country)).setSelection(1);
        assertTrue(host.waitUntil(() -> text(calculator, R.id.exchange_rate_tv).equals("1 GBP = 105.4 INR"), 10000));
        assertEquals("Bank - State Bank of India",
                ((Spinner) calculator.findViewById(R.id.spinner_payment_method)).getSelectedItem().toString());

        // Conversion uses the rate already loaded, so no wait is needed: 100 × 105.4 = 10540.0.
        // The fee comes from its own request and is waited for, and the total 101.99 is 100 plus
        // the 1.99 fee.
        type(calculator, R.id.sending_amount, "100");
        assertEquals("10540.0", text(calculator, R.id.receiver_amount_et));
        assertTrue(host.waitUntil(() -> text(calculator, R.id.fee_tv).equals("1.99 GBP"), 10000));
        assertEquals("101.99 GBP", text(calculator, R.id.sending_amount_tv));

        type(calculator, R.id.receiver_amount_et, "21080");
        // Backwards: 21080 ÷ 105.4 = 200.0 fills the sending field, and the fee of 2.99 gives
        // 202.99.
        assertEquals("200.0", text(calculator, R.id.sending_amount));
        assertTrue(host.waitUntil(() -> text(calculator, R.id.fee_tv).equals("2.99 GBP"), 10000));
        assertEquals("202.99 GBP", text(calculator, R.id.sending_amount_tv));

        type(calculator, R.id.sending_amount, "5"); // below the payer's minimum: the fee request is refused
        // The test waits until every call is answered so the refusal has been handled before the
        // next amount is typed.
        assertTrue(host.waitUntil(Host::answered, 10000));
        type(calculator, R.id.sending_amount, "100");
        assertEquals("10540.0", text(calculator, R.id.receiver_amount_et)); // the rate outlives the refusal

        type(calculator, R.id.sending_amount, "");
        assertEquals("", text(calculator, R.id.receiver_amount_et));
        assertEquals("0.00 GBP", text(calculator, R.id.fee_tv));
        calculator.findViewById(R.id.apply_btn).performClick();
        assertEquals("Please enter sending amount", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Finishing sign-in makes Host pop it and resume the calculator, whose sign-up button is
        // then tapped.
        calculator.findViewById(R.id.login_btn).performClick();
        host.waitFor(SignInActivity.class, 5000).finish();
        host.waitFor(CalculateRateActivity.class, 5000).findViewById(R.id.sign_up_btn).performClick();
        host.waitFor(RegisterActivity.class, 5000);
    }
}
