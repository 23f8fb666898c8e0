/*
 * Drives the transfer screens end to end against the backend. Each test creates an account and
 * makes its transfers straight through the API with transfers(). Most tests then set a status on
 * the backend. Each test then launches the app, signs in and checks what the home list, the
 * History tab, the list screen or the details screen show and do. Rows are read through row(),
 * which scrolls each into view first. The After method unwinds the activity stack to MainActivity
 * between tests.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.BankTransferDetailsActivity;
import com.fenlerel.activities.CreateTransactionActivity;
import com.fenlerel.activities.DashboardActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.PaymentActivity;
import com.fenlerel.activities.PickupLocationActivity;
import com.fenlerel.activities.TransactionDetailsActivity;
import com.fenlerel.activities.TransactionListActivity;
import com.fenlerel.apiRequest.AppBene.CreateBeneReq;
import com.fenlerel.apiRequest.AppTrans.CreateTransactionReq;
import com.fenlerel.apiRequest.AppUser.SignInReq;
import com.fenlerel.apiRequest.BaseRequest;
import com.fenlerel.apiResponse.AppUser.AppToken;
import com.fenlerel.backend.Backend;
import com.fenlerel.controller.TransController;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The transfer history, details, cancel, receipt and send again, from the app's start. */
@RunWith(AppRunner.class)
public class TransfersTest {
    /**
     * Set by each test when it launches the app. It stays null if the test fails before launching,
     * and the After method then does nothing.
     */
    private Host host;

    /** DashboardActivity lets go of its receiver only when destroyed: in this test's application. */
    @After
    public void backToTheDashboard() {
        // Finishes the top activity and steps after each finish so the next one becomes current.
        // The loop stops at MainActivity, which stays open.
        while (host != null && !(host.current() instanceof MainActivity)) {
            host.current().finish();
            host.step();
        }
    }

    /**
     * Makes the account's transfers through the API, as the send-money screens do: a cash pick-up
     * at ICICI Bandra for one new recipient, of 100, 200, ... GBP, each paid by the given way.
     */
    private static List<String> transfers(String email, String... payIns) throws Exception {
        // Signs in with the password secret12 that every test's Accounts.create call sets. A
        // refused sign-in gives a null body, and the chained getData then throws
        // NullPointerException.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        SignInReq signIn = new SignInReq();
        signIn.setAppID(Constants.APP_ID);
        signIn.setToken(Encryption.encodeEmail(Constants.APP_ID));
        signIn.setEmail(email);
        signIn.setPassword("secret12");
        AppToken token = api.userAuthentication(signIn).execute().body().getData();
        CreateBeneReq bene = session(new CreateBeneReq(), token);
        bene.setBeneFirstName("Arjun");
        bene.setBeneLastName("Mehta");
        bene.setBenePhone("+9198200" + email.length() + "0000");
        bene.setBeneCountryIsoCode("IND");
        bene.setBenePayMethod(9);
        // Every transfer of one call goes to this one recipient, which is why the details screen
        // shows Arjun Mehta.
        int beneId = api.addBene(bene).execute().body().getData().getBeneID();
        List<String> numbers = new ArrayList<>();
        for (String payIn : payIns) {
            CreateTransactionReq trans = session(new CreateTransactionReq(), token);
            trans.setBeneID(beneId);
            trans.setPayerID("7");
            trans.setPaymentMethod("Cash");
            trans.setPayOutBranchCode("IC-0701");
            trans.setSendingPaymentMethod(payIn);
            // Amounts follow the order of payIns: 100 for the first, 200 for the second, 300 for
            // the third. The returned list holds the payment numbers in that same creation order,
            // oldest first.
            trans.setPayInAmount(100 * (numbers.size() + 1));
            numbers.add(api.createTransaction(trans).execute().body().getData().getPaymentNumber());
        }
        return numbers;
    }

