/*
 * Runs a form that creates or edits a beneficiary (recipient), filling its country, payment method
 * and bank or mobile-company choices from server lists and saving the result through
 * BeneController. onViewReady reads the launch extras into one of three modes: a plain add, an add
 * during an in-progress transaction, or an update of a passed AppBene. It then requests the
 * document list and the country list. Answers arrive in the @Subscribe handlers, matched by
 * parameter type. The countries answer fills the country spinner, a country selection requests
 * that country's payment methods, and a method selection requests either the bank list or the
 * mobile options. The fields selectedCountry, paymentMethod, paymentMethodStr and the mobile
 * fields carry these choices to validateFields, addBene and updateBene, whose answers update the
 * InProcessTransaction and then navigate onward or finish with RESULT_OK.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.R;
import com.fenlerel.adapters.CountryAdapter;
import com.fenlerel.adapters.PaymentMethodAdapter;
import com.fenlerel.adapters.PaymentOptionAdapter;
import com.fenlerel.apiResponse.AppBene.AddBeneRes;
import com.fenlerel.apiResponse.AppBene.UpdateBeneRes;
import com.fenlerel.apiResponse.AppDocs.GetDocListRes;
import com.fenlerel.apiResponse.AppUtils.BanksRes;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.apiResponse.AppUtils.CountryPaymentMethodRes;
import com.fenlerel.apiResponse.AppUtils.PaymentMethodOptionRes;
import com.fenlerel.apiResponse.AppUtils.StaticListRes;
import com.fenlerel.controller.BeneController;
import com.fenlerel.controller.DocController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.Country;
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.models.PaymentMethodOptions;
import com.fenlerel.models.PaymentMethods;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for clicks on the create button, back arrow, bank field and phone-book row, and for
 * selections on all four spinners. Which branch of onItemSelected runs depends on the
 * isFromTransaction and isFromUpdate flags set at startup.
 */
public class RecipientActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemSelectedListener {

    /**
     * Set to this activity in onViewReady before the controllers and initViews, both of which use
     * it.
     */
    Activity mContext;

    EditText
            et_userFirstName,
            et_userLastName,
            et_address,
            et_contact,
            et_countryCode,
            et_iban,
            et_bank_name,
            et_branch_name,
            et_branch_code,
            et_account_no;
    /**
     * Wraps the account-number field. It is hidden when the chosen country's ISO3 code is "PAK",
     * where validateFields asks for the IBAN instead.
     */
    TextInputLayout
            account_no_till;
    /**
     * bank_ll holds the bank fields and is shown for payment method id 10. payment_option_ll holds
     * the mobile-company spinner and is shown for id 751 or code "Wallet".
     */
    LinearLayout
            bank_ll,
            payment_option_ll,
            phone_book_ll;

    ImageView
            receiving_country_flag,
            back_btn_iv;

    /**
     * The country, method and option spinners are filled from server answers. The relation spinner
     * is filled first from a resource array and later from the server list.
     */
    Spinner
            spinner_receiving_country,
            spinner_payment_method,
            spinner_payment_option,
            spinner_relations;

    TextView titleToolbar;

    /**
     * selectedCountryISO3 starts empty, which validateFields reports as a missing country. It is
     * set from the extras, the edited bene or the country spinner. mobileCompanyName is required
     * only when paymentMethodStr is "Wallet".
     */
    String
            selectedCountryISO3="",
            mobileCompanyName = "";

    /**
     * isFromTransaction is set only when both a country ISO3 extra and a payment_method extra
     * arrive. isFromUpdate is set when a Recipient extra arrives, and onItemSelected clears it
     * later.
     */
    boolean
            isFromTransaction = false,
            isFromUpdate = false;

    /**
     * Server id of the chosen payment method: 10 shows and saves the bank fields, 751 the mobile
     * company, and 9 neither. It stays 0 until a method is matched or selected, and 0 matches none
     * of these branches.
     */
    int paymentMethod;

    /**
     * Launch extras; null when the activity starts with none, in which case the plain add mode
     * runs.
     */
    Bundle bundle;
    /**
     * Stays null until a country is picked in the spinner or UpdateUI loads one from the database.
     * onClick refuses to submit while it is null.
     */
    Country selectedCountry;
    /**
     * Draft transfer passed in the "Transactions" extra. When present, a successful save copies
     * the beneficiary's server details into it before moving on.
     */
    InProcessTransaction inProcessTransaction;
    DatabaseHandler dbhandler;
    SharedPreferenceManager app_sp;

    /**
     * The recipient being edited. When it is non-null, submit updates instead of adding, and
     * updateBene writes the form back into this same object.
     */
    AppBene editBene;
    Button btn_create;

    /**
     * Matches the placeholder entry that relationShipRes puts first; validateFields treats it as
     * no relation chosen.
     */
    String relation = "Select Relation";
    /**
     * Code of the chosen bank, taken from the edited bene or from a bank-list result in
     * onActivityResult. It is saved only for method id 10.
     */
    String recipientBankCode = "";
    /**
     * ISO2 code of the chosen country, passed to the phone validation; empty until a country is
     * selected.
     */
    String ISO2Code = "";
    /**
     * Code of the chosen method, compared with "Bank", "Wallet" and "Cash". An empty value makes
     * validateFields report a missing payment method.
     */
    String paymentMethodStr = "";
    /**
     * Id of the chosen mobile company. It is seeded from the edited bene and replaced when the
     * options spinner changes.
     */
    String mobilePaymentTypeId = "";

    BeneController beneController;
    UtilsController utilsController;
    DocController docController;

    /**
     * Starts empty. While it stays empty, each countries answer requests the relationship list
     * again.
     */
    ArrayList<String> relationList = new ArrayList<>();
    /**
     * This and the next two lists hold the server answers and are null until each arrives.
     * onItemSelected ignores selections on a spinner whose list is still null.
     */
    List<PaymentMethodOptions> paymentMethodOptionsList;
    List<Country> receivingCountryList;
    List<PaymentMethods> paymentMethodList ;
    /**
     * Set by the document-list answer. In a transaction it decides whether a saved recipient leads
     * to the add-document screen or straight to the sending-method screen.
     */
    boolean isDocumentAvailable = false;
    /**
     * True only when the last bank-list answer held at least one bank. Only then does tapping the
     * bank field open the bank list.
     */
    boolean isCountryBankAvailable = false;



