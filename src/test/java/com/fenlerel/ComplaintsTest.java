/*
 * Exercises the support screens through the UI, while preparing their data directly. Accounts,
 * complaints, recipients and transfers are made through the API as the user, and server-side
 * changes such as a transfer's status or a support reply are made on the Backend object. Each test
 * builds its data, launches the app, signs in with Accounts.signIn, navigates, and then checks
 * RecyclerView rows, toasts and dialogs. as signs in for each request, complain and transfers
 * build on it, and send, cancelForm and openFirst drive the screens. A wait for Host::answered
 * comes before any form is opened, so that a late transfer list cannot reach the form before its
 * complaint types.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.AddComplaintActivity;
import com.fenlerel.activities.ComplaintActivity;
import com.fenlerel.activities.ComplaintListActivity;
import com.fenlerel.activities.DashboardActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.SupportActivity;
import com.fenlerel.activities.TransactionListActivity;
import com.fenlerel.apiRequest.AppBene.CreateBeneReq;
import com.fenlerel.apiRequest.AppTrans.CreateTransactionReq;
import com.fenlerel.apiRequest.AppUser.SignInReq;
import com.fenlerel.apiRequest.AppUtils.NewComplaintReq;
import com.fenlerel.apiRequest.BaseRequest;
import com.fenlerel.apiResponse.AppUser.AppToken;
import com.fenlerel.backend.Backend;
import com.fenlerel.models.AppTrans;
import com.fenlerel.receiver.MessageReceiver;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Support from the app's start: the complaints list, a new complaint, the chat and new-message broadcasts. */
@RunWith(AppRunner.class)
public class ComplaintsTest {

    /**
     * One proxy is built when the class loads and is shared by every helper and test.
     */
    private static final ApiInterface API = ApiClient.getClient().create(ApiInterface.class);

    private static MainActivity signedIn(Host host, String email) {
        return Accounts.signIn(host, email);
    }

    /** Signs in from the start and opens Customer Support from the dashboard's chat icon. */
    private static ComplaintListActivity support(Host host, String email) {
        // The chat icon is polled until it can be found before it is clicked.
        MainActivity main = signedIn(host, email);
        assertTrue(host.waitUntil(() -> main.findViewById(R.id.chat_iv) != null, 10000));
        main.findViewById(R.id.chat_iv).performClick();
        return host.waitFor(ComplaintListActivity.class, 5000);
    }

    /** A request signed in through the API as the user. */
    private static <T extends BaseRequest> T as(String email, T req) throws Exception {
        // Each call signs in afresh, so every request carries a current session. The same request
        // object is returned with app ID, user id and auth_token filled in, which works for any
        // BaseRequest subtype.
        SignInReq signIn = new SignInReq();
        signIn.setToken(Encryption.encodeEmail(Constants.APP_ID));
        signIn.setAppID(Constants.APP_ID);
        signIn.setEmail(email);
        signIn.setPassword("secret12");
        AppToken token = API.userAuthentication(signIn).execute().body().getData();
        req.setAppID(Constants.APP_ID);
        req.setID(Integer.parseInt(token.getUser_id()));
        req.setToken(token.getAuth_token());
        return req;
    }

    /** Raises "Remarks" complaints through the API as the user. */
    private static void complain(String email, String... bodies) throws Exception {
        // Complaints are raised one per body, in the order given, and each must come back with
        // result code 0. With bodies one to five, the list test expects five on top, so the list
        // shows the newest first.
        for (String body : bodies) {
            NewComplaintReq complaint = as(email, new NewComplaintReq());
            complaint.setComplaintType("Remarks");
            complaint.setBody(body);
            assertEquals(0, API.createComplaint(complaint).execute().body().getResult().getCode());
        }
    }

