/*
 * Shows one money-transfer record received as the "Transactions" parcelable extra and offers the
 * actions that fit its payment status. onViewReady first calls init to look up views, fonts and
 * click listeners. It then picks one status branch that colors the status badge, reveals the
 * matching status panel and labels the action button, and finally fills in recipient, payout, fee
 * and amount text. onClick reads the same shared trans field to route each tap, choosing by
 * status, sending payment method and payment page URL. For paid transactions the button sends an
 * email through TransController, and the two EventBus @Subscribe handlers receive the outcome and
 * close the progress dialog.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.fenlerel.R;
import com.fenlerel.apiResponse.MyAppResult;
import com.fenlerel.controller.TransController;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AppTrans;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

/**
 * Each tappable view uses this activity as its listener, so onClick tells them apart by view id.
 */
public class TransactionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text views bound in init and filled from trans in onViewReady; several are hidden there
     * depending on payout method or missing branch names.
     */
    TextView sending_amount_tv,date_and_time_tv, sending_payment_method, exchange_rate_tv, discount_applied_tv,trans_id, recipient_name, status_tv, receiver_amount_tv, recipient_phone, payout_method_tv, fee_tv, payer_name, payer_branch_name, payer_branch_address, total_amount_tv,re_use_trans,
            bank_name, branch_name, account_no;
    LinearLayout status_detail_ll, status_complete_ll, status_incomplete_ll, take_screen_btn_ll, status_cancelled_ll, status_ready_collection_ll,bank_details_ll, cash_detail_ll, status_inprogrss_ll,status_comp_hold_ll;
    AppCompatButton  close_button;
    View bank_view;
    RelativeLayout screen_shot_ll;
    TextView title_toolbar;
    /**
     * Label given to the action button for Paid and Ok transactions; onClick sends an email for
     * those statuses.
     */
    String emailBtnText = "Send email";
    /**
     * Transaction read from the intent in onViewReady; onClick and the screenshot action read it
     * again, so it stays null when the intent carries no extras.
     */
    AppTrans trans;
    Activity mContext;
    DatabaseHandler dbHandler;
    TransController transController;
    SharedPreferenceManager app_sp;
    ImageView back_btn_iv,chat_iv;

    /**
     * Reused for each background whose color is changed: the status badge and, for Incomplete and
     * Pending, the action button.
     */
    private GradientDrawable bgShape;

    @Override
    protected int getContentView() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        dbHandler = new DatabaseHandler(mContext);
        transController = new TransController(mContext);
        // Shared preferences are read later in onClick for the stored user email.
        app_sp=new SharedPreferenceManager((mContext));
        init();

        // With no extras nothing below runs, and the layout keeps its default texts and
        // visibilities.
        if (getIntent().getExtras() != null) {
            trans = getIntent().getParcelableExtra("Transactions");
            // Stays 0 when no status branch matches; as an ARGB int, 0 is fully transparent, so
            // the screenshot button border is then invisible.
            int color = 0;

            // This background is updated by the setStroke call after the status chain, not inside
            // each branch.
            GradientDrawable background = (GradientDrawable) take_screen_btn_ll.getBackground();

            // Both spellings of the cancelled status are treated alike; the badge reads
            // "Transaction Cancelled" or "Transaction Canceled" as received.
            if (trans.getPaymentStatus().equals("Cancelled") || trans.getPaymentStatus().equals("Canceled")) {
                color = mContext.getResources().getColor(R.color.status_cancel);

                bgShape =  (GradientDrawable)status_tv.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    // mutate gives this view its own drawable state, so recoloring the badge does
                    // not change other views drawn from the same drawable resource.
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(color);
                // The corner radius is in pixels.
                bgShape.setCornerRadius(10);


                status_tv.setText("Transaction " + trans.getPaymentStatus());
                close_button.setText("Send again");
                // A cancelled transfer offers no screenshot and no action button; only the re-use
                // link stays, which opens the create screen prefilled from this transaction.
                take_screen_btn_ll.setVisibility(View.GONE);
                status_cancelled_ll.setVisibility(View.VISIBLE);
                close_button.setVisibility(View.GONE);
                re_use_trans.setVisibility(View.VISIBLE);
            }
           else if (trans.getPaymentStatus().equals("Ready For Collection")) {
                color = mContext.getResources().getColor(R.color.status_process);
                bgShape =  (GradientDrawable)status_tv.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(color);
                bgShape.setCornerRadius(10);


                status_tv.setText(trans.getPaymentStatus());
                status_ready_collection_ll.setVisibility(View.VISIBLE);
                re_use_trans.setVisibility(View.VISIBLE);
            }
           else if(trans.getPaymentStatus().equals("Canceling") || trans.getPaymentStatus().equals("Cancelling")){
                color = mContext.getResources().getColor(R.color.status_cancel);
                bgShape =  (GradientDrawable)status_tv.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(color);
                bgShape.setCornerRadius(10);

                status_tv.setText("Transaction " + trans.getPaymentStatus());
                close_button.setText("Send again");
                take_screen_btn_ll.setVisibility(View.GONE);
                status_cancelled_ll.setVisibility(View.VISIBLE);
                close_button.setVisibility(View.GONE);
                re_use_trans.setVisibility(View.VISIBLE);
            }
          else  if (trans.getPaymentStatus().equals("Incomplete")) {
                color = mContext.getResources().getColor(R.color.status_incomplete);

                bgShape =  (GradientDrawable)status_tv.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(color);
                bgShape.setCornerRadius(10);

                status_tv.setText("Awaiting Funds");
                take_screen_btn_ll.setVisibility(View.GONE);
                close_button.setOnClickListener(this);
                close_button.setVisibility(View.VISIBLE);
                close_button.setText("Pay");
                status_incomplete_ll.setVisibility(View.VISIBLE);

                // The action button gets its own mutated background, recolored with the processing
                // color.
                bgShape =  (GradientDrawable)close_button.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(mContext.getResources().getColor(R.color.status_process));
                bgShape.setCornerRadius(10);


                // The label depends on how the sender pays: "Bank" gives "Pay Now", "Cash" gives
                // "Pay at Offices", and anything else gives "Pay"; onClick routes by the same
                // values.
                if (trans.getSendingPaymentMethod().equals("Bank")) {
                    close_button.setText("Pay Now");
                } else if (trans.getSendingPaymentMethod().equals("Cash")) {
                    close_button.setText("Pay at Offices");
                } else if (trans.getSendingPaymentMethod().equals("Cash")) {
                    close_button.setText("Pay at Offices");
                } else {
                    close_button.setText("Pay");

                }
            }
          else  if (trans.getPaymentStatus().equals("Paid")) {
                color = mContext.getResources().getColor(R.color.status_success);
                bgShape =  (GradientDrawable)status_tv.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(color);
                bgShape.setCornerRadius(10);


                status_tv.setText("Transaction " + trans.getPaymentStatus());
                status_complete_ll.setVisibility(View.VISIBLE);
                close_button.setText(emailBtnText);
                re_use_trans.setVisibility(View.VISIBLE);
                re_use_trans.setVisibility(View.VISIBLE);
            }
          else  if (trans.getPaymentStatus().equals("Ok")) {
                color = mContext.getResources().getColor(R.color.status_success);

                bgShape =  (GradientDrawable)status_tv.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(color);
                bgShape.setCornerRadius(10);


                status_tv.setText("Transaction " + trans.getPaymentStatus());
                status_complete_ll.setVisibility(View.VISIBLE);
                close_button.setText(emailBtnText);
                re_use_trans.setVisibility(View.VISIBLE);
                re_use_trans.setVisibility(View.VISIBLE);
            }
          else  if (trans.getPaymentStatus().equals("In-process")) {
                color = mContext.getResources().getColor(R.color.status_process);

                bgShape =  (GradientDrawable)status_tv.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(color);
                bgShape.setCornerRadius(10);


                status_tv.setText("Transaction " + trans.getPaymentStatus());
                status_inprogrss_ll.setVisibility(View.VISIBLE);
                re_use_trans.setVisibility(View.VISIBLE);
            }
          else  if (trans.getPaymentStatus().equals("Pending")) {
                color = mContext.getResources().getColor(R.color.status_incomplete);

                bgShape =  (GradientDrawable)status_tv.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(color);
                bgShape.setCornerRadius(10);


                status_tv.setText("Transaction " + trans.getPaymentStatus());
                take_screen_btn_ll.setVisibility(View.GONE);
                close_button.setOnClickListener(this);
                close_button.setVisibility(View.VISIBLE);
                close_button.setText("Click To Complete");
                status_incomplete_ll.setVisibility(View.VISIBLE);

                bgShape =  (GradientDrawable)close_button.getBackground();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate(); // <-- Mutate
                }
                bgShape.setColor(mContext.getResources().getColor(R.color.status_process));
                bgShape.setCornerRadius(10);

                // The constant is compared first, so a null sending method falls through to
                // "Close".
                if ("Bank".equals(trans.getSendingPaymentMethod())) {
                    close_button.setText("Pay Now");
                } else {
                    close_button.setText("Close");
                }
            }
            else if (trans.getPaymentStatus().equals("Compliance Hold")) {
                color = mContext.getResources().getColor(R.color.status_compliance_hold);
                status_tv.setText("Transaction " + trans.getPaymentStatus());
                status_comp_hold_ll.setVisibility(View.VISIBLE);
                re_use_trans.setVisibility(View.VISIBLE);
            }


            // The border is 4 pixels wide and uses the status color picked above, so for Paid it
            // matches the success color.
            background.setStroke(4, color);
            take_screen_btn_ll.setBackground(background);


            // The date row keeps its layout default when the payment date is null.
            if (trans.getPaymentDate() != null)
                date_and_time_tv.setText(Utility.userDateStringFormat(trans.getPaymentDate()));



            trans_id.setText(trans.getPaymentNumber());
            recipient_name.setText("" + trans.getBeneName());
            recipient_phone.setText(trans.getBenePhone());

            // "Bank" is displayed as "Bank Transfer"; any other method is shown as received.
            if ("Bank".equals(trans.getSendingPaymentMethod())) {
                sending_payment_method.setText("Bank Transfer");
            } else
                sending_payment_method.setText(trans.getSendingPaymentMethod());

            fee_tv.setText("Fee " + trans.getServiceCharges()  + " "+ trans.getSendingCurrency());


            // The payout method picks the detail section: "Cash" (exact match) and "Wallet" (any
            // case) fill the payer fields, and anything else shows the bank account section
            // instead.
            if (trans.getPaymentMethod().equals("Cash")) {
                payout_method_tv.setText("Cash Pickup");
                payer_name.setText(trans.getPayerName());

                // The branch line is hidden rather than left blank when the name is null or empty.
                if (trans.getPayoutBranchName() != null && !trans.getPayoutBranchName().equals(""))
                    payer_branch_name.setText(trans.getPayoutBranchName());
                else
                    payer_branch_name.setVisibility(View.GONE);

                payer_branch_address.setText(trans.getPayoutBranchAddress());
            } else if ((trans.getPaymentMethod().equalsIgnoreCase("Wallet"))) {
                payout_method_tv.setText("Mobile Wallet");
                payer_name.setText(trans.getPayerName());

                if (trans.getPayoutBranchName() != null && !trans.getPayoutBranchName().equals(""))
                    payer_branch_name.setText(trans.getPayoutBranchName());
                else
                    payer_branch_name.setVisibility(View.GONE);

                payer_branch_address.setText(trans.getPayoutBranchAddress());
            } else {
                // The cash section is hidden and the bank section shown, so only one payout detail
                // block is visible.
                cash_detail_ll.setVisibility(View.GONE);
                payout_method_tv.setText("Deposit to Bank Account");
                bank_details_ll.setVisibility(View.VISIBLE);
                bank_view.setVisibility(View.VISIBLE);
                bank_name.setText(trans.getReceiverBankName());

                if (trans.getReceiverBranchName() != null && !trans.getReceiverBranchName().equals(""))
                    branch_name.setText(trans.getReceiverBranchName());
                else
                    branch_name.setVisibility(View.GONE);

                // The account number is prefixed with "A/C No:", for example "A/C No:12345".
                account_no.setText("A/C No:" + trans.getReceiverBankAccountNumber());

            }


            double totalCharges = 0;

            // Total before credits is amount sent plus fee, for example 100 + 2.5 = 102.5 in the
            // sending currency.
            totalCharges = trans.getPayInAmount() + trans.getServiceCharges();

            sending_amount_tv.setText(trans.getPayInAmount() + " " + trans.getSendingCurrency());
            receiver_amount_tv.setText(trans.getPayOutAmount() + " " + trans.getReceivingCurrency());
            total_amount_tv.setText("Amount Payable "+Utility.round(totalCharges) + " " + trans.getSendingCurrency());
            // Shows the rate as one unit of the sending currency, for example "Rate 1 GBP = 1.17
            // EUR".
            exchange_rate_tv.setText("Rate 1 " + trans.getSendingCurrency() + " = " + trans.getExchangeRate() + " " + trans.getReceivingCurrency());


            // A referral credit is subtracted from the total, so 102.5 - 5 = 97.5, and takes
            // precedence over any discount amount.
            if(trans.getReferralCredit()> 0){
                totalCharges = (totalCharges - trans.getReferralCredit());

                total_amount_tv.setText("Amount Payable "+Utility.round(totalCharges) + " " + trans.getSendingCurrency());
                discount_applied_tv.setText("Discount Applied " + trans.getReferralCredit() + " " + trans.getSendingCurrency());
            }
            else{
                // Without a referral credit, the discount amount is only displayed; the payable
                // total set above is not reduced by it.
                if (trans.getDiscountAmount() > 0){
                    discount_applied_tv.setText("Discount Applied " + trans.getDiscountAmount() + " " + trans.getSendingCurrency());
                }
                else{
                    discount_applied_tv.setText("Discount Applied 0" + " " + trans.getSendingCurrency());
                }
            }

        }

    }

    /**
     * Left empty; the toolbar title and back button are set up in init.
     */
    @Override
    protected void tooBarSetting() {

    }


    /**
     * Binds every view used by this screen, applies fonts and registers the click listeners;
     * onViewReady must call it before reading any view field.
     */
    private void init() {

        re_use_trans = (TextView) findViewById(R.id.re_use_trans);

        bank_view = findViewById(R.id.bank_view);


        status_detail_ll = (LinearLayout) findViewById(R.id.status_detail_ll);
        status_complete_ll = (LinearLayout) findViewById(R.id.status_complete_ll);
        status_cancelled_ll = (LinearLayout) findViewById(R.id.status_cancelled_ll);
        status_incomplete_ll = (LinearLayout) findViewById(R.id.status_incomplete_ll);
        status_comp_hold_ll = (LinearLayout) findViewById(R.id.status_comp_hold_ll);
        status_inprogrss_ll=findViewById(R.id.status_inprogrss_ll);
        status_ready_collection_ll=findViewById(R.id.status_ready_collection_ll);
        close_button = (AppCompatButton) findViewById(R.id.close_button);
        screen_shot_ll = (RelativeLayout) findViewById(R.id.screen_shot_ll);
        take_screen_btn_ll = (LinearLayout) findViewById(R.id.take_screen_btn_ll);
        status_tv = (TextView) findViewById(R.id.status_tv);
        date_and_time_tv = (TextView) findViewById(R.id.date_and_time_tv);
        trans_id = (TextView) findViewById(R.id.trans_id);
        recipient_name = (TextView) findViewById(R.id.recipient_name);
        recipient_phone = (TextView) findViewById(R.id.recipient_phone);
        sending_payment_method = (TextView) findViewById(R.id.sending_payment_method);
        payout_method_tv = (TextView) findViewById(R.id.payout_method_tv);
        fee_tv = (TextView) findViewById(R.id.fee_tv);
        payer_name = (TextView) findViewById(R.id.payer_name);
        payer_branch_name = (TextView) findViewById(R.id.payer_branch_name);
        payer_branch_address = (TextView) findViewById(R.id.payer_branch_address);
        total_amount_tv = (TextView) findViewById(R.id.total_amount_tv);

        sending_amount_tv = (TextView) findViewById(R.id.sending_amount_tv);
        exchange_rate_tv = (TextView) findViewById(R.id.exchange_rate_tv);
        receiver_amount_tv = (TextView) findViewById(R.id.receiver_amount_tv);

        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        chat_iv = (ImageView) findViewById(R.id.chat_iv);
        // The chat icon is hidden, although it still gets a click listener below.
        chat_iv.setVisibility(View.GONE);

        title_toolbar = (TextView) findViewById(R.id.titleToolbar);

        discount_applied_tv=(TextView) findViewById(R.id.discount_applied_tv);


        // Font index 2 is the same face stored as bold further down, so the payable total and
        // received amount stand out.
        total_amount_tv.setTypeface(Utility.getCustomFont(mContext, 2));

        receiver_amount_tv.setTypeface(Utility.getCustomFont(mContext, 2));


        // bank details

        bank_details_ll = (LinearLayout) findViewById(R.id.bank_details_ll);
        cash_detail_ll = (LinearLayout) findViewById(R.id.cash_detail_ll);

        bank_name = (TextView) findViewById(R.id.bank_name);
        branch_name = (TextView) findViewById(R.id.bank_branch_name);
        account_no = (TextView) findViewById(R.id.bank_account_number);


        title_toolbar.setText("Transaction Details");
        // All listeners point to this activity; onClick separates them by id.
        take_screen_btn_ll.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        close_button.setOnClickListener(this);
        chat_iv.setOnClickListener(this);
        re_use_trans.setOnClickListener(this);

        // Index 1 is used as the light face and index 2 as the bold face for the rest of the text.
        Typeface light = Utility.getCustomFont(mContext, 1);
        Typeface bold = Utility.getCustomFont(mContext, 2);

        trans_id.setTypeface(light);
        recipient_name.setTypeface(bold);
        recipient_phone.setTypeface(light);
        sending_payment_method.setTypeface(light);
        payout_method_tv.setTypeface(light);
        fee_tv.setTypeface(light);
        payer_name.setTypeface(light);
        payer_branch_name.setTypeface(light);
        payer_branch_address.setTypeface(light);
        sending_amount_tv.setTypeface(light);
        date_and_time_tv.setTypeface(light);
        exchange_rate_tv.setTypeface(light);
        bank_name.setTypeface(light);
        branch_name.setTypeface(light);
        account_no.setTypeface(light);
        Typeface bold_all = Utility.getCustomFont(mContext, 2);
        title_toolbar.setTypeface(bold_all);
        close_button.setTypeface(light);
        status_tv.setTypeface(light);
        trans_id.setTypeface(light);


    }

    /**
     * Routes taps by view id; the close button's action depends on the payment status read from
     * trans.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.re_use_trans:

                // Opens the create screen prefilled from this transaction, with the flag set to
                // true.
                Navigate.goToCreateTransActivity(mContext,trans,true);

                break;


            case R.id.chat_iv:
                Navigate.goToComplaintActivity(mContext);
                break;

            case R.id.back_btn_iv:
                onBackPressed();
                break;

            // The action to run is chosen by payment status again, mirroring the labels set in
            // onViewReady.
            case R.id.close_button:

                if (trans.getPaymentStatus().equals("Paid") || trans.getPaymentStatus().equals("Ok")) {

                    // The progress dialog names the address stored under "user_email"; the email
                    // request's outcome arrives in one of the response handlers below.
                    showDialog("Email sending..." + app_sp.getString("user_email"));

                    transController.sendEmailTrans(trans.getPaymentID());


                } else if (trans.getPaymentStatus().equals("Incomplete")) {
                    // close button
                    if (trans.getSendingPaymentMethod().equals("Bank")) {

                        // Bank senders with a payment page URL go to the payment page; with a null
                        // or empty URL they see the bank transfer details instead.
                        if (trans.getPaymentPageURL() != null && !trans.getPaymentPageURL().equals("")) {

                            Navigate.goToPaymentActivity(mContext, trans.getPaymentID(), trans.getPaymentPageURL());

                        } else {

                            Navigate.goToBankTransferDetailsActivity(mContext, trans, true);
                        }

                    } else if (trans.getSendingPaymentMethod().equals("Cash")) {

                        // Cash senders are sent to the location screen, matching the "Pay at
                        // Offices" label.
                        Navigate.goToLocationActivityActivity(mContext, trans, true);

                    } else {
                        Navigate.goToPaymentActivity(mContext, trans.getPaymentID(), trans.getPaymentPageURL());
                    }

                } else if (trans.getPaymentStatus().equals("Pending")) {
                    // close button
                    if (trans.getSendingPaymentMethod() != null) {
                        if (trans.getSendingPaymentMethod().equals("Bank")) {

                            if (trans.getPaymentPageURL() != null && !trans.getPaymentPageURL().equals("")) {

                                Navigate.goToPaymentActivity(mContext, trans.getPaymentID(), trans.getPaymentPageURL());

                            } else {

                                Navigate.goToBankTransferDetailsActivity(mContext, trans, true);

                            }

                        } else {

                            onBackPressed();
                        }
                    } else {
                        onBackPressed();
                    }
                } else if (trans.getPaymentStatus().equals("Canceled") || trans.getPaymentStatus().equals("Cancelled") || trans.getPaymentStatus().equals("Cancelling")) {

                    // Cancelled transfers start a new, empty transaction rather than reusing this
                    // one.
                    Navigate.goToCreateTransActivity(mContext);

                }
                else if (trans.getPaymentStatus().equals("In-process") || trans.getPaymentStatus().equals("Ready For Collection")) {
                    // Statuses not listed in this chain do nothing when the button is tapped.
                    onBackPressed();
                }
                break;


            // The screenshot button is hidden during capture so it does not appear in the image,
            // then shown again.
            case R.id.take_screen_btn_ll:

                if (!trans.getPaymentStatus().equals("Incomplete")) {
                    // Without storage permission a dialog asks for it; if it is granted, the
                    // capture runs from onRequestPermissionsResult.
                    if (Utility.checkExternalStoragePermission(mContext)) {

                        take_screen_btn_ll.setVisibility(View.INVISIBLE);
                        Utility.takeScreenshot(mContext, screen_shot_ll);
                        take_screen_btn_ll.setVisibility(View.VISIBLE);

                    } else {
                        Utility.cameraPermissionDialog(mContext);
                    }
                } else {
                    // For Incomplete transactions this button opens the payment page instead of
                    // taking a screenshot.
                    Navigate.goToPaymentActivity(mContext, trans.getPaymentID(), trans.getPaymentPageURL());
                }


                break;
        }
    }


    /**
     * Runs when the email request succeeds: the dialog is closed, the screen is left and the user
     * is told the email was sent.
     */
    @Subscribe
    public void response(MyAppResult result) {
        hideDialog();

        onBackPressed();
        Utility.toastLong(mContext, "Email sent...");
    }


    /**
     * On failure only the dialog is closed; the user stays on this screen and can tap again.
     */
    @Subscribe
    public void response(Throwable error) {
        hideDialog();
    }

    /**
     * From API 21 on, finishAfterTransition lets any shared-element return transition run before
     * the activity closes.
     */
    @Override
    public void onBackPressed() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else
            super.onBackPressed();
    }

    /**
     * Only the first grant result is examined, whatever the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // the result array is empty when the permission request was cancelled
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Same hide, capture and show sequence as the screenshot tap, so the button stays out
            // of the image.
            take_screen_btn_ll.setVisibility(View.INVISIBLE);
            Utility.takeScreenshot(mContext, screen_shot_ll);
            take_screen_btn_ll.setVisibility(View.VISIBLE);
        }

    }
}