    /**
     * Initializing the views
     */
    public void initViews() {
        Utility.getCustomFont(mContext, 1);
        Typeface bold_font = Utility.getCustomFont(mContext, 3);

        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setTypeface(bold_font);
        account_no_till = findViewById(R.id.account_no_till);

        phone_book_ll = findViewById(R.id.phonebook_ll);
        bank_ll = findViewById(R.id.bank_ll);

        et_userFirstName = findViewById(R.id.first_name_et);
        et_userLastName = findViewById(R.id.last_name_et);
        et_address = findViewById(R.id.et_address);
        et_countryCode = findViewById(R.id.et_countrycode);
        et_contact = findViewById(R.id.et_contactNo);
        et_bank_name = findViewById(R.id.et_bank_name);
        et_branch_name = findViewById(R.id.et_branch_name);
        et_branch_code = findViewById(R.id.et_branch_code);
        et_account_no = findViewById(R.id.et_account_no);
        et_iban = findViewById(R.id.et_iban);

        receiving_country_flag = findViewById(R.id.receiving_country_flag);
        btn_create = findViewById(R.id.btn_create);
        back_btn_iv = findViewById(R.id.back_btn_iv);

        spinner_receiving_country = findViewById(R.id.spinner_receiving_country);
        spinner_payment_method = findViewById(R.id.spinner_payment_method);
        spinner_payment_option = findViewById(R.id.spinner_payment_options);
        spinner_relations = findViewById(R.id.spinner_relation);

        payment_option_ll = findViewById(R.id.payment_option_ll);

        // Seeds the relation spinner from R.array.Relations so it has entries before the server
        // relationship list replaces this adapter.
        ArrayAdapter aa = new ArrayAdapter(mContext, R.layout.spinner_item, mContext.getResources().getStringArray(R.array.Relations));
        spinner_relations.setAdapter(aa);
        spinner_relations.setOnItemSelectedListener(this);

        // One listener serves all four spinners; onItemSelected tells them apart by view id.
        spinner_receiving_country.setOnItemSelectedListener(this);
        spinner_payment_method.setOnItemSelectedListener(this);
        spinner_payment_option.setOnItemSelectedListener(this);

        // onClick switches on these view ids; R.id.phonebook_ll is the id behind phone_book_ll.
        btn_create.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        et_bank_name.setOnClickListener(this);
        phone_book_ll.setOnClickListener(this);
    }


