/*
 * Starts every screen change in the app from static helpers. Each helper takes the current
 * Activity, builds an Intent for the target screen and puts in the extras that screen reads. It
 * then either starts the screen plainly or starts it for a result, using a fixed or caller-given
 * request code. Sign-out and session expiry share one path: endSession overwrites the stored
 * session values, then restart launches the target in a cleared task and finishes the caller. The
 * camera and gallery helpers hand the work to other apps, and the caller matches their answers by
 * request codes 667 and 665.
 */
package com.fenlerel.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenlerel.activities.AccountCreatedActivity;
import com.fenlerel.activities.AddComplaintActivity;
import com.fenlerel.activities.AddDocActivity;
import com.fenlerel.activities.BankTransferDetailsActivity;
import com.fenlerel.activities.BeneficiaryDetailActivity;
import com.fenlerel.activities.ChangePasswordActivity;
import com.fenlerel.activities.ComplaintActivity;
import com.fenlerel.activities.ComplaintListActivity;
import com.fenlerel.activities.CreateTransactionActivity;
import com.fenlerel.activities.DocListActivity;
import com.fenlerel.activities.DocTypeSelectionActivity;
import com.fenlerel.activities.ForgetPasswordActivity;
import com.fenlerel.activities.MainActivity;
import com.fenlerel.activities.MyRewardsActivity;
import com.fenlerel.activities.OTPVerificationActivity;
import com.fenlerel.activities.PaymentActivity;
import com.fenlerel.activities.PickupLocationActivity;
import com.fenlerel.activities.ProfileActivity;
import com.fenlerel.activities.ProfileViewActivity;
import com.fenlerel.activities.RecipientActivity;
import com.fenlerel.activities.RecipientListActivity;
import com.fenlerel.activities.ReferFriendActivity;
import com.fenlerel.activities.RegisterActivity;
import com.fenlerel.activities.SelectionActivity;
import com.fenlerel.activities.SendingMethodListActivity;
import com.fenlerel.activities.SettingsActivity;
import com.fenlerel.activities.SignInActivity;
import com.fenlerel.activities.SliderActivity;
import com.fenlerel.activities.SupportActivity;
import com.fenlerel.activities.TodayRateActivity;
import com.fenlerel.activities.TransactionDetailsActivity;
import com.fenlerel.activities.TransactionListActivity;
import com.fenlerel.activities.TransactionSummaryActivity;
import com.fenlerel.activities.UpdateProfileReqActivity;
import com.fenlerel.activities.WebViewActivity;
import com.fenlerel.activities.WelcomeActivity;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.AppDoc;
import com.fenlerel.models.AppTrans;
import com.fenlerel.models.InProcessTransaction;

import java.io.File;

/**
 * Every move between screens: each method opens one screen with the extras it reads, and with
 * the request code whose result the caller handles.
 */
public class Navigate {

