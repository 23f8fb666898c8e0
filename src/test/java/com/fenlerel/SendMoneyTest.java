/*
 * End-to-end Robolectric tests that drive the app's money-transfer screens through the Host helper
 * and check the prices, messages and stored transfers the server returns. Each test creates
 * accounts with Accounts, launches the app, signs in, and then clicks through the form, recipient,
 * payment and result screens, waiting on Host for each next activity or for outstanding server
 * answers. The API helpers build requests from the user id and auth key that signing in leaves in
 * shared preferences, so they only work after signIn has run. Dialog and toast assertions read
 * Robolectric's latest-shown dialog or toast, so what they check depends on the order of the
 * clicks before them.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.AddDocActivity;
import com.fenlerel.activities.BankTransferDetailsActivity;
import com.fenlerel.activities.BeneficiaryDetailActivity;
import com.fenlerel.activities.CreateTransactionActivity;
import com.fenlerel.activities.CreateTransactionStep1Activity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.PaymentActivity;
import com.fenlerel.activities.PickupLocationActivity;
import com.fenlerel.activities.ProfileActivity;
import com.fenlerel.activities.RecipientActivity;
import com.fenlerel.activities.RecipientListActivity;
import com.fenlerel.activities.SelectionActivity;
import com.fenlerel.activities.SendingMethodListActivity;
import com.fenlerel.activities.TransactionSummaryActivity;
import com.fenlerel.apiRequest.AppBene.CreateBeneReq;
import com.fenlerel.apiRequest.AppTrans.TransListReq;
import com.fenlerel.apiRequest.BaseRequest;
import com.fenlerel.models.AppTrans;
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.trustlyAndroidLibrary.TrustlyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Sending money and paying for it, from the app's start, against the stand-in's prices. */
@RunWith(AppRunner.class)
public class SendMoneyTest {