    /**
     * Layout inflated for this screen; initViews looks up every view by id in it.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_add_recipient;
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        mContext = this;
        beneController = new BeneController(this);
        utilsController = new UtilsController(mContext);
        docController = new DocController(mContext);

        // Its answer sets isDocumentAvailable. Until then the flag stays false, which would send a
        // transaction update to the add-document screen.
        docController.getDocList();

        app_sp = new SharedPreferenceManager(mContext);
        // Views must be bound before the extras are read, because that handling hides fields and
        // UpdateUI fills them.
        initViews();

        titleToolbar.setText("Add New Beneficiary");

        bundle = getIntent().getExtras();
        if (bundle != null) {

            // Launched from a transaction with a fixed country. The country and method spinners
            // are locked, and onItemSelected later matches this ISO3 and method code instead of
            // the user's position.
            if (bundle.getString("country_iso_3_code_key") != null) {
                selectedCountryISO3 = bundle.getString("country_iso_3_code_key");
                btn_create.setText("Add & Proceed Transaction");

                if (bundle.getParcelable("Transactions") != null) {
                    inProcessTransaction = bundle.getParcelable("Transactions");
                }

                // isFromTransaction needs this extra. With only the country extra, selections
                // follow the spinner position, which the locked spinner keeps at its first row.
                if (bundle.getString("payment_method") != null) {
                    isFromTransaction = true;
                    paymentMethodStr = bundle.getString("payment_method");
                }

                // For "PAK" the account-number field is hidden, and validateFields then requires
                // the IBAN instead.
                if(selectedCountryISO3.equals("PAK")){
                    account_no_till.setVisibility(View.GONE);
                }else{
                    account_no_till.setVisibility(View.VISIBLE);
                }

                spinner_receiving_country.setEnabled(false);
                spinner_payment_method.setEnabled(false);
                // PorterDuff CLEAR with a transparent colour wipes the spinner's background
                // drawing, so the locked method spinner loses its dropdown styling.
                spinner_payment_method.getBackground().setColorFilter(0x00000000, PorterDuff.Mode.CLEAR);

            }

            // Update mode is checked after the transaction block. With both extras present, the
            // edited bene's country overwrites selectedCountryISO3, while onItemSelected still
            // tests isFromTransaction first.
            if (bundle.getParcelable("Recipient") != null) {

                if (bundle.getParcelable("Transactions") != null) {
                    inProcessTransaction = bundle.getParcelable("Transactions");
                }

                editBene = bundle.getParcelable("Recipient");
                selectedCountryISO3 = editBene.getBeneCountryIsoCode();
                mobilePaymentTypeId = editBene.getMobilePaymentTypeId();
                recipientBankCode = editBene.getBeneBankCode();
                editBene.getBenePayMethod();
                // UpdateUI fills the form and sets selectedCountry from the local database before
                // any server list arrives.
                UpdateUI(editBene);
                titleToolbar.setText("Update Recipient");
                btn_create.setText("Update");
                isFromUpdate = true;

            }
        }

        // The countries handler does not hide this dialog. It stays up until a later handler, such
        // as the payment-method answer, the document answer or error, calls hideDialog.
        showDialog("");
        utilsController.getCountries("2");
    }

    /**
     * Dispatches by view id. Each case ends in break, so at most one action runs per click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create:
                // selectedCountry is only set after a country is selected or UpdateUI runs. Until
                // then the form is not submitted.
                Country countrySelected = selectedCountry;
                if (countrySelected == null) {
                    CustomDialog.statusDialog(30, "Select country first", mContext, null);
                    break;
                }
                // Read fresh from the spinner rather than from the value kept by onItemSelected.
                relation = spinner_relations.getSelectedItem().toString().trim();
                // Validation shows its own dialog listing the missing items, so a false result
                // just leaves the form open.
                boolean flag = validateFields(
                        et_userFirstName.getText().toString().trim(),
                        et_userLastName.getText().toString().trim(),
                        countrySelected.getCountryName(),
                        et_contact.getText().toString().trim(),
                        relation,
                        et_account_no.getText().toString().trim(),
                        et_branch_name.getText().toString().trim(),
                        et_bank_name.getText().toString().trim()
                );

                if (flag) {
                    // A passed-in recipient means update; otherwise a new AppBene is built. The
                    // matching result handler, or error, closes the progress dialog.
                    if (editBene != null) {
                        showDialog("Updating...");
                        updateBene();
                    } else {
                        showDialog("Adding please wait...");
                        addBene();
                    }
                }

                break;

            // Opens the bank list only when the last bank-list answer held banks; otherwise the
            // field is left for typing and the tap does nothing. Request code 3001 brings the pick
            // back to onActivityResult.
            case R.id.et_bank_name:
                if(selectedCountry != null) {
                    if(isCountryBankAvailable) {
                        Navigate.goToCountryBankListActivity(mContext, 350, selectedCountry.getIso3Code(), et_bank_name.getText().toString().trim(), 3001);
                    }
                }else{
                    CustomDialog.statusDialog(30, "Select country first", mContext, null);
                }
                break;

            // Request code 1222 is shared with onRequestPermissionsResult, which opens the same
            // picker once permission is granted, and with the contact branch of onActivityResult.
            case R.id.phonebook_ll:
                if (Utility.checkContactsPermission(mContext)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 1222);
                } else {
                    Utility.contactsPermissionDialog(mContext);
                }

                break;

            case R.id.back_btn_iv:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds a new AppBene from the form and the chosen country. Bank fields are added for method
     * id 10 and mobile-company fields for id 751. Requires selectedCountry, which onClick checks.
     * Example: first name "sam" and last name "ray" give the bene name "SAM RAY" and first and
     * last names "SAM" and "RAY".
     */
    private void addBene() {
        AppBene bene = new AppBene();
        bene.setBeneName(et_userFirstName.getText().toString().trim().toUpperCase() + " " + et_userLastName.getText().toString().trim().toUpperCase());
        bene.setBeneFirstName(et_userFirstName.getText().toString().trim().toUpperCase());
        bene.setBeneLastName(et_userLastName.getText().toString().trim().toUpperCase());
        bene.setBeneCountryIsoCode(selectedCountry.getIso3Code());
        bene.setBeneRelationWithSender(spinner_relations.getSelectedItem().toString().trim());
        // The typed number passes through Utility.removeZeroFromPhone and then
        // Utility.setPhoneNumber with the selected country's dialing code before it is stored.
        bene.setBenePhone(Utility.setPhoneNumber(Utility.removeZeroFromPhone(et_contact.getText().toString().trim()), selectedCountry.getDialingCode()));
        bene.setBeneAddress(et_address.getText().toString().trim());
        bene.setBenePayMethod(paymentMethod);

        if (paymentMethod == 10) {
            bene.setBenePayMethod(10);
            bene.setBeneBankName(et_bank_name.getText().toString().trim().toUpperCase());
            bene.setBeneBranchName(et_branch_name.getText().toString().trim().toUpperCase());
            // When the account field is empty, as happens for "PAK" where that field is hidden,
            // the IBAN is stored as the account number too.
            if(et_account_no.getText().toString().trim().equals("")) {
                bene.setBeneAccountNumber(et_iban.getText().toString().trim());
            }else{
                bene.setBeneAccountNumber(et_account_no.getText().toString().trim());
            }
            bene.setBeneBankCode(recipientBankCode);
            bene.setBeneIBAN(et_iban.getText().toString().trim());
            bene.setBeneBankBranchCode(et_branch_code.getText().toString().trim().toUpperCase());
        }

        if (paymentMethod == 751) {
            bene.setBenePayMethod(751);
            bene.setMobileCompanyName(mobileCompanyName);
            bene.setMobilePaymentTypeId(mobilePaymentTypeId);
        }

        // The answer arrives as an AddBeneRes in addBeneResult, or as a Throwable in error.
        beneController.addBene(bene);
    }

    /**
     * Writes the form back into editBene in place, with the same bank and mobile rules as addBene,
     * and sends that object. Because it is the same instance, the Recipient extra returned on
     * success carries these edited values.
     */
    private void updateBene() {
        if (editBene != null) {
            editBene.setBeneName(et_userFirstName.getText().toString().trim().toUpperCase() + " " + et_userLastName.getText().toString().trim().toUpperCase());
            editBene.setBeneFirstName(et_userFirstName.getText().toString().trim());
            editBene.setBeneLastName(et_userLastName.getText().toString().trim());
            editBene.setBeneCountryIsoCode(selectedCountry.getIso3Code());
            editBene.setBeneRelationWithSender(spinner_relations.getSelectedItem().toString().trim());
            editBene.setBenePhone(Utility.setPhoneNumber(Utility.removeZeroFromPhone(et_contact.getText().toString().trim()), selectedCountry.getDialingCode()));
            editBene.setBeneAddress(et_address.getText().toString().trim());
            editBene.setBenePayMethod(paymentMethod);

            if (paymentMethod == 10) {
                editBene.setBenePayMethod(10);
                editBene.setBeneBankName(et_bank_name.getText().toString().trim().toUpperCase());
                editBene.setBeneBranchName(et_branch_name.getText().toString().trim().toUpperCase());
                if(et_account_no.getText().toString().trim().equals("")) {
                    editBene.setBeneAccountNumber(et_iban.getText().toString().trim());
                }else{
                    editBene.setBeneAccountNumber(et_account_no.getText().toString().trim());
                }
                editBene.setBeneBankBranchCode(et_branch_code.getText().toString().trim().toUpperCase());
                editBene.setBeneIBAN(et_iban.getText().toString().trim());
                editBene.setBeneBankCode(recipientBankCode);
            }

            if (paymentMethod == 751) {
                editBene.setBenePayMethod(751);
                editBene.setMobileCompanyName(mobileCompanyName);
                editBene.setMobilePaymentTypeId(mobilePaymentTypeId);
            }

            beneController.updateBene(editBene);
        }
    }

