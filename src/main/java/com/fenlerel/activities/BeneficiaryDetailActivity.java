/*
 * Runs the screen for adding a new beneficiary or editing an existing one, either on its own or as
 * a step inside a money transfer that is already in progress. onViewReady reads the intent extras
 * and sets the mode flags, then requests the country list, the saved beneficiaries and the
 * document list. The answers arrive as EventBus events and are handled by the @Subscribe methods.
 * Each answer fills a spinner, and each spinner selection in onItemSelected requests the next
 * list: country, then payment method, then banks or wallet options. Selections and server answers
 * are kept in shared fields, which validateFields, addBene and updateBene read when the create
 * button is tapped. The add or update result then decides whether the flow moves on to the
 * profile, documents or sending-method screen, or finishes with a result.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.fenlerel.apiResponse.AppBene.GetBeneListRes;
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
import com.fenlerel.interfaces.DialogClick;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * One onClick handles every clickable view and one onItemSelected handles all four spinners, each
 * telling the views apart by their id.
 */
public class BeneficiaryDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    ImageView back_btn_iv, receiving_country_flag;

    Spinner spinner_receiving_country, spinner_payment_method, spinner_payment_option, spinner_relations;

    TextView titleToolbar, sending_amount_tv, receiving_amount_tv;

    /**
     * Set to this at the start of onViewReady, before initViews runs, because initViews loads
     * fonts and builds the relation adapter through it.
     */
    Activity mContext;
    EditText et_userFirstName, et_userLastName, et_contact, et_address,
            et_bank_name, et_branch_name, et_account_no, et_iban, et_branch_code, et_countryCode;

    Button btn_create;

    LinearLayout bank_ll, payment_option_ll, phone_book_ll, select_bene_ll;

    TextInputLayout account_no_till;

    Bundle bundle;

    UtilsController utilsController;

    BeneController beneController;

    DatabaseHandler dbhandler;

    InProcessTransaction inProcessTransaction;

    List<Country> receivingCountryList;

    List<PaymentMethods> paymentMethodList;

    List<PaymentMethodOptions> paymentMethodOptionsList;

    Country selectedCountry;

    /**
     * An empty string means no country is known yet, and validateFields reports "Select country"
     * in that case. It is filled from the country extra, from the edited beneficiary, or by the
     * country spinner handler.
     */
    String selectedCountryISO3 = "";

    /**
     * True only when the intent carries both the country extra and the payment_method extra. In
     * that mode the spinner handlers ignore the tapped position and search their lists for the
     * preset values.
     */
    boolean isFromTransaction = false;

    /**
     * Set together with editBene when a Recipient extra is present. The spinner handlers then
     * reselect the beneficiary's saved country, payment method and wallet option.
     */
    boolean isFromUpdate = false;

    /**
     * Starts as the placeholder text. validateFields rejects this value and the empty string, so
     * the user must pick a real relation.
     */
    String relation = "Select Relation";

    /**
     * Numeric payment method id. The code treats 10 as bank (bank panel and bank fields), 751 as
     * wallet (company and payment type) and 9 as neither panel. The bene-list filter maps "Bank"
     * to 10, "Wallet" to 751 and anything else to 9.
     */
    int paymentMethod;

    DocController docController;

    SharedPreferenceManager app_sp;

    /**
     * Filled from either bank picker result in onActivityResult, or from the edited beneficiary.
     * It is written to the beneficiary only when paymentMethod is 10.
     */
    String recipientBankCode = "";

    /**
     * Used only for phone validation. Only the country spinner handler assigns it, so in edit mode
     * it stays empty until that handler has run.
     */
    String ISO2Code = "";

    /**
     * Text code of the chosen method, compared with "Bank", "Wallet" and "Cash". It stays empty
     * until a method is chosen, and validateFields reports "Payment method" while it is empty.
     */
    String paymentMethodStr = "";

    /**
     * The wallet payment type and company fields are filled by the payment option spinner and are
     * sent only with method 751. For "Wallet", validateFields requires a non-empty company name.
     */
    String mobilePaymentTypeId = "";

    String mobileCompanyName = "";

    /**
     * Non-null means edit mode: onClick calls updateBene instead of addBene, and the same object
     * is changed in place and returned to the caller.
     */
    AppBene editBene;

    /**
     * Filled by relationShipRes. While it is empty, every countries response asks for the
     * relationship list again.
     */
    ArrayList<String> relationList = new ArrayList<>();

    /**
     * Only its size is read here, to decide whether the "select existing beneficiary" row is
     * shown.
     */
    List<AppBene> benesList = new ArrayList<>();

    /**
     * Set from the document list response. After a successful update or a profile return, it
     * decides between the add-document screen and the sending-method screen.
     */
    boolean isDocumentAvailable = false;

    /**
     * Set by bankList. A tap on the bank name field opens the bank picker only while this is true.
     */
    boolean isCountryBankAvailable = false;

    /**
     * Runs once the layout is ready. It binds the views, reads the extras in a fixed order, then
     * opens a loading dialog and fires the three startup requests. If the extras hold both a
     * country and a Recipient, the Recipient's country wins, because its block runs last and
     * overwrites selectedCountryISO3.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        mContext = this;

        beneController = new BeneController(this);

        utilsController = new UtilsController(mContext);

        docController = new DocController(mContext);

        app_sp = new SharedPreferenceManager(mContext);


        // Must run before any line below, since they all write to views that initViews looks up.
        initViews();

        titleToolbar.setText("Beneficiary Details");

        bundle = getIntent().getExtras();

        // With no extras at all, the screen stays in plain add mode, with every spinner enabled
        // and driven by the user's own picks.
        if (bundle != null) {

            if (bundle.getParcelable("Transactions") != null) {

                inProcessTransaction = bundle.getParcelable("Transactions");


                // Builds two-part amount labels. The first span of each label is 1.5x larger and
                // coloured (blue for sending, green for receiving), and the second part stays
                // plain. Example: a pay-in amount of 100 and currency code "GBP" show as "100
                // GBP", with only "100" enlarged and blue.
                int blue = mContext.getResources().getColor(R.color.blue_col);
                int green = mContext.getResources().getColor(R.color.green_col);

                SpannableString send_amount = new SpannableString("" + inProcessTransaction.getPayinAmount());
                SpannableString send_country_abbr = new SpannableString("  " + inProcessTransaction.getPayinCurrencyCode());

                SpannableString receiving_amount = new SpannableString("" + inProcessTransaction.getPayoutCurrencyCode());
                SpannableString receiving_country_abbr = new SpannableString("  " + inProcessTransaction.getPayoutAmount());

                send_amount.setSpan(new RelativeSizeSpan(1.5f), 0, send_amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                send_amount.setSpan(new ForegroundColorSpan(blue), 0, send_amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                receiving_country_abbr.setSpan(new RelativeSizeSpan(1.5f), 0, receiving_country_abbr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                receiving_country_abbr.setSpan(new ForegroundColorSpan(green), 0, receiving_country_abbr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                sending_amount_tv.setText(TextUtils.concat(send_amount, send_country_abbr));
                receiving_amount_tv.setText(TextUtils.concat(receiving_amount, receiving_country_abbr));

            }


            // A preset country comes from the transaction flow. Both spinners are locked so the
            // user cannot change the destination. isFromTransaction is set only when a payment
            // method is passed as well.
            if (bundle.getString("country_iso_3_code_key") != null) {

                selectedCountryISO3 = bundle.getString("country_iso_3_code_key");

                btn_create.setText("Add & Proceed Transaction");

                if (bundle.getParcelable("Transactions") != null) {
                    inProcessTransaction = bundle.getParcelable("Transactions");

                }

                if (bundle.getString("payment_method") != null) {

                    isFromTransaction = true;

                    paymentMethodStr = bundle.getString("payment_method");
                }

                spinner_receiving_country.setEnabled(false);

                spinner_payment_method.setEnabled(false);
                // A PorterDuff CLEAR filter wipes every pixel of the spinner background, so the
                // locked spinner no longer shows its drawable.
                spinner_payment_method.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);



            }

            // An existing recipient switches the screen to edit mode. Its saved country, wallet
            // type, bank code and method are copied into the shared fields, so validation and
            // updateBene work before the spinner answers come back.
            if (bundle.getParcelable("Recipient") != null) {

                if (bundle.getParcelable("Transactions") != null) {
                    inProcessTransaction = bundle.getParcelable("Transactions");
                }

                editBene = bundle.getParcelable("Recipient");

                selectedCountryISO3 = editBene.getBeneCountryIsoCode();
                mobilePaymentTypeId = editBene.getMobilePaymentTypeId();
                recipientBankCode = editBene.getBeneBankCode();
                paymentMethod = editBene.getBenePayMethod();

                // Fills the form at once from the stored beneficiary. The spinner handlers later
                // reselect the matching list entries once the server lists load.
                UpdateUI(editBene);

                titleToolbar.setText("Update Recipient");
                btn_create.setText("Update");

                isFromUpdate = true;

            }
        }

        // The dialog is closed by the hideDialog calls in the response handlers and in error.
        showDialog("");

        // Each of the three requests is answered by a @Subscribe method below: CountriesRes by
        // getCountries, GetBeneListRes and GetDocListRes by the two response overloads. They may
        // arrive in any order.
        utilsController.getCountries("2");
        beneController.getBeneList();
        docController.getDocList();

    }

    /**
     * Left empty. The toolbar title is set in onViewReady instead.
     */
    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_beneficiary_detail;
    }

    /**
     * Binds the widgets and registers this activity as the listener for clicks and spinner
     * selections. The relation spinner starts with the local Relations array, and relationShipRes
     * later replaces it with the server list.
     */
    public void initViews() {
        Utility.getCustomFont(mContext, 1);
        Typeface face = Utility.getCustomFont(mContext, 3);

        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        titleToolbar.setTypeface(face);

        account_no_till = (TextInputLayout) findViewById(R.id.account_no_till);

        sending_amount_tv = (TextView) findViewById(R.id.sending_amount_tv);
        receiving_amount_tv = (TextView) findViewById(R.id.receiving_amount_tv);

        phone_book_ll = (LinearLayout) findViewById(R.id.phonebook_ll);
        select_bene_ll = (LinearLayout) findViewById(R.id.select_bene_ll);

        bank_ll = (LinearLayout) findViewById(R.id.bank_ll);

        et_userFirstName = (EditText) findViewById(R.id.first_name_et);
        et_userLastName = (EditText) findViewById(R.id.last_name_et);

        et_address = (EditText) findViewById(R.id.et_address);

        et_countryCode = (EditText) findViewById(R.id.et_countrycode);

        et_contact = (EditText) findViewById(R.id.et_contactNo);

        et_bank_name = (EditText) findViewById(R.id.et_bank_name);

        et_branch_name = (EditText) findViewById(R.id.et_branch_name);

        et_branch_code = (EditText) findViewById(R.id.et_branch_code);

        et_account_no = (EditText) findViewById(R.id.et_account_no);

        et_iban = (EditText) findViewById(R.id.et_iban);

        receiving_country_flag = (ImageView) findViewById(R.id.receiving_country_flag);

        btn_create = (Button) findViewById(R.id.btn_create);

        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);


        spinner_receiving_country = (Spinner) findViewById(R.id.spinner_receiving_country);

        spinner_payment_method = (Spinner) findViewById(R.id.spinner_payment_method);

        spinner_payment_option = (Spinner) findViewById(R.id.spinner_payment_options);

        spinner_relations = (Spinner) findViewById(R.id.spinner_relation);

        payment_option_ll = findViewById(R.id.payment_option_ll);

        ArrayAdapter<String> relationAdapter = new ArrayAdapter<String>(mContext
                , R.layout.spinner_item, mContext.getResources().getStringArray(R.array.Relations));

        spinner_relations.setAdapter(relationAdapter);
        spinner_relations.setOnItemSelectedListener(this);

        spinner_receiving_country.setOnItemSelectedListener(this);
        spinner_payment_method.setOnItemSelectedListener(this);
        spinner_payment_option.setOnItemSelectedListener(this);


        btn_create.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);

        et_bank_name.setOnClickListener(this);

        phone_book_ll.setOnClickListener(this);
        select_bene_ll.setOnClickListener(this);

    }

    /**
     * Dispatches by view id. Only btn_create goes on to validation and a network call; the other
     * cases open a screen, a picker or a dialog.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_create:

                // selectedCountry is set only by the country spinner handler or UpdateUI. A tap
                // before any country is chosen shows the country prompt instead.
                Country country = selectedCountry;

                if (country == null) {
                    CustomDialog.statusDialog(30, "Select country first", mContext, null);
                    break;
                }

                // Read again at tap time instead of relying on the relation field, so the current
                // spinner entry is always the one validated and sent.
                relation = spinner_relations.getSelectedItem().toString().trim();

                String bankName = et_bank_name.getText().toString().trim();
                String first_name = et_userFirstName.getText().toString().trim();
                String last_name = et_userLastName.getText().toString().trim();

                String branch_name = et_branch_name.getText().toString().trim();
                String account_number = et_account_no.getText().toString().trim();

                String contact_number = et_contact.getText().toString().trim();

                // When validation fails, validateFields has already shown the list of missing
                // items, so nothing more happens here.
                if (validateFields(first_name, last_name, country.getCountryName(), contact_number, relation, account_number, branch_name, bankName)) {

                    // The loading dialog stays open until the matching result event, or error,
                    // calls hideDialog.
                    if (editBene != null) {
                        showDialog("Updating...");
                        updateBene();
                    } else {
                        showDialog("Adding please wait...");
                        addBene();
                    }


                }

                break;

            case R.id.back_btn_iv:
                onBackPressed();
                break;

            // Without contacts permission, only the permission dialog is shown.
            // onRequestPermissionsResult opens the picker once request code 1222 is granted, and
            // onActivityResult reads the picked contact under the same code.
            case R.id.phonebook_ll:

                if (Utility.checkContactsPermission(mContext)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

                    startActivityForResult(intent, 1222);
                } else {
                    Utility.contactsPermissionDialog(mContext);
                }


                break;

            case R.id.select_bene_ll:
                Navigate.goToRecipientListFromTransActivity(mContext, inProcessTransaction);
                break;

            // The bank field acts as a picker only when a country is chosen and bankList found
            // banks for it. The picked bank comes back under request code 3001.
            case R.id.et_bank_name:

                Country country1 = selectedCountry;

                if (country1 != null) {

                    if (isCountryBankAvailable) {
                        Navigate.goToCountryBankListActivity(mContext, 350, country1.getIso3Code(), et_bank_name.getText().toString().trim(), 3001);
                    }

                } else
                    CustomDialog.statusDialog(30, "Select country first", mContext, null);

                break;

        }
    }

    // Add Bene Method
    private void addBene() {

        // Builds a new beneficiary from the form, with names uppercased. Example: "ana" and "ruiz"
        // give the full name "ANA RUIZ". This relies on selectedCountry being non-null, which
        // onClick checks before calling.
        AppBene bene = new AppBene();

        bene.setBeneName(et_userFirstName.getText().toString().trim().toUpperCase() + " " + et_userLastName.getText().toString().trim().toUpperCase());

        bene.setBeneFirstName(et_userFirstName.getText().toString().trim().toUpperCase());

        bene.setBeneLastName(et_userLastName.getText().toString().trim().toUpperCase());

        bene.setBeneCountryIsoCode(selectedCountry.getIso3Code());

        bene.setBeneRelationWithSender(spinner_relations.getSelectedItem().toString().trim());

        // The stored phone is built by two Utility helpers from the typed number and the country's
        // dialing code. UpdateUI turns it back into field text with Utility.getPhoneNumber.
        bene.setBenePhone(Utility.setPhoneNumber(Utility.removeZeroFromPhone(et_contact.getText().toString().trim()), selectedCountry.getDialingCode()));

        bene.setBeneAddress(et_address.getText().toString().trim());

        bene.setBenePayMethod(paymentMethod);


        // Bank fields are sent only for method 10. An empty account number falls back to the IBAN;
        // this covers Pakistan, where the account field is hidden and validateFields asks for the
        // IBAN instead.
        if (paymentMethod == 10) {

            bene.setBenePayMethod(10);
            bene.setBeneBankName(et_bank_name.getText().toString().trim().toUpperCase());
            bene.setBeneBranchName(et_branch_name.getText().toString().trim().toUpperCase());

            if (et_account_no.getText().toString().trim().equals(""))
                bene.setBeneAccountNumber(et_iban.getText().toString().trim());
            else
                bene.setBeneAccountNumber(et_account_no.getText().toString().trim());

            bene.setBeneBankCode(recipientBankCode);
            bene.setBeneIBAN(et_iban.getText().toString().trim());
            bene.setBeneBankBranchCode(et_branch_code.getText().toString().trim().toUpperCase());

        }

        // Wallet beneficiaries carry the company and payment type picked in the payment option
        // spinner.
        if (paymentMethod == 751) {
            bene.setBenePayMethod(751);

            bene.setMobileCompanyName(mobileCompanyName);
            bene.setMobilePaymentTypeId(mobilePaymentTypeId);

        }

        // The answer arrives as an AddBeneRes event, handled by addBeneResult(AddBeneRes).
        beneController.addBene(bene);
    }

    //Update Bene Method
    private void updateBene() {

        // Writes the form back into the same editBene object that came in the Recipient extra.
        // That object is what the update handler returns to the caller.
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

                if (et_account_no.getText().toString().trim().equals(""))
                    editBene.setBeneAccountNumber(et_iban.getText().toString().trim());
                else
                    editBene.setBeneAccountNumber(et_account_no.getText().toString().trim());

                editBene.setBeneBankBranchCode(et_branch_code.getText().toString().trim().toUpperCase());
                editBene.setBeneIBAN(et_iban.getText().toString().trim());

                editBene.setBeneBankCode(recipientBankCode);

            }

            if (paymentMethod == 751) {
                editBene.setBenePayMethod(751);

                editBene.setMobileCompanyName(mobileCompanyName);
                editBene.setMobilePaymentTypeId(mobilePaymentTypeId);

            }

            // The answer arrives as an UpdateBeneRes event, handled by the addBeneResult overload
            // that takes UpdateBeneRes.
            beneController.updateBene(editBene);
        }
    }


    /**
     * Handles the add result. Code 311 shows the duplicate dialog, and its button goes to the
     * recipient list. The success code copies the saved beneficiary into the transaction and
     * routes onward. Any other code only closes the loading dialog.
     */
    @Subscribe
    public void addBeneResult(AddBeneRes res) {

        hideDialog();

        if (res.getResult().getCode() == 311) {

            CustomDialog.statusDialog(32, "Duplicate Beneficiary!\n Please Select From Existing Beneficiary List."
                    , mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean status) {
                    Navigate.goToRecipientListFromTransActivity(mContext, inProcessTransaction);
                }
            });

        } else if (res.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (res != null) {

                Utility.toastShort(this, "You have Successfully Added Recipient");

                // The server's saved beneficiary, not the form, fills the receiver fields, so the
                // next screen gets the stored id, phone and bank data.
                if (inProcessTransaction != null) {
                    inProcessTransaction.setReceiverPhoneNumber(res.getData().getBenePhone());
                    inProcessTransaction.setBeneID(res.getData().getBeneID());
                    inProcessTransaction.setReceiverName(res.getData().getBeneName());
                    inProcessTransaction.setReceiverBankName(res.getData().getBeneBankName());
                    inProcessTransaction.setReceiverBankName(res.getData().getBeneBankName());
                    inProcessTransaction.setReceiverBankCode(res.getData().getBeneBankCode());
                    inProcessTransaction.setReceiverBankBranchCode(res.getData().getBeneBankBranchCode());
                    inProcessTransaction.setReceiverBankAccountNumber(res.getData().getBeneAccountNumber());
                }

                // An incomplete profile sends the user to the profile screen first. A RESULT_OK
                // under ProfileViewActivity.CODE in onActivityResult then continues to documents
                // or sending method.
                if (!Utility.isUserProfileCompleted(mContext)) {

                    Navigate.goToProfileActivity(mContext, false);

                } else {

                    if (isFromTransaction) {
                        Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
                    } else {

                        Intent intent = new Intent();

                        // On this path editBene is null, because onClick calls addBene only when
                        // it is. The returned intent therefore carries no Recipient.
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
     * EventBus picks this overload by its UpdateBeneRes parameter. Code 312 shows the duplicate
     * dialog. On success, with a transaction in progress, it continues to the add-document or
     * sending-method screen depending on isDocumentAvailable. Without a transaction, it finishes
     * with RESULT_OK and the updated Recipient.
     */
    @Subscribe
    public void addBeneResult(UpdateBeneRes res) {

        hideDialog();

        if (res.getResult().getCode() == 312) {

            CustomDialog.statusDialog(32, "Duplicate Beneficiary!\n Please Select From Existing Beneficiary List."
                    , mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean status) {
                    Navigate.goToRecipientListFromTransActivity(mContext, inProcessTransaction);
                }
            });

        } else if (res.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (res != null) {

                Utility.toastShort(this, "Recipient updated");

                // Same copy as in the add handler, so the sending-method screen shows the updated
                // receiver details.
                if (inProcessTransaction != null) {
                    inProcessTransaction.setReceiverPhoneNumber(res.getData().getBenePhone());
                    inProcessTransaction.setBeneID(res.getData().getBeneID());
                    inProcessTransaction.setReceiverName(res.getData().getBeneName());
                    inProcessTransaction.setReceiverBankName(res.getData().getBeneBankName());
                    inProcessTransaction.setReceiverBankName(res.getData().getBeneBankName());
                    inProcessTransaction.setReceiverBankCode(res.getData().getBeneBankCode());
                    inProcessTransaction.setReceiverBankBranchCode(res.getData().getBeneBankBranchCode());
                    inProcessTransaction.setReceiverBankAccountNumber(res.getData().getBeneAccountNumber());
                }

                if (isFromTransaction || isFromUpdate) {

                    if (inProcessTransaction != null) {

                        if (!isDocumentAvailable) {

                            Navigate.goToAddDocumentActivity(mContext);

                        } else {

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
     * Loads a stored beneficiary into the form and looks up its country in the local database by
     * ISO3 code. The lines that follow read the dialing code from that result, so the country must
     * be found. Bank fields and panel visibility follow the stored method id.
     */
    public void UpdateUI(AppBene updateBene) {

        et_userFirstName.setText(updateBene.getBeneFirstName());
        et_userLastName.setText(updateBene.getBeneLastName());

        dbhandler = DatabaseHandler.getInstance(this);

        selectedCountry = dbhandler.getCountryByISO3(updateBene.getBeneCountryIsoCode());

        et_countryCode.setText("+" + selectedCountry.getDialingCode());

        et_contact.setText(Utility.getPhoneNumber(updateBene.getBenePhone(), selectedCountry.getDialingCode()));

        et_branch_name.setText(updateBene.getBeneBranchName());
        et_branch_code.setText(updateBene.getBeneBankBranchCode());
        et_account_no.setText(updateBene.getBeneAccountNumber());
        et_bank_name.setText(updateBene.getBeneBankName());
        et_address.setText(updateBene.getBeneAddress());

        paymentMethod = updateBene.getBenePayMethod();

        if (updateBene.getBenePayMethod() == 10) {

            bank_ll.setVisibility(View.VISIBLE);
            et_bank_name.setText(updateBene.getBeneBankName());
            et_branch_code.setText(updateBene.getBeneBankBranchCode());
            et_branch_name.setText(updateBene.getBeneBranchName());
            et_account_no.setText(updateBene.getBeneAccountNumber());

            // A stored IBAN of "0" is treated as no IBAN, so the field stays empty and the user is
            // not shown that placeholder.
            if (!updateBene.getBeneIBAN().equals("0"))
                et_iban.setText(updateBene.getBeneIBAN());


        } else if (updateBene.getBenePayMethod() == 9) {

        } else if (updateBene.getBenePayMethod() == 751) {

            payment_option_ll.setVisibility(View.VISIBLE);

        }

        // Preselects the relation against the local array. relationShipRes repeats the match once
        // the server list replaces this adapter.
        String[] baseArray = getResources().getStringArray(R.array.Relations);

        for (int j = 0; j < baseArray.length; j++) {

            if (baseArray[j].equals(updateBene.getBeneRelationWithSender())) {

                spinner_relations.setSelection(j);

                break;
            }
        }

    }


    /**
     * Builds an error text that starts as a single space; each failed rule adds a "\n • item"
     * line. The method returns true only if that text is still a single space; otherwise it shows
     * the whole list in one dialog. Example: first name "Al" and an empty contact give two lines,
     * "Invalid first name" and the contact_number string, and the method returns false.
     */
    public boolean validateFields(String first_name, String last_name, String country, String contact_no,
                                  String relation, String accNumber, String branchName, String bankName) {
        String error = " ";

        if (first_name.equals("")) {
            error = error + "\n \u2022 " + mContext.getResources().getString(R.string.first_name);
        } else if (first_name.length() < 3) {
            error = error + "\n \u2022 Invalid first name";
        }

        if (last_name.equals("")) {
            error = error + "\n \u2022 Last Name";
        } else if (last_name.length() < 3) {
            error = error + "\n \u2022 Invalid last name";
        }

        // The phone format is checked against ISO2Code, the two-letter code set when a country is
        // selected in the spinner.
        if (contact_no.equals("")) {
            error = error + "\n \u2022 " + mContext.getResources().getString(R.string.contact_number);
        } else if (!Utility.isValidPhoneNumber(contact_no, ISO2Code)) {
            error = error + "\n \u2022 " + mContext.getResources().getString(R.string.invalid_contact_no);
        }

        if (selectedCountryISO3.equals("")) {
            error = error + "\n \u2022 Select country";
        }

        if (paymentMethodStr.equals("")) {
            error = error + "\n \u2022 Payment method";
        }

        if (relation.equals("") || relation.equals("Select Relation")) {
            error = error + "\n \u2022 " + mContext.getResources().getString(R.string.relation);
        }

        if (paymentMethodStr.equals("Wallet") && mobileCompanyName.equals("")) {

            error = error + "\n \u2022 Select company";
        }

        if (bankName.equals("") && paymentMethod == 10) {
            error = error + "\n \u2022 Select Bank";
        }

        // For bank outside Pakistan, the account number is required and must have at least 6
        // characters. Example: "12345" adds "Valid Account Number". For Pakistan this check is
        // skipped and the IBAN rule below applies instead.
        if (accNumber.equals("") && paymentMethod == 10 && !selectedCountryISO3.equals("PAK")) {

            error = error + "\n \u2022 " + mContext.getResources().getString(R.string.account_number);

        } else if (accNumber.length() < 6 && paymentMethod == 10 && !selectedCountryISO3.equals("PAK")) {

            error = error + "\n \u2022 Valid Account Number";

        }

        if ((et_iban.getText().toString().trim().equals("")) && paymentMethod == 10 && selectedCountryISO3.equals("PAK")) {

            error = error + "\n \u2022 IBAN";
        }

        if (error.equals(" ")) {
            return true;
        }
        CustomDialog.messageDialog(32, "Please update the missing information."
                + "\n" + error, mContext, null);
        return false;
    }


    /**
     * Handles the results of the bank pickers, the profile screen, request code 4001 and the
     * contact picker. Only RESULT_OK results are acted on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String mobilenumber = "";

        // Request code 0 returns both the bank name and code. Code 3001, from the country bank
        // list, returns the picked bank's name and code.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            if (data.getExtras().getString("bank_name_key") != null && !data.getExtras().getString("bank_name_key").equals("")) {

                et_bank_name.setText(data.getExtras().getString("bank_name_key"));

                recipientBankCode = data.getExtras().getString("bank_code_key");
            }

        } else if (requestCode == 3001 && resultCode == RESULT_OK) {

            String bank_name_key = data.getStringExtra("selected_bank");

            et_bank_name.setText(bank_name_key);
            recipientBankCode = data.getStringExtra("selected_bank_code");

        } else if (requestCode == ProfileViewActivity.CODE && resultCode == RESULT_OK) {

            if (!isDocumentAvailable) {

                Navigate.goToAddDocumentActivity(mContext);

            } else {

                // Reached after the profile screen returns with documents present. It continues
                // the transfer with the stored sending method.
                Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
            }

        } else if (requestCode == 4001 && resultCode == RESULT_OK) {

            Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);

        } else if (requestCode == 1222 && resultCode == RESULT_OK) {

            // Looks up the picked phone row by the _ID from the last segment of the returned URI,
            // passed as a selection argument. The cursor is closed in finally even when reading
            // fails.
            Cursor cursor = null;
            String phoneName = "";

            try {
                String phoneId = data.getData().getLastPathSegment();

                cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + " = ? "
                        , new String[]{phoneId}, null);

                int phoneNumIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                if (cursor.moveToFirst()) {

                    mobilenumber = cursor.getString(phoneNumIndex);

                    phoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                }

            } catch (Exception e) {
                // contact could not be read; the name stays empty
                phoneName = "";
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Numbers stored with a country code have it removed by Utility.deleteCountry, because
            // the dialing code is shown in a separate field.
            if (Utility.isNumberWithCountryCode(mobilenumber)) {
                et_contact.setText(Utility.deleteCountry(mobilenumber));
            } else {
                et_contact.setText(mobilenumber);
            }

            // The name is split on single spaces: the first word becomes the first name, and the
            // next one or two words become the last name. Example: "Ana Maria Lopez Diaz" gives
            // "Ana" and "Maria Lopez", and "Diaz" is dropped. "Ana  Ruiz" with two spaces gives
            // the parts "Ana", "" and "Ruiz", so the last name becomes " Ruiz". If the lookup
            // fails, the name is empty and the first name field is cleared.
            if (phoneName != null) {

                if (phoneName.contains(" ")) {

                    String[] names = phoneName.split(" ");

                    if (names.length > 2) {

                        et_userFirstName.setText(names[0]);
                        et_userLastName.setText(names[1] + " " + names[2]);

                    } else if (names.length > 1) {

                        et_userFirstName.setText(names[0]);
                        et_userLastName.setText(names[1]);

                    } else {
                        et_userFirstName.setText(names[0]);
                    }
                } else {

                    et_userFirstName.setText(phoneName);
                }
            }
        }
    }

    /**
     * Fills the country spinner. Setting the adapter makes the spinner report an initial
     * selection, which runs the country branch of onItemSelected. The relationship list is
     * requested only while relationList is still empty.
     */
    @Subscribe
    public void getCountries(CountriesRes res) {

        if (relationList.size() == 0)
            utilsController.getStaticList("RELATIONSHIPS");

        if (res != null) {

            if (res.getData().size() != 0) {

                receivingCountryList = res.getData();

                CountryAdapter countryAdapter = new CountryAdapter(mContext, R.layout.payment_method_list_item, receivingCountryList);

                spinner_receiving_country.setAdapter(countryAdapter);

            }

        }
    }

    /**
     * Closes the dialog opened by the country branch. The new adapter makes the spinner report a
     * selection, which runs the payment method branch; that branch then fetches banks or wallet
     * options.
     */
    @Subscribe
    public void response(CountryPaymentMethodRes res) {

        hideDialog();

        if (res.getData() != null) {

            if (res.getData().size() > 0) {

                paymentMethodList = res.getData();

                PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter(mContext, R.layout.payment_method_list_item, paymentMethodList);

                spinner_payment_method.setAdapter(paymentMethodAdapter);

            }

        }
    }

    /**
     * Fills the wallet option spinner. Its selection handler then sets mobilePaymentTypeId and
     * mobileCompanyName.
     */
    @Subscribe
    public void response(PaymentMethodOptionRes res) {

        if (res.getData() != null) {

            if (res.getData().size() > 0) {

                paymentMethodOptionsList = res.getData();

                PaymentOptionAdapter paymentMethodAdapter = new PaymentOptionAdapter(mContext, R.layout.payment_method_list_item, paymentMethodOptionsList);

                spinner_payment_option.setAdapter(paymentMethodAdapter);

            }

        }

        hideDialog();

    }

    /**
     * Decides whether to show the "select existing beneficiary" row. In transaction mode, only
     * beneficiaries matching the receiver country and the mapped method id count. Example: a
     * "Wallet" transfer counts only entries with that ISO3 and method 751, and zero matches hide
     * the row.
     */
    @Subscribe
    public void response(GetBeneListRes res) {

        if (res.getData() != null && res.getData().size() > 0) {

            benesList = new ArrayList<>();

            if (isFromTransaction) {

                // Default id 9 covers any method text other than "Bank" or "Wallet".
                int paymentMethodId = 9;

                if (inProcessTransaction.getPaymentMethod().equals("Bank")) {
                    paymentMethodId = 10;
                } else if (inProcessTransaction.getPaymentMethod().equals("Wallet")) {
                    paymentMethodId = 751;
                }

                for (int i = 0; i < res.getData().size(); i++) {

                    AppBene bene = res.getData().get(i);

                    if (bene.getBeneCountryIsoCode().equals(inProcessTransaction.getReceiverCountryISO3()) && paymentMethodId == bene.getBenePayMethod()) {

                        benesList.add(bene);

                    }

                }

            } else {

                select_bene_ll.setVisibility(View.VISIBLE);

                benesList = res.getData();

            }

            if (benesList.size() == 0) {

                if (isFromTransaction) {
                    select_bene_ll.setVisibility(View.GONE);
                    return;
                }

            } else {

                select_bene_ll.setVisibility(View.VISIBLE);
            }

        } else {

            select_bene_ll.setVisibility(View.GONE);

        }
    }

    //Get Static list
    @Subscribe
    public void relationShipRes(StaticListRes res) {

        // Puts the placeholder first, so index 0 is "Select Relation", the value validateFields
        // rejects. The server texts follow it.
        if (res.getResult().getCode() == Constants.SUCCESS_CODE) {

            relationList.add("Select Relation");

            for (int j = 0; j < res.getData().size(); j++) {
                relationList.add(res.getData().get(j).getText());
            }

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext
                    , R.layout.static_list_item, relationList);

            spinner_relations.setAdapter(arrayAdapter);

            // In edit mode, the saved relation is reselected, because replacing the adapter resets
            // the spinner to index 0.
            if (editBene != null) {
                for (int i = 0; i < relationList.size(); i++) {

                    if (relationList.get(i).equals(editBene.getBeneRelationWithSender())) {

                        spinner_relations.setSelection(i);

                        break;
                    }
                }
            }
        }

        hideDialog();

    }

    /**
     * Result code 102 clears the bank field's drawables and makes it typeable, and
     * isCountryBankAvailable keeps its previous value. Otherwise, a non-empty list turns the field
     * into a tap-to-pick control that opens the picker through onClick. An empty list lets the
     * user type the bank name.
     */
    @Subscribe
    public void bankList(BanksRes res) {

        if (res.getResult().getCode() == 102) {

            et_bank_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            et_bank_name.setFocusableInTouchMode(true);

        } else {

            if (res.getData().size() > 0) {

                isCountryBankAvailable = true;

                et_bank_name.setFocusableInTouchMode(false);

            } else {

                isCountryBankAvailable = false;
                et_bank_name.setFocusableInTouchMode(true);

            }
        }
    }

    @Subscribe
    public void response(GetDocListRes res) {

        // One of several hideDialog calls; the startup dialog closes on whichever response calls
        // it.
        hideDialog();

        // Only a non-empty document list counts as having documents.
        if (res.getData() != null && res.getData().size() > 0) {

            isDocumentAvailable = true;

        } else {

            isDocumentAvailable = false;

        }
    }

    /**
     * Each spinner case has up to three modes. Transaction mode searches for the preset value,
     * edit mode searches for the beneficiary's saved value, and free mode uses the tapped
     * position. The matching entry then sets the shared fields that validation and saving read.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (parent != null) {

            switch (parent.getId()) {

                case R.id.spinner_payment_method:

                    if (paymentMethodList != null) {

                        // Matches the preset method text against each entry's code. It configures
                        // the panel, records the id and code, and moves the spinner to the
                        // matching index. The break below leaves the switch, so the free-mode path
                        // does not run.
                        if (isFromTransaction && paymentMethodStr != null) {

                            for (int i = 0; i < paymentMethodList.size(); i++) {

                                if (paymentMethodStr.equals(paymentMethodList.get(i).getPaymentMethodCode())) {

                                    if (paymentMethodStr.equals("Bank")) {

                                        payment_option_ll.setVisibility(View.GONE);
                                        bank_ll.setVisibility(View.VISIBLE);
                                        // Banks for the selected country come back as a BanksRes
                                        // event in bankList, which decides whether the bank field
                                        // is a picker.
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

                            break;

                        } else if (isFromUpdate && editBene != null) {

                            // Matches by numeric id instead of text, because the stored
                            // beneficiary carries only the method id.
                            for (int i = 0; i < paymentMethodList.size(); i++) {

                                if (editBene.getBenePayMethod() == paymentMethodList.get(i).getPaymentMethodID()) {

                                    if (editBene.getBenePayMethod() == 10) {

                                        payment_option_ll.setVisibility(View.GONE);
                                        bank_ll.setVisibility(View.VISIBLE);
                                        utilsController.getBanksList(selectedCountryISO3);

                                    } else if (editBene.getBenePayMethod() == 751) {

                                        bank_ll.setVisibility(View.GONE);
                                        payment_option_ll.setVisibility(View.VISIBLE);
                                        utilsController.getCountryPaymentMethodOption(selectedCountryISO3, paymentMethodList.get(i).getPaymentMethodCode());

                                    } else if (editBene.getBenePayMethod() == 9) {

                                        bank_ll.setVisibility(View.GONE);
                                        payment_option_ll.setVisibility(View.GONE);

                                    }

                                    paymentMethod = paymentMethodList.get(i).getPaymentMethodID();
                                    paymentMethodStr = paymentMethodList.get(i).getPaymentMethodCode();

                                    spinner_payment_method.setSelection(i);
                                    break;
                                }

                            }

                            break;

                        } else {

                            // Free mode. Example: tapping an entry with id 10 shows the bank
                            // panel, hides the option panel and requests the banks for
                            // selectedCountryISO3.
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

                            } else if (paymentMethod == 9) {

                                bank_ll.setVisibility(View.GONE);
                                payment_option_ll.setVisibility(View.GONE);

                            }
                        }
                    }

                    break;

                case R.id.spinner_relation:

                    // Keeps the relation field in step with the spinner; onClick reads the spinner
                    // again anyway.
                    relation = spinner_relations.getSelectedItem().toString();

                    break;

                case R.id.spinner_payment_options:

                    if (paymentMethodOptionsList != null) {

                        // Edit mode scans for the beneficiary's saved wallet type id and takes the
                        // company and type from the matching entry.
                        if (isFromUpdate && editBene != null) {

                            for (int i = 0; i < paymentMethodOptionsList.size(); i++) {


                                if (editBene.getMobilePaymentTypeId().equals(paymentMethodOptionsList.get(i).getMobilePaymentTypeId())) {

                                    mobilePaymentTypeId = paymentMethodOptionsList.get(i).getMobilePaymentTypeId();
                                    mobileCompanyName = paymentMethodOptionsList.get(i).getMobileCompanyName();

                                    spinner_payment_option.setSelection(i);

                                }
                            }
                        } else {
                            mobilePaymentTypeId = paymentMethodOptionsList.get(position).getMobilePaymentTypeId();
                            mobileCompanyName = paymentMethodOptionsList.get(position).getMobileCompanyName();
                        }
                    }
                    break;


                // Every mode sets selectedCountry, ISO2Code and the dialing code text, and
                // requests that country's payment methods. It also loads a flag from the assets
                // and hides the account number field for "PAK".
                case R.id.spinner_receiving_country:

                    if (receivingCountryList != null) {

                        if (isFromTransaction && selectedCountryISO3 != null) {

                            for (int i = 0; i < receivingCountryList.size(); i++) {

                                if (selectedCountryISO3.equals(receivingCountryList.get(i).getIso3Code())) {

                                    selectedCountry = receivingCountryList.get(i);

                                    ISO2Code = selectedCountry.getIso2Code();

                                    selectedCountryISO3 = selectedCountry.getIso3Code();

                                    et_countryCode.setText("+" + selectedCountry.getDialingCode());

                                    showDialog("");
                                    utilsController.getCountryPaymentMethod(selectedCountryISO3);

                                    spinner_receiving_country.setSelection(i);

                                    try {
                                        // The flag path is built from the country name. Example:
                                        // "Kenya" loads "flags/64/Kenya.png". A missing file
                                        // throws IOException and the generic country icon is shown
                                        // instead.
                                        InputStream ims = mContext.getAssets().open("flags/64/" + selectedCountry.getCountryName() + ".png");
                                        Drawable d = Drawable.createFromStream(ims, null);
                                        receiving_country_flag.setImageDrawable(d);

                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                        receiving_country_flag.setImageResource(R.drawable.country_icon);

                                    }

                                    // Pakistan hides the account number input. addBene then falls
                                    // back to the IBAN, and validateFields asks for the IBAN
                                    // instead.
                                    if (selectedCountryISO3.equals("PAK")) {
                                        account_no_till.setVisibility(View.GONE);
                                    } else {
                                        account_no_till.setVisibility(View.VISIBLE);
                                    }

                                    break;

                                }

                            }

                            break;

                        } else if (isFromUpdate && editBene != null) {

                            for (int i = 0; i < receivingCountryList.size(); i++) {

                                if (editBene.getBeneCountryIsoCode().equals(receivingCountryList.get(i).getIso3Code())) {

                                    selectedCountry = receivingCountryList.get(i);

                                    ISO2Code = selectedCountry.getIso2Code();

                                    selectedCountryISO3 = selectedCountry.getIso3Code();

                                    et_countryCode.setText("+" + selectedCountry.getDialingCode());

                                    showDialog("");
                                    utilsController.getCountryPaymentMethod(selectedCountryISO3);

                                    spinner_receiving_country.setSelection(i);

                                    try {
                                        InputStream ims = mContext.getAssets().open("flags/64/" + selectedCountry.getCountryName() + ".png");
                                        Drawable d = Drawable.createFromStream(ims, null);
                                        receiving_country_flag.setImageDrawable(d);

                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                        receiving_country_flag.setImageResource(R.drawable.country_icon);

                                    }

                                    if (selectedCountryISO3.equals("PAK")) {
                                        account_no_till.setVisibility(View.GONE);
                                    } else {
                                        account_no_till.setVisibility(View.VISIBLE);
                                    }

                                    break;

                                }

                            }

                            break;

                        } else {

                            selectedCountry = receivingCountryList.get(position);

                            ISO2Code = selectedCountry.getIso2Code();

                            selectedCountryISO3 = selectedCountry.getIso3Code();
                            et_countryCode.setText("+" + selectedCountry.getDialingCode());

                            try {
                                InputStream ims = mContext.getAssets().open("flags/64/" + selectedCountry.getCountryName() + ".png");
                                Drawable d = Drawable.createFromStream(ims, null);
                                receiving_country_flag.setImageDrawable(d);

                            } catch (IOException ex) {
                                ex.printStackTrace();
                                receiving_country_flag.setImageResource(R.drawable.country_icon);

                            }

                            if (selectedCountryISO3.equals("PAK")) {
                                account_no_till.setVisibility(View.GONE);
                            } else {
                                account_no_till.setVisibility(View.VISIBLE);
                            }

                            showDialog("");

                            utilsController.getCountryPaymentMethod(selectedCountryISO3);

                        }

                    }

                    break;

            }
        }
    }

    /**
     * Runs for any of the four spinners, but the toast always asks for a country.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        Toast.makeText(mContext, "Please select Country", Toast.LENGTH_SHORT).show();

    }

    /**
     * Any Throwable posted on the event bus only closes the loading dialog; the form keeps its
     * contents so the user can try again.
     */
    @Subscribe
    public void error(Throwable throwable) {

        hideDialog();
    }

    /**
     * Handles only request code 1222. When the first permission is granted, the contact picker
     * opens just as a phonebook tap would.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1222) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

                startActivityForResult(intent, 1222);
            }

        }

    }
}
