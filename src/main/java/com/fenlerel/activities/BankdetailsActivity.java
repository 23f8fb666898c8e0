/*
 * Collects the recipient's bank account details and returns them to the caller as the
 * "bank_details" extra with RESULT_OK. The form adapts to the receiving country ISO3 code and
 * continent from the intent. India uses an IFSC search that fills a read-only result panel and can
 * be toggled to a manual form. Other countries use only the manual form with a Swift or BIC label.
 * Europe requires an IBAN, and IND, CAN and AUS require an account number. A bank list is
 * requested at start, and if it arrives the bank-name field becomes a picker whose choice comes
 * back through onActivityResult. Server lookups and edits all write into one shared bankDetsils
 * object, which submit() returns.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUtils.BankDetailsRes;
import com.fenlerel.apiResponse.AppUtils.BankDetsils;
import com.fenlerel.apiResponse.AppUtils.BanksRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.CountryBank;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BankdetailsActivity extends BaseActivity implements View.OnClickListener {

    public static final int ACTIVITY_CODE = 456;
    /**
     * There are three panels. bank_details_ll shows the IFSC lookup result,
     * manually_bank_details_ll is the manual form, and search_ll holds the IFSC search row.
     * validateFields() and submit() pick their path by whether the manual form is visible.
     */
    LinearLayout bank_details_ll, manually_bank_details_ll, search_ll;
    ImageButton search_btn;
    Button close_btn, submit_btn, manually_submit_btn;
    TextView add_manually_tv,  bank_name_tv, branch_code_tv, branch_name_tv, iban_star_tv,
            address_tv, city_tv, titleToolbar, iban_caption_tv, account_no_star_tv, branch_code_caption_tv,
            branch_name_caption_tv;

    EditText search_et, iban_et, branch_code_et, account_number_et, branch_name_et, bank_name_et,
            iban_with_ifsc_et, account_with_ifsc_et;
    ImageView back_btn_iv;
    ProgressBar progress_bar;
    UtilsController utilsController;

    Activity mContext;
    List<CountryBank> countryBankList;
    @Override
    protected int getContentView() {
        return R.layout.activity_bankdetails;
    }

    @Override
    protected void tooBarSetting() {

    }
    /**
     * isCountryBankAvailable enables the bank picker. isIFSCDataAvailable records that the result
     * panel holds lookup data and decides whether the panel reappears when switching back from
     * manual entry.
     */
    boolean isCountryBankAvailable = false, isIBanRequired= false, isIFSCDataAvailable = false;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        utilsController = new UtilsController(this);
        configureView();

        // Both values replace the "" defaults and are later compared with equals, so the caller is
        // expected to supply both extras.
        receivingCountry = getIntent().getStringExtra("country_iso_3_code_key");
        countryContinent = getIntent().getStringExtra("continent");

        // The answer arrives in bankList(), which turns bank_name_et into a picker or leaves it
        // typeable.
        utilsController.getBanksList(receivingCountry);



        // Existing details from the caller prefill the form. India fills both the lookup panel and
        // the manual fields, while other countries fill only the manual form and keep the bank
        // code.
        if(getIntent().getParcelableExtra("bank_details")!=null){
            bankDetsils = getIntent().getParcelableExtra("bank_details");
            if(receivingCountry.equals("IND")){
                ((LinearLayout)iban_with_ifsc_et.getParent()).setVisibility(View.GONE);
                iban_caption_tv.setVisibility(View.GONE);
                iban_star_tv.setVisibility(View.GONE);


                branch_code_caption_tv.setText("IFSC Code");

                ((LinearLayout)iban_et.getParent()).setVisibility(View.GONE);

                bank_details_ll.setVisibility(View.VISIBLE);
                manually_bank_details_ll.setVisibility(View.GONE);
                search_ll.setVisibility(View.VISIBLE);
                bank_name_tv.setText(bankDetsils.getBANK());
                bank_name_et.setText(bankDetsils.getBANK());
                branch_name_et.setText(bankDetsils.getBRANCH());
                branch_code_et.setText(bankDetsils.getBranchCode());
                account_number_et.setText(bankDetsils.getAccountNumber());

                branch_code_tv.setText(bankDetsils.getBranchCode());
                // The branch line joins BRANCH, ADDRESS and CITY, skipping null or empty parts and
                // putting a space before each later part. For example, an empty BRANCH with
                // ADDRESS "MG Road" and CITY "Pune" gives " MG Road Pune", with a leading space.
                String branch = "";
                if(bankDetsils.getBRANCH()!=null && !bankDetsils.getBRANCH().equals(""))
                    branch = branch+bankDetsils.getBRANCH();

                if(bankDetsils.getADDRESS()!=null && !bankDetsils.getADDRESS().equals(""))
                    branch = branch+" "+bankDetsils.getADDRESS();

                if(bankDetsils.getCITY()!=null && !bankDetsils.getCITY().equals(""))
                    branch = branch+" "+bankDetsils.getCITY();

                branch_name_tv.setText(branch);
                iban_with_ifsc_et.setText(bankDetsils.getIBANNumber());
                account_with_ifsc_et.setText(bankDetsils.getAccountNumber());
                search_et.setText(bankDetsils.getBranchCode());
                isIFSCDataAvailable = true;

                // This flag is read only here, for Indian prefilled details, and decides at the
                // check further down whether to open the manual form.
                isBankDetailsVerified = getIntent().getBooleanExtra("is_bank_details_verified", false);
            }else{

                ((LinearLayout)iban_with_ifsc_et.getParent()).setVisibility(View.VISIBLE);
                iban_caption_tv.setVisibility(View.VISIBLE);
                iban_star_tv.setVisibility(View.VISIBLE);

                ((LinearLayout)iban_et.getParent()).setVisibility(View.VISIBLE);
                branch_code_caption_tv.setText("Swift Code");
                manually_bank_details_ll.setVisibility(View.VISIBLE);
                bank_details_ll.setVisibility(View.GONE);
                bank_name_et.setText(bankDetsils.getBANK());
                branch_name_et.setText(bankDetsils.getBRANCH());
                branch_code_et.setText(bankDetsils.getBranchCode());
                account_number_et.setText(bankDetsils.getAccountNumber());
                iban_et.setText(bankDetsils.getIBANNumber());
                search_ll.setVisibility(View.GONE);
                isIFSCDataAvailable = false;
                recipientBankCode = bankDetsils.getBankCode();
            }
        }

        // This country step runs after the prefill, so its visibility settings override those made
        // above for both branches.
        if(receivingCountry.equals("IND")) {
            add_manually_tv.setVisibility(View.VISIBLE);
            search_ll.setVisibility(View.VISIBLE);
            manually_bank_details_ll.setVisibility(View.GONE);

            ((LinearLayout)iban_with_ifsc_et.getParent()).setVisibility(View.GONE);
            iban_caption_tv.setVisibility(View.GONE);
            iban_star_tv.setVisibility(View.GONE);

            branch_code_caption_tv.setText("IFSC Code");
            branch_code_et.setHint("e.g VIJB0009XXX");
            ((LinearLayout)iban_et.getParent()).setVisibility(View.GONE);

            ((LinearLayout)branch_name_et.getParent()).setVisibility(View.VISIBLE);
            ((LinearLayout)branch_name_caption_tv.getParent()).setVisibility(View.VISIBLE);


            // Prefilled Indian details that are not verified are copied into the manual fields.
            // performClick then runs the add_manually_tv branch of onClick, which swaps the panels
            // according to the label's current text.
            if(!isBankDetailsVerified && getIntent().getParcelableExtra("bank_details")!=null){
                bank_name_et.setText(bankDetsils.getBANK());
                branch_name_et.setText(bankDetsils.getBRANCH());
                branch_code_et.setText(bankDetsils.getBranchCode());
                account_number_et.setText(bankDetsils.getAccountNumber());
                recipientBankCode = bankDetsils.getBankCode();
                add_manually_tv.performClick();
            }
        }else{
            ((LinearLayout)branch_name_et.getParent()).setVisibility(View.GONE);
            ((LinearLayout)branch_name_caption_tv.getParent()).setVisibility(View.GONE);

            add_manually_tv.setVisibility(View.GONE);
            manually_bank_details_ll.setVisibility(View.VISIBLE);

            // AUS labels the code field as BIC and other non-Indian countries as Swift. The hint
            // is the same for both.
            if(receivingCountry.equals("AUS")){
                branch_code_caption_tv.setText("BIC Code");
                branch_code_et.setHint("e.g COBADEMX");
            }else {
                branch_code_caption_tv.setText("Swift Code");
                branch_code_et.setHint("e.g COBADEMX");
            }
            bank_details_ll.setVisibility(View.GONE);
            search_ll.setVisibility(View.GONE);

            ((LinearLayout)iban_with_ifsc_et.getParent()).setVisibility(View.VISIBLE);
            iban_caption_tv.setVisibility(View.VISIBLE);
            iban_star_tv.setVisibility(View.VISIBLE);

            ((LinearLayout)iban_et.getParent()).setVisibility(View.VISIBLE);
        }

        // The continent step runs last and overrides the IBAN and account-number visibility set by
        // the country step. For example, a European country shows the IBAN row and hides the
        // account-number row.
        if(countryContinent.equals("Europe")) {
            iban_star_tv.setVisibility(View.VISIBLE);
            account_no_star_tv.setVisibility(View.INVISIBLE);
            ((LinearLayout)account_number_et.getParent()).setVisibility(View.GONE);
            ((LinearLayout)account_no_star_tv.getParent()).setVisibility(View.GONE);

            ((LinearLayout)iban_et.getParent()).setVisibility(View.VISIBLE);
            ((LinearLayout)iban_caption_tv.getParent()).setVisibility(View.VISIBLE);
        }else {
            ((LinearLayout)iban_et.getParent()).setVisibility(View.GONE);
            ((LinearLayout)iban_caption_tv.getParent()).setVisibility(View.GONE);
            iban_star_tv.setVisibility(View.INVISIBLE);

            // Outside Europe, the account number is shown only for IND, CAN and AUS, the same
            // three countries that validateFields() requires it for.
            if(receivingCountry.equals("IND") || receivingCountry.equals("CAN") || receivingCountry.equals("AUS")) {
                ((LinearLayout)account_number_et.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout)account_no_star_tv.getParent()).setVisibility(View.VISIBLE);
                account_no_star_tv.setVisibility(View.VISIBLE);
            }
            else {
                account_no_star_tv.setVisibility(View.INVISIBLE);
                ((LinearLayout)account_number_et.getParent()).setVisibility(View.GONE);
                ((LinearLayout)account_no_star_tv.getParent()).setVisibility(View.GONE);
            }
        }
    }
    /**
     * Defaults to false and stays false unless the Indian prefill branch reads the
     * "is_bank_details_verified" extra.
     */
    boolean isBankDetailsVerified = false;

    /**
     * Binds every view and registers the click listeners. onViewReady calls it first because every
     * later step touches these views.
     */
    private void configureView(){
        branch_name_caption_tv = (TextView) findViewById(R.id.branch_name_caption_tv);
        account_no_star_tv = (TextView) findViewById(R.id.account_no_star_tv);
        branch_code_caption_tv = (TextView) findViewById(R.id.branch_code_caption_tv);
        iban_star_tv = (TextView) findViewById(R.id.iban_star_tv);

        bank_details_ll = (LinearLayout) findViewById(R.id.bank_details_ll);
        manually_bank_details_ll = (LinearLayout) findViewById(R.id.manually_bank_details_ll);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);

        search_btn = (ImageButton) findViewById(R.id.search_btn);
        close_btn  = (Button) findViewById(R.id.close_btn);
        branch_code_tv = (TextView) findViewById(R.id.branch_code_tv);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        add_manually_tv = (TextView) findViewById(R.id.add_manually_tv);

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        search_et = (EditText) findViewById(R.id.search_et);
        bank_name_tv = (TextView) findViewById(R.id.bank_name_tv);
        branch_name_tv = (TextView) findViewById(R.id.branch_name_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        city_tv = (TextView) findViewById(R.id.city_tv);
        titleToolbar= (TextView) findViewById(R.id.titleToolbar);
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);

        iban_et = (EditText) findViewById(R.id.iban_et);
        iban_caption_tv = (TextView) findViewById(R.id.iban_caption_tv);
        account_number_et = (EditText) findViewById(R.id.account_number_et);
        branch_code_et = (EditText) findViewById(R.id.branch_code_et);
        branch_name_et = (EditText) findViewById(R.id.branch_name_et);
        bank_name_et = (EditText) findViewById(R.id.bank_name_et);

        iban_with_ifsc_et = (EditText) findViewById(R.id.iban_with_ifsc_et);
        account_with_ifsc_et = (EditText) findViewById(R.id.account_with_ifsc_et);

        manually_submit_btn = (Button) findViewById(R.id.manually_submit_btn);

        back_btn_iv.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        add_manually_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        close_btn.setOnClickListener(this);
        // The bank-name field is also clickable so it can open the bank picker once bankList() has
        // loaded a list.
        bank_name_et.setOnClickListener(this);
        manually_submit_btn.setOnClickListener(this);
        titleToolbar.setText("Receiver Bank Details");
    }

    /**
     * Only the IFSC progress bar is hidden. A failed bank-list request leaves
     * isCountryBankAvailable false and the bank-name field typeable.
     */
    @Subscribe
    public void error(Throwable e){
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_btn:
                // The IFSC input is trimmed, then rejected if empty or shorter than 11 characters.
                // Longer input is still sent, so "VIJB0009" (8 characters) fails locally and an
                // 11-character code goes to getBankDetailsByIFSC.
                String ifscCode = search_et.getText().toString().trim();
                Utility.hideKeyboard(mContext);
                if(ifscCode.equals("")){
                    search_et.setError("Required");
                }else if(ifscCode.length()<11) {
                    search_et.setError("IFSC not valid");
                }else{
                    progress_bar.setVisibility(View.VISIBLE);
                    utilsController.getBankDetailsByIFSC(ifscCode);
                }
                break;
            case R.id.bank_name_et:
                // The picker opens only after a bank list has loaded. Its request code 3001 is the
                // one onActivityResult checks.
                if(receivingCountry!=null && isCountryBankAvailable) {
                    Navigate.goToCountryBankListActivity(mContext, 350,
                            receivingCountry, bank_name_et.getText().toString().trim(), 3001);
                }

                break;
            case R.id.back_btn_iv:
                mContext.finish();
                break;
            case R.id.submit_btn:
                submit();
                break;
            case R.id.close_btn:
                mContext.finish();
                break;
            case R.id.add_manually_tv:
                // The panel toggle is driven by the label text, so the two strings here must match
                // exactly what the label shows.
                if(add_manually_tv.getText().toString().trim().equals("Add Manually")){
                    add_manually_tv.setText("Search By IFSC Code");
                    manually_bank_details_ll.setVisibility(View.VISIBLE);
                    bank_details_ll.setVisibility(View.GONE);
                    search_ll.setVisibility(View.GONE);
                }else{
                    // When returning to search, the result panel reappears only if a lookup or
                    // prefill has set isIFSCDataAvailable.
                    if(isIFSCDataAvailable){
                        bank_details_ll.setVisibility(View.VISIBLE);
                    }else{
                        bank_details_ll.setVisibility(View.GONE);
                    }
                    add_manually_tv.setText("Add Manually");
                    manually_bank_details_ll.setVisibility(View.GONE);
                    search_ll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.manually_submit_btn:
                submit();
                break;
        }
    }

    /**
     * The manual path overwrites bank, branch, codes and IBAN, all uppercased. The search path
     * overwrites only the branch code, account number (case kept) and IBAN, keeping the bank name
     * and branch from the earlier lookup.
     */
    private void submit(){
        if(validateFields()) {
            Utility.hideKeyboard(mContext);
            Intent intent = new Intent();
            if (manually_bank_details_ll.getVisibility() == View.VISIBLE) {

                bankDetsils.setBANK(bank_name_et.getText().toString().trim().toUpperCase());
                bankDetsils.setBankCode(recipientBankCode);
                bankDetsils.setBRANCH(branch_name_et.getText().toString().trim().toUpperCase());
                bankDetsils.setBranchCode(branch_code_et.getText().toString().trim().toUpperCase());
                bankDetsils.setAccountNumber(account_number_et.getText().toString().trim().toUpperCase());
                bankDetsils.setIBANNumber(iban_et.getText().toString().trim().toUpperCase());
            } else {
                bankDetsils.setBranchCode(search_et.getText().toString().trim().toUpperCase());
                bankDetsils.setAccountNumber(account_with_ifsc_et.getText().toString().trim());
                bankDetsils.setIBANNumber(iban_with_ifsc_et.getText().toString().trim().toUpperCase());
            }
            // The result uses the same "bank_details" key that onViewReady reads, so the caller
            // can pass the returned object back in for editing.
            intent.putExtra("bank_details", bankDetsils);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Every field is checked without stopping at the first failure, so each invalid field shows
     * its own error at once.
     */
    private boolean validateFields(){
        boolean isValid = true;
        if(manually_bank_details_ll.getVisibility()==View.VISIBLE){
            if(bank_name_et.getText().toString().trim().equals("")){
                bank_name_et.setError("Required");
                isValid = false;
            }
            branch_name_et.getText().toString().trim().equals("");
            if(branch_code_et.getText().toString().trim().equals("")){
                branch_code_et.setError("Required");
                isValid = false;
            }
            // For IND, CAN and AUS, the account number is required and must be at least 6
            // characters after trimming.
            if(receivingCountry.equals("IND") || receivingCountry.equals("CAN") || receivingCountry.equals("AUS")){
                if(account_number_et.getText().toString().trim().equals("")){
                    account_number_et.setError("Required");
                    isValid = false;
                }else
                if( account_number_et.getText().toString().trim().length()<6){
                    account_number_et.setError("Provide valid");
                    isValid = false;
                }
            }
            // For Europe the IBAN is required, with a trimmed length from 8 to 34 inclusive. A
            // 7-character value fails and a 34-character value passes.
            if(countryContinent.equals("Europe")) {
                if (iban_et.getText().toString().trim().equals("")) {
                    iban_et.setError("Required");
                    isValid = false;
                }
                else if(iban_et.getText().toString().trim().length()<8  ||
                        iban_et.getText().toString().trim().length()>34){
                    iban_et.setError("Length between 8-34");
                    isValid = false;
                }
            }

        }else {
            // The search path passes only when the result panel is visible and the search text
            // equals the looked-up branch code ignoring case. For example, "vijb0009xyz" matches
            // "VIJB0009XYZ", and editing the code after a lookup forces a new search.
            if(bank_details_ll.getVisibility()!=View.VISIBLE ||
                    !search_et.getText().toString().trim().equalsIgnoreCase(bankDetsils.getBranchCode())){
                search_et.setError("Search IFSC code");
                isValid = false;
            }
            if(account_with_ifsc_et.getText().toString().trim().equals("")){
                account_with_ifsc_et.setError("Required");
                isValid = false;
            }else if(account_with_ifsc_et.getText().toString().trim().length()<6){
                account_with_ifsc_et.setError("Provide valid account no.");
                isValid = false;
            }
        }
        return isValid;
    }

    @Subscribe
    public void response(BankDetailsRes bankDetailsRes){
        progress_bar.setVisibility(View.GONE);
        if(bankDetailsRes.getResult().getCode()==Constants.SUCCESS_CODE){
            bankDetsils = bankDetailsRes.getData();
            bank_details_ll.setVisibility(View.VISIBLE);
            bank_name_tv.setText(bankDetailsRes.getData().getBANK());
            branch_code_tv.setText(bankDetailsRes.getData().getBranchCode());
            String branch = "";
            if(bankDetailsRes.getData().getBRANCH()!=null && !bankDetailsRes.getData().getBRANCH().equals(""))
                branch = branch+bankDetailsRes.getData().getBRANCH();

            if(bankDetailsRes.getData().getADDRESS()!=null && !bankDetailsRes.getData().getADDRESS().equals(""))
                branch = branch+" "+bankDetailsRes.getData().getADDRESS();

            if(bankDetailsRes.getData().getCITY()!=null && !bankDetailsRes.getData().getCITY().equals(""))
                branch = branch+" "+bankDetailsRes.getData().getCITY();

            branch_name_tv.setText(branch);
            isIFSCDataAvailable = true;
        }
        else {
            bank_details_ll.setVisibility(View.GONE);
            isIFSCDataAvailable = true;
            CustomDialog.statusDialog(30, "No bank details found!", mContext, null);
        }
    }

    @Subscribe
    public void  bankList(BanksRes banksRes){
        hideDialog();
        // The picker is enabled only when rflag is 1 and the code equals the success code. Any
        // other result makes the field typeable again.
        if(banksRes.getResult().getRflag()== 1 && banksRes.getResult().getCode()==Constants.SUCCESS_CODE){
            countryBankList = banksRes.getData();
            isCountryBankAvailable = true;
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp);
            // setCompoundDrawables needs explicit bounds, here 40 by 40 pixels. Turning off
            // focusable-in-touch-mode makes a tap fire onClick and open the picker instead of the
            // keyboard.
            drawable.setBounds(0,0,40, 40);  bank_name_et.setCompoundDrawables(null,null,drawable,null);
            bank_name_et.setFocusableInTouchMode(false);
        }else {
            isCountryBankAvailable = false;
            // The intrinsic-bounds variant with 0 resource ids removes the arrow, and touch focus
            // is restored for typing.
            bank_name_et.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            bank_name_et.setFocusableInTouchMode(true);
        }
    }

    /**
     * Starts empty and is replaced by the intent extra in onViewReady or by a successful IFSC
     * lookup. submit() then mutates it in place.
     */
    BankDetsils bankDetsils = new BankDetsils();
    String recipientBankCode = "", receivingCountry = "", countryContinent = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3001 from the bank picker is handled. A null or empty "selected_bank" keeps
        // the previous name and bank code.
        if(requestCode== 3001 && resultCode==RESULT_OK) {
            if (data.getExtras().getString("selected_bank") != null &&
                    !data.getExtras().getString("selected_bank").equals("")) {
                bank_name_et.setText(data.getExtras().getString("selected_bank"));
              recipientBankCode = data.getExtras().getString("selected_bank_code");
            }
        }
    }

}