    /**
     * Plain start with no extras and no result; the caller stays on the back stack beneath the new
     * screen.
     */
    private static void open(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /** Starts a screen afresh, with nothing left behind it. */
    private static void restart(Activity activity, Class<?> target, Intent intent) {
        // setClass overrides any component already on the passed Intent, so callers may hand in a
        // bare Intent that carries only extras.
        intent.setClass(activity, target);
        // NEW_TASK with CLEAR_TASK removes every screen of the task before the target starts, so
        // Back from the target leaves the app instead of returning to the screens that led here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The caller is finished once the start has been requested; with the flags above it is
        // also cleared from the task.
        activity.finish();
    }

    /**
     * Resets the four stored sign-in values rather than removing them: both tokens become empty
     * strings, user_id becomes 0 and is_auto_login false. A new SharedPreferenceManager is made on
     * each call, so this class keeps nothing between calls.
     */
    private static void endSession(Activity activity) {
        SharedPreferenceManager sp = new SharedPreferenceManager(activity);
        sp.putString("auth_token", "");
        sp.putString("authkey", "");
        sp.putInt("user_id", 0);
        sp.putBoolean("is_auto_login", false);
    }

    public static void tokenExpire(Activity activity) {
        // A long toast is used so the message can still be read after the screen that raised it is
        // replaced by sign-in.
        Utility.toastLong(activity, "Your session has expired, please log in again");
        // The stored session is cleared first, before the fresh sign-in task is requested.
        endSession(activity);
        // A bare Intent: sign-in gets no extras, and the cleared task leaves nothing to go back
        // to.
        restart(activity, SignInActivity.class, new Intent());
    }

    public static void goToLoginActivity(Activity activity) {
        // Unlike tokenExpire, this keeps both the caller and the stored session; sign-in simply
        // opens on top.
        open(activity, SignInActivity.class);
    }

    public static void goToRegisterActivity(Activity activity) {
        open(activity, RegisterActivity.class);
    }

    public static void goToForgetPasswordActivity(Activity activity) {
        open(activity, ForgetPasswordActivity.class);
    }

    /** The onboarding screen; from a signed-in screen this is the sign-out. */
    public static void goToSliderActivity(Activity activity) {
        endSession(activity);
        restart(activity, SliderActivity.class, new Intent());
    }

    public static void goToDashBoard(Activity activity) {
        // Restarts the home screen in a cleared task, so any flow that ends here drops all its
        // screens from the back stack.
        restart(activity, MainActivity.class, new Intent());
    }

    /** A customer with no transfers yet is welcomed with the offer to send money first. */
    public static void goToDashBoard(Activity activity, int totalTrans) {
        // Only a count of exactly zero picks the welcome screen; any other count, negative
        // included, goes to the main screen. Example: totalTrans 0 gives WelcomeActivity, 3 gives
        // MainActivity.
        restart(activity, totalTrans == 0 ? WelcomeActivity.class : MainActivity.class, new Intent());
    }

    public static void goToDashBoard(Activity activity, boolean isPayment) {
        // The flag travels as the is_payment extra; otherwise this is the same cleared-task
        // restart as the plain overload.
        restart(activity, MainActivity.class, new Intent().putExtra("is_payment", isPayment));
    }

    public static void goToOTPVerificationActivity(Activity activity, String email, int otpType, String phone, String pass) {
        // Delegates with isRegister false, so only the six-argument form can mark a registration.
        goToOTPVerificationActivity(activity, email, otpType, phone, pass, false);
    }

    public static void goToOTPVerificationActivity(Activity activity, String email, int otpType, String phone, String pass, boolean isRegister) {
        Intent intent = new Intent(activity, OTPVerificationActivity.class);
        // Every extra is put even when its value is null, so the verification screen gets the same
        // five keys on every path; otpType is passed through unchanged.
        intent.putExtra("user_email", email);
        intent.putExtra("otp_type", otpType);
        intent.putExtra("phone_no", phone);
        intent.putExtra("user_pass", pass);
        intent.putExtra("is_register", isRegister);
        activity.startActivity(intent);
    }

    public static void goToAccountCreatedActivity(Activity activity, String email, String pass) {
        // The class given here is replaced by restart's setClass with the same target; what the
        // Intent carries into the cleared task is the email and password.
        Intent intent = new Intent(activity, AccountCreatedActivity.class);
        intent.putExtra("user_email", email);
        intent.putExtra("user_pass", pass);
        restart(activity, AccountCreatedActivity.class, intent);
    }

    public static void goToWebViewActivity(Activity activity, String url) {
        // No title extra is put here, unlike the three-argument form.
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", url));
    }

    public static void goToWebViewActivity(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    public static void goToPaymentActivity(Activity activity, int paymentId, String pageUrl) {
        // Started plainly, so no result comes back to the caller from the payment screen.
        activity.startActivity(new Intent(activity, PaymentActivity.class).putExtra("payment_id", paymentId).putExtra("page_url", pageUrl));
    }

    public static void goToTransDetailsActivity(Activity activity, AppTrans trans) {
        // The Transactions key carries an AppTrans here and in the bank transfer, pickup and reuse
        // helpers, but an InProcessTransaction in the summary, sending-method and recipient
        // helpers.
        activity.startActivity(new Intent(activity, TransactionDetailsActivity.class).putExtra("Transactions", trans));
    }

    public static void goToBankTransferDetailsActivity(Activity activity, AppTrans trans, boolean isFromList) {
        // The same pair of extras, the transaction and is_from_list, also goes to the pickup
        // location screen below.
        activity.startActivity(new Intent(activity, BankTransferDetailsActivity.class).putExtra("Transactions", trans).putExtra("is_from_list", isFromList));
    }

    public static void goToLocationActivityActivity(Activity activity, AppTrans trans, boolean isFromList) {
        activity.startActivity(new Intent(activity, PickupLocationActivity.class).putExtra("Transactions", trans).putExtra("is_from_list", isFromList));
    }

    public static void goToGoogleMapActivity(Activity activity, String address) {
        // Builds a geo URI centred on 0,0 with the address as its query, encoded so spaces and
        // commas survive: "A B, C" becomes geo:0,0?q=A%20B%2C%20C. Any installed app that handles
        // geo URIs may open it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    public static void goToTransactionListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TransactionListActivity.class).putExtra("transaction_status", ""));
    }

    public static void goToTransactionSummaryActivity(Activity activity, InProcessTransaction trans) {
        activity.startActivity(new Intent(activity, TransactionSummaryActivity.class).putExtra("Transactions", trans));
    }

    public static void goToCreateTransActivity(Activity activity) {
        // All three create-transaction overloads use request code 6000, so the caller's result
        // handler cannot tell them apart by code; only the extras the screen starts with differ.
        activity.startActivityForResult(new Intent(activity, CreateTransactionActivity.class), 6000);
    }

    public static void goToCreateTransActivity(Activity activity, AppBene bene, boolean isFromBene) {
        // Starts from a chosen recipient: the AppBene goes under Recipient, together with the
        // isFromBene flag.
        activity.startActivityForResult(new Intent(activity, CreateTransactionActivity.class).putExtra("Recipient", bene).putExtra("isFromBene", isFromBene), 6000);
    }

    public static void goToCreateTransActivity(Activity activity, AppTrans trans, boolean isFromReuseTrans) {
        // Starts from an earlier transfer, put under Transactions together with isFromReuseTrans.
        activity.startActivityForResult(new Intent(activity, CreateTransactionActivity.class).putExtra("Transactions", trans).putExtra("isFromReuseTrans", isFromReuseTrans), 6000);
    }

    /** After the amount and country, the transfer goes on with the choice of recipient. */
    public static void goToCreateTransStep2Activity(Activity activity, InProcessTransaction trans) {
        // Builds the same Intent as goToRecipientListFromTransActivity, with the in-process
        // transaction as its Transactions extra.
        goToRecipientListFromTransActivity(activity, trans);
    }

    public static void goToSendingMethodActivity(Activity activity, String sendingMethodCode, InProcessTransaction trans) {
        // The request code comes from the target's own ACTIVITY_CODE, so the caller and the screen
        // use one constant; the current method code goes under sending_method.
        activity.startActivityForResult(new Intent(activity, SendingMethodListActivity.class).putExtra("sending_method", sendingMethodCode).putExtra("Transactions", trans), SendingMethodListActivity.ACTIVITY_CODE);
    }

    public static void goToSelectionActivity(Activity activity, int listType, int reqCode) {
        // Every SelectionActivity overload puts the list type under list_type_key and takes the
        // request code from the caller, so one screen serves several lists whose answers the
        // caller tells apart by that code. The other overloads add a country ISO-3 code, a payer
        // id, a payment method or a bank name.
        activity.startActivityForResult(new Intent(activity, SelectionActivity.class).putExtra("list_type_key", listType), reqCode);
    }

    public static void goToSelectionActivity(Activity activity, int listType, String iso3, int reqCode) {
        activity.startActivityForResult(new Intent(activity, SelectionActivity.class).putExtra("list_type_key", listType).putExtra("country_iso_3_code_key", iso3), reqCode);
    }

    public static void goToSelectionActivity(Activity activity, int listType, int payerId, int reqCode) {
        activity.startActivityForResult(new Intent(activity, SelectionActivity.class).putExtra("list_type_key", listType).putExtra("payer_id", payerId), reqCode);
    }

    public static void goToSelectionActivity(Activity activity, int listType, String iso3, String paymentMethod, int reqCode) {
        activity.startActivityForResult(new Intent(activity, SelectionActivity.class).putExtra("list_type_key", listType).putExtra("country_iso_3_code_key", iso3).putExtra("payment_method", paymentMethod), reqCode);
    }

    public static void goToCountryBankListActivity(Activity activity, int listType, String iso3, String bankName, int reqCode) {
        // Opens the same SelectionActivity as the overloads above, with the country code plus a
        // bank name under bank_name_key.
        activity.startActivityForResult(new Intent(activity, SelectionActivity.class).putExtra("list_type_key", listType).putExtra("country_iso_3_code_key", iso3).putExtra("bank_name_key", bankName), reqCode);
    }

    public static void goToAddRecipientActivity(Activity activity) {
        // Each add-recipient overload starts RecipientActivity for a result with request code 0.
        // Each one adds whichever it is given of the recipient, payment method, country and
        // in-process transaction.
        activity.startActivityForResult(new Intent(activity, RecipientActivity.class), 0);
    }

    public static void goToAddRecipientActivity(Activity activity, AppBene bene) {
        activity.startActivityForResult(new Intent(activity, RecipientActivity.class).putExtra("Recipient", bene), 0);
    }

    public static void goToAddRecipientActivity(Activity activity, AppBene bene, String paymentMethod) {
        activity.startActivityForResult(new Intent(activity, RecipientActivity.class).putExtra("Recipient", bene).putExtra("payment_method", paymentMethod), 0);
    }

    public static void goToAddRecipientActivity(Activity activity, AppBene bene, String paymentMethod, InProcessTransaction trans) {
        activity.startActivityForResult(new Intent(activity, RecipientActivity.class).putExtra("Recipient", bene).putExtra("payment_method", paymentMethod).putExtra("Transactions", trans), 0);
    }

    public static void goToAddRecipientActivity(Activity activity, String paymentMethod, String iso3, InProcessTransaction trans) {
        activity.startActivityForResult(new Intent(activity, RecipientActivity.class).putExtra("payment_method", paymentMethod).putExtra("country_iso_3_code_key", iso3).putExtra("Transactions", trans), 0);
    }

    public static void goToEditRecipientActivity(Activity activity, AppBene bene) {
        // Builds the same Intent as goToAddRecipientActivity with a recipient, so the screen gets
        // the same extras from either call.
        activity.startActivityForResult(new Intent(activity, RecipientActivity.class).putExtra("Recipient", bene), 0);
    }

    public static void goToBeneDetailActivity(Activity activity, String paymentMethod, String iso3, InProcessTransaction trans) {
        // Started plainly, so unlike RecipientActivity this detail screen returns no result to the
        // caller.
        activity.startActivity(new Intent(activity, BeneficiaryDetailActivity.class).putExtra("payment_method", paymentMethod).putExtra("country_iso_3_code_key", iso3).putExtra("Transactions", trans));
    }

    public static void goToRecipientListActivity(Activity activity) {
        open(activity, RecipientListActivity.class);
    }

    public static void goToRecipientListFromTransActivity(Activity activity, InProcessTransaction trans) {
        // With the transaction extra the list opens as part of a transfer;
        // goToRecipientListActivity opens it with no extras.
        activity.startActivity(new Intent(activity, RecipientListActivity.class).putExtra("Transactions", trans));
    }

    public static void goToProfileActivity(Activity activity, boolean isFromTransaction) {
        // Uses ProfileViewActivity's CODE as the request code, so a result from this edit screen
        // and one from the view screen reach the caller under the same code.
        activity.startActivityForResult(new Intent(activity, ProfileActivity.class).putExtra("is_from_transaction", isFromTransaction), ProfileViewActivity.CODE);
    }

    public static void goToProfileViewActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ProfileViewActivity.class), ProfileViewActivity.CODE);
    }

    public static void goToUpdateProfileActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UpdateProfileReqActivity.class), UpdateProfileReqActivity.CODE);
    }

    public static void goToChangePasswordActivity(Activity activity) {
        open(activity, ChangePasswordActivity.class);
    }

    public static void goToAddDocumentActivity(Activity activity) {
        // The three add-document overloads share request code 4001. This one puts
        // is_from_transaction false; the overload with a document puts only the AppDoc under
        // document and no is_from_transaction extra.
        activity.startActivityForResult(new Intent(activity, AddDocActivity.class).putExtra("is_from_transaction", false), 4001);
    }

    public static void goToAddDocumentActivity(Activity activity, AppDoc doc) {
        activity.startActivityForResult(new Intent(activity, AddDocActivity.class).putExtra("document", doc), 4001);
    }

    public static void goToAddDocActivity(Activity activity, boolean isFromTransaction) {
        activity.startActivityForResult(new Intent(activity, AddDocActivity.class).putExtra("is_from_transaction", isFromTransaction), 4001);
    }

    public static void goToDocTypeActivity(Activity activity) {
        // Request code 34001 for the type picker, distinct from the 4001 used by the add screen.
        activity.startActivityForResult(new Intent(activity, DocTypeSelectionActivity.class), 34001);
    }

    public static void goToDocumentListActivity(Activity activity) {
        open(activity, DocListActivity.class);
    }

    public static void goToComplaintActivity(Activity activity) {
        // Opens the complaint list rather than a single complaint, under the list screen's own
        // CODE.
        activity.startActivityForResult(new Intent(activity, ComplaintListActivity.class), ComplaintListActivity.CODE);
    }

    public static void goToComplaintChatActivity(Activity activity, int complaintId, String type, String body, String status) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra("complaint_id", complaintId);
        // The type is put under complaint_title and the body under complaint_details.
        intent.putExtra("complaint_title", type);
        intent.putExtra("complaint_details", body);
        intent.putExtra("complaint_status", status);
        activity.startActivityForResult(intent, ComplaintActivity.CODE);
    }

    public static void goToAddComplaintActivity(Activity activity, int paymentId) {
        activity.startActivityForResult(new Intent(activity, AddComplaintActivity.class).putExtra("payment_id", paymentId), AddComplaintActivity.CODE);
    }

    public static void goToAddComplaintActivity(Activity activity, int paymentId, boolean isCancel) {
        // Same as the two-argument form plus is_cancel_request; both use
        // AddComplaintActivity.CODE.
        activity.startActivityForResult(new Intent(activity, AddComplaintActivity.class).putExtra("payment_id", paymentId).putExtra("is_cancel_request", isCancel), AddComplaintActivity.CODE);
    }

    public static void goToTodayRateActivity(Activity activity, boolean isLogin) {
        activity.startActivity(new Intent(activity, TodayRateActivity.class).putExtra("is_login", isLogin));
    }

    public static void goToSettingsActivity(Activity activity) {
        open(activity, SettingsActivity.class);
    }

    public static void goToSupportActivity(Activity activity) {
        open(activity, SupportActivity.class);
    }

    public static void goToRewardsActivity(Activity activity) {
        open(activity, MyRewardsActivity.class);
    }

    public static void goToReferFriendActivity(Activity activity) {
        open(activity, ReferFriendActivity.class);
    }

    /**
     * Opens the camera to take a photo into a new file of the app's own, which the camera reaches
     * through the app's FileProvider, and returns that file's Uri.
     */
    public static Uri goToCameraActivity(Activity activity) {
        // The app-specific pictures folder on external storage; the camera app reaches it only
        // through the content Uri made below, not by path.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Named from the current time in milliseconds, as IMG_ followed by that count and .jpg;
        // the file is not created here, only when the camera app writes to it.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus .fileprovider. It must match a FileProvider
        // declared in the manifest, and the folder must be one of that provider's configured
        // paths, or getUriForFile throws IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // The content Uri goes out as EXTRA_OUTPUT with a write grant, so the camera app can fill
        // the file through this app's provider; the answer comes back to the caller under 667.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 667);
        // Returns a file Uri for the same file, not the content Uri given to the camera; the
        // caller keeps it to read the photo when 667 comes back.
        return Uri.fromFile(file);
    }

    public static void goToGalleryActivity(Activity activity) {
        // Any app offering image content may answer, and the chosen image comes back as the
        // result's data Uri under 665. The chooser titled Select image lists the apps each time
        // instead of using a remembered default.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Select image"), 665);
    }
}
