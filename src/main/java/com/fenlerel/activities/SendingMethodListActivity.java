/*
 * Shows a summary of a money transfer passed in by intent, lets the user pick a way to pay and a
 * sending reason, and submits the transfer to the server. onViewReady fills the summary and starts
 * two requests, one for the document list and one for the offered payment methods. Their replies
 * come back through the @Subscribe handlers, which hide the progress dialog and update
 * isDocumentAvailable and the visible method rows. Taps and broadcasts write the chosen method
 * both to selectedMethod and to the transaction, and most of them open a bottom sheet of terms.
 * The continue button checks reason, method and documents before building the create request, and
 * the reply decides the next screen.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenlerel.R;
import com.fenlerel.adapters.SendingMethodListAdapter2;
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
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SendingMethodListActivity extends BaseActivity implements View.OnClickListener {

    public static final int ACTIVITY_CODE = 337;
    /**
     * Request code for the sending reason picker; onActivityResult reads the reason only when a
     * result comes back under this code.
     */
    private static final int CODE = 450;
    RecyclerView rv_list;
    TextView sending_amount_tv,receiver_amount_tv,fee_tv,exchange_rate_tv,total_amount_tv,bank_name,
            bank_account_number,bank_branch_name,bank_tv,credit_card_tv,recipient_name,payer_name,cap_payout_location,
            cap_bank_details,payer_branch_name,payer_branch_address,discount_applied_tv,
            deliver_option_cap,fee_cap,amount_send_cap,total_payable_cap,total_payable_tv,recipients_cap,payout_method_tv;
    TextView titleToolbar,sending_amount,receiving_amount_tv, method_tv, recipient_phone;
    Button continue_btn;
    UtilsController utilsController;
    TransController transController;
    ImageView credit_card_iv,bank_iv;
    ImageView back_btn_iv;
    List<AppSendingMethod> appSendingMethods;
    LinearLayout credit_card_ll,bank_transfer_ll,bank_details_ll,payout_location_ll;
    LinearLayout back_btn_ll,trustly_ll;
    EditText country_search_tv;
    SendingMethodListAdapter2 adapter;
    EditText reason_spinner_tie;
    View rootLayout, bank_view;
    Activity mContext;
    int listCode = 0;
    RecyclerView payment_method_rv;
    /**
     * Empty means no reason has been chosen yet, and validateFields refuses to continue while it
     * stays empty.
     */
    String sendingReason = "";
    /**
     * Reset from null to empty in intItViews, so the equals checks in openDialog and
     * validateFields can run on it directly. Once chosen, it holds the same string stored as the
     * transaction's sending method code.
     */
    String selectedMethod = "";
    /**
     * Set to true only by mMessageReceiver and cleared only by the sheet's confirm button. While
     * it is true, further broadcasts are ignored.
     */
    boolean isDialogOpen=false;
    private BottomSheetDialog dialog = null;
    InProcessTransaction inProcessTransaction;
    /**
     * Stays false until the document list reply or a 4001 result sets it, so a continue tap before
     * then is refused.
     */
    boolean isDocumentAvailable = false;
    DocController docController;
    /**
     * Filled by branchList from the first branch of the reply.
     */
    String payOutBranchCode = "";
    String payOutBranchName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate sets the layout and calls onViewReady; the dialog texts below are
        // read only when a method is tapped.
        super.onCreate(savedInstanceState);
        // The three texts are added in a fixed order that openDialog relies on: index 0 holds the
        // card terms, 1 the bank terms and 2 the cash-at-location text.
        methodDetailsList.add("By Proceeding further with this transaction, you confirm the following \n\n" +
                "1. You are using your personal card.\n2. You are not using any business/ Commercial card.\n" +
                "3. Your details, i.e., Name and Address are same with the card issuing bank as you have provided " +
                "to PME\n4. Your card is 3D security enabled.\n\n" +
                "By Proceeding further with this transaction, you confirm the following \n" +
                "1. PME has a right to Cancel your transaction for any reason (i.e., Not fully authenticated " +
                "transaction or any other compliance issue).\n2. Please use your locally issued card.");

        methodDetailsList.add("By Proceeding further with this transaction, you confirm the following \n\n" +
                "1. You are using your personal bank account details.\n2. You are not transferring through" +
                " any Business/Commercial account.\n\nPlease note the following \n" +
                "PME has a right to Cancel your transaction for any reason (i.e., Not fully authenticated " +
                "transaction or any other compliance issue).");

        methodDetailsList.add("In this method you can complete the transaction on our mob app or website and can " +
                "pay us with cash at our designated locations. \n" +
                "You can select any location from a given list of locations accessible in next steps of completing the transaction.");
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // mContext must be set before the controllers below are built, because they receive it.
        mContext = this;
        utilsController = new UtilsController(this);
        transController = new TransController(mContext);
        // The document list request starts here, and its reply lands in response(GetDocListRes).
        docController =new DocController(mContext);
        /**
         * check is document available or not
         */
        docController.getDocList();

        /**
         * init views
         */
        intItViews();

        // The summary is filled only when the intent carries extras. The parcelable under
        // "Transactions" is the transaction object that selectView, the receiver and
        // sendTransaction later read and update.
        if (getIntent().getExtras() != null) {
            inProcessTransaction = getIntent().getParcelableExtra("Transactions");
            int sendingColor = mContext.getResources().getColor(R.color.blue_col);
            int receivingColor = mContext.getResources().getColor(R.color.green_col);
            // Only the amount part gets the 1.5x size and colour; the currency is appended with
            // two leading spaces as plain text. For example, a pay-in of 100 in GBP shows as "100
            // GBP" with only "100" enlarged and blue. The receiving line puts the currency first,
            // e.g. "INR  8500" with the amount enlarged and green.
            SpannableString sendingAmount = new SpannableString(inProcessTransaction.getPayinAmount()+"");
            SpannableString sendingCurrency = new SpannableString("  "+inProcessTransaction.getPayinCurrencyCode());
            SpannableString receivingCurrency = new SpannableString(inProcessTransaction.getPayoutCurrencyCode()+"");
            SpannableString receivingAmount = new SpannableString("  "+inProcessTransaction.getPayoutAmount());
            sendingAmount.setSpan(new RelativeSizeSpan(1.5f), 0,sendingAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sendingAmount.setSpan(new ForegroundColorSpan(sendingColor), 0, sendingAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            receivingAmount.setSpan(new RelativeSizeSpan(1.5f), 0, receivingAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            receivingAmount.setSpan(new ForegroundColorSpan(receivingColor), 0, receivingAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sending_amount.setText(TextUtils.concat(sendingAmount,sendingCurrency));
            receiving_amount_tv.setText(TextUtils.concat(receivingCurrency,receivingAmount));

            recipient_name.setText(inProcessTransaction.getReceiverName().toUpperCase());
            // A non-empty reason already on the transaction fills sendingReason, so the first
            // check in validateFields passes without opening the picker.
            if (inProcessTransaction.getSendingReason() != null && !inProcessTransaction.getSendingReason().equals("")){
                sendingReason = inProcessTransaction.getSendingReason();
                reason_spinner_tie.setText(inProcessTransaction.getSendingReason());
                inProcessTransaction.setSendingReason(inProcessTransaction.getSendingReason());
            }
            total_amount_tv.setText(inProcessTransaction.getTotalAmount()+" "+inProcessTransaction.getPayinCurrencyCode());
            total_payable_tv.setText("Amount Payable "+ inProcessTransaction.getTotalAmount()+" "+inProcessTransaction.getPayinCurrencyCode());
            // The discount line prefers the discount amount, then the referral credit, and
            // otherwise shows zero. For example, a null discount with a referral credit of "5" in
            // GBP shows "Discount Applied 5 GBP".
            if(inProcessTransaction.getDiscountAmount()!=null && !inProcessTransaction.getDiscountAmount().equals("" +
                    "")){
                discount_applied_tv.setText("Discount Applied "+inProcessTransaction.getDiscountAmount()+" "+inProcessTransaction.getPayinCurrencyCode());
            }else if(inProcessTransaction.getReferralCredit()!=null && !inProcessTransaction.getReferralCredit().equals("")){
                discount_applied_tv.setText("Discount Applied "+inProcessTransaction.getReferralCredit()+" "+inProcessTransaction.getPayinCurrencyCode());
            }else{
                discount_applied_tv.setText("Discount Applied "+0+" "+inProcessTransaction.getPayinCurrencyCode());
            }
            sending_amount_tv.setText(inProcessTransaction.getPayinAmount()+" "+inProcessTransaction.getPayinCurrencyCode());
            fee_tv.setText("Fee: "+inProcessTransaction.getServiceCharges()+" "+inProcessTransaction.getPayinCurrencyCode());
            receiver_amount_tv.setText(inProcessTransaction.getPayoutAmount()+" "+inProcessTransaction.getPayoutCurrencyCode());

            exchange_rate_tv.setText("Rate:  1 "+inProcessTransaction.getPayinCurrencyCode() + " = "+inProcessTransaction.getExchangeRates()+" "+inProcessTransaction.getPayoutCurrencyCode());

            // The payout method string picks the layout. "Cash" and "Wallet" fill the payer and
            // branch texts, and any other value is shown as a bank deposit, with the bank block
            // made visible and the payout location block hidden.
            if(inProcessTransaction.getPaymentMethod().equals("Cash")){
                payout_method_tv.setText("Cash Pickup");
                payer_name.setText(inProcessTransaction.getPayerName());
                payer_branch_name.setText(inProcessTransaction.getPayoutBranchName());
                payer_branch_address.setText(inProcessTransaction.getPayoutBranchAddress());
                recipient_phone.setText(inProcessTransaction.getReceiverPhoneNumber());
            }else if(inProcessTransaction.getPaymentMethod().equals("Wallet")){
                payout_method_tv.setText("Mobile Wallet");
                payer_name.setText(inProcessTransaction.getPayerName());
                payer_branch_name.setText(inProcessTransaction.getPayoutBranchName());
                payer_branch_address.setText(inProcessTransaction.getPayoutBranchAddress());
                recipient_phone.setText(inProcessTransaction.getReceiverPhoneNumber());
            }else {

                bank_details_ll.setVisibility(View.VISIBLE);
                bank_view.setVisibility(View.VISIBLE);
                payout_location_ll.setVisibility(View.GONE);
                payout_method_tv.setText("Deposit to Bank Account");
                recipient_phone.setVisibility(View.VISIBLE);
                recipient_phone.setText(inProcessTransaction.getReceiverPhoneNumber());
                bank_name.setText(inProcessTransaction.getReceiverBankName());
                // An empty or null branch name hides its text view instead of showing a blank
                // line.
                if(inProcessTransaction.getReceiverBranchName()!=null && !inProcessTransaction.getReceiverBranchName().equals("")){
                    bank_branch_name.setText(inProcessTransaction.getReceiverBranchName());
                }else {
                    bank_branch_name.setVisibility(View.GONE);
                }
                bank_account_number.setText("A/C No. "+inProcessTransaction.getReceiverBankAccountNumber());
                // The account label is written first and then replaced when the account number is
                // null or empty. For example, a null account number with IBAN "X" ends as "IBAN
                // No. X".
                if(inProcessTransaction.getReceiverBankAccountNumber()==null || inProcessTransaction.getReceiverBankAccountNumber().equals("")){
                    bank_account_number.setText("IBAN No. "+inProcessTransaction.getReceiverBankIBAN());
                }
            }
        }
        // The empty-message progress dialog covers the sending method request. It is hidden by
        // sendingMethodRes on success or by error on failure.
        showDialog("");
        utilsController.getSendingMethod();
        titleToolbar.setText("Payment Method");
        titleToolbar.setTypeface(Utility.getCustomFont(mContext, 3));
        listCode = 354;

    }

    /**
     * init views
     */
    private void intItViews() {
        Utility.getCustomFont(mContext, 1);
        Utility.getCustomFont(mContext, 2);
        bank_view = findViewById(R.id.bank_view);
        deliver_option_cap = findViewById(R.id.deliver_option_cap);
        cap_payout_location = findViewById(R.id.cap_payout_location);
        cap_bank_details = findViewById(R.id.cap_bank_details);
        fee_cap = findViewById(R.id.fee_cap);
        amount_send_cap = findViewById(R.id.amount_send_cap);
        total_payable_cap = findViewById(R.id.total_payable_cap);
        recipients_cap = findViewById(R.id.recipients_cap);
        recipient_name = findViewById(R.id.recipient_name);
        recipient_name.setTypeface(Utility.getCustomFont(mContext, 3));
        recipient_phone = findViewById(R.id.recipient_phone);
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
        total_payable_tv = findViewById(R.id.total_payable_tv);
        discount_applied_tv = findViewById(R.id.discount_applied_tv);

        receiver_amount_tv.setTypeface(Utility.getCustomFont(mContext, 2));
        total_payable_tv.setTypeface(Utility.getCustomFont(mContext, 2));

        rootLayout = findViewById(R.id.root_layout);
        rv_list = findViewById(R.id.country_rv);
        country_search_tv = findViewById(R.id.country_search_tv);
        titleToolbar = findViewById(R.id.titleToolbar);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        continue_btn = findViewById(R.id.continue_btn);
        sending_amount = findViewById(R.id.sending_amount);
        receiving_amount_tv = findViewById(R.id.receiving_amount_tv);
        payment_method_rv = findViewById(R.id.payment_method_rv);
        credit_card_ll = findViewById(R.id.credit_card_ll);
        bank_transfer_ll = findViewById(R.id.bank_transfer_ll);
        trustly_ll= findViewById(R.id.trustly_ll);
        // The method reference and the plain this registrations below both route to the same
        // onClick, which tells views apart by id.
        credit_card_ll.setOnClickListener(this::onClick);
        bank_transfer_ll.setOnClickListener(this::onClick);
        trustly_ll.setOnClickListener(this::onClick);
        credit_card_tv = findViewById(R.id.credit_card_tv);
        bank_tv = findViewById(R.id.bank_tv);
        credit_card_iv = findViewById(R.id.credit_card_iv);
        bank_iv = findViewById(R.id.bank_iv);
        reason_spinner_tie = findViewById(R.id.reason_spinner_tie);
        reason_spinner_tie.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        continue_btn.setOnClickListener(this);
        continue_btn.setTypeface(Utility.getCustomFont(mContext, 1));

        // A method passed by the previous screen becomes the starting selection, so validateFields
        // can pass without a tap here.
        selectedMethod = getIntent().getStringExtra("sending_method");
        if(selectedMethod ==null){
            selectedMethod = "";
        }

    }

    /**
     * The texts are filled in onCreate and read by index in openDialog, so reordering the adds
     * changes which text each method shows.
     */
    List<String> methodDetailsList = new ArrayList<>();
    private void openDialog(String selectedMethod) {
        // The sheet's layout is inflated without a parent, because setContentView attaches it to
        // the new BottomSheetDialog.
        final View customLayout = getLayoutInflater().inflate(R.layout.sending_method_dialog,
                null);
        ImageView back;
        Button confirm;
        LinearLayout bankDetailsLayout , methodDetailsLayout;
        TextView methodDetails;

        // A new sheet is built on every call and replaces the one held in dialog, which the button
        // listeners then dismiss.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(customLayout);
        Typeface notoSerif = Utility.getCustomFont(mContext, 2);
        Typeface notoSerifBold = Utility.getCustomFont(mContext, 1);

        back = dialog.findViewById(R.id.back_btn);
        bankDetailsLayout = dialog.findViewById(R.id.bank_details_ll);
        methodDetailsLayout = dialog.findViewById(R.id.method_details_ll);
        methodDetails = dialog.findViewById(R.id.method_tv);
        TextView message = (TextView) dialog.findViewById(R.id.Message);
        message.setTypeface(notoSerif);
        confirm = dialog.findViewById(R.id.confirm_button);
        confirm.setTypeface(notoSerifBold);

        // "Bank" also shows the bank details block. "Cash" uses text 2, and either card title uses
        // text 0. An empty or unmatched method leaves the sheet's views as the layout defines
        // them.
        if (!selectedMethod.equals("")) {
            if (selectedMethod.equals("Bank")) {
                bankDetailsLayout.setVisibility(View.VISIBLE);
                methodDetailsLayout.setVisibility(View.VISIBLE);
                methodDetails.setText(methodDetailsList.get(1));
            } else if (selectedMethod.equals("Cash")) {
                bankDetailsLayout.setVisibility(View.GONE);
                methodDetailsLayout.setVisibility(View.VISIBLE);
                methodDetails.setText(methodDetailsList.get(2));
            } else if (selectedMethod.equals("Debit Card") || selectedMethod.equals("Credit Card")) {
                bankDetailsLayout.setVisibility(View.GONE);
                methodDetailsLayout.setVisibility(View.VISIBLE);
                methodDetails.setText(methodDetailsList.get(0));
            }
        }

        // Only confirm clears isDialogOpen. The back button dismisses the sheet but leaves the
        // flag as it was.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isDialogOpen=false;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // With cancelling turned off, the sheet closes only through its back and confirm buttons,
        // not by the system back key or a touch outside.
        dialog.setCancelable(false);
    }


    @Subscribe
    public void error(Throwable th) {
        // Any Throwable posted to this subscriber only hides the progress dialog. The screen keeps
        // its current state and nothing is retried.
        hideDialog();
    }

    @Subscribe
    public void sendingMethodRes(SendingMethodRes model) {
        hideDialog();
        // Both rows are hidden first, and the loop shows the card row for a card method and the
        // bank row for "Bank", wherever they stand in the list.
        if (model.getData().size() > 0) {
            // This is reached only for a non-empty list; an empty one leaves both rows as the
            // layout set them. For example, a reply of ["Debit Card"] shows only the card row. The
            // third row is never changed here.
            appSendingMethods = model.getData();
            credit_card_ll.setVisibility(View.GONE);
            bank_transfer_ll.setVisibility(View.GONE);
            for (int i = 0; i < appSendingMethods.size(); i++) {
                if(appSendingMethods.get(i).getPaymentMethodCode().equals("Credit Card") || appSendingMethods.get(i).getPaymentMethodCode().equals(("Debit Card"))) {
                    credit_card_ll.setVisibility(View.VISIBLE);
                } else if (appSendingMethods.get(i).getPaymentMethodCode().equals("Bank")) {
                    bank_transfer_ll.setVisibility(View.VISIBLE);
                }
            }

        }
    }
    /**
     * Card titles and "Bank" update the stored method and the row highlighting. "Trustly" updates
     * the stored method and, as the message receiver does, opens no dialog.
     */
    public void selectView(String title) {
        // onClick always passes "Credit Card" for the card row, so a debit-only offer is still
        // stored as "Credit Card". Both titles show text 0 in the sheet.
        if(title.equals("Debit Card") || title.equals("Credit Card")){
            selectedMethod = title;
            inProcessTransaction.setSendingMethodCode(selectedMethod);
            credit_card_iv.setImageResource(R.drawable.cash_icon_active);
            credit_card_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));
            credit_card_tv.setText("Credit Card/Debit Card");
            bank_iv.setImageResource(R.drawable.bank_icon);
            bank_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_col));
        }else if(title.equals("Bank")){
            selectedMethod = title;
            inProcessTransaction.setSendingMethodCode(selectedMethod);
            bank_iv.setImageResource(R.drawable.bank_et_ico);
            bank_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));
            credit_card_iv.setImageResource(R.drawable.cash_icon);
            credit_card_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_col));
        }else if(title.equals("Trustly")){
            selectedMethod = title;
            inProcessTransaction.setSendingMethodCode(selectedMethod);
            return;
        }
        // The sheet opens for the card and bank titles. A title that matches no branch also
        // reaches this line and opens the sheet with whatever method was stored before.
        openDialog(selectedMethod);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the picker keeps the previous
        // reason.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE) {
                // The picker hands back its list type, and only type 355, the one onClick
                // requests, is read as a sending reason.
                int requestCode2 = data.getIntExtra("list_type_key", 0);
                if (requestCode2 == 355) {
                    sendingReason = data.getStringExtra("sending_reason");
                    reason_spinner_tie.setText(sendingReason);
                    inProcessTransaction.setSendingReason(sendingReason);
                }
            } else if (requestCode == 4001) {
                isDocumentAvailable = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reason_spinner_tie: {
                // This opens the selection screen for list type 355 under request code CODE, and
                // the choice returns through onActivityResult.
                Navigate.goToSelectionActivity(mContext, 355, CODE);
                break;
            }
            case R.id.credit_card_ll:{
                String paymentMethod = "Credit Card";
                selectView(paymentMethod);
                break;
            }
            case R.id.bank_transfer_ll:{
                String paymentMethod = "Bank";
                selectView(paymentMethod);
                break;
            }
            case R.id.continue_btn:{
                // The progress dialog is shown only after validation passes. It is hidden when
                // createTransactionResponse or error runs.
                if(validateFields()){
                    showDialog("Transaction processing...");
                    sendTransaction();
                }
                break;
            }
            case R.id.trustly_ll:{
                String paymentMethod = "Trustly";
                selectView(paymentMethod);
                break;
            }
            case R.id.back_btn_iv:{
                onBackPressed();
                break;
            }

        }
    }

    private boolean validateFields() {
        // The checks run in a fixed order: reason, then method, then document. Only the first
        // failure is shown, and each one stops the submit by returning false.
        if (sendingReason.equals("")) {
            CustomDialog.statusDialog(30,"Please select sending reason",mContext, null);
            return false;
        }
        if (selectedMethod.equals("")) {
            CustomDialog.statusDialog(30,"Please select method",mContext, null);
            return false;
        }
        if (!isDocumentAvailable) {
            // This dialog carries a callback, and a positive action sends the user to add a
            // document. The submit still returns false, so continue must be tapped again
            // afterwards.
            CustomDialog.statusDialog(35,"You don't have any identification document.",mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean action) {
                    if (action){
                        Navigate.goToAddDocumentActivity(mContext);
                    }
                }
            });
            return false;
        }
        return true;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sending_method;
    }

    //broadcast receiver
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            if(!isDialogOpen){
                String message = intent.getStringExtra("PaymentCode");
                // The card and bank codes store the method and open the sheet, as selectView does,
                // and also set isDialogOpen. The third code only stores the method.
                if(message.equals("Debit Card") || message.equals("Credit Card")){
                    selectedMethod = message;
                    inProcessTransaction.setSendingMethodCode(selectedMethod);
                    openDialog(selectedMethod);
                    isDialogOpen = true;
                }else if(message.equals("Bank")){
                    selectedMethod = message;
                    inProcessTransaction.setSendingMethodCode(selectedMethod);
                    openDialog(selectedMethod);
                    isDialogOpen = true;
                }else if(message.equals("Trustly")){
                    selectedMethod = message;
                    inProcessTransaction.setSendingMethodCode(selectedMethod);
                }
            }
        }

    };

    /**
     * send transaction on server
     */
    private void sendTransaction(){

        // The request copies the transaction field by field, including the sending method code
        // that the taps and broadcasts wrote into it.
        CreateTransactionReq createTransactionReq = new CreateTransactionReq();
        createTransactionReq.setBeneID(inProcessTransaction.getBeneID());
        createTransactionReq.setExchangeRate(String.valueOf(inProcessTransaction.getExchangeRates()));
        createTransactionReq.setPayerID(String.valueOf(inProcessTransaction.getPayerId()));
        // The pay-in, payout and service charge strings are parsed with Double.parseDouble. A
        // non-numeric value throws NumberFormatException, and a null one throws
        // NullPointerException, before any request is sent.
        createTransactionReq.setPayInAmount(Double.parseDouble(inProcessTransaction.getPayinAmount()));
        createTransactionReq.setPayInCurrencyCode(inProcessTransaction.getPayinCurrencyCode());
        createTransactionReq.setPayOutAmount(Double.parseDouble(inProcessTransaction.getPayoutAmount()));
        createTransactionReq.setPayOutCurrencyCode(inProcessTransaction.getPayoutCurrencyCode());
        createTransactionReq.setPayOutBranchCode(inProcessTransaction.getPayoutBranchCode());
        createTransactionReq.setServiceCharges(Double.parseDouble(inProcessTransaction.getServiceCharges()));
        createTransactionReq.setPaymentMethod(inProcessTransaction.getPaymentMethod());
        createTransactionReq.setSendingPaymentMethod(inProcessTransaction.getSendingMethodCode());
        createTransactionReq.setReceiverBankName(inProcessTransaction.getReceiverBankName());
        createTransactionReq.setReceiverBranchName(inProcessTransaction.getReceiverBranchName());
        createTransactionReq.setReceiverBankCode(inProcessTransaction.getReceiverBankCode());
        createTransactionReq.setReceiverBankBranchCode(inProcessTransaction.getReceiverBankBranchCode());
        // An empty account number is replaced by the IBAN.
        createTransactionReq.setReceiverBankAccountNumber(inProcessTransaction.getReceiverBankAccountNumber());
        if(inProcessTransaction.getReceiverBankAccountNumber()==null || inProcessTransaction.getReceiverBankAccountNumber().equals("")){
            createTransactionReq.setReceiverBankAccountNumber(inProcessTransaction.getReceiverBankIBAN());
        }
        // The IBAN is also sent in its own field, so after the replacement above the same value
        // can appear in both fields.
        createTransactionReq.setReceiverBankIBAN(inProcessTransaction.getReceiverBankIBAN());
        createTransactionReq.setSendingReason(inProcessTransaction.getSendingReason());
        createTransactionReq.setReferralCredit(inProcessTransaction.getReferralCredit());
        createTransactionReq.setPromoCode(inProcessTransaction.getPromoCode());
        // The reply arrives in createTransactionResponse, and failures arrive in error.
        transController.createTransaction(createTransactionReq);
    }

    /**
     * document list api response
     *
     * @param model = model class for get response
     */
    @Subscribe
    public void response(GetDocListRes model) {
        hideDialog();
        // A null or empty document list sets the flag to false, so validateFields then offers to
        // add a document.
        if (model.getData()!=null && model.getData().size()>0){
            isDocumentAvailable = true;
        }else {
            isDocumentAvailable = false;
        }
    }

    @Subscribe
    public void branchList(BranchListRes model){
        hideDialog();
        // Only the first branch of a non-empty list is kept, and the rest are ignored.
        if (model!=null && model.getData().size()>0){
            payOutBranchCode = model.getData().get(0).getBranchCode();
            payOutBranchName = model.getData().get(0).getBranchName();
        }
    }

    @Subscribe
    public void createTransactionResponse(CreateTransRes model){
        hideDialog();
        if (model!=null){
            // The next screen depends on the sending payment method that the server returns.
            // "Cash" goes to the location screen. "Bank" goes to the payment page when a page URL
            // exists and to bank transfer details otherwise. Any other value, including a card
            // method or null, goes to the payment page with the returned id and URL. For example,
            // "Bank" with an empty URL opens the bank transfer details.
            if (model.getData().getSendingPaymentMethod()!=null && model.getData().getSendingPaymentMethod().equals("Cash")){
                Navigate.goToLocationActivityActivity(mContext,model.getData(),false);
            }else if (model.getData().getSendingPaymentMethod()!=null && model.getData().getSendingPaymentMethod().equals("Bank")){
                if (model.getData().getPaymentPageURL()!=null && !model.getData().getPaymentPageURL().equals("")){
                    Navigate.goToPaymentActivity(mContext, model.getData().getPaymentID(),model.getData().getPaymentPageURL());
                }else
                    Navigate.goToBankTransferDetailsActivity(mContext,model.getData(),false);
            }else {
                Navigate.goToPaymentActivity(mContext, model.getData().getPaymentID(),model.getData().getPaymentPageURL());
            }
        }
    }
}
