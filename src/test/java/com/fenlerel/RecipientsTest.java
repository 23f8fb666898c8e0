/*
 * Exercises the recipient screens end to end: a user created and signed in through Accounts adds,
 * edits and deletes recipients in the app, and the tests check both the screens and what the
 * server stores. The UI helpers tap through the form, the bank picker and dialogs, stepping the
 * app through Host until each answer lands. The API helpers build requests from the signed-in
 * user's stored auth key and id and call the Retrofit interface synchronously, either to set up
 * server state before the app lists it or to read back what the app saved. Several checks read
 * index 0 of the list or of the server's data as the recipient added first.
 */
package com.fenlerel;

import static com.fenlerel.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.activities.BankdetailsActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.ProfileActivity;
import com.fenlerel.activities.RecipientActivity;
import com.fenlerel.activities.SelectionActivity;
import com.fenlerel.apiRequest.AppBene.CreateBeneReq;
import com.fenlerel.apiRequest.AppBene.GetBeneListReq;
import com.fenlerel.apiRequest.AppTrans.CreateTransactionReq;
import com.fenlerel.apiResponse.AppUtils.BankDetsils;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.PaymentMethodOptions;
import com.fenlerel.models.PaymentMethods;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Encryption;
import com.fenlerel.utilities.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** The recipient jobs from the app's start: add, edit, delete, and a bank's details by branch code. */
@RunWith(AppRunner.class)
public class RecipientsTest {
    /**
     * The server's refusal for a recipient whose phone or account number matches a saved one. Both
     * the add path and the edit path expect it word for word.
     */
    private static final String DUPLICATE = "Sorry! Can't create new beneficiary. Beneficiary already available with same phone no or account number.";

    private static MainActivity signIn(Host host, String email) {
        return Accounts.signIn(host, email);
    }