    /**
     * Fills the fields every signed request needs from the sign-in token. user_id arrives as a
     * string and must parse as an int, or NumberFormatException ends the test.
     */
    private static <T extends BaseRequest> T session(T req, AppToken token) {
        req.setAppID(Constants.APP_ID);
        req.setID(Integer.parseInt(token.getUser_id()));
        req.setToken(token.getAuth_token());
        return req;
    }

    private static MainActivity signedIn(Host host, String email) {
        return Accounts.signIn(host, email);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The History tab once its list of count rows has come from the server. */
    private static RecyclerView historyTab(Host host, MainActivity main, int count) {
        // The step processes the tab click before the RecyclerView is looked up.
        main.findViewById(R.id.transfer_ll).performClick();
        host.step();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(host.waitUntil(Host::answered, 20000)); // a later list answer sets a new adapter, with no rows laid out yet
        // Compares adapter items, not laid-out children, so rows out of view still count. row()
        // lays out the one it needs.
        assertTrue(host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10000));
        return list;
    }

    /** The row at that position, scrolled into view. */
    private static View row(Host host, RecyclerView list, int position) {
        // Scrolls and steps so the holder exists. For a position still not laid out,
        // findViewHolderForAdapterPosition gives null and .itemView throws.
        list.scrollToPosition(position);
        host.step();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TransactionListActivity listScreen(Host host, MainActivity main, int count) {
        // Reaches the list screen the way a user does, through the dashboard's transaction-list
        // entry, and returns once its adapter holds count items.
        main.startActivity(new Intent(main, DashboardActivity.class));
        host.waitFor(DashboardActivity.class, 5000).findViewById(R.id.transaction_list_ll).performClick();
        TransactionListActivity screen = host.waitFor(TransactionListActivity.class, 5000);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10000));
        return screen;
    }

    /** Opens the details of the History tab's row through the row's menu. */
    private static TransactionDetailsActivity detailsFromMenu(Host host, MainActivity main, int count, int position) {
        row(host, historyTab(host, main, count), position).findViewById(R.id.menu_icon_iv).performClick();
        // The popup is not tapped on screen: its listener is called directly with the details
        // item, the path a tap on that item takes.
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.details));
        return host.waitFor(TransactionDetailsActivity.class, 5000);
    }

    @Test
    public void historyShowsTheServersTransfersNewestFirstOnHomeTheHistoryTabAndTheListScreen() throws Exception {
        Accounts.create("Salma", "salma.history@example.com", "secret12", true);
        List<String> sent = transfers("salma.history@example.com", "Debit Card", "Cash");
        // Only the first, older transfer is marked Paid; the second stays as created, so the two
        // rows differ in status.
        Backend.start().transferStatus(sent.get(0), "Paid");
        host = Host.launch();
        MainActivity main = signedIn(host, "salma.history@example.com");

        RecyclerView recent = main.findViewById(R.id.recyclerView);
        // This list is checked by child views, so both rows must be laid out. Newest first, row 0
        // is sent.get(1), the 200 GBP cash transfer.
        assertTrue(host.waitUntil(() -> recent.getAdapter() != null && recent.getChildCount() == 2, 10000));
        assertEquals(sent.get(1), text(recent.getChildAt(0), R.id.payment_number));
        assertEquals("Incomplete", text(recent.getChildAt(0), R.id.status_tv));
        assertEquals(sent.get(0), text(recent.getChildAt(1), R.id.payment_number));
        assertEquals("100.0 GBP", text(recent.getChildAt(1), R.id.pay_in_amount_tv));
        // The counters split by status: the Paid transfer counts as completed, the unpaid one as
        // incomplete, and nothing is in progress.
        assertEquals("1", text(main, R.id.completed_trans));
        assertEquals("1", text(main, R.id.incomplete_trans));
        assertEquals("0", text(main, R.id.inprogress_trans));

        RecyclerView history = historyTab(host, main, 2);
        // The expected text keeps two spaces between the count and "Records".
        assertEquals("2  Records Found.", text(main, R.id.record_tv));
        assertEquals(sent.get(1), text(row(host, history, 0), R.id.payment_number));
        assertEquals("Paid", text(row(host, history, 1), R.id.status_tv));

        RecyclerView list = listScreen(host, main, 2).findViewById(R.id.recyclerView);
        assertEquals(sent.get(1), text(row(host, list, 0), R.id.payment_number));
        assertEquals(sent.get(0), text(row(host, list, 1), R.id.payment_number));
    }

    @Test
    public void detailsShowTheServersTransferAndItsPayButtonOpensTheScreenForHowItIsPaid() throws Exception {
        Accounts.create("Imran", "imran.details@example.com", "secret12", true);
        // Three pay-in ways are created oldest first. With newest-first rows, Cash is row 0, Bank
        // row 1 and Debit Card row 2.
        List<String> sent = transfers("imran.details@example.com", "Debit Card", "Bank", "Cash");
        host = Host.launch();
        MainActivity main = signedIn(host, "imran.details@example.com");

        // Row 2 is the oldest, the 100 GBP debit-card transfer, opened by tapping the row itself
        // rather than its menu.
        row(host, historyTab(host, main, 3), 2).findViewById(R.id.list_item).performClick();
        TransactionDetailsActivity card = host.waitFor(TransactionDetailsActivity.class, 5000);
        assertEquals("Awaiting Funds", text(card, R.id.status_tv));
        assertEquals(sent.get(0), text(card, R.id.trans_id));
        assertEquals("Arjun Mehta", text(card, R.id.recipient_name));
        assertEquals("100.0 GBP", text(card, R.id.sending_amount_tv));
        // For the 100 GBP sent, the 1.99 GBP fee makes the payable total 101.99, and the payout of
        // 10490.0 INR works out to 104.9 INR per GBP.
        assertEquals("10490.0 INR", text(card, R.id.receiver_amount_tv));
        assertEquals("Fee 1.99 GBP", text(card, R.id.fee_tv));
        assertEquals("Amount Payable 101.99 GBP", text(card, R.id.total_amount_tv));
        assertEquals("ICICI Bank", text(card, R.id.payer_name));
        // The button's label and target follow the pay-in way. Debit Card gives Pay and opens
        // PaymentActivity with a page_url extra; Bank gives Pay Now; Cash gives Pay at Offices.
        assertEquals("Pay", text(card, R.id.close_button));
        card.findViewById(R.id.close_button).performClick();
        PaymentActivity page = host.waitFor(PaymentActivity.class, 5000);
        assertEquals("https://pay.transferhub.example/app-debit-choice.php", page.getIntent().getStringExtra("page_url"));
        // Both screens are finished so that MainActivity is current again before the next row's
        // menu is opened.
        page.finish();
        host.waitFor(TransactionDetailsActivity.class, 5000).finish();

        TransactionDetailsActivity bank = detailsFromMenu(host, host.waitFor(MainActivity.class, 5000), 3, 1);
        assertEquals("Pay Now", text(bank, R.id.close_button));
        bank.findViewById(R.id.close_button).performClick();
        host.waitFor(BankTransferDetailsActivity.class, 5000).finish();
        host.waitFor(TransactionDetailsActivity.class, 5000).finish();

        TransactionDetailsActivity cash = detailsFromMenu(host, host.waitFor(MainActivity.class, 5000), 3, 0);
        assertEquals("Pay at Offices", text(cash, R.id.close_button));
        cash.findViewById(R.id.close_button).performClick();
        host.waitFor(PickupLocationActivity.class, 5000);
    }

    @Test
    public void cancelMarksAnUnpaidTransferCancelledAndAPaidOneGetsTheServersRefusal() throws Exception {
        Accounts.create("Rubina", "rubina.cancel@example.com", "secret12", true);
        // Two cash transfers. The older one is marked Paid so that its cancel is refused, while
        // the newer one can still be cancelled.
        List<String> sent = transfers("rubina.cancel@example.com", "Cash", "Cash");
        Backend.start().transferStatus(sent.get(0), "Paid");
        host = Host.launch();
        TransactionListActivity screen = listScreen(host, signedIn(host, "rubina.cancel@example.com"), 2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TransController controller = new TransController(screen); // what the list's cancel-reason dialog calls

        // Clearing toasts first makes the wait below see only a toast raised by this call.
        ShadowToast.reset();
        // An empty reason gets a toast asking for one.
        controller.cancelTransaction(sent.get(1), "");
        assertTrue(host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Please give a reason for cancelling", ShadowToast.getTextOfLatestToast());

        controller.cancelTransaction(sent.get(1), "Wrong recipient");
        // The list on screen refreshes after the cancel: row 0, the newer transfer, shows
        // Cancelled and keeps its payment number.
        assertTrue(host.waitUntil(() -> text(row(host, list, 0), R.id.status_tv).equals("Cancelled"), 10000));
        assertEquals(sent.get(1), text(row(host, list, 0), R.id.payment_number));

        ShadowToast.reset();
        controller.cancelTransaction(sent.get(0), "Too late");
        assertTrue(host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        // The refusal names the transfer and its Paid status. The row below still reads Paid, so
        // the list is unchanged for it.
        assertEquals("Transfer " + sent.get(0) + " is Paid and can no longer be cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("Paid", text(row(host, list, 1), R.id.status_tv));
    }

    @Test
    public void theReceiptOfAPaidTransferGoesToTheOutboxAndTheAppConfirmsIt() throws Exception {
        Accounts.create("Nasir", "nasir.receipt@example.com", "secret12", true);
        // A single transfer, so the History tab has one row.
        String paid = transfers("nasir.receipt@example.com", "Cash").get(0);
        Backend.start().transferStatus(paid, "Paid");
        host = Host.launch();
        MainActivity main = signedIn(host, "nasir.receipt@example.com");
        row(host, historyTab(host, main, 1), 0).findViewById(R.id.list_item).performClick();
        TransactionDetailsActivity details = host.waitFor(TransactionDetailsActivity.class, 5000);
        assertEquals("Transaction Paid", text(details, R.id.status_tv));
        assertEquals("Send email", text(details, R.id.close_button));

        ShadowToast.reset();
        details.findViewById(R.id.close_button).performClick();
        // Send email shows the "Email sent..." toast, and the app then returns to MainActivity.
        assertTrue(host.waitUntil(() -> "Email sent...".equals(ShadowToast.getTextOfLatestToast()), 10000));
        host.waitFor(MainActivity.class, 5000);
        // The backend's outbox holds each mail sent, with the newest as the last entry. The check
        // stops after "gets", so the received amount is not compared.
        List<String> outbox = Backend.start().outbox();
        assertTrue(outbox.get(outbox.size() - 1).contains("to nasir.receipt@example.com: receipt for transfer " + paid
                + " (Paid): 100.0 GBP + fee 1.99 GBP, Arjun Mehta gets"));
    }

    @Test
    public void sendAgainOpensSendMoneyFilledWithTheTransfer() throws Exception {
        Accounts.create("Karima", "karima.again@example.com", "secret12", true);
        // Of the two rows, row 1 is the older, first transfer: the Paid one of 100 GBP.
        String first = transfers("karima.again@example.com", "Cash", "Cash").get(0);
        Backend.start().transferStatus(first, "Paid");
        host = Host.launch();
        MainActivity main = signedIn(host, "karima.again@example.com");
        row(host, historyTab(host, main, 2), 1).findViewById(R.id.list_item).performClick();
        host.waitFor(TransactionDetailsActivity.class, 5000).findViewById(R.id.re_use_trans).performClick();

        CreateTransactionActivity send = host.waitFor(CreateTransactionActivity.class, 5000);
        // The payout option fills in later than the screen opens, so it is waited for; country and
        // amount are then read directly.
        assertTrue(host.waitUntil(() -> text(send, R.id.et_payout_option).equals("ICICI Bank"), 10000));
        assertEquals("India", text(send, R.id.et_country));
        assertEquals("100.0", text(send, R.id.amount_et));
    }
}
