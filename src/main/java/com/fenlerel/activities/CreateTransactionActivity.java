/*
 * Runs the first step of sending money. The user picks a receiving country, a delivery method
 * (cash, bank or wallet), a payer and a branch, then types an amount in either currency and sees
 * the fee, rate and total before continuing. onViewReady starts the dashboard and country
 * requests, and @Subscribe event-bus handlers then chain the later requests: countries lead to
 * payment methods, methods to payer lists, payers to branch lists, and amount edits to
 * service-charge requests. Shared fields such as exchangeRate, maxAmount, payerId, paymentMethod
 * and serviceCharges carry each step's result into the next. inProcessTransaction gathers
 * everything that goes to the next screen, and selection screens report back through
 * onActivityResult with a list type naming the choice.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.apiResponse.AppUtils.BranchListRes;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.apiResponse.AppUtils.CountryPaymentMethodRes;
import com.fenlerel.apiResponse.AppUtils.PayerListRes;
import com.fenlerel.apiResponse.AppUtils.ServiceChargesRes;
import com.fenlerel.apiResponse.ReferralBalanceRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.AppPayer;
import com.fenlerel.models.AppTrans;
import com.fenlerel.models.BankBranch;
import com.fenlerel.models.Country;
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.models.PaymentMethods;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every control wired in initView, so onClick dispatches on the
 * view id. The event-bus handlers below run as responses to the requests made here and in
 * onActivityResult.
 */
public class CreateTransactionActivity extends BaseActivity implements View.OnClickListener {

    SharedPreferenceManager app_sp;
    Activity mContext;
    UtilsController utilsController;
    DatabaseHandler databaseHandler;
    /**
     * ISO3 code of the recipient's country, taken from a reused transaction or from a recipient
     * passed in the intent. When it is non-empty and isFromBene or isFromReuseTrans is set,
     * receivingCountry locks the country to it instead of taking the first country in the list.
     */
    String beneCountryIsoCode = "";
    TextView titleToolbar, exchange_rate_tv, sending_amount_tv, sending_amount_cap_tv;
    TextView sending_tv, bank_tv, cash_tv, fee_tv, wallet_tv;
    /**
     * Starts true. While true, calculateAmount treats the sending amount as the source and derives
     * the payout from it; the other branch derives the pay-in from the receiving amount instead.
     */
    boolean isUserCurrency = true;
    /**
     * Request code shared by every selection screen opened from here. onActivityResult ignores any
     * result that carries another code, and it tells the choices apart by list type.
     */
    private static final int CODE = 450;
    ImageView back_btn_iv, wallet_iv;
    EditText sending_country_et, receiving_country_et, et_sender_amount, et_receiver_amount, et_payout_option,
            et_payout_branch, discount_amount_et, et_country;
    Button btn_send_now;
    /**
     * An empty string means "not chosen yet". onClick relies on this: it refuses to open the payer
     * list while paymentMethod is empty.
     */
    String sendingCountryISO3 = "", sendingCurrencyISO3 = "", receivingISO3 = "", receivingCurrency = "", paymentMethod = "";
    InProcessTransaction inProcessTransaction;
    /**
     * payerNameTrans holds the payer name from a reused transaction. getPayer uses it to preselect
     * that payer and clears it when no payer in the list has that name.
     */
    String payOutBranchCode = "", payOutBranchName = "", payOutBranchAddress = "", benePaymentMethodReuse = "", payerNameTrans = "";
    LinearLayout cash_ll, bank_ll, wallet_ll, promo_code_ll, referral_bal_ll, calculation_ll, main_wallet_ll, credit_ll, payout_branch_ll;
    TextInputLayout discount_till;
    private GradientDrawable bgShape;
    TextWatcher sendingTextWatcher, receivingTextWatcher;
    /**
     * Number of service-charge requests still waiting for an answer. It goes up before each
     * getServiceCharges call and down in serviceCharges or error. The progress bar hides only at
     * zero, and the continue button does nothing while the bar is visible.
     */
    int servicesCallCounter = 0;
    boolean isSendingAmountTyping = true;
    /**
     * Shared by the promo and referral bottom sheets, so it refers to whichever was opened last.
     * serviceCharges dismisses it when a promo code is accepted.
     */
    private BottomSheetDialog dialog;
    int payerId;
    /**
     * Delivery method id of a passed-in recipient. In paymentMethod, 10 selects bank, 751 selects
     * wallet and any other non-zero value selects cash; 0 leaves the choice to the country's
     * method list.
     */
    int benePaymentMethod = 0;
    List<PaymentMethods> paymentMethods, paymentMethodList;
    List<AppPayer> payoutOptionsList;
    boolean isFromBene = false;
    boolean isFromReuseTrans = false;
    AppTrans appTrans;
    UserController userController;
    ProgressBar calculation_progress_bar;
    /**
     * Put into the sending amount each time a payer is chosen, which starts a conversion and a fee
     * request. A reused transaction replaces it with that transaction's pay-in amount.
     */
    String defaultAmount = "100";
    String userCurrency = "";
    String sendingCountryISOCode = "";
    /**
     * Passed as the sending payment method when continuing from a known recipient.
     */
    String promo_code = "", sendingMethodName = "Debit Card";
    /**
     * exchangeRate, maxAmount and payer_min_amount come from the selected payer; the two limits
     * are in the receiving currency. totalAmount is what the user pays, and referralCredit is the
     * redeemed amount subtracted from it.
     */
    double serviceCharges = 0, exchangeRate = 0, maxAmount = 0, payer_min_amount = 0, totalAmount = 0, referralCredit = 0;
    double senderAmount, receiverAmount;
    ImageView country_flag, cash_iv, bank_iv, bank_iv_ll, sending_country_flag, receiving_country_flag, payer_iv;
    /**
     * The payer currently selected, either picked by the user or chosen automatically in getPayer.
     */
    AppPayer payout;
    LinearLayout payment_method_ll;
    TextView payout_partner_tv;

    @Override
    protected int getContentView() {
        return R.layout.activity_create_transaction_step_one;
    }

    @Override
    protected void tooBarSetting() {

    }