    /**
     * Waits for the expected row count. Zero rows is shown by the empty-state layout becoming
     * visible, since an empty list alone could simply mean the answer has not arrived yet.
     */
    private static RecyclerView recipientsTab(Host host, MainActivity main, int rows) {
        main.findViewById(R.id.recipients_ll).performClick();
        host.step();
        RecyclerView list = main.findViewById(R.id.recipient_rv);
        assertTrue(host.waitUntil(() -> rows == 0 ? main.findViewById(R.id.no_item_ll).getVisibility() == View.VISIBLE
                : list.getChildCount() == rows, 10000));
        return list;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The form, once its relations and the country's payout methods are in. */
    private static RecipientActivity form(Host host) {
        RecipientActivity form = host.waitFor(RecipientActivity.class, 5000);
        assertTrue(host.waitUntil(() -> ((Spinner) form.findViewById(R.id.spinner_relation)).getCount() > 1
                && ((Spinner) form.findViewById(R.id.spinner_payment_method)).getCount() > 0, 10000));
        return form;
    }

    /** A spinner once filled and laid out, with its selection handed to its listener. */
    private static Spinner settled(Host host, Spinner spinner) {
        assertTrue(host.waitUntil(() -> spinner.getCount() > 0 && !spinner.isLayoutRequested(), 10000));
        host.step();
        return spinner;
    }

    /** Taps the bank field (it opens the list once the country's banks are in), searches the bank and picks it. */
    private static void pickBank(Host host, RecipientActivity form, String bank) {
        // The tap is repeated on every step while the form is still current, because the field
        // opens the list only once the country's banks are in, and an earlier tap does nothing.
        assertTrue(host.waitUntil(() -> {
            if (host.current() == form) {
                form.findViewById(R.id.et_bank_name).performClick();
            }
            return host.current() instanceof SelectionActivity;
        }, 10000));
        SelectionActivity banks = (SelectionActivity) host.current();
        RecyclerView list = banks.findViewById(R.id.country_rv);
        // The wait also covers every pending request, because an answer arriving after the search
        // text is set would replace the filtered rows.
        assertTrue(host.waitUntil(() -> list.getChildCount() > 0 && Host.answered(), 10000)); // a later answer would list them anew
        ((TextView) banks.findViewById(R.id.country_search_tv)).setText(bank);
        assertTrue(host.waitUntil(() -> list.getChildCount() == 2 && text(list.getChildAt(0), R.id.company_name_tv).equals(bank)
                && text(list.getChildAt(1), R.id.company_name_tv).equals("Not in list (Click to add)"), 10000));
        // The row is clicked by its matching name rather than by position, although the wait above
        // has already put it first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.company_name_tv).equals(bank)) {
                list.getChildAt(i).findViewById(R.id.list_item).performClick();
            }
        }
        // Picking a bank finishes the picker, and Host pops it and hands its result to the form,
        // which must be current again before more typing.
        host.waitFor(RecipientActivity.class, 5000);
    }

    /** Rahim Uddin, a parent in India paid into his HDFC account, entered in the form. */
    private static void rahim(Host host, RecipientActivity form) {
        Spinner methods = form.findViewById(R.id.spinner_payment_method);
        // The old adapter is kept so that the wait can see the switch to India. Choosing the
        // country replaces the method spinner's adapter rather than changing its items.
        SpinnerAdapter bangladesh = methods.getAdapter();
        ((Spinner) form.findViewById(R.id.spinner_receiving_country)).setSelection(1);
        assertTrue(host.waitUntil(() -> methods.getAdapter() != bangladesh, 10000));
        assertEquals("Bank Transfer", ((PaymentMethods) settled(host, methods).getSelectedItem()).getPaymentMethodName());
        type(form, R.id.first_name_et, "Rahim");
        type(form, R.id.last_name_et, "Uddin");
        // Typed as "09876543210"; the first test finds "+919876543210" on the server, so the
        // leading 0 is gone and +91 is added.
        type(form, R.id.et_contactNo, "09876543210");
        ((Spinner) form.findViewById(R.id.spinner_relation)).setSelection(2);
        pickBank(host, form, "HDFC BANK");
        type(form, R.id.et_account_no, "20501234567");
    }

    /** The text of the message or status dialog shown next (not the progress dialog). */
    private static String dialogShown(Host host) {
        // The wait asks for a showing dialog with non-empty text, which skips a dialog with no
        // message.
        assertTrue(host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() && message() != null && message().length() > 0, 10000));
        return message().toString();
    }

    private static CharSequence message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView text = dialog.findViewById(R.id.dialog_text);
        // A custom dialog carries its text in dialog_text. When that view is absent, the plain
        // alert's message from its shadow is used.
        return text != null ? text.getText() : shadowOf(dialog).getMessage();
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Adds a bank recipient in Bangladesh for the signed-in user through the API; gives its id. */
    private static int addOnServer(Activity app, String phone, String account) throws Exception {
        SharedPreferenceManager prefs = new SharedPreferenceManager(app);
        CreateBeneReq req = new CreateBeneReq();
        // The token is encodeAuthKey over the stored auth key followed by the user id, the same
        // pair that sets the ID below, so these helpers act as the signed-in user.
        req.setToken(Encryption.encodeAuthKey(prefs.getString("authkey") + prefs.getInt("user_id")));
        req.setID(prefs.getInt("user_id"));
        req.setAppID(Constants.APP_ID);
        req.setBeneFirstName("KARIM");
        req.setBeneLastName("HOSSAIN");
        req.setBeneCountryIsoCode("BGD");
        req.setBenePhone(phone);
        req.setBeneRelationWithSender("Parent");
        req.setBenePayMethod(10);
        req.setBeneBankName("SONALI BANK");
        req.setBeneBankCode("SOBL");
        req.setBeneAccountNumber(account);
        // execute() runs the call synchronously on the test thread, so the recipient exists on the
        // server before the app is asked to list it.
        return api().addBene(req).execute().body().getData().getBeneID();
    }

    /** A transfer of 100 to the recipient, paid out by Uttara Bank. */
    private static void sendTo(Activity app, int beneId) throws Exception {
        SharedPreferenceManager prefs = new SharedPreferenceManager(app);
        CreateTransactionReq req = new CreateTransactionReq();
        req.setToken(Encryption.encodeAuthKey(prefs.getString("authkey") + prefs.getInt("user_id")));
        req.setID(prefs.getInt("user_id"));
        req.setAppID(Constants.APP_ID);
        req.setBeneID(beneId);
        req.setPayerID("1");
        req.setPaymentMethod("Bank");
        req.setPayOutBranchCode("UB-0101");
        req.setSendingPaymentMethod("Cash");
        req.setPayInAmount(100);
        // A result code of 0 is taken as a transfer the server accepted.
        assertEquals(0, api().createTransaction(req).execute().body().getResult().getCode());
    }

    private static List<AppBene> onServer(Activity app) throws Exception {
        SharedPreferenceManager prefs = new SharedPreferenceManager(app);
        GetBeneListReq req = new GetBeneListReq();
        req.setToken(Encryption.encodeAuthKey(prefs.getString("authkey") + prefs.getInt("user_id")));
        req.setID(prefs.getInt("user_id"));
        req.setAppID(Constants.APP_ID);
        List<AppBene> list = api().getBeneList(req).execute().body().getData();
        // Null data is turned into an empty list, so size checks read 0 instead of failing.
        return list == null ? new ArrayList<>() : list;
    }

    @Test
    public void addRecipientRefusesMissingFieldsAndTheSameRecipientTwiceAndListsTheSavedOne() throws Exception {
        Accounts.create("Amina", "amina.recipients@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signIn(host, "amina.recipients@example.com");
        recipientsTab(host, main, 0);
        main.findViewById(R.id.add_recipient).performClick();
        RecipientActivity form = form(host);

        form.findViewById(R.id.btn_create).performClick();
        assertTrue(dialogShown(host).startsWith("Please update the missing information."));
        // The missing-information dialog is closed with its own submit button, not the alert's
        // positive button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submit_btn).performClick();

        rahim(host, form);
        Accounts.completeProfile("Amina", "amina.recipients@example.com"); // on the server: the app still holds it incomplete
        form.findViewById(R.id.btn_create).performClick();
        // The create goes ahead and the app then moves to the profile screen, and the server is
        // queried straight away to show that the recipient was already stored.
        ProfileActivity profile = host.waitFor(ProfileActivity.class, 10000);
        List<AppBene> saved = onServer(main);
        assertEquals(1, saved.size());
        assertEquals("RAHIM UDDIN", saved.get(0).getBeneName());
        assertEquals("IND", saved.get(0).getBeneCountryIsoCode());
        assertEquals("+919876543210", saved.get(0).getBenePhone());
        assertEquals("HDFC", saved.get(0).getBeneBankCode());
        assertEquals("Parent", saved.get(0).getBeneRelationWithSender());

        // The profile fields come from the server, so the completed occupation appears only once
        // that request is answered.
        assertTrue(host.waitUntil(() -> text(profile, R.id.et_occupation).equals("Engineer"), 10000));
        profile.findViewById(R.id.btn_update_profile).performClick();
        assertEquals("You have successfully updated your profile", dialogShown(host));
        host.confirmDialog();
        host.waitFor(MainActivity.class, 5000);
        // The list is read from the main screen kept from sign-in, and it reloads to one row after
        // returning from the profile.
        RecyclerView list = main.findViewById(R.id.recipient_rv);
        assertTrue(host.waitUntil(() -> list.getChildCount() == 1, 10000));
        assertEquals("RAHIM UDDIN", text(list.getChildAt(0), R.id.recipient_name));
        assertEquals("20501234567", text(list.getChildAt(0), R.id.number_tv));

        main.findViewById(R.id.add_recipient).performClick();
        RecipientActivity again = form(host);
        rahim(host, again);
        again.findViewById(R.id.btn_create).performClick();
        // The same name, phone and account entered again through a fresh form are refused with the
        // duplicate message.
        assertEquals(DUPLICATE, dialogShown(host));
    }

    @Test
    public void aWalletRecipientIsAddedAndEditedWithTheCountrysWallet() throws Exception {
        Accounts.create("Farid", "farid.recipients@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signIn(host, "farid.recipients@example.com");
        recipientsTab(host, main, 0);
        main.findViewById(R.id.add_recipient).performClick();
        RecipientActivity form = form(host);
        ((Spinner) form.findViewById(R.id.spinner_payment_method)).setSelection(2);
        Spinner wallets = settled(host, form.findViewById(R.id.spinner_payment_options));
        assertEquals(1, wallets.getCount());
        assertEquals("bKash", ((PaymentMethodOptions) wallets.getSelectedItem()).getMobileCompanyName());
        type(form, R.id.first_name_et, "Nasrin");
        type(form, R.id.last_name_et, "Akter");
        type(form, R.id.et_contactNo, "1911000004");
        ((Spinner) form.findViewById(R.id.spinner_relation)).setSelection(4);
        form.findViewById(R.id.btn_create).performClick();
        // Backing out of the profile and then out of the form returns to the main screen, whose
        // list gains the new row.
        host.waitFor(ProfileActivity.class, 10000).onBackPressed();
        host.waitFor(RecipientActivity.class, 5000).onBackPressed();
        RecyclerView list = main.findViewById(R.id.recipient_rv);
        assertTrue(host.waitUntil(() -> list.getChildCount() == 1, 10000));
        assertEquals("Mobile Wallet", text(list.getChildAt(0), R.id.payment_method));

        list.getChildAt(0).findViewById(R.id.list_item).performClick();
        RecipientActivity again = form(host);
        settled(host, again.findViewById(R.id.spinner_payment_options));
        Spinner methods = again.findViewById(R.id.spinner_payment_method);
        methods.setSelection(0); // the saved wallet no longer takes another pick back
        settled(host, methods);
        // Switching the method to index 0 shows the bank fields, and switching back to index 2
        // refills the wallet options before the edit is saved.
        assertEquals(View.VISIBLE, again.findViewById(R.id.bank_ll).getVisibility());
        methods.setSelection(2);
        settled(host, again.findViewById(R.id.spinner_payment_options));
        type(again, R.id.et_contactNo, "1911000005");
        again.findViewById(R.id.btn_create).performClick();
        host.waitFor(MainActivity.class, 10000);
        AppBene wallet = onServer(main).get(0);
        // Typed as "1911000005"; the server stores it with the +880 prefix.
        assertEquals("+8801911000005", wallet.getBenePhone());
        assertEquals("5", wallet.getMobilePaymentTypeId());
        assertEquals("bKash", wallet.getMobileCompanyName());
    }

    @Test
    public void editedPhoneAndBankReachTheServerAndTheList() throws Exception {
        Accounts.create("Bilal", "bilal.recipients@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signIn(host, "bilal.recipients@example.com");
        // Two recipients are made through the API so the list starts with two rows and the second
        // one's phone can collide with an edit.
        addOnServer(main, "+8801711000001", "0112233445");
        addOnServer(main, "+8801711000009", "0112233449");
        RecyclerView list = recipientsTab(host, main, 2);
        list.getChildAt(0).findViewById(R.id.list_item).performClick();
        RecipientActivity form = form(host);
        // The form shows the stored "+8801711000001" without its +880 prefix.
        assertEquals("1711000001", text(form, R.id.et_contactNo));
        assertEquals("SONALI BANK", text(form, R.id.et_bank_name));

        // Taking the other recipient's phone must be refused as a duplicate. The form stays open,
        // so the phone is retyped and the bank changed before saving again.
        type(form, R.id.et_contactNo, "1711000009");
        form.findViewById(R.id.btn_create).performClick();
        assertEquals(DUPLICATE, dialogShown(host));
        host.confirmDialog();
        type(form, R.id.et_contactNo, "1811000002");
        pickBank(host, form, "DUTCH-BANGLA BANK");
        form.findViewById(R.id.btn_create).performClick();
        host.waitFor(MainActivity.class, 10000);
        // The edit keeps the list at two rows rather than adding one.
        assertTrue(host.waitUntil(() -> list.getChildCount() == 2, 10000));
        AppBene saved = onServer(main).get(0);
        assertEquals("+8801811000002", saved.getBenePhone());
        assertEquals("DUTCH-BANGLA BANK", saved.getBeneBankName());
        assertEquals("DBBL", saved.getBeneBankCode());

        list.getChildAt(0).findViewById(R.id.list_item).performClick();
        RecipientActivity again = form(host);
        assertEquals("1811000002", text(again, R.id.et_contactNo));
        assertEquals("DUTCH-BANGLA BANK", text(again, R.id.et_bank_name));
    }

    @Test
    public void deleteFromTheListsMenuRemovesTheRecipientEverywhereButKeepsOneWithTransfers() throws Exception {
        Accounts.create("Chidi", "chidi.recipients@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signIn(host, "chidi.recipients@example.com");
        // The first recipient gets a transfer, which is what makes the server refuse to delete it
        // below.
        sendTo(main, addOnServer(main, "+8801711000003", "0112233445"));
        addOnServer(main, "+8801711000004", "0112233446");
        RecyclerView list = recipientsTab(host, main, 2);

        delete(host, list, 0);
        assertEquals("KARIM HOSSAIN has transfers and cannot be deleted", dialogShown(host));
        host.confirmDialog();
        // Row 1, with no transfers, is deleted; the list drops to one row and the server keeps
        // only the one with transfers.
        delete(host, list, 1);
        assertTrue(host.waitUntil(() -> list.getChildCount() == 1, 10000));
        List<AppBene> kept = onServer(main);
        assertEquals(1, kept.size());
        assertEquals("+8801711000003", kept.get(0).getBenePhone());
    }

    /** The row's menu, Delete recipient, and yes. */
    private static void delete(Host host, RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.menu_iv).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item is chosen by calling the popup's click listener directly with the menu item
        // found by id.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete_recipient));
        assertTrue(dialogShown(host).startsWith("Are you sure you want to delete this recipient"));
        host.confirmDialog();
    }

    @Test
    public void aBranchCodeFillsTheBankDetailsAndAnUnknownOneIsRefused() throws Exception {
        Accounts.create("Devi", "devi.recipients@example.com", "secret12", true);
        Host host = Host.launch();
        MainActivity main = signIn(host, "devi.recipients@example.com");
        // The screen is started with the country and continent extras it reads; IND makes the IFSC
        // branch codes below apply.
        main.startActivity(new Intent(main, BankdetailsActivity.class)
                .putExtra("country_iso_3_code_key", "IND").putExtra("continent", "Asia"));
        BankdetailsActivity screen = host.waitFor(BankdetailsActivity.class, 5000);

        type(screen, R.id.search_et, "ICIC0000000");
        screen.findViewById(R.id.search_btn).performClick();
        assertEquals("No bank details found!", dialogShown(host));
        host.confirmDialog();

        // Lower-case input still matches, and the details come back with the branch code
        // upper-cased, "ICIC0007301", and the bank code "ICIC".
        type(screen, R.id.search_et, "icic0007301");
        screen.findViewById(R.id.search_btn).performClick();
        assertTrue(host.waitUntil(() -> text(screen, R.id.bank_name_tv).equals("ICICI BANK"), 10000));
        assertEquals("MG ROAD 88 MG ROAD BENGALURU", text(screen, R.id.branch_name_tv));
        type(screen, R.id.account_with_ifsc_et, "3344556677");
        screen.findViewById(R.id.submit_btn).performClick();
        // The screen was started without a request code, so Host passes its result to no caller,
        // and the result is read from the screen's shadow right after submit.
        BankDetsils details = shadowOf(screen).getResultIntent().getParcelableExtra("bank_details");
        assertEquals("ICIC0007301", details.getBranchCode());
        assertEquals("ICIC", details.getBankCode());
        assertEquals("3344556677", details.getAccountNumber());
    }
}
