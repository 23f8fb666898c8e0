/*
 * Runs the first step of a money transfer: picking the receiving country, the payment method, the
 * payer and, for cash, a payout branch, all gathered into an InProcessTransaction that is handed
 * to step 2. UtilsController requests are answered through EventBus subscribers that form a chain:
 * countries, then payment methods, then payers, then branches. When a list holds exactly one entry
 * it is selected automatically and the next request is made. Otherwise the matching row is shown
 * and the user picks from a selection screen launched under CODE, with the picks handled in
 * onActivityResult. A recipient passed in the intent pre-fills receiver details and can lock the
 * country and method fields.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUtils.BranchListRes;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.apiResponse.AppUtils.CountryPaymentMethodRes;
import com.fenlerel.apiResponse.AppUtils.PayerListRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.AppPayer;
import com.fenlerel.models.BankBranch;
import com.fenlerel.models.Country;
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.models.PaymentMethods;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;

public class CreateTransactionStep1Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for every selection-screen launch; onActivityResult ignores results under any
     * other code.
     */
    private static final int CODE = 450;
    ImageView delivery_option_iv;
    TextInputEditText payment_method, payout_option, payout_branch, receiving_country;
    RelativeLayout delivery_option_ll, payout_option_ll, payout_branch_ll;
    InProcessTransaction inProcessTransaction;
    Activity mContext;
    TextView deliver_option_cap, receiving_country_cap, titleToolbar;
    ImageView back_btn_iv, receiving_country_flag;
    Button btn_continue;
    UtilsController utilsController;
    /**
     * An empty string means nothing has been chosen yet; the click handler and the reset checks
     * compare against "".
     */
    String beneCountryIsoCode = "", receivingISO3 = "", paymentMethod = "", payOutBranchCode = "",
            payOutBranchName = "", payOutBranchAddress = "";
    /**
     * Together with beneCountryIsoCode and benePaymentMethod, this makes receivingCountry and
     * paymentMethod fill and disable the country and method fields.
     */
    boolean isFromBene = false;
    /**
     * 0 means the recipient gave no method; paymentMethod maps 10 to "Bank" and any other non-zero
     * value to "Cash".
     */
    int benePaymentMethod = 0;
    /**
     * The current payer, whether picked by hand or chosen automatically; its id is used to request
     * the branch list.
     */
    AppPayer payout;

    @Override
    protected int getContentView() {
        return R.layout.activity_create_transaction_step1;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        mContext = this;
        inProcessTransaction = new InProcessTransaction();
        utilsController = new UtilsController(mContext);
        initView();
        // A "Recipient" extra copies the receiver's name, phone and bank details into the
        // transaction and marks it with fromTransaction 1.
        if (getIntent().getExtras() != null && getIntent().getParcelableExtra("Recipient") != null) {
            AppBene output = getIntent().getParcelableExtra("Recipient");
            inProcessTransaction.setReceiverPhoneNumber(output.getBenePhone());
            inProcessTransaction.setBeneID(output.getBeneID());
            inProcessTransaction.setReceiverName(output.getBeneName());
            inProcessTransaction.setReceiverBankName(output.getBeneBankName());
            inProcessTransaction.setReceiverBranchName(output.getBeneBranchName());
            inProcessTransaction.setReceiverBankCode(output.getBeneBankCode());
            inProcessTransaction.setReceiverBankBranchCode(output.getBeneBankBranchCode());
            inProcessTransaction.setReceiverBankAccountNumber(output.getBeneAccountNumber());
            inProcessTransaction.setFromTransaction(1);
            beneCountryIsoCode = output.getBeneCountryIsoCode();
            benePaymentMethod = output.getBenePayMethod();
        }

        // The progress dialog is shown only when the intent has extras. isFromBene is false when
        // the key is absent, because Bundle.getBoolean defaults to false.
        if (getIntent().getExtras() != null) {
            isFromBene = getIntent().getExtras().getBoolean("isFromBene");
            showDialog("");
        }

        // The reply arrives in receivingCountry, which starts the automatic selection chain.
        utilsController.getCountries("2");
    }

    private void initView() {
        Typeface tf_roboto_bold = Utility.getCustomFont(mContext, 1);

        titleToolbar = findViewById(R.id.titleToolbar);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        receiving_country_cap = findViewById(R.id.receiving_country_cap);
        deliver_option_cap = findViewById(R.id.deliver_option_cap);
        receiving_country = findViewById(R.id.receiving_country);
        receiving_country_flag = findViewById(R.id.receiving_country_flag);
        payment_method = findViewById(R.id.payment_method);
        payout_option = findViewById(R.id.payout_option);
        payout_branch = findViewById(R.id.payout_branch);
        delivery_option_ll = findViewById(R.id.delivery_option_ll);
        payout_option_ll = findViewById(R.id.payout_option_ll);
        payout_branch_ll = findViewById(R.id.payout_branch_ll);
        btn_continue = findViewById(R.id.btn_continue);
        titleToolbar.setTypeface(tf_roboto_bold);
        receiving_country_cap.setTypeface(tf_roboto_bold);
        deliver_option_cap.setTypeface(tf_roboto_bold);

        titleToolbar.setText("Money Transfer");
        back_btn_iv.setOnClickListener(this);
        payout_branch.setOnClickListener(this);
        payout_option.setOnClickListener(this);
        payment_method.setOnClickListener(this);
        receiving_country.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;

            case R.id.btn_continue:
                // validateFields shows a dialog for the first missing choice and returns false, so
                // navigation happens only when every check passes.
                if (validateFields()) {
                    Navigate.goToCreateTransStep2Activity(mContext, inProcessTransaction);
                }
                break;

            case R.id.payment_method:
                // The method list is filtered by country, so it can open only once a country is
                // set.
                if (!receivingISO3.equals("")) {
                    Navigate.goToSelectionActivity(mContext, 352, receivingISO3, CODE);
                } else {
                    CustomDialog.statusDialog(30, "Please select receiver country", mContext, null);
                }
                break;

            case R.id.receiving_country:
                Navigate.goToSelectionActivity(mContext, 351, CODE);
                break;

            case R.id.payout_option:
                // The payer list is filtered by both the country and the method code currently
                // held.
                Navigate.goToSelectionActivity(mContext, 353, receivingISO3, paymentMethod, CODE);
                break;

            case R.id.payout_branch:
                // The branch list is filtered by the payer id already stored on the transaction.
                Navigate.goToSelectionActivity(mContext, 359, inProcessTransaction.getPayerId(), CODE);
                break;

        }
    }

    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks leave every field as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE) {
                // The selection screen echoes back the list type it was opened with; a missing key
                // gives 0, which matches no branch below.
                int type = data.getIntExtra("list_type_key", 0);
                if (type == 351) {
                    String countryISO3 = data.getStringExtra("country_iso_3_code_key");
                    // Picking a different country hides the delivery row and clears the method,
                    // payer and branch text. Picking the same country again keeps them.
                    if (!countryISO3.equals(receivingISO3)) {
                        if (delivery_option_ll.getVisibility() == View.VISIBLE) {
                            delivery_option_ll.setVisibility(View.GONE);
                        }
                        paymentMethod = "";
                        payment_method.setText("");
                        payout_option.setText("");
                        payout_branch.setText("");
                    }
                    receivingISO3 = countryISO3;
                    String countryName = data.getStringExtra("country_name");
                    receiving_country.setText(countryName);
                    InputStream ims = null;
                    try {
                        // The flag asset is looked up by the country's display name. For example,
                        // "Kenya" opens flags/64/Kenya.png. If no such file exists, the
                        // select_country image is shown.
                        ims = mContext.getAssets().open("flags/64/" + countryName + ".png");
                        Drawable d = Drawable.createFromStream(ims, null);
                        receiving_country_flag.setImageDrawable(d);
                    } catch (IOException e) {
                        e.printStackTrace();
                        receiving_country_flag.setImageResource(R.drawable.select_country);
                    }
                    inProcessTransaction.setReceiverCountryISO3(receivingISO3);
                    inProcessTransaction.setReceiverCountry(countryName);
                    showDialog("");
                    // The reply goes to paymentMethod, which may auto-select a method and continue
                    // the chain.
                    utilsController.getCountryPaymentMethod(receivingISO3);
                } else if (type == 352) {
                    PaymentMethods paymentMethods = data.getParcelableExtra("payment_method");
                    // Choosing a different method code clears the payer and branch text, because
                    // those lists depend on the method.
                    if (!paymentMethods.getPaymentMethodCode().equals(paymentMethod)) {
                        payout_option.setText("");
                        payout_branch.setText("");

                    }
                    paymentMethod = paymentMethods.getPaymentMethodCode();
                    payment_method.setText(paymentMethods.getPaymentMethodName());
                    if (paymentMethods.getPaymentMethodName().equals("Cash Pickup")) {

                    }
                    if (paymentMethod.toLowerCase().contains("cash")) {
                        inProcessTransaction.setPaymentMethodName(paymentMethods.getPaymentMethodName());
                    } else {
                        inProcessTransaction.setPaymentMethodName(paymentMethods.getPaymentMethodName());
                    }

                    inProcessTransaction.setPaymentMethod(paymentMethod);
                    showDialog("");
                    // The reply goes to getPayer, which auto-selects the payer when only one is
                    // returned.
                    utilsController.getCountryPayerList(receivingISO3, paymentMethod);
                } else if (type == 353) {
                    // The payer's limits, exchange rate and currencies are copied onto the
                    // transaction. The branch text is cleared because branches belong to the
                    // payer.
                    payout = data.getParcelableExtra("country_payer");

                    payout_option.setText(payout.getPayerName());
                    inProcessTransaction.setPayerId(payout.getPayerId());
                    inProcessTransaction.setPayerName(payout.getPayerName());
                    inProcessTransaction.setMinAmount(payout.getMinimumAmount());
                    inProcessTransaction.setMaxAmount(payout.getMaximumAmount());
                    inProcessTransaction.setExchangeRates(payout.getExchangeRate());
                    inProcessTransaction.setPayoutCurrencyCode(payout.getCurrencyIsoCode());
                    inProcessTransaction.setAllCurrencies(payout.getAllCurrencies());
                    payout_branch.setText("");
                    // No dialog is shown for this request; branchList hides any dialog that is
                    // open.
                    utilsController.getPayerBranchList(payout.getPayerId());
                } else if (type == 359) {
                    // A hand-picked branch overwrites whatever branchList may have filled in
                    // automatically.
                    BankBranch payerBranch = data.getParcelableExtra("country_payer_branch");

                    payOutBranchCode = payerBranch.getBranchCode();
                    payOutBranchName = payerBranch.getBranchName();
                    payOutBranchAddress = payerBranch.getBranchAddress();
                    payout_branch.setText(payOutBranchName);
                    inProcessTransaction.setPayoutBranchName(payOutBranchName);
                    inProcessTransaction.setPayoutBranchCode(payOutBranchCode);
                    inProcessTransaction.setPayoutBranchAddress(payOutBranchAddress);

                }


            }
        }

    }

    @Subscribe
    public void branchList(BranchListRes res) {
        hideDialog();
        // Exactly one branch is filled in automatically. Any other count, including zero, shows
        // the branch row so the user picks one.
        if (res.getData().size() == 1) {
            if (res != null && res.getData().size() > 0) {
                payOutBranchCode = res.getData().get(0).getBranchCode();
                payOutBranchName = res.getData().get(0).getBranchName();
                payOutBranchAddress = res.getData().get(0).getBranchAddress();
                payout_branch.setText(payOutBranchName);
                inProcessTransaction.setPayoutBranchName(payOutBranchName);
                inProcessTransaction.setPayoutBranchCode(payOutBranchCode);
                inProcessTransaction.setPayoutBranchAddress(payOutBranchAddress);
            }
        } else {
            payout_branch_ll.setVisibility(View.VISIBLE);
        }
    }

    //Util Methods
    private boolean validateFields() {
        // Checks run in order: country, then method, then payer. A method code equal to "Cash"
        // (ignoring case) then requires a branch, and any other method requires a positive
        // exchange rate. For example, "Bank" with a rate of 0 shows the rate dialog and does not
        // continue.
        if (receiving_country.getText().toString().trim().equals("")) {
            CustomDialog.statusDialog(30, "Please select receiver country", mContext, null);
            return false;
        }
        if (payment_method.getText().toString().trim().equals("")) {
            CustomDialog.statusDialog(30, "Please select delivery option", mContext, null);
            return false;
        }

        if (payout_option.getText().toString().trim().equals("")) {
            CustomDialog.statusDialog(30, "Please select company or bank", mContext, null);
            return false;
        }
        if (paymentMethod.equalsIgnoreCase("Cash")) {
            if (payout_branch.getText().toString().trim().equals("")) {
                CustomDialog.statusDialog(30, "Please select payout branch", mContext, null);
                return false;
            }
        } else {
            if (inProcessTransaction.getExchangeRates() <= 0) {
                CustomDialog.statusDialog(30, "No exchange rate available, please choose another payout option", mContext, null);
                return false;
            }
        }
        return true;
    }

    @Subscribe
    public void receivingCountry(CountriesRes res) {
        // An empty country list leaves the screen as it is.
        if (res.getData().size() > 0) {
            // For a recipient, every country is scanned for a matching ISO3 code, and the match is
            // filled in and disabled. Payment methods are then requested with whatever
            // receivingISO3 holds after the scan.
            if (isFromBene && !beneCountryIsoCode.equals("")) {
                for (int i = 0; i < res.getData().size(); i++) {
                    if (res.getData().get(i).getIso3Code().equals(beneCountryIsoCode)) {
                        receiving_country.setText(res.getData().get(i).getCountryName());
                        receiving_country.setEnabled(false);
                        receiving_country.setTextColor(mContext.getResources().getColor(R.color.app_black_col));
                        receivingISO3 = res.getData().get(i).getIso3Code();

                        inProcessTransaction.setReceiverCountryISO3(receivingISO3);
                        inProcessTransaction.setReceiverCountry(res.getData().get(i).getCountryName());
                        InputStream ims = null;
                        try {
                            ims = mContext.getAssets().open("flags/64/" + res.getData().get(i).getCountryName() + ".png");
                            Drawable d = Drawable.createFromStream(ims, null);
                            receiving_country_flag.setImageDrawable(d);
                        } catch (IOException e) {
                            e.printStackTrace();
                            receiving_country_flag.setImageResource(R.drawable.india64);
                        }
                    }
                }
                showDialog("");
                utilsController.getCountryPaymentMethod(receivingISO3);
            } else {
                // Without a recipient country, the first country in the list is preselected. This
                // branch requests payment methods without showing a dialog.
                receiving_country.setText(res.getData().get(0).getCountryName());
                InputStream ims = null;
                try {
                    ims = mContext.getAssets().open("flags/64/" + res.getData().get(0).getCountryName() + ".png");
                    Drawable d = Drawable.createFromStream(ims, null);
                    receiving_country_flag.setImageDrawable(d);
                } catch (IOException e) {
                    e.printStackTrace();
                    receiving_country_flag.setImageResource(R.drawable.india64);
                }
                receivingISO3 = res.getData().get(0).getIso3Code();

                inProcessTransaction.setReceiverCountryISO3(receivingISO3);
                inProcessTransaction.setReceiverCountry(res.getData().get(0).getCountryName());
                utilsController.getCountryPaymentMethod(receivingISO3);
            }


        }
    }

    @Subscribe
    public void paymentMethod(CountryPaymentMethodRes res) {
        // A null or empty method list leaves the screen unchanged.
        if (res.getData() != null && res.getData().size() > 0) {
            // A single method is selected automatically. The payer and branch rows stay hidden
            // until getPayer and branchList decide whether they are needed.
            if (res.getData().size() == 1) {
                paymentMethod = res.getData().get(0).getPaymentMethodCode();
                payment_method.setText(res.getData().get(0).getPaymentMethodName());

                inProcessTransaction.setPaymentMethod(paymentMethod);
                inProcessTransaction.setPaymentMethodName(res.getData().get(0).getPaymentMethodName());
                delivery_option_ll.setVisibility(View.VISIBLE);
                payout_option_ll.setVisibility(View.GONE);
                payout_branch_ll.setVisibility(View.GONE);
                utilsController.getCountryPayerList(receivingISO3, paymentMethod);
            } else {
                delivery_option_ll.setVisibility(View.VISIBLE);
                // With several methods, a recipient method locks the field to Bank or Cash and
                // requests payers. Without one, the dialog is hidden and the user picks from the
                // delivery row.
                if (isFromBene && (benePaymentMethod != 0)) {
                    if (benePaymentMethod == 10) {
                        paymentMethod = "Bank";
                        payment_method.setText("Deposit to Bank Account");
                    } else {
                        paymentMethod = "Cash";
                        payment_method.setText("Cash Pickup");
                    }

                    payment_method.setEnabled(false);
                    payment_method.setTextColor(mContext.getResources().getColor(R.color.app_black_col));
                    inProcessTransaction.setPaymentMethod(paymentMethod);
                    inProcessTransaction.setPaymentMethodName(payment_method.getText().toString().trim());
                    utilsController.getCountryPayerList(receivingISO3, paymentMethod);

                } else {
                    hideDialog();
                }

            }

        }
    }

    @Subscribe
    public void getPayer(PayerListRes res) {
        // A single payer is selected automatically, with the same fields as a hand pick, and its
        // branches are requested. Several payers show the payer row, and an empty or null list
        // ends in a toast.
        if (res.getData() != null && res.getData().size() > 0) {
            if (res.getData().size() == 1) {
                payout = res.getData().get(0);

                payout_option.setText(payout.getPayerName());
                inProcessTransaction.setPayerId(payout.getPayerId());
                inProcessTransaction.setPayerName(payout.getPayerName());
                inProcessTransaction.setMinAmount(payout.getMinimumAmount());
                inProcessTransaction.setMaxAmount(payout.getMaximumAmount());
                inProcessTransaction.setExchangeRates(payout.getExchangeRate());
                inProcessTransaction.setPayoutCurrencyCode(payout.getCurrencyIsoCode());
                inProcessTransaction.setAllCurrencies(payout.getAllCurrencies());
                utilsController.getPayerBranchList(payout.getPayerId());
            } else {
                hideDialog();
                payout_option_ll.setVisibility(View.VISIBLE);
            }
        }else{
            hideDialog();
            Utility.toastLong(mContext,"Company/Bank are unavailable");
        }
    }

}