    /**
     * Reads a view's displayed text by id. The cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MainActivity signedIn(Host host, String email) {
        return Accounts.signIn(host, email);
    }

    /**
     * Opens the transfer form from the main screen. The first wait requires a completed profile,
     * because otherwise the send button shows an alert instead of the form.
     */
    private static CreateTransactionActivity sendMoney(Host host, MainActivity main) {
        assertTrue(host.waitUntil(() -> host.current() == main && Utility.isUserProfileCompleted(main), 10000));
        main.findViewById(R.id.send_money_iv).performClick();
        CreateTransactionActivity send = host.waitFor(CreateTransactionActivity.class, 5000);
        // The form counts as ready only when both country fields are filled and no alert is open,
        // so later clicks reach the form and not a dialog.
        assertTrue(host.waitUntil(() -> text(send, R.id.et_country).equals("Bangladesh") && !text(send, R.id.sending_country_et).isEmpty()
                && !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        return send;
    }

    /** Taps the field, then the row at that position of the list SelectionActivity shows for it. */
    private static void choose(Host host, Activity screen, int field, int position) {
        // the form's own answers (the summary's document list) come in while it is on EventBus
        assertTrue(host.waitUntil(Host::answered, 20000));
        screen.findViewById(field).performClick();
        RecyclerView rows = host.waitFor(SelectionActivity.class, 5000).findViewById(R.id.country_rv);
        // the list screen's own answer is awaited: a late one would reach the form once it is back,
        // and an answer of two payers clears the chosen one
        assertTrue(host.waitUntil(Host::answered, 20000));
        // childCount counts only laid-out rows, so position must fall within the rows the list
        // actually renders.
        assertTrue(host.waitUntil(() -> rows.getChildCount() > position, 10000));
        rows.getChildAt(position).findViewById(R.id.list_item).performClick();
        // Waiting for the caller's screen class returns once the selection screen has finished and
        // the form is back on top with the chosen value.
        host.waitFor(screen.getClass(), 5000);
    }

    /**
     * Builds a Retrofit proxy from ApiClient's client on each call. Callers use execute(), so each
     * request runs synchronously on the test thread.
     */
    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** A request signed with the session the app keeps once signed in. */
    private static <T extends BaseRequest> T signed(T req) {
        // Reads the same preferences the app fills when it signs in, so calling this before signIn
        // gives a request without a valid session.
        SharedPreferenceManager prefs = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        req.setAppID(Constants.APP_ID);
        req.setID(prefs.getInt("user_id"));
        // The token encodes the auth key with the user id appended. For example, an auth key "k"
        // and user id 7 are encoded as "k7".
        req.setToken(Encryption.encodeAuthKey(prefs.getString("authkey") + prefs.getInt("user_id")));
        return req;
    }

    /** A recipient in Bangladesh, saved through the API (the recipient screens add them in the app). */
    private static void recipient(String firstName, String phone, int payMethod) throws Exception {
        CreateBeneReq bene = signed(new CreateBeneReq());
        bene.setBeneFirstName(firstName);
        bene.setBeneLastName("Uddin");
        bene.setBenePhone(phone);
        bene.setBeneCountryIsoCode("BGD");
        bene.setBeneRelationWithSender("Brother / Sister");
        bene.setBenePayMethod(payMethod);
        // Only pay method 10 gets bank details. The cash-pickup test saves its recipient with
        // method 9 and no account.
        if (payMethod == 10) {
            bene.setBeneBankName("UTTARA BANK");
            bene.setBeneBankCode("UTBL");
            bene.setBeneAccountNumber("0123456789");
        }
        // A result code of 0 means the server accepted the recipient. A missing body fails here
        // with a NullPointerException rather than an assertion.
        assertEquals(0, api().addBene(bene).execute().body().getResult().getCode());
    }

    /** A passport on file, uploaded through the API (the documents screens add them in the app). */
    private static void passport() throws Exception {
        SharedPreferenceManager prefs = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        HashMap<String, RequestBody> form = new HashMap<>();
        // createDocument takes its fields as a map of multipart parts, so the AppID, ID and Token
        // that signed() would set are repeated here as plain-text parts.
        String[][] fields = {{"AppID", Constants.APP_ID}, {"ID", String.valueOf(prefs.getInt("user_id"))},
                {"Token", Encryption.encodeAuthKey(prefs.getString("authkey") + prefs.getInt("user_id"))}, {"DocType", "1"},
                {"DocNumber", "P1234567"}, {"DocIssueDate", "2020-01-15"}, {"DocExpireDate", "2030-01-14"}, {"IssuerCountryIsoCode", "GBR"}};
        for (String[] field : fields) {
            form.put(field[0], RequestBody.create(MediaType.parse("text/plain"), field[1]));
        }
        // Only the upload's result code is checked, so a three-byte image body is enough.
        MultipartBody.Part image = MultipartBody.Part.createFormData("DocBody", "passport.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        assertEquals(0, api().createDocument(image, form).execute().body().getResult().getCode());
    }

    /** The signed-in customer's newest transfer as the server holds it. */
    private static AppTrans lastTransfer() throws Exception {
        TransListReq req = signed(new TransListReq());
        // Takes element 0 as the newest transfer, so this relies on the server listing the newest
        // first. An empty list throws IndexOutOfBoundsException.
        return api().getTransList(req).execute().body().getData().get(0);
    }

    private static String message() {
        CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        // A dialog with no message gives "", so equals and startsWith comparisons on the result
        // never meet a null.
        return message == null ? "" : message.toString();
    }

    /** From the transfer form: continue, pick the saved recipient, and reach how the customer pays. */
    private static SendingMethodListActivity toRecipient(Host host, CreateTransactionActivity send) {
        send.findViewById(R.id.btn_continue).performClick();
        // The recipient screen is ready once its option to pick a saved recipient becomes visible.
        BeneficiaryDetailActivity bene = host.waitFor(BeneficiaryDetailActivity.class, 5000);
        assertTrue(host.waitUntil(() -> bene.findViewById(R.id.select_bene_ll).getVisibility() == View.VISIBLE, 10000));
        bene.findViewById(R.id.select_bene_ll).performClick();
        RecyclerView rows = host.waitFor(RecipientListActivity.class, 5000).findViewById(R.id.recipient_rv);
        assertTrue(host.waitUntil(() -> rows.getChildCount() > 0, 10000));
        // Row 0 is the one recipient each test saves for its fresh account through recipient().
        rows.getChildAt(0).findViewById(R.id.list_item).performClick();
        return host.waitFor(SendingMethodListActivity.class, 5000);
    }

    /** Picks the way to pay (confirming its notice) and the first sending reason, then confirms the transfer. */
    private static void pay(Host host, SendingMethodListActivity pay, int method) {
        assertTrue(host.waitUntil(Host::answered, 20000)); // the screen's document list and ways to pay come first
        assertEquals(View.VISIBLE, pay.findViewById(method).getVisibility()); // offered, though Trustly is listed last
        pay.findViewById(method).performClick();
        // Choosing a way to pay opens a notice dialog, and its confirm button must be pressed
        // before the reason picker can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Reason row 0 is the one the bank-deposit test later reads back from the server as
        // "Family support".
        choose(host, pay, R.id.reason_spinner_tie, 0);
        pay.findViewById(R.id.continue_btn).performClick();
    }

    @Test
    public void theTransferIsPricedWithTheServersRateAndFeeAndAKnownPromoCodeLowersTheFee() throws Exception {
        Accounts.create("Farid", "farid.promo@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signedIn(host, "farid.promo@example.com");
        // The new account's profile is incomplete, so send opens an alert. Its button leads to the
        // profile screen instead of the form.
        main.findViewById(R.id.send_money_iv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submit_btn).performClick();
        ProfileActivity profile = host.waitFor(ProfileActivity.class, 5000);
        // Completes the profile through Accounts and then returns to the main screen, where
        // sendMoney waits until the app sees the profile as complete.
        Accounts.completeProfile("Farid", "farid.promo@example.com");
        profile.onBackPressed();
        CreateTransactionActivity send = sendMoney(host, main);

        assertEquals("", text(send, R.id.et_payout_option)); // two banks pay out in Bangladesh: the customer picks one
        choose(host, send, R.id.et_payout_option, 0);
        // With the default amount and the first payer, the fee tier is 1.99 GBP. The payer's
        // branch is filled in by itself.
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("1.99 GBP") && !text(send, R.id.et_payout_branch).isEmpty(), 10000));
        assertEquals("Uttara Bank", text(send, R.id.et_payout_option));
        assertEquals("Uttara Bank Motijheel", text(send, R.id.et_payout_branch));
        assertEquals("1 GBP = 151.2 BDT", text(send, R.id.exchange_rate_tv));
        // 100 GBP at a rate of 151.2 gives 15120.0 BDT, and 100 GBP plus the 1.99 fee gives the
        // 101.99 total below.
        assertEquals("15120.0", text(send, R.id.receiver_amount_et));
        assertEquals("101.99 GBP", text(send, R.id.sending_amount_tv));
        ShadowToast.reset();
        // The 5000 GBP limit times 151.2 gives the 756000.0 BDT in the toast. The amount ends at
        // 600, which falls in the 3.99 fee tier.
        type(send, R.id.amount_et, "6000"); // the payer's limit (5000 GBP) comes in its own currency
        assertEquals("You can't send more than 756000.0 BDT", ShadowToast.getTextOfLatestToast());
        assertEquals("600", text(send, R.id.amount_et));
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("3.99 GBP"), 10000));

        // Editing the receive side works backwards: 30240 BDT divided by 151.2 is 200.0 GBP. That
        // falls in the 2.99 tier, for a 202.99 total.
        type(send, R.id.receiver_amount_et, "30240");
        assertEquals("200.0", text(send, R.id.amount_et));
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("2.99 GBP"), 10000));
        assertEquals("202.99 GBP", text(send, R.id.sending_amount_tv));
        send.findViewById(R.id.promo_code_ll).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        ((TextView) sheet.findViewById(R.id.promo_code_et)).setText("NOPE");
        // An unknown code only shows a toast. The sheet stays open and the fee is unchanged.
        sheet.findViewById(R.id.apply_btn).performClick();
        assertTrue(host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Invalid promo code NOPE", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals("2.99 GBP", text(send, R.id.fee_tv));

        ((TextView) sheet.findViewById(R.id.promo_code_et)).setText("WELCOME");
        sheet.findViewById(R.id.apply_btn).performClick();
        // A known code closes the sheet and lowers the fee to 1.0, so the total becomes 200 + 1.0
        // = 201.0 GBP.
        assertTrue(host.waitUntil(() -> !sheet.isShowing(), 10000));
        assertEquals("1.0 GBP", text(send, R.id.fee_tv));
        assertEquals("201.0 GBP", text(send, R.id.sending_amount_tv));

        // With the amount cleared, continue shows an alert and the form stays current instead of
        // moving to the recipient step.
        type(send, R.id.amount_et, "");
        send.findViewById(R.id.btn_continue).performClick();
        assertEquals("Please enter amount.", message());
        assertSame(send, host.current());
    }

    @Test
    public void theFirstStepStartedByItsIntentChoosesPayerAndBranchThenAsksForTheRecipient() throws Exception {
        Accounts.create("Anwar", "anwar.step1@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signedIn(host, "anwar.step1@example.com");
        // The first step is started straight from its intent, without any click in the app.
        main.startActivity(new android.content.Intent(main, CreateTransactionStep1Activity.class));
        CreateTransactionStep1Activity step = host.waitFor(CreateTransactionStep1Activity.class, 5000);
        assertTrue(host.waitUntil(() -> text(step, R.id.receiving_country).equals("Bangladesh"), 10000));
        step.findViewById(R.id.btn_continue).performClick();
        // Continue without a delivery option is refused with an alert.
        assertEquals("Please select delivery option", message());

        choose(host, step, R.id.payment_method, 1); // Cash Pickup: two banks, each with branches
        assertEquals("Cash Pickup", text(step, R.id.payment_method));
        choose(host, step, R.id.payout_option, 1);
        assertEquals("Premier Bank", text(step, R.id.payout_option));
        choose(host, step, R.id.payout_branch, 1);
        assertEquals("Premier Bank Khulna", text(step, R.id.payout_branch));
        step.findViewById(R.id.btn_continue).performClick();
        // no recipient yet: the recipient list opens the form for a new one, for this transfer
        InProcessTransaction trans = host.waitFor(RecipientActivity.class, 10000).getIntent().getParcelableExtra("Transactions");
        // The transfer passed to the recipient form carries the second bank's payer id, branch
        // code and its rate of 149.6, not the 151.2 shown for the first payer.
        assertEquals(4, trans.getPayerId());
        assertEquals("PB-0402", trans.getPayoutBranchCode());
        assertEquals(149.6, trans.getExchangeRates(), 0);
    }

    @Test
    public void aBankDepositIsStoredByTheServerAndShowsItsDepositBankAndReference() throws Exception {
        Accounts.create("Rahim", "rahim.bank@example.com", "secret12", true);
        Accounts.completeProfile("Rahim", "rahim.bank@example.com");
        Host host = Host.launch();
        MainActivity main = signedIn(host, "rahim.bank@example.com");
        recipient("Karim", "+8801711000001", 10);
        CreateTransactionActivity send = sendMoney(host, main);
        choose(host, send, R.id.et_payout_option, 0);
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("1.99 GBP") && !text(send, R.id.et_payout_branch).isEmpty(), 10000));

        send.findViewById(R.id.btn_continue).performClick();
        BeneficiaryDetailActivity bene = host.waitFor(BeneficiaryDetailActivity.class, 5000);
        // Also waits for the dialling code, so the create button is not tested before the country
        // list has filled it.
        assertTrue(host.waitUntil(() -> bene.findViewById(R.id.select_bene_ll).getVisibility() == View.VISIBLE
                && text(bene, R.id.et_countrycode).equals("+880"), 10000)); // its country list has answered
        // Creating a recipient with empty fields shows an alert that lists the missing fields,
        // including Last Name.
        bene.findViewById(R.id.btn_create).performClick(); // no recipient entered
        Dialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) missing.findViewById(R.id.dialog_text)).getText().toString().contains("Last Name"));
        missing.findViewById(R.id.submit_btn).performClick();
        bene.findViewById(R.id.select_bene_ll).performClick();
        RecyclerView rows = host.waitFor(RecipientListActivity.class, 5000).findViewById(R.id.recipient_rv);
        assertTrue(host.waitUntil(() -> rows.getChildCount() > 0, 10000));
        rows.getChildAt(0).findViewById(R.id.list_item).performClick();

        SendingMethodListActivity pay = host.waitFor(SendingMethodListActivity.class, 5000);
        // The payment screen shows the form's rate, fee, payout and total, with its own label
        // prefixes.
        assertEquals("Rate:  1 GBP = 151.2 BDT", text(pay, R.id.exchange_rate_tv));
        assertEquals("Fee: 1.99 GBP", text(pay, R.id.fee_tv));
        assertEquals("15120.0 BDT", text(pay, R.id.receiver_amount_tv));
        assertEquals("101.99 GBP", text(pay, R.id.total_amount_tv));
        pay(host, pay, R.id.bank_transfer_ll);
        // Without an identification document on file, choosing to pay is refused.
        assertEquals("You don't have any identification document.", message());
        // Confirming the alert opens the add-document screen.
        host.confirmDialog();
        host.waitFor(AddDocActivity.class, 5000).onBackPressed();
        passport(); // added on the documents screens
        // Backing out to the recipient list and picking the recipient again reopens the payment
        // screen, so it reloads the document list that now includes the uploaded passport.
        host.waitFor(SendingMethodListActivity.class, 5000).onBackPressed();
        assertTrue(host.waitUntil(() -> host.current() instanceof RecipientListActivity && rows.getChildCount() > 0, 10000));
        rows.getChildAt(0).findViewById(R.id.list_item).performClick();
        pay(host, host.waitFor(SendingMethodListActivity.class, 5000), R.id.bank_transfer_ll);

        BankTransferDetailsActivity details = host.waitFor(BankTransferDetailsActivity.class, 10000);
        // The deposit details come from the server, and the screen shows them after the transfer
        // is created.
        assertTrue(host.waitUntil(() -> text(details, R.id.bank_name_tv).equals("Barclays Bank UK"), 10000));
        assertEquals("20-20-15", text(details, R.id.sort_cord_tv));
        assertEquals("55555555", text(details, R.id.account_no));
        assertEquals("GBP 101.99", text(details, R.id.amount_tv));
        AppTrans stored = lastTransfer();
        // The reference is "UB" followed by ten digits, and the screen shows the same payment
        // number the server stored.
        assertTrue(stored.getPaymentNumber().matches("UB\\d{10}"));
        assertEquals(stored.getPaymentNumber(), text(details, R.id.ref_tv));
        // A bank deposit stays Incomplete on the server until the money arrives.
        assertEquals("Incomplete", stored.getPaymentStatus());
        assertEquals(15120.0, stored.getPayOutAmount(), 0);
        assertEquals("0123456789", stored.getReceiverBankAccountNumber());
        assertEquals("Family support", stored.getSendingReason());
    }

    @Test
    public void payingByTrustlyOpensTheServersTrustlyPageForTheTransfer() throws Exception {
        Accounts.create("Jamal", "jamal.trustly@example.com", "secret12", true);
        Accounts.completeProfile("Jamal", "jamal.trustly@example.com");
        Host host = Host.launch();
        MainActivity main = signedIn(host, "jamal.trustly@example.com");
        recipient("Rafiq", "+8801711000003", 10);
        passport();
        CreateTransactionActivity send = sendMoney(host, main);
        choose(host, send, R.id.et_payout_option, 0);
        assertTrue(host.waitUntil(() -> !text(send, R.id.et_payout_branch).isEmpty(), 10000));
        SendingMethodListActivity pay = toRecipient(host, send);
        // Unlike pay(), no notice dialog is confirmed after choosing this way to pay.
        assertTrue(host.waitUntil(Host::answered, 20000));
        pay.findViewById(R.id.trustly_ll).performClick();
        choose(host, pay, R.id.reason_spinner_tie, 0);
        pay.findViewById(R.id.continue_btn).performClick();

        PaymentActivity page = host.waitFor(PaymentActivity.class, 10000);
        AppTrans stored = lastTransfer();
        assertEquals("Trustly", stored.getSendingPaymentMethod());
        // The web view container's first child is the library's TrustlyWebView, loaded with the
        // page for this payment id.
        WebView trustly = (WebView) ((ViewGroup) page.findViewById(R.id.debit_credit_webview)).getChildAt(0);
        assertTrue(trustly instanceof TrustlyWebView);
        assertEquals("https://pay.transferhub.example/app-trustly.php?id=" + stored.getPaymentID(), trustly.getUrl());
    }

    @Test
    public void cashPickUpPaidAtALocationListsTheServersPayInLocationsOfTheCustomersCountry() throws Exception {
        Accounts.create("Nasir", "nasir.cash@example.com", "secret12", true);
        Accounts.completeProfile("Nasir", "nasir.cash@example.com");
        Host host = Host.launch();
        MainActivity main = signedIn(host, "nasir.cash@example.com");
        recipient("Jamal", "+8801711000003", 9);
        passport();
        CreateTransactionActivity send = sendMoney(host, main);
        // Switching to cash pickup changes which payers and branches the form offers.
        send.findViewById(R.id.cash_pickup_ll).performClick();
        choose(host, send, R.id.et_payout_option, 0);
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("1.99 GBP"), 10000));
        // Branch row 2 is chosen explicitly and is checked again on the stored transfer.
        choose(host, send, R.id.et_payout_branch, 2); // a cash payer's branch is the customer's choice
        assertEquals("Jamuna Bank Gulshan", text(send, R.id.et_payout_branch));
        SendingMethodListActivity pay = toRecipient(host, send);

        // nothing in the app opens the transfer summary: it is started by its intent, with the transfer in progress
        InProcessTransaction trans = pay.getIntent().getParcelableExtra("Transactions");
        pay.startActivity(new Intent(pay, TransactionSummaryActivity.class).putExtra("Transactions", trans));
        TransactionSummaryActivity summary = host.waitFor(TransactionSummaryActivity.class, 5000);
        assertTrue(host.waitUntil(() -> !text(summary, R.id.sending_payment_method_et).isEmpty(), 10000));
        // The way-to-pay field fills itself once the server answers. Row 0 switches it to paying
        // cash at a location.
        choose(host, summary, R.id.sending_payment_method_et, 0);
        assertEquals("Cash at a pay-in location", text(summary, R.id.sending_payment_method_et));
        // Reason row 1 is read back from the server as "Education".
        choose(host, summary, R.id.reason_spinner_tie, 1);
        summary.findViewById(R.id.btn_continue).performClick();

        PickupLocationActivity locations = host.waitFor(PickupLocationActivity.class, 10000);
        RecyclerView rows = locations.findViewById(R.id.list_rv);
        assertTrue(host.waitUntil(() -> rows.getChildCount() > 0, 10000));
        // The adapter count covers all the locations the server returned, whereas childCount only
        // covers the rows laid out.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Transfer Hub Whitechapel", ((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        AppTrans stored = lastTransfer();
        // The locations screen heads its list with the stored transfer's payment number.
        assertEquals("Payment No. " + stored.getPaymentNumber(), text(locations, R.id.trans_id));
        assertEquals("Cash", stored.getSendingPaymentMethod());
        assertEquals("Education", stored.getSendingReason());
        assertEquals("Jamuna Bank Gulshan", stored.getPayoutBranchName());
    }

    @Test
    public void referralCreditIsOfferedAndRedeemedAndTheCardPageTellsAPaidTransferFromAnUnpaidOne() throws Exception {
        // The returned referral code is used by the second account, and that signup gives the
        // first customer a credit of 5.
        String code = Accounts.create("Selim", "selim.card@example.com", "secret12", true);
        Accounts.create("Friend", "selim.friend@example.com", "secret12", true, code); // earns the customer the reward
        Accounts.completeProfile("Selim", "selim.card@example.com");
        Host host = Host.launch();
        MainActivity main = signedIn(host, "selim.card@example.com");
        recipient("Hasan", "+8801711000002", 10);
        passport();
        CreateTransactionActivity send = sendMoney(host, main);
        choose(host, send, R.id.et_payout_option, 0);
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("1.99 GBP") && !text(send, R.id.et_payout_branch).isEmpty(), 10000));
        send.findViewById(R.id.referral_bal_ll).performClick();
        assertTrue(host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 10000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("\u00a3 5", ((TextView) sheet.findViewById(R.id.referral_bal_tv)).getText().toString());
        sheet.findViewById(R.id.apply_btn).performClick();
        // Applying the credit fills the discount field with 5.0.
        assertEquals("5.0", text(send, R.id.discount_amount_et));
        type(send, R.id.amount_et, "200"); // a new amount keeps the credit off its total
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("2.99 GBP"), 10000));
        // A new amount keeps the credit: 200 + 2.99 − 5 = 197.99 GBP.
        assertEquals("197.99 GBP", text(send, R.id.sending_amount_tv));
        type(send, R.id.amount_et, "100");
        assertTrue(host.waitUntil(() -> text(send, R.id.fee_tv).equals("1.99 GBP"), 10000));
        SendingMethodListActivity pay = toRecipient(host, send);
        // The payment screen keeps the credit too: 100 + 1.99 − 5 = 96.99 GBP.
        assertEquals("96.99 GBP", text(pay, R.id.total_amount_tv));
        pay(host, pay, R.id.credit_card_ll);

        PaymentActivity page = host.waitFor(PaymentActivity.class, 10000);
        AppTrans stored = lastTransfer();
        // The server stores the credit of 5.0 on the transfer.
        assertEquals(5.0, stored.getReferralCredit(), 0);
        WebView web = page.findViewById(R.id.debit_credit_webview);
        assertEquals("https://pay.transferhub.example/app-debit-choice.php?id=" + stored.getPaymentID(), web.getUrl());
        // Leaving the card page before it reaches its success URL shows the incomplete-status
        // message.
        page.onBackPressed();
        assertEquals("Your transaction status is incomplete until you pay via Debit/Credit Cards", message());
        // Loading the success URL for this payment id makes the page treat the transfer as paid,
        // so the back button then reports success.
        web.loadUrl("https://pay.transferhub.example/app-success.php?id=" + stored.getPaymentID()); // the provider's page once paid
        page.findViewById(R.id.back_btn_iv).performClick();
        assertEquals("Your transaction has been successfully completed", message());
        // Confirming the success alert returns to the main screen for the second transfer below.
        host.confirmDialog();

        CreateTransactionActivity again = sendMoney(host, host.waitFor(MainActivity.class, 5000));
        again.findViewById(R.id.referral_bal_ll).performClick();
        // The credit was used on the first transfer, so the balance is now zero and an alert shows
        // instead of the sheet.
        assertTrue(host.waitUntil(() -> message().startsWith("Your referral balance is 0."), 10000));
    }
}
