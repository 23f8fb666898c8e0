package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.CreateTransactionActivity;
import com.fenlerel.activities.CreateTransactionStep1Activity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.ProfileActivity;
import com.fenlerel.activities.RecipientActivity;
import com.fenlerel.activities.SelectionActivity;
import com.fenlerel.activities.SignInActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.utilities.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending money and paying for it, from the app's start, against the stand-in's prices. */
@RunWith(AppRunner.class)
public class SendMoneyTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MainActivity signedIn(Host host, String email) {
        host.waitFor(SliderActivity.class, 15000).findViewById(R.id.login_btn).performClick();
        SignInActivity signIn = host.waitFor(SignInActivity.class, 5000);
        type(signIn, R.id.email_address_et, email);
        type(signIn, R.id.password_et, "secret12");
        signIn.findViewById(R.id.sign_btn).performClick();
        return host.waitFor(MainActivity.class, 15000);
    }

    /** The details ProfileActivity keeps on the device once the customer has completed the profile. */
    private static void profileCompleted() {
        SharedPreferenceManager prefs = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"user_phone", "user_house", "user_street", "user_city", "user_birth_place", "user_postal_code"}) {
            prefs.putString(key, "1");
        }
    }

    private static CreateTransactionActivity sendMoney(Host host, MainActivity main) {
        main.findViewById(R.id.send_money_iv).performClick();
        CreateTransactionActivity send = host.waitFor(CreateTransactionActivity.class, 5000);
        assertTrue(host.waitUntil(() -> text(send, R.id.et_country).equals("Bangladesh") && !text(send, R.id.sending_country_et).isEmpty(), 10000));
        return send;
    }

    /** Taps the field, then the row at that position of the list SelectionActivity shows for it. */
    private static void choose(Host host, Activity screen, int field, int position) {
        screen.findViewById(field).performClick();
        RecyclerView rows = host.waitFor(SelectionActivity.class, 5000).findViewById(R.id.country_rv);
        assertTrue(host.waitUntil(() -> rows.getChildCount() > position, 10000));
        rows.getChildAt(position).findViewById(R.id.list_item).performClick();
        host.waitFor(screen.getClass(), 5000);
    }

    @Test
    public void theTransferIsPricedWithTheServersRateAndFeeAndAKnownPromoCodeLowersTheFee() throws Exception {
        Accounts.create("Farid", "farid.promo@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signedIn(host, "farid.promo@example.com");
        main.findViewById(R.id.send_money_iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submit_btn).performClick();
        host.waitFor(ProfileActivity.class, 5000).onBackPressed();
        profileCompleted();
        CreateTransactionActivity send = sendMoney(host, host.waitFor(MainActivity.class, 5000));

        assertEquals("", text(send, R.id.et_payout_option)); // two banks pay out in Bangladesh: the customer picks one
        choose(host, send, R.id.et_payout_option, 0);
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("1.99 GBP"), 10000));
        assertEquals("Uttara Bank", text(send, R.id.et_payout_option));
        assertEquals("Uttara Bank Motijheel", text(send, R.id.et_payout_branch));
        assertEquals("1 GBP = 151.2 BDT", text(send, R.id.exchange_rate_tv));
        assertEquals("15120.0", text(send, R.id.receiver_amount_et));
        assertEquals("101.99 GBP", text(send, R.id.sending_amount_tv));

        type(send, R.id.amount_et, "200");
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("2.99 GBP"), 10000));
        send.findViewById(R.id.promo_code_ll).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        ((TextView) sheet.findViewById(R.id.promo_code_et)).setText("NOPE");
        sheet.findViewById(R.id.apply_btn).performClick();
        assertTrue(host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Invalid promo code NOPE", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals("2.99 GBP", text(send, R.id.fee_tv));

        ((TextView) sheet.findViewById(R.id.promo_code_et)).setText("WELCOME");
        sheet.findViewById(R.id.apply_btn).performClick();
        assertTrue(host.waitUntil(() -> !sheet.isShowing(), 10000));
        assertEquals("1.0 GBP", text(send, R.id.fee_tv));
        assertEquals("201.0 GBP", text(send, R.id.sending_amount_tv));

        type(send, R.id.amount_et, "");
        send.findViewById(R.id.btn_continue).performClick();
        assertEquals("Please enter amount.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertSame(send, host.current());
    }

    @Test
    public void theFirstStepStartedByItsIntentChoosesPayerAndBranchThenAsksForTheRecipient() throws Exception {
        Accounts.create("Anwar", "anwar.step1@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signedIn(host, "anwar.step1@example.com");
        main.startActivity(new android.content.Intent(main, CreateTransactionStep1Activity.class));
        CreateTransactionStep1Activity step = host.waitFor(CreateTransactionStep1Activity.class, 5000);
        assertTrue(host.waitUntil(() -> text(step, R.id.receiving_country).equals("Bangladesh"), 10000));
        step.findViewById(R.id.btn_continue).performClick();
        assertEquals("Please select delivery option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        choose(host, step, R.id.payment_method, 1); // Cash Pickup: two banks, each with branches
        assertEquals("Cash Pickup", text(step, R.id.payment_method));
        choose(host, step, R.id.payout_option, 1);
        assertEquals("Premier Bank", text(step, R.id.payout_option));
        choose(host, step, R.id.payout_branch, 1);
        assertEquals("Premier Bank Khulna", text(step, R.id.payout_branch));
        step.findViewById(R.id.btn_continue).performClick();
        // No recipient yet: the recipient list opens the add form at once, with the transfer.
        InProcessTransaction trans = host.waitFor(RecipientActivity.class, 5000).getIntent().getParcelableExtra("Transactions");
        assertEquals(4, trans.getPayerId());
        assertEquals("PB-0402", trans.getPayoutBranchCode());
        assertEquals(149.6, trans.getExchangeRates(), 0);
    }
}