    /**
     * Handles the add answer. Code 311 shows a duplicate-beneficiary dialog. Success copies the
     * saved recipient into any draft transfer, then goes to the profile screen if the profile is
     * incomplete, to the sending-method screen in transaction mode, or back to the caller with
     * RESULT_OK. Other codes only close the progress dialog.
     */
    @Subscribe
    public void addBeneResult(AddBeneRes res) {
        hideDialog();
        if(res.getResult().getCode() == 311)
        {
            CustomDialog.statusDialog(32, "Sorry! Can't create new beneficiary. Beneficiary already available with same phone no or account number." , mContext, null);
        }
        else if (res.getResult().getCode() == Constants.SUCCESS_CODE) {

            if (res != null) {
                Utility.toastShort(this, "You have Successfully Added Recipient");

                // Only the draft transfer receives the server's copy of phone, id, name and bank
                // details; the form's values are not used here.
                if (inProcessTransaction != null) {
                    String phoneNo = res.getData().getBenePhone();

                    inProcessTransaction.setReceiverPhoneNumber(phoneNo);
                    inProcessTransaction.setBeneID(res.getData().getBeneID());
                    inProcessTransaction.setReceiverName(res.getData().getBeneName());
                    inProcessTransaction.setReceiverBankName(res.getData().getBeneBankName());
                    inProcessTransaction.setReceiverBankName(res.getData().getBeneBankName());
                    inProcessTransaction.setReceiverBankCode(res.getData().getBeneBankCode());
                    inProcessTransaction.setReceiverBankBranchCode(res.getData().getBeneBankBranchCode());
                    inProcessTransaction.setReceiverBankAccountNumber(res.getData().getBeneAccountNumber());
                }

                // Profile completion is checked before the transaction flag, so an incomplete
                // profile diverts even a transaction flow. The ProfileViewActivity.CODE branches
                // of onActivityResult handle a RESULT_OK returned under that code.
                if(!Utility.isUserProfileCompleted(mContext)){
                    Navigate.goToProfileActivity(mContext,false);
                }else {
                    if (isFromTransaction) {
                        // Requires inProcessTransaction, which is set only when the "Transactions"
                        // extra was present.
                        Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
                    } else {
                        Intent intent = new Intent();
                        // In add mode editBene is null, so the returned intent normally carries no
                        // Recipient extra.
                        if (editBene != null) {
                            intent.putExtra("Recipient", editBene);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else {
                Utility.toastLong(mContext, "Something went wrong");
            }
        }
    }

    /**
     * Handles the update answer. Code 312 shows the duplicate dialog. On success the draft
     * transfer is refreshed. With a draft present in transaction or update mode, the user goes to
     * the add-document screen if no documents were found, otherwise to the sending-method screen.
     * All other successes return RESULT_OK with the edited recipient.
     */
    @Subscribe
    public void addBeneResult(UpdateBeneRes res) {
        hideDialog();
        if(res.getResult().getCode() == 312)
        {
            CustomDialog.statusDialog(32, "Sorry! Can't create new beneficiary. Beneficiary already available with same phone no or account number.", mContext, null);
        }
        else
        if (res.getResult().getCode() == Constants.SUCCESS_CODE) {

            if (res != null) {
                Utility.toastShort(this, "Recipient updated");

                if (inProcessTransaction != null) {
                    String phoneNo = res.getData().getBenePhone();

                    inProcessTransaction.setReceiverPhoneNumber(phoneNo);
                    inProcessTransaction.setBeneID(res.getData().getBeneID());
                    inProcessTransaction.setReceiverName(res.getData().getBeneName());
                    inProcessTransaction.setReceiverBankName(res.getData().getBeneBankName());
                    inProcessTransaction.setReceiverBankName(res.getData().getBeneBankName());
                    inProcessTransaction.setReceiverBankCode(res.getData().getBeneBankCode());
                    inProcessTransaction.setReceiverBankBranchCode(res.getData().getBeneBankBranchCode());
                    inProcessTransaction.setReceiverBankAccountNumber(res.getData().getBeneAccountNumber());
                }

                // onItemSelected may already have cleared isFromUpdate once the method or option
                // spinner settled. With a draft transfer present, only this branch leads on to the
                // document or sending-method screen; without one, both outcomes finish with
                // RESULT_OK.
                if (isFromTransaction || isFromUpdate) {
                    if (inProcessTransaction != null) {
                        if(!isDocumentAvailable){
                            Navigate.goToAddDocumentActivity(mContext);
                        }else {
                            Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
                        }
                    } else {
                        Intent intent = new Intent();
                        if (editBene != null) {
                            intent.putExtra("Recipient", editBene);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    if (editBene != null) {
                        intent.putExtra("Recipient", editBene);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Utility.toastLong(mContext, "Something went wrong");
            }
        }
    }

    /**
     * Copies an existing recipient into the form and sets selectedCountry from DatabaseHandler by
     * the recipient's ISO3 code, so submit works even before the country list arrives. Shows the
     * bank block for method id 10 and the options block for 751; id 9 shows nothing extra.
     */
    public void UpdateUI(AppBene bene){
        et_userFirstName.setText(bene.getBeneFirstName());
        et_userLastName.setText(bene.getBeneLastName());

        dbhandler = DatabaseHandler.getInstance(this);
        Country c = dbhandler.getCountryByISO3(bene.getBeneCountryIsoCode());
        selectedCountry = c;

        // Utility.getPhoneNumber is given the stored phone and the country's dialing code, and its
        // result fills the contact field.
        et_countryCode.setText("+"+c.getDialingCode());
        et_contact.setText(Utility.getPhoneNumber(bene.getBenePhone(), c.getDialingCode()));
        et_branch_name.setText(bene.getBeneBranchName());
        et_branch_code.setText(bene.getBeneBankBranchCode());
        et_account_no.setText(bene.getBeneAccountNumber());
        et_bank_name.setText(bene.getBeneBankName());
        et_address.setText(bene.getBeneAddress());
        paymentMethod = bene.getBenePayMethod();

        if(bene.getBenePayMethod() == 10){
            bank_ll.setVisibility(View.VISIBLE);
            et_bank_name.setText(bene.getBeneBankName());
            et_branch_code.setText(bene.getBeneBankBranchCode());
            et_branch_name.setText(bene.getBeneBranchName());
            et_account_no.setText(bene.getBeneAccountNumber());
            // A stored IBAN of "0" is not shown, so the IBAN box stays empty for such recipients.
            if(!bene.getBeneIBAN().equals("0")){
                et_iban.setText(bene.getBeneIBAN());
            }
        }else if(bene.getBenePayMethod() == 9){
        }else if(bene.getBenePayMethod() == 751){
            payment_option_ll.setVisibility(View.VISIBLE);
        }

        // Selects the saved relation by its index in the resource array. relationShipRes later
        // swaps the adapter and selects it again in the server list.
        String[] obj = getResources().getStringArray(R.array.Relations);
        for(int i = 0; i < obj.length; i++){
            if(obj[i].equals(bene.getBeneRelationWithSender())){
                spinner_relations.setSelection(i);
                break;
            }
        }
    }

    /**
     * Collects every problem into one message rather than stopping at the first. The text starts
     * as a single space and each failed check appends a bullet line, so an unchanged text means
     * all checks passed. Example: first name "Al" and an empty contact add two bullets, "Invalid
     * first name" and the contact-number string, and false is returned.
     */
    public boolean validateFields(String f_name, String l_name, String country, String number, String relation, String account_number, String branch_name, String bank_name) {
        boolean status = false;
        String toast = " ";

        if (f_name.equals("")) {
            toast += "\n \u2022 " + mContext.getResources().getString(R.string.first_name);
        } else if (f_name.length() < 3) {
            toast += "\n \u2022 Invalid first name";
        }
        if (l_name.equals("")) {
            toast += "\n \u2022 Last Name";
        } else if (l_name.length() < 3) {
            toast += "\n \u2022 Invalid last name";
        }
        if (number.equals("")) {
            toast += "\n \u2022 " + mContext.getResources().getString(R.string.contact_number);
        } else if (!Utility.isValidPhoneNumber(number, ISO2Code)) {
            toast += "\n \u2022 " + mContext.getResources().getString(R.string.invalid_contact_no);
        }
        if (selectedCountryISO3.equals("")) {
            toast += "\n \u2022 Select country";
        }
        if(paymentMethodStr.equals("")){
            toast += "\n \u2022 Payment method";
        }

        if (relation.equals("") || relation.equals("Select Relation")) {
            toast += "\n \u2022 " + mContext.getResources().getString(R.string.relation);
        }
        // The company check keys on the method code "Wallet", while the bank checks below key on
        // the id 10.
        if(paymentMethodStr.equals("Wallet")){
            if (mobileCompanyName.equals("")) {
                toast += "\n \u2022 Select company";
            }
        }
        if (bank_name.equals("") && paymentMethod == 10) {
            toast += "\n \u2022 Select Bank";
        }
        // Account-number rules apply only to method id 10 outside "PAK". An empty value fails, and
        // so does anything under 6 characters, such as "12345".
        if (account_number.equals("") && paymentMethod == 10 && !selectedCountryISO3.equals("PAK")) {
            toast += "\n \u2022 " + mContext.getResources().getString(R.string.account_number);
        } else if (account_number.length() < 6 && paymentMethod == 10 && !selectedCountryISO3.equals("PAK")) {
            toast += "\n \u2022 Valid Account Number";
        }
        // For "PAK" the IBAN field, read straight from the view, is checked in place of the hidden
        // account number.
        if(et_iban.getText().toString().trim().equals("") && paymentMethod == 10 && selectedCountryISO3.equals("PAK")){
            toast += "\n \u2022 IBAN";
        }
        // All failures are shown in one dialog after a fixed heading; the caller only sees the
        // boolean.
        if (!toast.equals(" ")) {
            CustomDialog.messageDialog(32, "Please update the missing information.\n" + toast, mContext, null);
        } else {
            status = true;
        }
        return status;
    }

    /**
     * Routes returning screens by request code, and branch order matters. The finishing branch for
     * ProfileViewActivity.CODE or 4001 is tested first and applies only outside a transaction, so
     * the later branches for those same codes run only when isFromTransaction is true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 returns the bank name and code. Code 3001 comes from the bank list and
        // returns the picked bank's name and code.
        if ((requestCode == 0)&& (resultCode == RESULT_OK)) {
            // The name must be present and non-empty; otherwise the field and recipientBankCode
            // stay unchanged.
            if (data.getExtras().getString("bank_name_key") != null) {
                if (!data.getExtras().getString("bank_name_key").equals("")) {
                    et_bank_name.setText(data.getExtras().getString("bank_name_key"));
                    recipientBankCode =  data.getExtras().getString("bank_code_key");
                }
            }
        }
        else if((requestCode == 3001)&& (resultCode == RESULT_OK)) {
            // Name and code are taken as returned, null when the extra is absent, replacing any
            // typed bank name.
            String str = data.getStringExtra("selected_bank");
            et_bank_name.setText(str);
            recipientBankCode = data.getStringExtra("selected_bank_code");
        }
        else if ((requestCode == ProfileViewActivity.CODE || requestCode == 4001) && (resultCode == RESULT_OK) && !isFromTransaction) {
            // Outside a transfer, a saved profile or document ends as the create answer does.
            Intent intent = new Intent();
            if (editBene != null) {
                intent.putExtra("Recipient", editBene);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
        else if ((requestCode == ProfileViewActivity.CODE)&& (resultCode == RESULT_OK)) {
            if (!isDocumentAvailable) {
                Navigate.goToAddDocumentActivity(mContext);
            }else{
                Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
            }
        }
        else if ((requestCode == 4001) && (resultCode == RESULT_OK)) {
            Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
        }

        else if (requestCode == 1222) {
            // Any other result code, such as a cancelled pick, leaves the form unchanged.
            if (resultCode == RESULT_OK) {
                Cursor cursor = null;
                String phoneNumber = "", name = "";
                try {
                    Uri uri = data.getData();
                    // The picked row's id is the URI's last path segment and is matched against
                    // the Phone._ID column.
                    String id = uri.getLastPathSegment();
                    cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + " = ? ", new String[]{id}, null);
                    int phoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // Only the first row is read. With no row, or if the query throws, phoneNumber
                    // and name keep their empty defaults and the contact field is set to that
                    // empty text.
                    if (cursor.moveToFirst()) {
                        phoneNumber = cursor.getString(phoneNumberIndex);
                        int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        name = cursor.getString(nameIndex);
                    }
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // strip the country code if the number has one
                if (Utility.isNumberWithCountryCode(phoneNumber)) {
                    phoneNumber = Utility.deleteCountry(phoneNumber);
                    et_contact.setText(phoneNumber);
                } else {
                    et_contact.setText(phoneNumber);
                }
                // set name
                if (name != null) {
                    // split name into first and last
                    if (name.contains(" ")){
                        // Splits on single spaces. "W X Y Z" gives first name W and last name "X
                        // Y", dropping Z; "W X" gives W and X. A name such as "W " with only a
                        // trailing space yields one part.
                        String[] arrName = name.split(" ");
                        if (arrName.length > 2) {
                            et_userFirstName.setText(arrName[0]);
                            et_userLastName.setText(arrName[1] + " " + arrName[2]);
                        } else if (arrName.length > 1) {
                            et_userFirstName.setText(arrName[0]);
                            et_userLastName.setText(arrName[1]);
                        } else {
                            et_userFirstName.setText(arrName[0]);
                        }
                    }else {
                        et_userFirstName.setText(name);
                    }
                }
            }
        }

    }

    /**
     * Fills the country spinner from the answer. Setting the adapter makes the spinner report its
     * first selection, which runs onItemSelected and starts the payment-method request. An empty
     * answer leaves the spinner as it was.
     */
    @Subscribe
    public void getCountries(CountriesRes res) {
        // Sends the relationship request alongside the countries answer while relationList is
        // still empty.
        if(relationList.size() == 0){
            utilsController.getStaticList("RELATIONSHIPS");
        }
        if (res != null && res.getData().size() != 0) {
            receivingCountryList = res.getData();
            CountryAdapter adapter = new CountryAdapter(
                    mContext,
                    R.layout.payment_method_list_item,
                    receivingCountryList);

            spinner_receiving_country.setAdapter(adapter);
        }
    }

    /**
     * Fills the method spinner. As with countries, setting the adapter leads to onItemSelected,
     * which picks the method by mode and requests banks or mobile options. Closes the progress
     * dialog whether or not data came back.
     */
    @Subscribe
    public void response(CountryPaymentMethodRes res) {
        if (res.getData() != null && res.getData().size() > 0) {
            paymentMethodList = res.getData();
            PaymentMethodAdapter adapter = new PaymentMethodAdapter(
                    mContext,
                    R.layout.payment_method_list_item,
                    paymentMethodList);

            spinner_payment_method.setAdapter(adapter);
        }
        hideDialog();
    }

    /**
     * Fills the mobile-company spinner; its selection handler then sets mobilePaymentTypeId and
     * mobileCompanyName.
     */
    @Subscribe
    public void response(PaymentMethodOptionRes res){
        if (res.getData() != null && res.getData().size() > 0) {
            paymentMethodOptionsList = res.getData();
            PaymentOptionAdapter adapter = new PaymentOptionAdapter(
                    mContext,
                    R.layout.payment_method_list_item,
                    paymentMethodOptionsList);

            spinner_payment_option.setAdapter(adapter);
            // An edited recipient's saved company is shown again by every options answer, also
            // one that comes after the first answer has ended the update mode.
            for (int i = 0; editBene != null && i < paymentMethodOptionsList.size(); i++) {
                // No break, so if several options share the saved id, the last match is selected.
                if (paymentMethodOptionsList.get(i).getMobilePaymentTypeId().equals(editBene.getMobilePaymentTypeId())) {
                    spinner_payment_option.setSelection(i);
                }
            }
        }
        hideDialog();
    }


    /**
     * Builds the relation list as the placeholder followed by each server text, replaces the
     * resource-based adapter, and reselects the edited recipient's relation by exact text. A
     * non-success code leaves the resource list in place.
     */
    @Subscribe
    public void relationShipRes(StaticListRes res) {
        if (res.getResult().getCode() == Constants.SUCCESS_CODE) {
            // relationList is appended to rather than cleared, and getCountries stops requesting
            // once it is non-empty.
            relationList.add("Select Relation");
            for(int i = 0; i < res.getData().size(); i++){
                relationList.add(res.getData().get(i).getText());
            }

            ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.static_list_item, relationList);
            spinner_relations.setAdapter(adapter);

            if (editBene != null) {
                for(int i = 0; i < relationList.size(); i++) {
                    if(relationList.get(i).equals(editBene.getBeneRelationWithSender())) {
                        spinner_relations.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Decides how the bank field behaves. Code 102 removes the field's drawables, makes it
     * typeable and leaves isCountryBankAvailable as it was. Otherwise a non-empty list makes the
     * field not focusable by touch, so a tap reaches onClick and opens the list. An empty list
     * keeps the field typeable and sets isCountryBankAvailable to false.
     */
    @Subscribe
    public void bankList(BanksRes res) {
        if (res.getResult().getCode() == 102) {
            et_bank_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            et_bank_name.setFocusableInTouchMode(true);

        } else {
            if (res.getData().size()>0) {
                isCountryBankAvailable = true;
                et_bank_name.setFocusableInTouchMode(false);
            }else{
                isCountryBankAvailable = false;
                et_bank_name.setFocusableInTouchMode(true);
            }
        }

    }

    /**
     * Requested once in onViewReady. The flag it sets is read when an update succeeds and when the
     * profile screen returns in a transaction.
     */
    @Subscribe
    public void response(GetDocListRes res) {
        hideDialog();
        // Only a non-empty document list counts as having documents.
        if (res.getData() != null && res.getData().size() > 0) {
                isDocumentAvailable = true;
        }else{
            isDocumentAvailable = false;
        }
    }

    /**
     * Shared selection handler for the four spinners. For country and method, transaction mode
     * ignores position and selects the item matching the launch extras, update mode matches the
     * edited recipient, and only plain mode uses position. Each country pick requests that
     * country's payment methods; each method pick requests banks or mobile options.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent != null){

            switch (parent.getId()){

                case R.id.spinner_receiving_country:

                    if (receivingCountryList != null) {
                        if(isFromTransaction && (selectedCountryISO3!= null)){
                            // Searches by the ISO3 from the extras. If no country matches, nothing
                            // is set and no payment methods are requested.
                            for (int i = 0; i < receivingCountryList.size(); i++) {
                                if(selectedCountryISO3.equals(receivingCountryList.get(i).getIso3Code())){
                                    Country country = receivingCountryList.get(i);
                                    selectedCountry = country;
                                    ISO2Code = country.getIso2Code();
                                    selectedCountryISO3 = country.getIso3Code();
                                    et_countryCode.setText("+" + country.getDialingCode());

                                    showDialog("");
                                    // The new methods answer refills the method spinner and
                                    // restarts the method selection below.
                                    utilsController.getCountryPaymentMethod(selectedCountryISO3);

                                    // Moves the spinner to the matching row. The spinner is
                                    // disabled in this mode, so this is the only way its selection
                                    // changes.
                                    spinner_receiving_country.setSelection(i);
                                    try {
                                        // Flags load from assets at flags/64/<country name>.png; a
                                        // file that cannot be opened falls back to the generic
                                        // country icon.
                                        receiving_country_flag.
                                                setImageDrawable(
                                                        Drawable.createFromStream(
                                                                mContext.getAssets().open("flags/64/" + country.getCountryName() + ".png"),
                                                                null
                                                        ));
                                    } catch (IOException exp) {
                                        exp.printStackTrace();
                                        receiving_country_flag.setImageResource(R.drawable.country_icon);
                                    }

                                    break;
                                }
                            }
                        }
                        else if(isFromUpdate && (editBene != null)) {

                            // Matches the edited recipient's stored ISO3. The account-field
                            // visibility is set here because onViewReady sets it only when a
                            // country extra arrives.
                            for (int i = 0; i < receivingCountryList.size(); i++) {
                                if(editBene.getBeneCountryIsoCode().equals(receivingCountryList.get(i).getIso3Code())){
                                    Country country = receivingCountryList.get(i);
                                    selectedCountry = country;
                                    ISO2Code = country.getIso2Code();
                                    selectedCountryISO3 = country.getIso3Code();
                                    et_countryCode.setText("+" + country.getDialingCode());

                                    showDialog("");
                                    utilsController.getCountryPaymentMethod(selectedCountryISO3);
                                    spinner_receiving_country.setSelection(i);

                                    try {
                                        receiving_country_flag.
                                                setImageDrawable(
                                                        Drawable.createFromStream(
                                                                mContext.getAssets().open("flags/64/" + country.getCountryName() + ".png"),
                                                                null
                                                        ));
                                    } catch (IOException exp) {
                                        exp.printStackTrace();
                                        receiving_country_flag.setImageResource(R.drawable.country_icon);
                                    }

                                    if(selectedCountryISO3.equals("PAK")){
                                        account_no_till.setVisibility(View.GONE);
                                    }else{
                                        account_no_till.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // Plain mode uses position. The adapter's first row is selected
                            // automatically after setAdapter, so a country and its methods are
                            // requested before the user touches the spinner.
                            Country country = receivingCountryList.get(position);
                            selectedCountry = country;
                            ISO2Code = country.getIso2Code();
                            selectedCountryISO3 = country.getIso3Code();
                            et_countryCode.setText("+" + country.getDialingCode());
                            try {
                                receiving_country_flag.
                                        setImageDrawable(Drawable.createFromStream(
                                                mContext.getAssets().open("flags/64/" + country.getCountryName() + ".png"),
                                                null));
                            } catch (IOException exp) {
                                exp.printStackTrace();
                                receiving_country_flag.setImageResource(R.drawable.country_icon);
                            }

                            if(selectedCountryISO3.equals("PAK")){
                                account_no_till.setVisibility(View.GONE);
                            }else{
                                account_no_till.setVisibility(View.VISIBLE);
                            }

                            showDialog("");
                            utilsController.getCountryPaymentMethod(selectedCountryISO3);
                        }
                    }
                    break;

                case R.id.spinner_payment_method:
                    if (paymentMethodList != null) {
                        // Matches the launch method code: "Bank" loads banks, "Wallet" loads
                        // mobile options for that code, and "Cash" hides both blocks.
                        // paymentMethod then takes the matched row's id.
                        if (isFromTransaction && (paymentMethodStr!= null)) {
                            for (int i = 0; i < paymentMethodList.size(); i++) {
                                if (paymentMethodStr.equals(paymentMethodList.get(i).getPaymentMethodCode())) {
                                    if (paymentMethodStr.equals("Bank")) {
                                        payment_option_ll.setVisibility(View.GONE);
                                        bank_ll.setVisibility(View.VISIBLE);
                                        utilsController.getBanksList(selectedCountryISO3);
                                    } else if (paymentMethodStr.equals("Wallet")) {
                                        bank_ll.setVisibility(View.GONE);
                                        payment_option_ll.setVisibility(View.VISIBLE);
                                        utilsController.getCountryPaymentMethodOption(selectedCountryISO3, paymentMethodStr);
                                    } else if (paymentMethodStr.equals("Cash")) {
                                        bank_ll.setVisibility(View.GONE);
                                        payment_option_ll.setVisibility(View.GONE);
                                    }

                                    paymentMethod = paymentMethodList.get(i).getPaymentMethodID();
                                    paymentMethodStr = paymentMethodList.get(i).getPaymentMethodCode();
                                    spinner_payment_method.setSelection(i);
                                    break;

                                }
                            }
                        } else if(isFromUpdate && (editBene!=null)){
                            for(int i = 0; i < paymentMethodList.size(); i++){
                                // Matches by the saved method id, not by code.
                                if(editBene.getBenePayMethod() == paymentMethodList.get(i).getPaymentMethodID()){

                                    if(editBene.getBenePayMethod() == 10){
                                        payment_option_ll.setVisibility(View.GONE);
                                        bank_ll.setVisibility(View.VISIBLE);
                                        utilsController.getBanksList(selectedCountryISO3);
                                    }else if(editBene.getBenePayMethod() == 751){
                                        bank_ll.setVisibility(View.GONE);
                                        payment_option_ll.setVisibility(View.VISIBLE);
                                        utilsController.getCountryPaymentMethodOption(selectedCountryISO3, paymentMethodList.get(i).getPaymentMethodCode());
                                    }
                                    else if(editBene.getBenePayMethod() == 9){
                                        bank_ll.setVisibility(View.GONE);
                                        payment_option_ll.setVisibility(View.GONE);
                                    }

                                    paymentMethod = paymentMethodList.get(i).getPaymentMethodID();
                                    paymentMethodStr = paymentMethodList.get(i).getPaymentMethodCode();
                                    spinner_payment_method.setSelection(i);
                                    // isFromUpdate stays true only for id 751, so the options
                                    // handler can reselect the saved company. For other ids update
                                    // mode ends here, and later picks on the country and method
                                    // spinners follow position.
                                    if(editBene.getBenePayMethod() == 751){
                                        isFromUpdate = true;
                                        spinner_payment_method.setEnabled(true);
                                    }else{
                                        isFromUpdate = false;
                                        spinner_payment_method.setEnabled(true);
                                    }
                                    break;
                                }
                            }
                        } else
                        {
                            // Bank fields for 10, mobile options for 751, neither for 9; any other
                            // id keeps whichever blocks were already visible.
                            paymentMethod = paymentMethodList.get(position).getPaymentMethodID();
                            paymentMethodStr = paymentMethodList.get(position).getPaymentMethodCode();

                            if (paymentMethod == 10) {
                                payment_option_ll.setVisibility(View.GONE);
                                bank_ll.setVisibility(View.VISIBLE);
                                utilsController.getBanksList(selectedCountryISO3);

                            } else if (paymentMethod == 751) {
                                bank_ll.setVisibility(View.GONE);
                                payment_option_ll.setVisibility(View.VISIBLE);
                                utilsController.getCountryPaymentMethodOption(selectedCountryISO3, paymentMethodStr);
                            }
                            else if (paymentMethod == 9) {
                                bank_ll.setVisibility(View.GONE);
                                payment_option_ll.setVisibility(View.GONE);
                            }
                        }
                    }

                    break;
                case R.id.spinner_payment_options:
                    if (paymentMethodOptionsList != null) {
                        // On the first options selection in update mode, the saved company is
                        // selected and read. isFromUpdate is then cleared, which also changes
                        // where a later successful update leads.
                        if (isFromUpdate && (editBene!=null)) {
                            for(int i = 0; i < paymentMethodOptionsList.size(); i++){
                                if(editBene.getMobilePaymentTypeId().equals(paymentMethodOptionsList.get(i).getMobilePaymentTypeId())){
                                    mobilePaymentTypeId = paymentMethodOptionsList.get(i).getMobilePaymentTypeId();
                                    mobileCompanyName = paymentMethodOptionsList.get(i).getMobileCompanyName();
                                    spinner_payment_option.setSelection(i);
                                }
                            }
                            isFromUpdate = false;
                        } else
                        {
                            // Otherwise the row at position supplies the id and company name used
                            // by validation and saving.
                            mobilePaymentTypeId = paymentMethodOptionsList.get(position).getMobilePaymentTypeId();
                            mobileCompanyName = paymentMethodOptionsList.get(position).getMobileCompanyName();
                        }
                    }
                    break;

                case R.id.spinner_relation:
                    // Kept in step with the relation spinner, though onClick reads the spinner
                    // again before validating.
                    relation = spinner_relations.getSelectedItem().toString();
                    break;

            }
        }
    }

    /**
     * Called when any of the four spinners loses its selection, yet it always shows the same
     * country message.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Toast.makeText(mContext, "Please select Country", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any Throwable event only closes the progress dialog; no message is shown and the form stays
     * as it was.
     */
    @Subscribe
    public void error(Throwable e) {
        hideDialog();
    }

    /**
     * For request code 1222, repeats the contact-pick launch once the first grant result is
     * PERMISSION_GRANTED; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1222:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 1222);
                }
                break;
        }
    }

    /**
     * No toolbar setup runs here; the title text is set directly in onViewReady and after an
     * update load.
     */
    @Override
    protected void tooBarSetting() {
    }
}