    /** Sends the user's transfers through the API (cash pick-up of 100, 200, ... GBP to one new recipient), with that status. */
    private static AppTrans[] transfers(String email, String status, int count) throws Exception {
        // A single recipient is created first, and every transfer in the loop is sent to it.
        CreateBeneReq bene = as(email, new CreateBeneReq());
        bene.setBeneFirstName("Arjun");
        bene.setBeneLastName("Mehta");
        bene.setBenePhone("+919820012345");
        bene.setBeneCountryIsoCode("IND");
        bene.setBenePayMethod(9);
        int beneId = API.addBene(bene).execute().body().getData().getBeneID();
        AppTrans[] sent = new AppTrans[count];
        for (int i = 0; i < count; i++) {
            CreateTransactionReq trans = as(email, new CreateTransactionReq());
            trans.setBeneID(beneId);
            trans.setPayerID("7");
            trans.setPaymentMethod("Cash");
            trans.setPayOutBranchCode("IC-0701");
            trans.setSendingPaymentMethod("Cash");
            // Amounts grow with the index: for a count of 2, i = 0 gives 100 and i = 1 gives 200.
            trans.setPayInAmount(100 * (i + 1));
            sent[i] = API.createTransaction(trans).execute().body().getData();
            // The status is set on the backend by payment number right after each transfer is
            // created, before the app is launched.
            Backend.start().transferStatus(sent[i].getPaymentNumber(), status);
        }
        return sent;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Sends the form and confirms the screen's success dialog. */
    private static void send(Host host, AddComplaintActivity add, String message) {
        type(add, R.id.message_et, message);
        add.findViewById(R.id.send_button).performClick();
        // The null check is needed because no dialog may have been shown yet when polling starts.
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        assertEquals("Your complaint has been created and we will get back to you shortly!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        host.confirmDialog();
    }

    /**
     * getChildAt counts only the laid-out child views, so position indexes the rows on screen. A
     * missing row or view yields an empty string instead of throwing, so polls can keep comparing
     * until the row appears.
     */
    private static String row(RecyclerView list, int position, int id) {
        View row = list.getChildAt(position);
        return row == null || row.findViewById(id) == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks "Cancel transaction" in the menu of the list's row. */
    private static AddComplaintActivity cancelForm(Host host, RecyclerView list, int position) {
        // a late transfer list reaching the form before its complaint types breaks its spinners
        assertTrue(host.waitUntil(Host::answered, 20000));
        // The row's menu icon opens a popup, and its click listener is then called with the cancel
        // item, as a tap on that item would do.
        list.getChildAt(position).findViewById(R.id.menu_icon_iv).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.cancel_trans));
        return host.waitFor(AddComplaintActivity.class, 5000);
    }

    /**
     * The first row is clicked only after the list has at least one child.
     */
    private static ComplaintActivity openFirst(Host host, ComplaintListActivity support) {
        RecyclerView list = support.findViewById(R.id.complaint_recycler_view);
        assertTrue(host.waitUntil(() -> list.getChildCount() > 0, 10000));
        list.getChildAt(0).findViewById(R.id.list_item).performClick();
        return host.waitFor(ComplaintActivity.class, 5000);
    }

    /**
     * One pending transfer is made, so the form's transfer spinner has a single transfer to offer.
     */
    @Test
    public void newComplaintAboutATransferIsRefusedWithoutAMessageThenSavedAndListed() throws Exception {
        Accounts.create("Ayesha", "ayesha.complaint@example.com", "secret12", true);
        AppTrans sent = transfers("ayesha.complaint@example.com", "Pending", 1)[0];
        Host host = Host.launch();
        MainActivity main = signedIn(host, "ayesha.complaint@example.com");
        main.findViewById(R.id.settings_ll).performClick();
        host.step();
        main.findViewById(R.id.customer_support_ll).performClick();
        host.waitFor(SupportActivity.class, 5000).findViewById(R.id.chat_now_btn).performClick();
        ComplaintListActivity support = host.waitFor(ComplaintListActivity.class, 5000);
        assertTrue(host.waitUntil(Host::answered, 20000)); // the home's transfer list, as in cancelForm
        support.findViewById(R.id.add_new_complaint).performClick();
        AddComplaintActivity add = host.waitFor(AddComplaintActivity.class, 5000);
        // The spinners are read here and their adapters are awaited below, since the transfer list
        // arrives from the backend.
        Spinner types = add.findViewById(R.id.complaint_type_sp);
        Spinner transfers = add.findViewById(R.id.trans_list_sp);
        assertTrue(host.waitUntil(() -> transfers.getAdapter() != null, 10000));
        assertEquals(7, types.getAdapter().getCount()); // the profile change request is not offered here
        // Type position 3 must show Delay in Payment. Transfer position 1 must bring up the only
        // transfer's payment number, as the wait below checks.
        types.setSelection(3);
        transfers.setSelection(1);
        assertTrue(host.waitUntil(() -> text(add, R.id.choose_payment_tv).equals(sent.getPaymentNumber()), 5000));
        assertEquals("Delay in Payment", text(add, R.id.complaint_type));

        // An empty message is refused at once with a toast and no dialog, so the toast is read
        // without waiting.
        add.findViewById(R.id.send_button).performClick();
        assertEquals("Type your description", ShadowToast.getTextOfLatestToast());
        send(host, add, "Not arrived after three days");

        // assertSame shows that the existing list activity comes back, not a new one.
        assertSame(support, host.waitFor(ComplaintListActivity.class, 5000));
        RecyclerView list = support.findViewById(R.id.complaint_recycler_view);
        assertTrue(host.waitUntil(() -> list.getChildCount() == 1, 10000));
        assertEquals("Not arrived after three days", row(list, 0, R.id.complaint_details));
        // The list labels the type Delay Payment, while the form showed Delay in Payment.
        assertEquals("Delay Payment", row(list, 0, R.id.complaint_type));
        // The list tags the row with the payment ID, not the payment number the form showed.
        assertEquals("(Inv#" + sent.getPaymentID() + ")", row(list, 0, R.id.complaint_payment_id));
    }

    /**
     * Two pending transfers are made, so the list has one to cancel and another left for the
     * refused request.
     */
    @Test
    public void cancelRequestFromATransfersMenuHasThatTransferChosenAndMarksItCancelling() throws Exception {
        Accounts.create("Hamid", "hamid.cancel@example.com", "secret12", true);
        AppTrans first = transfers("hamid.cancel@example.com", "Pending", 2)[0];
        Host host = Host.launch();
        MainActivity main = signedIn(host, "hamid.cancel@example.com");
        main.startActivity(new Intent(main, DashboardActivity.class)); // started by its intent (README)
        host.waitFor(DashboardActivity.class, 5000).findViewById(R.id.transaction_list_ll).performClick();
        TransactionListActivity screen = host.waitFor(TransactionListActivity.class, 5000);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(host.waitUntil(() -> list.getChildCount() == 2, 10000));
        // The first transfer sent sits at row 1, so this list also shows the newest first.
        assertEquals(first.getPaymentNumber(), row(list, 1, R.id.payment_number));

        AddComplaintActivity add = cancelForm(host, list, 1);
        assertTrue(host.waitUntil(() -> text(add, R.id.choose_payment_tv).equals(first.getPaymentNumber()), 10000));
        assertEquals("Cancel Payment", text(add, R.id.titleToolbar));
        assertEquals("Cancel Transaction", text(add, R.id.complaint_type));
        send(host, add, "Wrong recipient");

        assertSame(screen, host.waitFor(TransactionListActivity.class, 5000));
        // Only the cancelled transfer turns Cancelling; the other row stays Pending.
        assertTrue(host.waitUntil(() -> row(list, 1, R.id.status_tv).equals("Cancelling"), 10000));
        assertEquals("Pending", row(list, 0, R.id.status_tv));

        // The other one is paid out while its cancel form is open: the server refuses the request.
        AddComplaintActivity late = cancelForm(host, list, 0);
        // The payment number is read from the row, since only the first transfer was kept.
        String second = row(list, 0, R.id.payment_number);
        assertTrue(host.waitUntil(() -> text(late, R.id.choose_payment_tv).equals(second), 10000));
        // The status changes only after the form has shown this transfer, so the refusal can only
        // come from the server when the form is sent.
        Backend.start().transferStatus(second, "Paid");
        // The toast is reset so the wait below sees only the server's refusal.
        ShadowToast.reset();
        type(late, R.id.message_et, "Changed my mind");
        late.findViewById(R.id.send_button).performClick();
        assertTrue(host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Transfer " + second + " is Paid and can no longer be cancelled", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One complaint is raised through the API before launch, so the thread opens with exactly one
     * message.
     */
    @Test
    public void chatShowsTheComplaintFirstAndAReplyAfterReload() throws Exception {
        Accounts.create("Farid", "farid.chat@example.com", "secret12", true);
        complain("farid.chat@example.com", "The app shows the wrong rate");
        Host host = Host.launch();
        ComplaintActivity chat = openFirst(host, support(host, "farid.chat@example.com"));
        RecyclerView thread = chat.findViewById(R.id.chat_recycler_view);
        assertTrue(host.waitUntil(() -> thread.getChildCount() == 1, 10000));
        // The complaint's own body appears as the first message, on the user's side.
        assertEquals("The app shows the wrong rate", row(thread, 0, R.id.right_tv));

        chat.findViewById(R.id.send_button).performClick();
        // An empty message is refused with a toast, and no row is added.
        assertEquals("Type your message", ShadowToast.getTextOfLatestToast());
        type(chat, R.id.message_et, "It says 1 GBP = 15 BDT");
        chat.findViewById(R.id.send_button).performClick();
        assertTrue(host.waitUntil(() -> thread.getChildCount() == 2, 10000));
        assertEquals("It says 1 GBP = 15 BDT", row(thread, 1, R.id.right_tv));
        // The sender label ends with the user's first name and the last name Tester that
        // Accounts.create sets.
        assertTrue(row(thread, 1, R.id.date_and_time_tv).endsWith(" Farid Tester"));
        // A sent message clears the input field.
        assertEquals("", ((TextView) chat.findViewById(R.id.message_et)).getText().toString());
    }

    @Test
    public void newMessageBroadcastReloadsAnOpenThread() throws Exception {
        Accounts.create("Rina", "rina.broadcast@example.com", "secret12", true);
        complain("rina.broadcast@example.com", "Where is my refund?");
        Host host = Host.launch();
        ComplaintActivity chat = openFirst(host, support(host, "rina.broadcast@example.com"));
        RecyclerView thread = chat.findViewById(R.id.chat_recycler_view);
        assertTrue(host.waitUntil(() -> thread.getChildCount() == 1, 10000));

        // The reply is added on the backend for the complaint id taken from the chat's intent,
        // defaulting to 0 if the extra is missing. Nothing on screen changes until the broadcast
        // below.
        Backend.start().supportReplies(chat.getIntent().getIntExtra("complaint_id", 0), "Your refund is on its way");
        // The action is taken from the first registered MessageReceiver's filter and sent as a
        // plain broadcast. The loop stops there, so only one broadcast is sent.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver() instanceof MessageReceiver) { // the action the screens listen for
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(receiver.getIntentFilter().getAction(0)));
                break;
            }
        }
        assertTrue(host.waitUntil(() -> thread.getChildCount() == 2, 10000));
        // Support replies sit on the left side, and their sender label ends with (System Support).
        assertEquals("Your refund is on its way", row(thread, 1, R.id.left_tv));
        assertTrue(row(thread, 1, R.id.date_and_time_tv).endsWith("(System Support)"));
    }

    /**
     * Five complaints are raised through the API, which is the limit this screen enforces.
     */
    @Test
    public void fiveOpenComplaintsBlockASixthOnTheListScreen() throws Exception {
        Accounts.create("Tariq", "tariq.limit@example.com", "secret12", true);
        complain("tariq.limit@example.com", "one", "two", "three", "four", "five");
        Host host = Host.launch();
        ComplaintListActivity support = support(host, "tariq.limit@example.com");
        RecyclerView list = support.findViewById(R.id.complaint_recycler_view);
        assertTrue(host.waitUntil(() -> list.getChildCount() > 0, 10000));
        // Only some rows may be laid out, so the count of five is read from the adapter, not the
        // child views.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("five", row(list, 0, R.id.complaint_details));
        // A new complaint is listed as Active.
        assertEquals("Active", row(list, 0, R.id.status_tv));

        support.findViewById(R.id.add_new_complaint).performClick();
        // step lets the limit dialog show before its message is read.
        host.step();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("You already have 5 active Queries"));
        // The list screen stays current, so no form was opened.
        assertSame(support, host.current());
    }
}
