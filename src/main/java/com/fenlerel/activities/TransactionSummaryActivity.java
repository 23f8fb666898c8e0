/*
 * Shows a summary of a transfer prepared on earlier screens and submits it. On view ready it
 * requests the user's document list and the sending methods. It then fills the views from the
 * InProcessTransaction passed under "Transactions", choosing a cash, wallet or bank layout from
 * its payment method. Event handlers update shared state: the document response sets
 * isDocumentAvailable, the sending-method response preselects the first method, and selection
 * screens return a reason or a method through onActivityResult. Continue submits only once a
 * document is known. It builds a CreateTransactionReq from inProcessTransaction, and the
 * CreateTransRes event then opens the screen for the chosen sending method.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.apiRequest.AppTrans.CreateTransactionReq;
import com.fenlerel.apiResponse.AppDocs.GetDocListRes;
import com.fenlerel.apiResponse.AppSendingMethod;
import com.fenlerel.apiResponse.AppTrans.CreateTransRes;
import com.fenlerel.apiResponse.AppUtils.BranchListRes;
import com.fenlerel.apiResponse.SendingMethodRes;
import com.fenlerel.controller.DocController;
import com.fenlerel.controller.TransController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.models.AppPayer;
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class TransactionSummaryActivity extends BaseActivity implements View.OnClickListener {

    TextView titleToolbar, recipients_cap, fee_cap, amount_send_cap, total_amount_tv, sending_amount_tv, fee_tv, receiver_amount_tv, payout_method_tv,
            exchange_rate_tv, bank_name, bank_branch_name, bank_account_number, total_payable_cap, payer_name, payer_branch_name, payer_branch_address,
            deliver_option_cap, cap_payout_location, recipient_cap, cap_bank_details, recipient_name, recipient_phone;
    EditText sending_payment_method_et;
    ImageView back_btn_iv, chat_iv;
    Button btn_continue;
    LinearLayout bank_details_ll, back_btn_ll, payout_location_ll;

    Activity mContext;
    SharedPreferenceManager app_user_sp;
    UtilsController utilsController;
    TransController transController;
    /**
     * The transfer being built. It is filled from the intent in onViewReady, changed by
     * onActivityResult and sendingMethodRes, and read by sendTransaction.
     */
    InProcessTransaction inProcessTransaction;
    String receivingISO3 = "";
    String paymentMethod = "";
    /**
     * Set from the first branch in branchList; left empty when that list is empty.
     */
    String payOutBranchCode = "";
    String payOutBranchName = "";
    String sendingReason = "";
    EditText reason_spinner_tie;
    View bank_view;

    /**
     * Starts false, which blocks Continue until the document list reports at least one document or
     * request 4001 returns OK.
     */
    boolean isDocumentAvailable = false;
    DocController docController;

    /**
     * Request code shared by both selection screens; the returned list_type_key tells which list
     * answered.
     */
    private final static int CODE = 450;

    AppPayer payout;

    @Override
    protected int getContentView() {
        return R.layout.activity_transaction_summary;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        app_user_sp = new SharedPreferenceManager(this);
        utilsController = new UtilsController(mContext);
        transController = new TransController(mContext);
        docController = new DocController(mContext);

        // Its answer lands in response, which only sets isDocumentAvailable and hides the dialog,
        // so it does not matter that the views are not bound yet.
        docController.getDocList();
        initView();
        if (getIntent().getExtras() != null) {
            // Every later step reads inProcessTransaction, so the launching intent must carry it
            // under the "Transactions" key.
            inProcessTransaction = getIntent().getParcelableExtra("Transactions");

            recipient_name.setText(inProcessTransaction.getReceiverName().toUpperCase());
            // Amounts are shown as received, with the currency code appended. Nothing here
            // recomputes the total from the amount and the fee.
            total_amount_tv.setText(inProcessTransaction.getTotalAmount() + " " + inProcessTransaction.getPayinCurrencyCode());
            sending_amount_tv.setText("Sent Amount  " + inProcessTransaction.getPayinAmount() + " " + inProcessTransaction.getPayinCurrencyCode());
            fee_tv.setText("Fee: " + inProcessTransaction.getServiceCharges() + " " + inProcessTransaction.getPayinCurrencyCode());
            receiver_amount_tv.setText(inProcessTransaction.getPayoutAmount() + " " + inProcessTransaction.getPayoutCurrencyCode());
            // With a rate of 1.25 and currencies GBP and EUR this shows "Rate:  1 GBP = 1.25 EUR".
            exchange_rate_tv.setText("Rate:  1 " + inProcessTransaction.getPayinCurrencyCode() + " = " + inProcessTransaction.getExchangeRates() + " " + inProcessTransaction.getPayoutCurrencyCode());


            // Cash and Wallet use the same payer and branch layout. Any other method is treated as
            // a bank deposit, which shows the bank details and hides the payout location.
            if (inProcessTransaction.getPaymentMethod().equals("Cash")) {
                payout_method_tv.setText("Cash Pickup");
                payer_name.setText(inProcessTransaction.getPayerName());
                payer_branch_name.setText(inProcessTransaction.getPayoutBranchName());
                payer_branch_address.setText(inProcessTransaction.getPayoutBranchAddress());
                recipient_phone.setText(inProcessTransaction.getReceiverPhoneNumber());

            } else if (inProcessTransaction.getPaymentMethod().equals("Wallet")) {
                payout_method_tv.setText("Mobile Wallet");
                payer_name.setText(inProcessTransaction.getPayerName());
                payer_branch_name.setText(inProcessTransaction.getPayoutBranchName());
                payer_branch_address.setText(inProcessTransaction.getPayoutBranchAddress());
                recipient_phone.setText(inProcessTransaction.getReceiverPhoneNumber());
            } else {
                bank_details_ll.setVisibility(View.VISIBLE);
                bank_view.setVisibility(View.VISIBLE);
                payout_location_ll.setVisibility(View.GONE);
                payout_method_tv.setText("Deposit to Bank Account");
                recipient_phone.setVisibility(View.VISIBLE);
                recipient_phone.setText(inProcessTransaction.getReceiverPhoneNumber());
                bank_name.setText(inProcessTransaction.getReceiverBankName());
                bank_branch_name.setText(inProcessTransaction.getReceiverBranchName());
                bank_account_number.setText("A/C No. " + inProcessTransaction.getReceiverBankAccountNumber());
                // When the account number is empty, the IBAN line overwrites the "A/C No. " text
                // set just above.
                if (inProcessTransaction.getReceiverBankAccountNumber().equals(""))
                    bank_account_number.setText("IBAN No. " + inProcessTransaction.getReceiverBankIBAN());
            }
        }
        // Requested after inProcessTransaction is read, because sendingMethodRes writes the
        // default method into it.
        utilsController.getSendingMethod();
    }

    private void initView() {
        Typeface tf_regular = Utility.getCustomFont(mContext, 1);
        Typeface tf_medium = Utility.getCustomFont(mContext, 2);
        bank_view = findViewById(R.id.bank_view);
        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setTypeface(tf_medium);
        deliver_option_cap = findViewById(R.id.deliver_option_cap);
        cap_payout_location = findViewById(R.id.cap_payout_location);
        cap_bank_details = findViewById(R.id.cap_bank_details);
        fee_cap = findViewById(R.id.fee_cap);
        amount_send_cap = findViewById(R.id.amount_send_cap);
        total_payable_cap = findViewById(R.id.total_payable_cap);
        recipients_cap = findViewById(R.id.recipients_cap);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        chat_iv = findViewById(R.id.chat_iv);
        btn_continue = findViewById(R.id.btn_continue);
        recipient_name = findViewById(R.id.recipient_name);
        recipient_name.setTypeface(Utility.getCustomFont(mContext, 3));
        recipient_phone = findViewById(R.id.recipient_phone);
        sending_payment_method_et = findViewById(R.id.sending_payment_method_et);
        payout_method_tv = findViewById(R.id.payout_method_tv);
        payer_name = findViewById(R.id.payer_name);
        payer_branch_name = findViewById(R.id.payer_branch_name);
        payer_branch_address = findViewById(R.id.payer_branch_address);
        total_amount_tv = findViewById(R.id.total_amount_tv);
        sending_amount_tv = findViewById(R.id.sending_amount_tv);
        fee_tv = findViewById(R.id.fee_tv);
        receiver_amount_tv = findViewById(R.id.receiver_amount_tv);
        exchange_rate_tv = findViewById(R.id.exchange_rate_tv);
        bank_name = findViewById(R.id.bank_name);
        bank_account_number = findViewById(R.id.bank_account_number);
        bank_branch_name = findViewById(R.id.bank_branch_name);
        bank_details_ll = findViewById(R.id.bank_details_ll);
        payout_location_ll = findViewById(R.id.payout_location_ll);
        reason_spinner_tie = findViewById(R.id.reason_spinner_tie);

        titleToolbar.setText("Transfer Summary");

        back_btn_iv.setOnClickListener(this);
        chat_iv.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
        reason_spinner_tie.setOnClickListener(this);
        sending_payment_method_et.setOnClickListener(this);

        btn_continue.setTypeface(tf_regular);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.chat_iv:
                Navigate.goToComplaintActivity(mContext);
                break;
            case R.id.reason_spinner_tie:
                // Both selection fields open the same screen with request CODE, passing 355 for
                // reasons and 354 for sending methods. onActivityResult tells the two apart by the
                // returned key.
                Navigate.goToSelectionActivity(mContext, 355, CODE);
                break;
            case R.id.sending_payment_method_et:
                Navigate.goToSelectionActivity(mContext, 354, CODE);
                break;
            case R.id.btn_continue:
                // Submits only when validateFields passes; otherwise the document dialog appears
                // and nothing is sent.
                if (validateFields()) {
                    showDialog("Transaction processing...");
                    sendTransaction();
                }
                break;
        }
    }

    /**
     * Copies inProcessTransaction into a request. The pay-in, pay-out and service charge strings
     * go through Double.parseDouble, so a non-numeric value throws NumberFormatException before
     * anything is sent. The answer is handled in createTransactionResponse.
     */
    private void sendTransaction() {
        CreateTransactionReq createTransactionReq = new CreateTransactionReq();
        createTransactionReq.setBeneID(inProcessTransaction.getBeneID());
        createTransactionReq.setExchangeRate(String.valueOf(inProcessTransaction.getExchangeRates()));
        createTransactionReq.setPayerID(String.valueOf(inProcessTransaction.getPayerId()));
        createTransactionReq.setPayInAmount(Double.parseDouble(inProcessTransaction.getPayinAmount()));
        createTransactionReq.setPayInCurrencyCode(inProcessTransaction.getPayinCurrencyCode());
        createTransactionReq.setPayOutAmount(Double.parseDouble(inProcessTransaction.getPayoutAmount()));
        createTransactionReq.setPayOutCurrencyCode(inProcessTransaction.getPayoutCurrencyCode());
        createTransactionReq.setPayOutBranchCode(inProcessTransaction.getPayoutBranchCode());
        createTransactionReq.setServiceCharges(Double.parseDouble(inProcessTransaction.getServiceCharges()));
        createTransactionReq.setPaymentMethod(inProcessTransaction.getPaymentMethod());
        // The request carries the method code, not the display name shown in the field.
        createTransactionReq.setSendingPaymentMethod(inProcessTransaction.getSendingMethodCode());
        createTransactionReq.setReceiverBankName(inProcessTransaction.getReceiverBankName());
        createTransactionReq.setReceiverBranchName(inProcessTransaction.getReceiverBranchName());
        createTransactionReq.setReceiverBankCode(inProcessTransaction.getReceiverBankCode());
        createTransactionReq.setReceiverBankBranchCode(inProcessTransaction.getReceiverBankBranchCode());
        createTransactionReq.setReceiverBankAccountNumber(inProcessTransaction.getReceiverBankAccountNumber());
        createTransactionReq.setReceiverBankIBAN(inProcessTransaction.getReceiverBankIBAN());
        createTransactionReq.setSendingReason(inProcessTransaction.getSendingReason());
        createTransactionReq.setPromoCode(inProcessTransaction.getPromoCode());
        createTransactionReq.setReferralCredit(inProcessTransaction.getReferralCredit());


        transController.createTransaction(createTransactionReq);

    }

    /**
     * Any Throwable on the bus only closes the progress dialog, so the user can press Continue
     * again.
     */
    @Subscribe
    public void error(Throwable e) {
        hideDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three OK sources are handled: the selection screen (CODE), the sending method list
        // screen, and request 4001.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE) {
                // The default of 0 matches neither key, so a missing key changes nothing.
                int key = data.getIntExtra("list_type_key", 0);
                // 355: sending reason list, 354: sending method list
                if (key == 355) {
                    sendingReason = data.getStringExtra("sending_reason");
                    reason_spinner_tie.setText(sendingReason);
                    inProcessTransaction.setSendingReason(sendingReason);
                } else if (key == 354) {
                    AppSendingMethod method = data.getParcelableExtra("sending_method");
                    String paymentMethodName = method.getPaymentMethodName();
                    inProcessTransaction.setSendingMethodCode(method.getPaymentMethodCode());
                    sending_payment_method_et.setText(paymentMethodName);
                }
            } else if (requestCode == SendingMethodListActivity.ACTIVITY_CODE) {
                AppSendingMethod method = data.getParcelableExtra("sending_method");
                String paymentMethodName = method.getPaymentMethodName();
                inProcessTransaction.setSendingMethodCode(method.getPaymentMethodCode());

                // The code "Bank" is shown as "Online Bank Transfer"; every other method shows its
                // own name.
                if (method.getPaymentMethodCode().equals("Bank"))
                    sending_payment_method_et.setText("Online Bank Transfer");
                else
                    sending_payment_method_et.setText(paymentMethodName);
            }else if (requestCode == 4001){
                // Marks a document as present without fetching the document list again.
                isDocumentAvailable =true;
            }
        }


    }


    /**
     * Keeps the first branch's code and name when the list is non-empty. An empty list keeps the
     * earlier values.
     */
    @Subscribe
    public void branchList(BranchListRes res) {
        hideDialog();
        if (res != null) {
            if (res.getData().size() > 0) {
                payOutBranchCode = res.getData().get(0).getBranchCode();
                payOutBranchName = res.getData().get(0).getBranchName();
            }
        }
    }


    /**
     * Routes by the created transaction's sending method: Cash goes to the location screen, Bank
     * to the bank transfer details, and anything else, including null, to the payment page. Cash
     * passes false here, where the list screen's resume path passes true.
     */
    @Subscribe
    public void createTransactionResponse(CreateTransRes res) {
        hideDialog();
        if (res != null) {
            if (res.getData().getSendingPaymentMethod() != null && res.getData().getSendingPaymentMethod().equals("Cash")) {
                Navigate.goToLocationActivityActivity(mContext, res.getData(), false);
            } else if (res.getData().getSendingPaymentMethod() != null && res.getData().getSendingPaymentMethod().equals("Bank")) {
                Navigate.goToBankTransferDetailsActivity(mContext, res.getData(), false);
            } else
                Navigate.goToPaymentActivity(mContext, res.getData().getPaymentID(), res.getData().getPaymentPageURL());

        }
    }

    /**
     * Returns false and shows status dialog 35 while no document is known. Only the positive
     * button acts, opening the add-document screen; the other button just closes the dialog.
     */
    private boolean validateFields() {
        if (!isDocumentAvailable) {
            CustomDialog.statusDialog(35, "You don't have any identification document.", mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean isPositive) {
                    if (isPositive){
                        Navigate.goToAddDocumentActivity(mContext);
                    }
                }
            });
            return false;
        }
        return true;
    }

    @Subscribe
    public void response(GetDocListRes res) {
        hideDialog();
        // Any non-empty list enables submission, and an empty list disables it again.
        if (res.getData().size() > 0) {
            isDocumentAvailable = true;
        } else {
            isDocumentAvailable = false;
        }
    }

    /**
     * Preselects the first method, storing its code for the request and its name for display. A
     * null or empty list leaves the field as it was.
     */
    @Subscribe
    public void sendingMethodRes(SendingMethodRes res) {
        hideDialog();
        if (res.getData() != null && res.getData().size() > 0) {
            inProcessTransaction.setSendingMethodCode(res.getData().get(0).getPaymentMethodCode());
            inProcessTransaction.setSendingPaymentMethod(res.getData().get(0).getPaymentMethodName());
            sending_payment_method_et.setText(res.getData().get(0).getPaymentMethodName());
        }

    }
}