    /**
     * Builds the helpers before initView and the first requests, because the event handlers write
     * into views and into inProcessTransaction. If both a transaction and a recipient are passed
     * in, the recipient block runs second and its values replace the shared fields.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = CreateTransactionActivity.this;
        inProcessTransaction = new InProcessTransaction();
        utilsController = new UtilsController(mContext);
        databaseHandler = new DatabaseHandler(mContext);
        app_sp = new SharedPreferenceManager(mContext);
        userController = new UserController(mContext);
        initView();
        showDialog("");
        userController.getDashboardData();
        // Reusing a past transaction copies its recipient and bank details. fromTransaction is set
        // to 1 so onClick can skip the recipient details screen when those details are complete.
        if (getIntent().getExtras() != null && getIntent().getParcelableExtra("Transactions") != null) {
            appTrans = getIntent().getParcelableExtra("Transactions");
            inProcessTransaction.setReceiverPhoneNumber(appTrans.getBenePhone());
            inProcessTransaction.setBeneID( appTrans.getBeneID());
           inProcessTransaction.setReceiverName(appTrans.getBeneName());
           inProcessTransaction.setReceiverBankName(appTrans.getReceiverBankName());
           inProcessTransaction.setReceiverBranchName(appTrans.getReceiverBranchName());
           inProcessTransaction.setReceiverBankCode(appTrans.getReceiverBankCode());
            inProcessTransaction.setReceiverBankBranchCode(appTrans.getReceiverBankBranchCode());
            inProcessTransaction.setReceiverBankAccountNumber(appTrans.getReceiverBankAccountNumber());
            inProcessTransaction.setFromTransaction(1);
            inProcessTransaction.setSendingReason(appTrans.getSendingReason());

            // These four values are used later: receivingCountry locks the country, getPayer
            // preselects the payer by name, the pay-in amount becomes the default, and
            // paymentMethod restores the delivery method.
            beneCountryIsoCode = appTrans.getReceivingCountryIso3Code();
            payerNameTrans = appTrans.getPayerName();
            defaultAmount = String.valueOf(appTrans.getPayInAmount());
            benePaymentMethodReuse = appTrans.getPaymentMethod();
        }
        // A recipient passed in supplies the same recipient details and a numeric delivery method
        // id in place of a method name.
        if (getIntent().getExtras() != null && getIntent().getParcelableExtra("Recipient") != null) {
            AppBene appBene = getIntent().getParcelableExtra("Recipient");
            inProcessTransaction.setReceiverPhoneNumber(appBene.getBenePhone());
            inProcessTransaction.setBeneID(appBene.getBeneID());
            inProcessTransaction.setReceiverName(appBene.getBeneName());
            inProcessTransaction.setReceiverBankName(appBene.getBeneBankName());
            inProcessTransaction.setReceiverBranchName(appBene.getBeneBranchName());
            inProcessTransaction.setReceiverBankCode(appBene.getBeneBankCode());
            inProcessTransaction.setReceiverBankBranchCode(appBene.getBeneBankBranchCode());
            inProcessTransaction.setReceiverBankAccountNumber(appBene.getBeneAccountNumber());
            inProcessTransaction.setFromTransaction( 1);

            beneCountryIsoCode = appBene.getBeneCountryIsoCode();
            benePaymentMethod = appBene.getBenePayMethod();
        }

        // Bundle.getBoolean returns false when the key is absent, so both flags stay false unless
        // the caller sets them.
        if (getIntent().getExtras() != null ) {
            isFromBene = getIntent().getExtras().getBoolean("isFromBene");
        }
        if (getIntent().getExtras() != null) {
            isFromReuseTrans = getIntent().getExtras().getBoolean("isFromReuseTrans");
        }
        // Starts the request chain: the country list comes back to receivingCountry, which then
        // asks for payment methods.
        showDialog("");
        utilsController.getCountries("2");
    }

    /**
     * Binds the views, applies the fonts and defines the two amount watchers. The watchers are
     * attached last, so setting up the views does not start any conversion or fee request.
     */
    private void initView() {
        Typeface typefaceSubHeading = Utility.getCustomFont(mContext, 1);
        Typeface typefaceValue = Utility.getCustomFont(mContext, 2);
        Utility.getCustomFont(mContext, 2);
        Typeface typefaceSubTitle = Utility.getCustomFont(mContext, 2);
        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText("Send Money");
        titleToolbar.setTypeface(typefaceSubTitle);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        sending_amount_cap_tv = findViewById(R.id.aaaa);
        payout_partner_tv=findViewById(R.id.payout_partner_tv);
        discount_amount_et = findViewById(R.id.discount_amount_et);
        discount_till = findViewById(R.id.discount_till);
        promo_code_ll = findViewById(R.id.promo_code_ll);
        referral_bal_ll = findViewById(R.id.referral_bal_ll);
        sending_amount_cap_tv.setTypeface(typefaceValue);
        payout_partner_tv.setTypeface(typefaceValue);
        payer_iv = findViewById(R.id.payer_iv);
        bank_iv_ll = findViewById(R.id.bank_ll);
        sending_country_flag = findViewById(R.id.sending_country_flag);
        receiving_country_flag = findViewById(R.id.receiving_country_flag);
        sending_country_et = findViewById(R.id.sending_country_et);
        receiving_country_et = findViewById(R.id.receiving_country_et);
        sending_country_et.setTypeface(typefaceSubHeading);
        receiving_country_et.setTypeface(typefaceSubHeading);
        et_sender_amount = findViewById(R.id.amount_et);
        et_receiver_amount = findViewById(R.id.receiver_amount_et);
        et_sender_amount.setTypeface(typefaceSubHeading);
        et_receiver_amount.setTypeface(typefaceSubHeading);
        receiving_country_et.setOnClickListener(this);
        btn_send_now = findViewById(R.id.btn_continue);
        btn_send_now.setOnClickListener(this);
        btn_send_now.setTypeface(typefaceSubHeading);
        fee_tv = findViewById(R.id.fee_tv);
        sending_amount_tv = findViewById(R.id.sending_amount_tv);
        exchange_rate_tv = findViewById(R.id.exchange_rate_tv);
        sending_tv = findViewById(R.id.sending_tv);
        et_country = findViewById(R.id.et_country);
        country_flag = findViewById(R.id.country_flag);
        cash_iv = findViewById(R.id.cash_pick_iv);
        bank_iv = findViewById(R.id.bank_iv);
        wallet_iv = findViewById(R.id.wallet_iv);
        cash_ll = findViewById(R.id.cash_pickup_ll);
        bank_ll = findViewById(R.id.bank_transfer_ll);
        wallet_ll = findViewById(R.id.wallet_ll);
        main_wallet_ll = findViewById(R.id.main_wallet_ll);
        cash_tv = findViewById(R.id.cash_pick_tv);
        bank_tv = findViewById(R.id.bank_tv);
        wallet_tv = findViewById(R.id.wallet_tv);
        credit_ll = findViewById(R.id.credit_ll);
        et_payout_option = findViewById(R.id.et_payout_option);
        et_payout_branch = findViewById(R.id.et_payout_branch);
        calculation_ll = findViewById(R.id.calculation_ll);
        calculation_progress_bar = findViewById(R.id.calculation_progress_bar);
        back_btn_iv.setOnClickListener(this);
        // Fires when the sending amount changes. It checks the amount against the payer's limit,
        // writes the converted receiving amount and asks for the fee on the new amount.
        sendingTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isSendingAmountTyping = true;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String rec = s.toString();
                // An empty field, or a lone decimal point, clears the receiving amount and shows a
                // zero fee. The receiving watcher is detached during the change so the clearing
                // does not bounce back into this field.
                if (rec.equals("") || rec.equals(".")) {
                    et_receiver_amount.removeTextChangedListener(receivingTextWatcher);
                    fee_tv.setText("0.00" + " " + userCurrency);
                    et_receiver_amount.setText("");
                    et_receiver_amount.addTextChangedListener(receivingTextWatcher);

                } else {

                    // The amount is parsed before any leading zero is stripped. Replacing "0100"
                    // with "100" fires this watcher again, and the second pass does the real work.
                    Double amount = Double.valueOf(s.toString());
                    if (s.toString().startsWith("0")) {
                        if (s.toString().length() > 0) {
                            et_sender_amount.setText(s.toString().substring(1));

                        } else {
                            et_sender_amount.setText("");
                        }
                    }

                    if (s.toString().equals("")) {
                        et_sender_amount.removeTextChangedListener(receivingTextWatcher);
                        et_sender_amount.setText("");
                        et_sender_amount.addTextChangedListener(receivingTextWatcher);
                        return;
                    }

                    // maxAmount is in the receiving currency, so dividing by the rate gives the
                    // sending limit, rounded down. For example, 50000 / 280 = 178.57, so the limit
                    // is 178, and typing "179" shows the toast and cuts the text back to "17".
                    Double max = maxAmount / exchangeRate;
                    Integer senderLimit = (int) Math.floor(max);
                    if (amount > senderLimit) {
                        Utility.ToastForLimittedTime(mContext, "You can't send more than " + maxAmount + " " + receivingCurrency);

                        String str = s.toString();
                        if (str.length() > 0) {
                            // Removing the last character re-fires this watcher with the shorter
                            // text, and the cursor is moved to the end so typing continues
                            // naturally.
                            et_sender_amount.setText(str.substring(0, str.length() - 1));
                            et_sender_amount.setSelection(et_sender_amount.getText().length());

                        }
                    } else {

                        // The receiving watcher is detached while the converted value is written,
                        // so it does not convert back and overwrite what the user typed. For
                        // example, 100 at rate 280 writes 28000 before rounding.
                        et_receiver_amount.removeTextChangedListener(receivingTextWatcher);
                        double amounts = amount * exchangeRate;
                        et_receiver_amount.setText("" + Utility.round(amounts));

                        et_receiver_amount.addTextChangedListener(receivingTextWatcher);

                        // A fee is requested only for positive amounts. The counter goes up before
                        // the call so that the matching serviceCharges or error call brings it
                        // back down.
                        if (amount > 0) {
                            servicesCallCounter = servicesCallCounter + 1;

                            calculation_progress_bar.setVisibility(View.VISIBLE);
                            utilsController.getServiceCharges(amount, payerId, "");
                        }
                    }
                }
            }
        };

        // Mirror of the sending watcher for edits to the receiving amount. It converts back to the
        // sending currency by dividing by the rate and asks for the fee on the result.
        receivingTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isSendingAmountTyping = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String rec = s.toString();
                // Clearing the receiving amount clears the sending amount, with the sending
                // watcher detached so the clear does not start a new calculation.
                if (rec.equals("") || rec.equals(".")) {
                    fee_tv.setText("0.0" + app_sp.getString("user_currency_code"));
                    et_sender_amount.removeTextChangedListener(sendingTextWatcher);
                    et_sender_amount.setText("");
                    et_sender_amount.addTextChangedListener(sendingTextWatcher);

                } else {
                    Double amount = Double.valueOf(s.toString());

                    // A zero amount returns without touching the sending field or requesting a
                    // fee.
                    if (amount == 0) {
                        return;
                    }

                    Double max = maxAmount;
                    Integer senderLimit = (int) Math.floor(max);
                    // The typed value is already in the receiving currency, so it is compared with
                    // maxAmount directly. With a limit of 50000, typing "50001" is cut back to
                    // "5000"; this watcher is detached during the cut so it does not run again.
                    if (amount > maxAmount) {
                        Utility.ToastForLimittedTime(mContext, "You can't send more than " + maxAmount + " " + receivingCurrency);

                        String str = s.toString();
                        if (str.length() > 0) {
                            et_receiver_amount.removeTextChangedListener(receivingTextWatcher);
                            et_receiver_amount.setText(str.substring(0, str.length() - 1));
                            et_receiver_amount.setSelection(et_receiver_amount.getText().length());
                            et_receiver_amount.addTextChangedListener(receivingTextWatcher);

                        }
                    } else {

                        String str = s.toString();
                        // Reverse conversion: 28000 / 280 gives a sending amount of 100. The
                        // sending watcher is detached while it is written so that no second fee
                        // request is made from that side.
                        double amounts = Double.valueOf(str) / exchangeRate;
                        et_sender_amount.removeTextChangedListener(sendingTextWatcher);
                        et_sender_amount.setText("" + Utility.round(amounts));
                        et_sender_amount.addTextChangedListener(sendingTextWatcher);
                        // The fee is always requested for the sending amount, even when the user
                        // typed in the receiving field.
                        if (amounts > 0) {
                            calculation_progress_bar.setVisibility(View.VISIBLE);
                            servicesCallCounter = servicesCallCounter + 1;
                            utilsController.getServiceCharges(amounts, payerId, "");
                        }
                    }
                }
            }
        };
        // Only the sending watcher is attached here. The receiving watcher is attached after the
        // click listeners, which ends the setup.
        et_sender_amount.addTextChangedListener(sendingTextWatcher);
        et_sender_amount.setFocusable(true);
        et_receiver_amount.setFocusable(true);
        et_country.setOnClickListener(this);
        et_payout_option.setOnClickListener(this);
        et_payout_branch.setOnClickListener(this);
        cash_ll.setOnClickListener(this);
        bank_ll.setOnClickListener(this);
        wallet_ll.setOnClickListener(this);
        promo_code_ll.setOnClickListener(this);
        referral_bal_ll.setOnClickListener(this);
        et_receiver_amount.addTextChangedListener(receivingTextWatcher);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.receiving_country_et:
            case R.id.et_country:
                // List type 351 opens the country list; onActivityResult recognises the same value
                // when the chosen country comes back.
                Navigate.goToSelectionActivity(mContext, 351, CODE);
                break;
            case R.id.btn_continue:
                // Continuing is blocked while a fee request is pending, so the total handed on is
                // never one that is about to change.
                if (calculation_progress_bar.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (validateFields()) {
                    // fromTransaction is 1 when a transaction or recipient was passed in. In that
                    // case a bank payout without a bank name or account number still goes to the
                    // recipient details screen, and every other case goes straight to the sending
                    // method screen.
                    if (inProcessTransaction.getFromTransaction() == 1) {
                        // The flag is reset before navigating. If the user comes back and presses
                        // continue again, the flow takes the recipient details path below.
                        inProcessTransaction.setFromTransaction(0);
                        inProcessTransaction.setPayinCurrencyCode(userCurrency);
                        inProcessTransaction.setSendingPaymentMethod(sendingMethodName);
                        if (inProcessTransaction.getPaymentMethod().equals("Bank")) {
                            String receiverBankName = inProcessTransaction.getReceiverBankName();
                            String receiverBankACnumber = inProcessTransaction.getReceiverBankAccountNumber();
                            if (Utility.isNullOrEmpty(receiverBankName) || Utility.isNullOrEmpty(receiverBankACnumber)) {
                                Navigate.goToBeneDetailActivity(mContext, paymentMethod, receivingISO3, inProcessTransaction);
                            } else {
                                Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
                            }
                        } else {

                            Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
                        }
                    } else {
                        // With no known recipient, the recipient details screen comes next and
                        // receives the chosen method and country.
                        inProcessTransaction.setPayinCurrencyCode(userCurrency);
                        Navigate.goToBeneDetailActivity(mContext, paymentMethod, receivingISO3, inProcessTransaction);
                    }
                }
                break;
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.payment_method:
                if (!receivingISO3.equals("")) {
                    Navigate.goToSelectionActivity(mContext, 352, receivingISO3, CODE);
                } else {
                    CustomDialog.statusDialog(30, "Please select receiver country", mContext, null);
                }
                break;
            // The branch list needs a payer. The payer id is set in onActivityResult for list type
            // 353 and in getPayer.
            case R.id.et_payout_branch:
                if(inProcessTransaction.getPayerId() >0){
                    Navigate.goToSelectionActivity(mContext, 359, inProcessTransaction.getPayerId(), CODE);
                }else{
                    CustomDialog.statusDialog(30, "Please select company or bank", mContext, null);
                }

                break;
            case R.id.et_payout_option:
                // The payer list depends on the delivery method, so the user must choose a method
                // first.
                if (!paymentMethod.equals("")) {
                    Navigate.goToSelectionActivity(mContext, 353, receivingISO3, paymentMethod, CODE);
                } else {
                    CustomDialog.statusDialog(30, "Please select delivery option", mContext, null);
                }
                break;
            // The promo dialog opens only once calculateAmount has stored a total.
            case R.id.promo_code_ll:
                if (!inProcessTransaction.getTotalAmount().equals("")) {
                    openDialog();
                }
                break;

            case R.id.referral_bal_ll:
                // Referral credit can be requested only while no promo code is applied. The
                // balance arrives in response(ReferralBalanceRes), which opens the redeem dialog.
                if (inProcessTransaction != null) {
                    if (inProcessTransaction.getPromoCode() == null || inProcessTransaction.getPromoCode().equals("")) {
                        showDialog("");
                        userController.getReferralBalance();
                    }
                }
                break;
            case R.id.cash_pickup_ll:
                // selectView codes: 9 is cash pickup, 10 is bank transfer and 751 is mobile
                // wallet.
                selectView(9);
                break;
            case R.id.bank_transfer_ll:
                selectView(10);
                break;
            case R.id.wallet_ll:
                selectView(751);
                break;
        }
    }

    //OPEN REDEEM CREDIT DIALOG ON REFERRAL BALANCE
    private void openReferralBalDialog(int referralBal) {

        // Bottom sheet for redeeming referral credit. The field is prefilled with the whole
        // balance, and applying it lowers totalAmount and turns off both discount options.
        View view = getLayoutInflater().inflate(R.layout.referral_balance_dialog, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        Typeface typefaceDes = Utility.getCustomFont(mContext, 2);
        Typeface typefaceSemiBold = Utility.getCustomFont(mContext, 1);

        Button back_btn = (Button) dialog.findViewById(R.id.back_btn);
        back_btn.setTypeface(typefaceSemiBold);

        final TextView referral_bal = dialog.findViewById(R.id.referral_bal_tv);
        // The balance is shown with a pound sign whatever userCurrency is.
        referral_bal.setText("\u00a3 " + referralBal);
        TextInputLayout credit_amount_till = dialog.findViewById(R.id.credit_amount_till);
        TextInputEditText credit_amount_et = dialog.findViewById(R.id.credit_amount_et);
        Button apply_btn = dialog.findViewById(R.id.apply_btn);
        apply_btn.setTypeface(typefaceSemiBold);
        TextView messages = dialog.findViewById(R.id.Message);
        messages.setTypeface(typefaceDes);


        credit_amount_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Any earlier error is cleared as soon as the user edits the amount.
                if (credit_amount_till.isErrorEnabled()) {
                    credit_amount_till.setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        credit_amount_et.setText("" + referralBal);
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!credit_amount_et.getText().toString().trim().equals("")) {
                    // An entry above the available balance shows an error instead of applying.
                    if (Double.parseDouble(credit_amount_et.getText().toString().trim()) > referralBal) {
                        credit_amount_till.setError("Enter valid balance to apply redeem credit.");
                        credit_amount_till.setErrorEnabled(true);
                    } else {
                        // Only applied when a total already exists. For example, a total of 103.5
                        // with 20 redeemed becomes 83.5. referralCredit keeps the 20 so that
                        // calculateAmount subtracts it again after each new fee. If totalAmount is
                        // not positive, nothing changes and the sheet stays open.
                        Double enteredAmount = Double.parseDouble(credit_amount_et.getText().toString().trim());
                        if (totalAmount > 0) {
                            totalAmount = totalAmount - enteredAmount;
                            referralCredit = enteredAmount;
                            inProcessTransaction.setTotalAmount("" + Utility.round(totalAmount));
                            inProcessTransaction.setReferralCredit(String.valueOf(enteredAmount));

                            discount_till.setVisibility(View.VISIBLE);
                            discount_amount_et.setText("" + enteredAmount);
                            // Once referral credit is applied, the promo and referral options are
                            // disabled. serviceCharges does the reverse for promo codes, so only one
                            // discount can be applied at a time.
                            promo_code_ll.setClickable(false);
                            referral_bal_ll.setClickable(false);
                            dialog.dismiss();

                        }
                    }

                } else {
                    credit_amount_till.setError("Enter balance to apply redeem credit.");
                    credit_amount_till.setErrorEnabled(true);
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // With cancelling turned off, the sheet closes only through the back button or a
        // successful apply.
        dialog.setCancelable(false);
    }

    //DIALOG FOR PROMO CODE ONCLICK
    private void openDialog() {
        // Bottom sheet for entering a promo code. Applying it asks for the fee again with the code
        // attached, and serviceCharges decides from the answer whether the code was accepted.
        View view = getLayoutInflater().inflate(R.layout.promo_code_dialog, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        Typeface typefaceDes = Utility.getCustomFont(mContext, 2);
        Typeface typefaceSemiBold = Utility.getCustomFont(mContext, 1);

        Button back_btn = (Button) dialog.findViewById(R.id.back_btn);
        back_btn.setTypeface(typefaceSemiBold);

        TextInputLayout promo_code_till = dialog.findViewById(R.id.promo_code_till);
        TextInputEditText promo_code_et = dialog.findViewById(R.id.promo_code_et);

        Button apply_btn = dialog.findViewById(R.id.apply_btn);
        apply_btn.setTypeface(typefaceSemiBold);
        TextView messages = dialog.findViewById(R.id.Message);
        messages.setTypeface(typefaceDes);

        promo_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (promo_code_till.isErrorEnabled()) {
                    promo_code_till.setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is stored in the field so that serviceCharges can compare the response
                // message with it.
                promo_code = promo_code_et.getText().toString().trim();
                if (promo_code.equals("")) {
                    promo_code_till.setError("Enter promo code..");
                    promo_code_till.setErrorEnabled(true);
                } else {
                    // A promo is checked against a fee for a real amount, so an empty sending
                    // amount, or a lone decimal point, is rejected first.
                    String str = et_sender_amount.getText().toString().trim();
                    if (str.equals("") || str.equals(".")) {
                        promo_code_till.setError("Enter sending amount to apply promo code.");
                        promo_code_till.setErrorEnabled(true);
                    } else {
                        Double amount = Double.valueOf(str);
                        // The counter goes up just as it does for watcher-driven requests, so the
                        // shared serviceCharges handler can balance it.
                        showDialog("");
                        servicesCallCounter = servicesCallCounter + 1;
                        utilsController.getServiceCharges(amount, payerId, promo_code);
                    }
                }

            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    //WHEN AVAILABLE REFERRAL BALANCE IN RESPONSE GREATER THEN 0 THEN SHOW DIALOG
    @Subscribe
    public void response(ReferralBalanceRes res) {
        // A non-success code is ignored after the progress dialog is hidden. A zero balance gets a
        // message in place of the redeem dialog.
        hideDialog();
        if (res.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (res.getData().getReferralBalance() > 0) {
                openReferralBalDialog(res.getData().getReferralBalance());
            } else {
                CustomDialog.statusDialog(30, "Your referral balance is 0.\n You cannot use the redeem credit service.", mContext, null);
            }
        }
    }

    /**
     * Any error posted on the event bus hides the progress dialog and, as serviceCharges does,
     * gives back the count of a pending fee request. No other state is rolled back.
     */
    @Subscribe
    public void error(Throwable throwable) {
        // The check before decrementing keeps the counter from going below zero when an error
        // arrives with no fee request pending.
        hideDialog();
        if (servicesCallCounter > 0 && --servicesCallCounter == 0) {
            calculation_progress_bar.setVisibility(View.INVISIBLE);
        }
    }

    //FIELD VALIDATION BEFORE MOVING NEXT
    private boolean validateFields() {
        // Checks run in order, and the first failure shows a message and returns false: sending
        // country, receiving country, payer, branch, then the amounts.
        if (sending_country_et.getText().toString().trim().equals("")) {
            CustomDialog.statusDialog(30, "Please select sending country .", mContext, null);
            return false;
        }
        if (receiving_country_et.getText().toString().trim().equals("")) {
            CustomDialog.statusDialog(30, "Please select receiver country .", mContext, null);
            return false;
        }
        if(et_payout_option.getText().toString().trim().equals("")){
            CustomDialog.statusDialog(30, "Please select payer options .", mContext, null);
            return false;
        }
       if(et_payout_branch.getText().toString().trim().equals("")){
           CustomDialog.statusDialog(30, "Please select payer branch .", mContext, null);
           return false;
       }



        // Both amounts are parsed into fields only when the text is a number. An empty field, or a
        // lone decimal point, leaves the earlier value in place.
        if (!et_sender_amount.getText().toString().equals("") && !et_sender_amount.getText().toString().equals(".")) {
            senderAmount = Double.valueOf(et_sender_amount.getText().toString());
        }
        if (!et_receiver_amount.getText().toString().equals("") && !et_receiver_amount.getText().toString().equals(".")) {
            receiverAmount = Double.valueOf(et_receiver_amount.getText().toString());
        }
        // Only the exact text "0" is rejected here. Something like "0.0" passes this check and is
        // caught by the minimum check when the payer minimum is above zero.
        if (et_sender_amount.getText().toString().trim().equals("") || et_sender_amount.getText().toString().trim().equals("0") || et_sender_amount.getText().toString().trim().equals(".")) {
            CustomDialog.statusDialog(30, "Please enter amount.", mContext, null);
            return false;
        } else {

            // The minimum is in the receiving currency. For example, with a minimum of 1000, a
            // receiving amount of 800 is rejected.
            if (receiverAmount < payer_min_amount) {
                Utility.toastShort(mContext, "You can't send less than  " + payer_min_amount + " " + receivingCurrency);
                return false;
            } else {


                if (Double.valueOf(et_receiver_amount.getText().toString().trim()) < payer_min_amount) {
                    Utility.ToastForLimittedTime(mContext, "You can't send less than " + payer_min_amount + " " + receivingCurrency);
                    return false;

                } else {
                    return true;
                }
            }
        }

    }

    //SELECTED VALUE FROM LIST
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Every selection screen reports back here with CODE. Cancelled results and other request
        // codes are ignored.
        if (resultCode == RESULT_OK && requestCode == CODE) {
            PaymentMethods selectedMethod;
            BankBranch countryPayerBranch;
            int listType = result.getIntExtra("list_type_key", 0);
            if (listType == 351) {
                String country_iso_3_code = result.getStringExtra("country_iso_3_code_key");
                // Choosing a different country clears the delivery method, so the payer list stays
                // blocked until methods for the new country arrive. Choosing the same country
                // keeps the method.
                if (!country_iso_3_code.equals(receivingISO3)) {
                    paymentMethod = "";
                }
                receivingISO3 = country_iso_3_code;
                String country_code = result.getStringExtra("country_name");
                receivingCurrency = result.getStringExtra("country_currency_ios3_code");
                receiving_country_et.setText(receivingCurrency);
                et_country.setText(country_code);
                try {
                    // Flags are loaded from assets by country name. A missing file raises
                    // IOException, and both flag views then show the select-country image.
                    Drawable dr = Drawable.createFromStream(mContext.getAssets().open("flags/64/" + country_code + ".png"), null);
                    receiving_country_flag.setImageDrawable(dr);
                    country_flag.setImageDrawable(Drawable.createFromStream(mContext.getAssets().open("flags/64/" + country_code + ".png"), null));
                } catch (IOException e) {
                    e.printStackTrace();
                    receiving_country_flag.setImageResource(R.drawable.select_country);
                    country_flag.setImageResource(R.drawable.select_country);
                }
                inProcessTransaction.setReceiverCountryISO3(receivingISO3);
                inProcessTransaction.setReceiverCountry(country_code);
                showDialog("");
                // The methods for the new country arrive in paymentMethod, which selects a default
                // and asks for payers.
                utilsController.getCountryPaymentMethod(receivingISO3);

            } else if (listType == 352) {
                selectedMethod = result.getParcelableExtra("payment_method");
                // A different method clears the payer and branch text, so validateFields makes the
                // user choose both again.
                if (!selectedMethod.getPaymentMethodCode().equals(paymentMethod)) {
                    et_payout_option.setText("");
                    et_payout_branch.setText("");
                }
                paymentMethod = selectedMethod.getPaymentMethodCode();
                inProcessTransaction.setPaymentMethodName(selectedMethod.getPaymentMethodName());
                inProcessTransaction.setPaymentMethod(paymentMethod);
                showDialog("");
                utilsController.getCountryPayerList(receivingISO3, paymentMethod);

            } else if (listType == 353) {
                // Rate, limits and payer id are set before the default amount is written. Writing
                // the amount fires sendingTextWatcher, which needs those values for its limit
                // check, its conversion and its fee request.
                payout = result.getParcelableExtra("country_payer");
                // Three known payer names get their own logo; any other payer shows the cash icon.
                if (payout.getPayerName().equals("Allied Bank Limited")) {
                    payer_iv.setImageResource(R.drawable.allied_bank);
                } else if (payout.getPayerName().equals("JS Bank Ltd")) {
                    payer_iv.setImageResource(R.drawable.js_bank);
                } else if (payout.getPayerName().equals("MCB Bank Limited")) {
                    payer_iv.setImageResource(R.drawable.mcb_bank);
                } else {
                    payer_iv.setImageResource(R.drawable.cash_icon);
                }
                et_payout_option.setText(payout.getPayerName());
                inProcessTransaction.setPayerId( payout.getPayerId());
                inProcessTransaction.setPayerName(payout.getPayerName());
                exchangeRate = payout.getExchangeRate();
                maxAmount = payout.getMaximumAmount();
                payer_min_amount = payout.getMinimumAmount();
                payerId = payout.getPayerId();
                exchange_rate_tv.setText("1 " + userCurrency + " = " + exchangeRate + " " + payout.getCurrencyIsoCode());
                et_sender_amount.setText(defaultAmount);
                calculation_ll.setVisibility(View.VISIBLE);

                inProcessTransaction.setMinAmount( payout.getMinimumAmount());
                inProcessTransaction.setMaxAmount( payout.getMaximumAmount());
                inProcessTransaction.setExchangeRates( payout.getExchangeRate());
                inProcessTransaction.setPayoutCurrencyCode( payout.getCurrencyIsoCode());
                inProcessTransaction.setAllCurrencies( payout.getAllCurrencies());

                //PAYER BRANCH API's for BANK BRANCES
                et_payout_branch.setText("");
                utilsController.getPayerBranchList(payout.getPayerId());
            } else if (listType == 359) {
                // A branch picked by hand is copied into both the fields and inProcessTransaction.
                countryPayerBranch = result.getParcelableExtra("country_payer_branch");
                payOutBranchCode = countryPayerBranch.getBranchCode();
                payOutBranchName = countryPayerBranch.getBranchName();
                payOutBranchAddress = countryPayerBranch.getBranchAddress();
                et_payout_branch.setText(payOutBranchName);
                inProcessTransaction.setPayoutBranchName(countryPayerBranch.getBranchName());
                inProcessTransaction.setPayoutBranchCode(countryPayerBranch.getBranchCode());
                inProcessTransaction.setPayoutBranchAddress(countryPayerBranch.getBranchAddress());
            }
        }
    }

    // SELECTED PAYMENT METHOD
    public void selectView(int id) {

        // Codes 9, 10 and 751 select cash, bank and wallet, and any other code does nothing. Each
        // branch sets the method code and display name, restyles the tiles and asks for that
        // method's payers.
        if (id == 9) {
            paymentMethod = "Cash";
            inProcessTransaction.setPaymentMethod("Cash");
            inProcessTransaction.setPaymentMethodName("Cash Pickup");

            cash_iv.setImageResource(R.drawable.cash_icon_active);
            cash_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));

            // The bank detail row is hidden for cash pickup and shown for bank transfer.
            bank_iv_ll.setVisibility(View.GONE);
            bank_iv.setImageResource(R.drawable.bank_icon);
            bank_tv.setTextColor(mContext.getResources().getColor(R.color.non_active_color));


            // mutate() gives this view its own copy of the background, so changing its colour and
            // stroke does not affect other views that share the same drawable resource.
            bgShape = (GradientDrawable) wallet_ll.getBackground();
            bgShape.mutate();
            bgShape.setColor(mContext.getResources().getColor(R.color.app_white));
            bgShape.setStroke(2, mContext.getResources().getColor(R.color.non_active_color));

            wallet_iv.setImageResource(R.drawable.wallet);
            wallet_tv.setTextColor(mContext.getResources().getColor(R.color.non_active_color));

            //PAYER LIST API
            utilsController.getCountryPayerList(receivingISO3, paymentMethod);

        } else if (id == 10) {
            paymentMethod = "Bank";
            inProcessTransaction.setPaymentMethod("Bank");
            inProcessTransaction.setPaymentMethodName("Deposit to Bank Account");
            bank_iv_ll.setVisibility(View.VISIBLE);
            bank_iv.setImageResource(R.drawable.bank_et_ico);
            bank_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));

            cash_iv.setImageResource(R.drawable.cash_icon);
            cash_tv.setTextColor(mContext.getResources().getColor(R.color.non_active_color));


            bgShape = (GradientDrawable) wallet_ll.getBackground();
            bgShape.mutate();
            bgShape.setColor(mContext.getResources().getColor(R.color.app_white));
            bgShape.setStroke(2, mContext.getResources().getColor(R.color.non_active_color));

            wallet_iv.setImageResource(R.drawable.wallet);
            wallet_tv.setTextColor(mContext.getResources().getColor(R.color.non_active_color));

            //PAYER LIST API
            utilsController.getCountryPayerList(receivingISO3, paymentMethod);

        } else if (id == 751) {
            paymentMethod = "Wallet";
            inProcessTransaction.setPaymentMethod("Wallet");
            inProcessTransaction.setPaymentMethodName("Mobile Wallet");

            wallet_iv.setImageResource(R.drawable.wallet_active);
            bgShape = (GradientDrawable) wallet_ll.getBackground();
            if (Build.VERSION.SDK_INT >= 3) {
                bgShape.mutate();
            }
            bgShape.setColor(mContext.getResources().getColor(R.color.active_color));
            bgShape.setCornerRadius(10);
            bgShape.setStroke(1, mContext.getResources().getColor(R.color.active_color));
            wallet_tv.setTextColor(mContext.getResources().getColor(R.color.app_white));


            // In the wallet branch, the cash and bank backgrounds are reset as well, because the
            // wallet branch is the only one that fills a tile background with the active colour.
            bgShape = (GradientDrawable) cash_ll.getBackground();
            bgShape.mutate();
            bgShape.setColor(mContext.getResources().getColor(R.color.app_white));
            bgShape.setStroke(2, mContext.getResources().getColor(R.color.non_active_color));

            cash_iv.setImageResource(R.drawable.cash_icon);
            cash_tv.setTextColor(mContext.getResources().getColor(R.color.non_active_color));

            //PAYER LIST API
            utilsController.getCountryPayerList(receivingISO3, paymentMethod);

            bgShape = (GradientDrawable) bank_ll.getBackground();
            bgShape.mutate();
            bgShape.setColor(mContext.getResources().getColor(R.color.app_white));
            bgShape.setStroke(2, mContext.getResources().getColor(R.color.non_active_color));
            bank_iv.setImageResource(R.drawable.bank_icon);
            bank_tv.setTextColor(mContext.getResources().getColor(R.color.non_active_color));
        }

    }

    @Subscribe
    public void response(UserDashboardRes res) {

        // The sending side comes from saved preferences, not from the response body. If no
        // currency is saved, the sending field is left unchanged and stays editable.
        userCurrency = app_sp.getString("user_currency_code");
        sendingCountryISOCode = app_sp.getString("user_country_iso3");
        if (!userCurrency.equals("")) {
            sending_country_et.setText(userCurrency);
            // The flag is found by the country name from the local database. If the asset is
            // missing, a fixed fallback flag is shown.
            Country country = databaseHandler.getCountryByISO3(sendingCountryISOCode);
            try {
                Drawable dr = Drawable.createFromStream(mContext.getAssets().open("flags/64/" + country.getCountryName() + ".png"), null);
                sending_country_flag.setImageDrawable(dr);
            } catch (IOException e) {
                e.printStackTrace();
                sending_country_flag.setImageResource(R.drawable.united_kingdom);
            }
            // The sending country is fixed to the user's own, so the field is turned off once it
            // is filled.
            sending_country_et.setEnabled(false);
            sending_country_et.setTextColor(mContext.getResources().getColor(R.color.light_black_col));
        }
    }

    //RECEIVING COUNTRIES SETTING IN ET FIELD
    @Subscribe
    public void receivingCountry(CountriesRes res) {
        // An empty country list does nothing. With a passed-in recipient or reused transaction,
        // the matching country is locked in; otherwise the first country is filled in and stays
        // selectable.
        if (res.getData().size() > 0) {
            if (isFromBene && !beneCountryIsoCode.equals("")) {
                // The whole list is scanned for the recipient's country. If nothing matches, the
                // receiving fields keep their earlier values and payment methods are still
                // requested for the current receivingISO3.
                for (int i = 0; i < res.getData().size(); i++) {
                    if (res.getData().get(i).getIso3Code().equals(beneCountryIsoCode)) {
                        et_country.setText(res.getData().get(i).getCountryName());
                        et_country.setEnabled(false);
                        // Locking both country fields stops the user from sending to a country
                        // other than the recipient's.
                        et_country.setTextColor(mContext.getResources().getColor(R.color.app_black_col));

                        receivingCurrency = res.getData().get(i).getCurrencyIsoCode();
                        receiving_country_et.setText(res.getData().get(i).getCurrencyIsoCode());
                        receiving_country_et.setEnabled(false);
                        receiving_country_et.setTextColor(mContext.getResources().getColor(R.color.app_black_col));

                        receivingISO3 = res.getData().get(i).getIso3Code();
                        inProcessTransaction.setReceiverCountryISO3(receivingISO3);
                        inProcessTransaction.setReceiverCountry(res.getData().get(i).getCountryName());
                        try {
                            Drawable dr = Drawable.createFromStream(mContext.getAssets().open("flags/64/" + res.getData().get(i).getCountryName() + ".png"), null);
                            receiving_country_flag.setImageDrawable(dr);
                            country_flag.setImageDrawable(Drawable.createFromStream(mContext.getAssets().open("flags/64/" + res.getData().get(i).getCountryName() + ".png"), null));
                        } catch (IOException e) {
                            e.printStackTrace();
                            receiving_country_flag.setImageResource(R.drawable.india64);
                            country_flag.setImageResource(R.drawable.india64);
                        }

                    }
                }
                showDialog("");
                utilsController.getCountryPaymentMethod(receivingISO3);
            } else if (isFromReuseTrans && !beneCountryIsoCode.equals("")) {
                for (int i = 0; i < res.getData().size(); i++) {
                    if (res.getData().get(i).getIso3Code().equals(beneCountryIsoCode)) {
                        et_country.setText(res.getData().get(i).getCountryName());
                        et_country.setEnabled(false);
                        et_country.setTextColor(mContext.getResources().getColor(R.color.app_black_col));

                        receivingCurrency = res.getData().get(i).getCurrencyIsoCode();
                        receiving_country_et.setText(res.getData().get(i).getCurrencyIsoCode());
                        receiving_country_et.setEnabled(false);
                        receiving_country_et.setTextColor(mContext.getResources().getColor(R.color.app_black_col));

                        receivingISO3 = res.getData().get(i).getIso3Code();
                        inProcessTransaction.setReceiverCountryISO3(receivingISO3);
                        inProcessTransaction.setReceiverCountry(res.getData().get(i).getCountryName());
                        try {
                            Drawable dr = Drawable.createFromStream(mContext.getAssets().open("flags/64/" + res.getData().get(i).getCountryName() + ".png"), null);
                            receiving_country_flag.setImageDrawable(dr);
                            country_flag.setImageDrawable(Drawable.createFromStream(mContext.getAssets().open("flags/64/" + res.getData().get(i).getCountryName() + ".png"), null));
                        } catch (IOException e) {
                            e.printStackTrace();
                            receiving_country_flag.setImageResource(R.drawable.india64);
                            country_flag.setImageResource(R.drawable.india64);
                        }

                    }
                }
                showDialog("");
                utilsController.getCountryPaymentMethod(receivingISO3);
            } else {
                et_country.setText(res.getData().get(0).getCountryName());
                receiving_country_et.setText(res.getData().get(0).getCurrencyIsoCode());

                try {
                    Drawable dr = Drawable.createFromStream(mContext.getAssets().open("flags/64/" + res.getData().get(0).getCountryName() + ".png"), null);
                    receiving_country_flag.setImageDrawable(dr);
                    country_flag.setImageDrawable(Drawable.createFromStream(mContext.getAssets().open("flags/64/" + res.getData().get(0).getCountryName() + ".png"), null));
                } catch (IOException e) {
                    e.printStackTrace();
                    receiving_country_flag.setImageResource(R.drawable.india64);
                    country_flag.setImageResource(R.drawable.india64);
                }

                receivingCurrency = res.getData().get(0).getCurrencyIsoCode();
                receivingISO3 = res.getData().get(0).getIso3Code();
                inProcessTransaction.setReceiverCountryISO3(receivingISO3);
                inProcessTransaction.setReceiverCountry(res.getData().get(0).getCountryName());
                utilsController.getCountryPaymentMethod(receivingISO3);
            }
        }
    }

    @Subscribe
    public void paymentMethod(CountryPaymentMethodRes res) {
        // Null or empty data does nothing. A method known from the recipient or the reused
        // transaction comes first; otherwise the method list is read by its size.
        if (res.getData() != null && res.getData().size() > 0) {
            if (isFromBene&&benePaymentMethod!=0) {
                // Recipient method 10 means bank and hides the cash and wallet tiles, 751 means
                // wallet and hides cash and bank, and any other value means cash and hides bank
                // and wallet.
                if (benePaymentMethod == 10) {
                    paymentMethod = "Bank";
                    inProcessTransaction.setPaymentMethod("Bank");
                    inProcessTransaction.setPaymentMethodName("Deposit to Bank Account");
                    cash_ll.setVisibility(View.GONE);
                    main_wallet_ll.setVisibility(View.GONE);

                    selectView(10);
                } else if (benePaymentMethod == 751) {
                    paymentMethod = "Wallet";
                    inProcessTransaction.setPaymentMethod("Wallet");
                    inProcessTransaction.setPaymentMethodName("Mobile Wallet");

                    cash_ll.setVisibility(View.GONE);
                    bank_ll.setVisibility(View.GONE);
                    main_wallet_ll.setVisibility(View.VISIBLE);
                    selectView(751);
                } else {
                    paymentMethod = "Cash";
                    inProcessTransaction.setPaymentMethod("Cash");
                    inProcessTransaction.setPaymentMethodName("Cash Pickup");
                    bank_ll.setVisibility(View.GONE);
                    main_wallet_ll.setVisibility(View.GONE);
                    selectView(9);
                }
                utilsController.getCountryPayerList(receivingISO3, paymentMethod);
            } else if(isFromReuseTrans&&!benePaymentMethodReuse.equals("")){
                // A reused transaction stores its method as a name. "Bank" and "Wallet" are
                // matched directly, and any other name is treated as cash.
                if (benePaymentMethodReuse.equals("Bank")) {
                    paymentMethod = "Bank";
                    inProcessTransaction.setPaymentMethod("Bank");
                    inProcessTransaction.setPaymentMethodName("Deposit to Bank Account");
                    cash_ll.setVisibility(View.GONE);
                    main_wallet_ll.setVisibility(View.GONE);

                    selectView(10);
                } else if (benePaymentMethodReuse.equals("Wallet")) {
                    paymentMethod = "Wallet";
                    inProcessTransaction.setPaymentMethod("Wallet");
                    inProcessTransaction.setPaymentMethodName("Mobile Wallet");

                    cash_ll.setVisibility(View.GONE);
                    bank_ll.setVisibility(View.GONE);
                    main_wallet_ll.setVisibility(View.VISIBLE);
                    selectView(751);
                } else {
                    paymentMethod = "Cash";
                    inProcessTransaction.setPaymentMethod("Cash");
                    inProcessTransaction.setPaymentMethodName("Cash Pickup");
                    bank_ll.setVisibility(View.GONE);
                    main_wallet_ll.setVisibility(View.GONE);
                    selectView(9);

                }
                utilsController.getCountryPayerList(receivingISO3, paymentMethod);
            }else {
            // With a single method, that method is selected, and the cash or bank tile that does
            // not apply is hidden, based on ids 9 and 10.
            if (res.getData().size() == 1) {
                paymentMethod = res.getData().get(0).getPaymentMethodCode();
                inProcessTransaction.setPaymentMethod(paymentMethod);
                inProcessTransaction.setPaymentMethodName(res.getData().get(0).getPaymentMethodCode());
                selectView(res.getData().get(0).getPaymentMethodID());
                utilsController.getCountryPayerList(receivingISO3, paymentMethod);
                if (res.getData().get(0).getPaymentMethodID() == 9) {
                    bank_ll.setVisibility(View.GONE);
                } else if (res.getData().get(0).getPaymentMethodID() == 10) {
                    cash_ll.setVisibility(View.GONE);
                }

            } else if (res.getData().size() == 3) {
                main_wallet_ll.setVisibility(View.VISIBLE);
                paymentMethod = res.getData().get(0).getPaymentMethodCode();
                inProcessTransaction.setPaymentMethod(paymentMethod);
                inProcessTransaction.setPaymentMethodName(res.getData().get(0).getPaymentMethodCode());
                selectView(res.getData().get(0).getPaymentMethodID());
                //PAYER LIST API
                utilsController.getCountryPayerList(receivingISO3, paymentMethod);
            } else {
                bank_ll.setVisibility(View.VISIBLE);
                cash_ll.setVisibility(View.VISIBLE);
                paymentMethod = res.getData().get(0).getPaymentMethodCode();
                inProcessTransaction.setPaymentMethod(paymentMethod);
                inProcessTransaction.setPaymentMethodName(res.getData().get(0).getPaymentMethodCode());
                selectView(res.getData().get(0).getPaymentMethodID());
                //PAYER LIST API
                utilsController.getCountryPayerList(receivingISO3, paymentMethod);
                }
            }
        }
    }

    //COUNTRY PAYER LIST SETTING IN PAYER FIELDS
    @Subscribe
    public void getPayer(PayerListRes res) {

        if (res.getData() != null && res.getData().size() > 0) {
            // A list with exactly two payers is not preselected: the payer text is cleared and the
            // user must pick one. A list with one payer, or with more than two, picks one
            // automatically.
            if (res.getData().size() == 1 || res.getData().size() > 2) {
                // On a reused transaction, the payer with the same name is preselected. If no name
                // matches, the first payer is selected.
                if (!payerNameTrans.equals("")) {
                    boolean payerFound = false;
                    for (int i = 0; i < res.getData().size(); i++) {
                        if (payerNameTrans.equals(res.getData().get(i).getPayerName())) {
                            payout = res.getData().get(i);
                            payerFound = true;

                            if (res.getData().get(i).getPayerName().equals("Allied Bank Limited")) {
                                payer_iv.setImageResource(R.drawable.allied_bank);
                            } else if (res.getData().get(i).getPayerName().equals("JS Bank Ltd")) {
                                payer_iv.setImageResource(R.drawable.js_bank);
                            } else if (res.getData().get(i).getPayerName().equals("MCB Bank Limited")) {
                                payer_iv.setImageResource(R.drawable.mcb_bank);
                            } else {
                                payer_iv.setImageResource(R.drawable.cash_icon);
                            }

                            et_payout_option.setText(payout.getPayerName());

                            exchangeRate = payout.getExchangeRate();
                            maxAmount = payout.getMaximumAmount();
                            payer_min_amount = payout.getMinimumAmount();
                            payerId = payout.getPayerId();
                            exchange_rate_tv.setText("1 " + userCurrency + " = " + exchangeRate + " " + payout.getCurrencyIsoCode());
                            calculation_ll.setVisibility(View.VISIBLE);

                            inProcessTransaction.setPayerId(payout.getPayerId());
                            inProcessTransaction.setPayerName(payout.getPayerName());

                            inProcessTransaction.setMinAmount(payout.getMinimumAmount());
                            inProcessTransaction.setMaxAmount(payout.getMaximumAmount());
                            // The default amount is written after the rate, limits and payer id
                            // are set, because the sending watcher fires at once and uses them.
                            et_sender_amount.setText(defaultAmount);

                            inProcessTransaction.setExchangeRates(payout.getExchangeRate());
                            inProcessTransaction.setPayoutCurrencyCode(payout.getCurrencyIsoCode());
                            inProcessTransaction.setAllCurrencies(payout.getAllCurrencies());
                            utilsController.getPayerBranchList(payout.getPayerId());
                        }
                    }
                    // Clearing the name before calling again sends the second call into the
                    // first-payer branch, so the recursion stops after one level. Later payer
                    // lists in this screen also stop trying to match the name.
                    if (!payerFound) {
                        payerNameTrans = "";
                        getPayer(res);
                    }
                } else {
                    // Default path: the first payer supplies the rate, limits and id, the default
                    // amount is written, and branches are requested.
                    payout = res.getData().get(0);

                    if (res.getData().get(0).getPayerName().equals("Allied Bank Limited")) {
                        payer_iv.setImageResource(R.drawable.allied_bank);
                    } else if (res.getData().get(0).getPayerName().equals("JS Bank Ltd")) {
                        payer_iv.setImageResource(R.drawable.js_bank);
                    } else if (res.getData().get(0).getPayerName().equals("MCB Bank Limited")) {
                        payer_iv.setImageResource(R.drawable.mcb_bank);
                    } else {
                        payer_iv.setImageResource(R.drawable.cash_icon);
                    }

                    et_payout_option.setText(payout.getPayerName());
                    exchangeRate = res.getData().get(0).getExchangeRate();
                    maxAmount = res.getData().get(0).getMaximumAmount();
                    payer_min_amount = res.getData().get(0).getMinimumAmount();
                    payerId = res.getData().get(0).getPayerId();
                    exchange_rate_tv.setText("1 " + userCurrency + " = " + exchangeRate + " " + res.getData().get(0).getCurrencyIsoCode());
                    calculation_ll.setVisibility(View.VISIBLE);

                    inProcessTransaction.setPayerId(res.getData().get(0).getPayerId());
                    inProcessTransaction.setPayerName(res.getData().get(0).getPayerName());
                    inProcessTransaction.setMinAmount(res.getData().get(0).getMinimumAmount());
                    inProcessTransaction.setMaxAmount(res.getData().get(0).getMaximumAmount());
                    et_sender_amount.setText(defaultAmount);

                    inProcessTransaction.setExchangeRates(res.getData().get(0).getExchangeRate());
                    inProcessTransaction.setPayoutCurrencyCode(res.getData().get(0).getCurrencyIsoCode());
                    inProcessTransaction.setAllCurrencies(res.getData().get(0).getAllCurrencies());
                    utilsController.getPayerBranchList(res.getData().get(0).getPayerId());
                }

            } else {
                // Exactly two payers: the progress dialog is hidden and the payer field is left
                // empty for the user to fill.
                hideDialog();
                et_payout_option.setText("");
            }
        } else {
            // A missing or empty payer list shows a message, and the earlier payer values stay in
            // the fields.
            hideDialog();
            Utility.toastLong(mContext, "Company/Bank are unavailable");
        }
    }

    //SELECT PAYER BRANCH NAME IN ET FIELD
    @Subscribe
    public void branchList(BranchListRes res) {
        hideDialog();
        // The first branch is filled in for every bank payout, or whenever exactly one branch
        // exists. Cash and wallet payers with several branches leave the choice to the branch
        // selection screen.
        if (paymentMethod.equalsIgnoreCase("Bank") || res.getData().size() == 1) {
            if (res != null && res.getData().size() > 0) {
                payOutBranchCode = res.getData().get(0).getBranchCode();
                payOutBranchName = res.getData().get(0).getBranchName();
                payOutBranchAddress = res.getData().get(0).getBranchAddress();
                et_payout_branch.setText(payOutBranchName);
                inProcessTransaction.setPayoutBranchName(payOutBranchName);
                inProcessTransaction.setPayoutBranchCode(payOutBranchCode);
                inProcessTransaction.setPayoutBranchAddress(payOutBranchAddress);
            }
        }
    }

    //SERVICE CHARGES SETTING IN SERVICE CHARGES FIELDS
    @Subscribe
    public void serviceCharges(ServiceChargesRes res) {
        hideDialog();
        // Each answer takes one off the pending count. The bar stays visible while newer requests
        // from fast typing are still out.
        servicesCallCounter = servicesCallCounter - 1;
        if (servicesCallCounter == 0) {
            calculation_progress_bar.setVisibility(View.INVISIBLE);
        }
        if (res != null) {
            credit_ll.setVisibility(View.VISIBLE);
            // A promo code counts as accepted when the result message equals the entered code. The
            // returned charge is then shown as the discount, and the referral option is turned off
            // so that the two discounts never stack.
            if (res.getResult().getMessage().equals(promo_code)) {
                inProcessTransaction.setPromoCode(promo_code);
                inProcessTransaction.setDiscountAmount(""+res.getData().getCharges());

                discount_till.setVisibility(View.VISIBLE);
                discount_amount_et.setText(""+res.getData().getCharges());
                dialog.dismiss();
                referral_bal_ll.setClickable(false);
            }
            // The charge is stored before calculateAmount runs, because calculateAmount adds it
            // into the total.
            serviceCharges = res.getData().getCharges();
            fee_tv.setText(serviceCharges + " " + userCurrency);
            calculateAmount();
        }
    }

    private void calculateRateOnCurrencyChange() {
        if (!et_sender_amount.getText().toString().trim().equals("")) {
            double amount = Double.parseDouble(et_sender_amount.getText().toString().trim());
            if (isUserCurrency) {

                if (amount > 0) {
                    double newAmount = amount / exchangeRate;
                    et_sender_amount.setText("" + Utility.round(newAmount));
                }
            } else {
                if (amount > 0) {
                    double newAmount = amount * exchangeRate;
                    et_sender_amount.setText("" + Utility.round(newAmount));
                }
            }
        }
    }

    /**
     * Recomputes the pay-in, payout and total from the current amounts and serviceCharges, and
     * stores them in inProcessTransaction as strings for the next screen. With an empty sending
     * field, it only shows zero fee and zero total.
     */
    private void calculateAmount() {
        if (!et_sender_amount.getText().toString().trim().equals("")) {
            if (isUserCurrency) {
                // In sending-currency mode, the total is sending amount plus fee, less any referral
                // credit. For example, 100 + 3.5 gives 103.5. The payout amount is derived as
                // sending amount times rate.
                totalAmount = Double.parseDouble(et_sender_amount.getText().toString()) + serviceCharges - referralCredit;
                inProcessTransaction.setPayinAmount( et_sender_amount.getText().toString());
                sending_tv.setText(et_sender_amount.getText().toString() + " " + userCurrency);
                double amounts = Double.parseDouble(et_sender_amount.getText().toString().trim()) * exchangeRate;
                inProcessTransaction.setPayoutAmount( "" + Utility.round(amounts));
            } else {
                inProcessTransaction.setPayoutAmount( et_receiver_amount.getText().toString());
                double amount = Double.parseDouble(et_receiver_amount.getText().toString().trim()) / exchangeRate;
                sending_tv.setText(et_sender_amount.getText().toString() + " " + userCurrency);
                inProcessTransaction.setPayinAmount(""+ Utility.round(amount));
            }
            // The displayed and stored total already has any referral credit taken off. A later
            // fee answer keeps that credit applied, because referralCredit is subtracted on every
            // run.
            sending_amount_tv.setText(Utility.round(totalAmount) + " " + userCurrency);
            inProcessTransaction.setServiceCharges( String.valueOf(serviceCharges));
            inProcessTransaction.setTotalAmount( "" + Utility.round(totalAmount));
        } else {

            fee_tv.setText("0.00" + " " + userCurrency);
            sending_amount_tv.setText("0.00" + " " + userCurrency);
        }
    }
}
