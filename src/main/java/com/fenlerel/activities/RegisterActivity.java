/*
 * Runs account sign-up: it loads the sending and then the receiving country lists, checks the
 * step-one form, and chains the server calls that follow a successful sign-up. Each request goes
 * out through a controller, and its result comes back to an EventBus @Subscribe handler that
 * starts the next call: sign-up, then sign-in, then dashboard data, then either the transaction
 * list or an OTP request. Fields filled by earlier steps (userCountryISO3 from the sending
 * spinner, phone_no from the dashboard data, referralCode from the launch intent or preferences)
 * are read by later handlers. A progress dialog is shown before each request and hidden by the
 * handler that gets the result or by the Throwable handler.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.R;
import com.fenlerel.adapters.CustomCountryAdapter;
import com.fenlerel.apiResponse.AppTrans.TransListRes;
import com.fenlerel.apiResponse.AppUser.GetUserProfileRes;
import com.fenlerel.apiResponse.AppUser.SendOTPRes;
import com.fenlerel.apiResponse.AppUser.SignInRes;
import com.fenlerel.apiResponse.AppUser.SignUpRes;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.controller.TransController;
import com.fenlerel.controller.UserController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.AppUser;
import com.fenlerel.models.Country;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener
{

    Activity mContext;

    /**
     * Null until receivingCountry gets each list from the server; onItemSelected indexes
     * sendingCountryList with the spinner position, so it must match the adapter built from that
     * same list.
     */
    List<Country> receivingCountryList;
    List<Country> sendingCountryList;

    TextInputEditText first_name_et, last_name_et, email_address_et, receiving_country_et;
    Spinner receiving_Country_spinner, country_spinner;
    TextInputEditText password_et, referral_et;
    TextInputEditText country_code_et, phone_et;

    TextView phone_no_cap;
    Button btn_sign_up;
    TextView register_tv, titleToolbar, terms_and_conditions;
    ImageView back_btn_iv;
    CheckBox conditions_cb;

    SharedPreferenceManager app_sp;
    UserController userController;
    TransController transController;
    UtilsController utilsController;

    TextInputLayout first_name_till, last_name_till, email_till, password_till, receiving_country_till, referral_till;
    /**
     * Request code for the country selection screen; onActivityResult only reads the returned
     * country when the result carries this code.
     */
    private final static int CODE = 213;
    LinearLayout step_one_ll, step_two_ll;
    /**
     * Validation, sign-up and back navigation only act while this is 1.
     */
    int registrationStep = 1;
    CustomCountryAdapter customCountryAdapter;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_register;
    }

    /**
     * Stays empty until a sending country is selected in country_spinner; validateFields blocks
     * sign-up while it is empty.
     */
    String userCountryISO3 = "";

    /**
     * Comes from the launch intent or from saved preferences, is replaced by the referral field
     * text at sign-up, and when non-empty makes back navigation open the slider screen.
     */
    String referralCode = "";
    String userCountryISO2 = "";

    /**
     * Set from the selection screen result and used to preselect the matching entry when the
     * receiving list loads.
     */
    String receivingISO3 = "";
    String receivingCurrencyISO3 = "";
    /**
     * These four are only filled from a PostCodeFinderActivity result.
     */
    String postCode = "";
    String postAddress = "";
    String postHouseNo = "";
    String postCity = "";
    int totalTrans = 0;
    /**
     * Phone number from the dashboard data, kept so the OTP response handler can pass it to the
     * verification screen.
     */
    String phone_no = "";

    /**
     * initView must run before the referral lookup and the country request, because their
     * responses write into the views it binds.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent)
    {
        super.onViewReady(savedInstanceState, intent);

        mContext = this;
        userController = new UserController(this);
        utilsController = new UtilsController(mContext);
        transController = new TransController(mContext);
        app_sp = new SharedPreferenceManager(mContext);
        initView();//initializing Views of the current Activity

        // A launch with extras takes the promo code from the intent and stores it, so a later
        // launch without extras still finds it; signUpRes clears it after a successful sign-up.
        if(getIntent().getExtras() != null)
        {
            referralCode = getIntent().getStringExtra("promo_code");
            userController.getUserPromoProfile(referralCode);
            app_sp.putString("is_sign_up_promo_code", referralCode);
        }
        else
        {
            if(!app_sp.getString("is_sign_up_promo_code").equals(""))
            {
                referralCode = app_sp.getString("is_sign_up_promo_code");
                userController.getUserPromoProfile(referralCode);
            }
        }
        // Starts the country chain: the "1" reply fills the sending spinner, and its handler then
        // requests "2" for the receiving spinner.
        utilsController.getCountries("1"); //getting the sending countries from remote  source
    }

    private void initView()
    {
        Utility.getCustomFont(mContext, 3);
        // The two typefaces are applied below: reg to the input fields and buttons, med to the
        // toolbar title.
        Typeface reg = Utility.getCustomFont(mContext, 1);
        Typeface med = Utility.getCustomFont(mContext, 2);

        terms_and_conditions = findViewById(R.id.terms_and_conditions);

        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText("Create an Account");
        titleToolbar.setTypeface(med);

        first_name_et = findViewById(R.id.first_name_et);
        last_name_et = findViewById(R.id.last_name_et);
        password_et = findViewById(R.id.password_et);
        email_address_et = findViewById(R.id.email_address_et);

        country_code_et = findViewById(R.id.country_code_et);
        phone_et = findViewById(R.id.phone_et);

        first_name_et.setTypeface(reg);
        last_name_et.setTypeface(reg);
        password_et.setTypeface(reg);
        email_address_et.setTypeface(reg);

        country_code_et.setTypeface(reg);
        phone_et.setTypeface(reg);


        step_one_ll = findViewById(R.id.step_one_ll);
        step_two_ll = findViewById(R.id.step_two_ll);

        country_spinner = findViewById(R.id.country_spinner);
        receiving_Country_spinner = findViewById(R.id.receiving_country_spinner);
        receiving_country_et = findViewById(R.id.receiving_country_et);
        referral_et = findViewById(R.id.referral_et);

        receiving_country_et.setTypeface(reg);
        referral_et.setTypeface(reg);

        btn_sign_up = findViewById(R.id.btn_sign_up);
        btn_sign_up.setTypeface(reg);
        register_tv = findViewById(R.id.register_btn);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        conditions_cb = findViewById(R.id.conditions_cb);


        first_name_till = findViewById(R.id.first_name_till);
        last_name_till = findViewById(R.id.last_name_till);
        email_till = findViewById(R.id.email_till);
        password_till = findViewById(R.id.password_till);
        receiving_country_till = findViewById(R.id.receiving_country_till);
        referral_till = findViewById(R.id.referral_till);

        back_btn_iv.setOnClickListener(this);
        btn_sign_up.setOnClickListener(this);
        register_tv.setOnClickListener(this);
        receiving_country_et.setOnClickListener(this);
        // Lets links in the terms text respond to taps instead of showing as plain text.
        terms_and_conditions.setMovementMethod(LinkMovementMethod.getInstance());

        // Both spinners report to onItemSelected, which only updates fields for the sending
        // spinner.
        country_spinner.setOnItemSelectedListener(this);
        receiving_Country_spinner.setOnItemSelectedListener(this);

        // The form always opens on step one, with the second step's layout removed from the
        // screen.
        step_one_ll.setVisibility(View.VISIBLE);
        step_two_ll.setVisibility(View.GONE);

        // Each field's watcher clears its error as soon as the user starts editing, so an old
        // message does not stay under corrected input.
        first_name_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                if(first_name_till.isErrorEnabled())
                    first_name_till.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        last_name_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                if(last_name_till.isErrorEnabled())
                    last_name_till.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        email_address_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                if(email_till.isErrorEnabled())
                    email_till.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        password_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                if(password_till.isErrorEnabled())
                    password_till.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

    }


    /**
     * Hides the progress dialog for any Throwable posted on the bus, so a failed request does not
     * leave it showing.
     */
    @Subscribe
    public void error(Throwable throwable)
    {
        hideDialog();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_sign_up:
                signUpUser();
                break;

            case R.id.register_btn:
                Navigate.goToLoginActivity(mContext);
                break;

            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.receiving_country_et:
                // 351 is sent as the list type and returned as list_type_key, and CODE is the
                // request code; onActivityResult checks both values.
                Navigate.goToSelectionActivity(mContext, 351, CODE);
                break;
        }

    }

    @Override
    protected void tooBarSetting()
    {

    }

    /**
     * Handles two kinds of result: an address from PostCodeFinderActivity and a country from the
     * selection screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PostCodeFinderActivity.ACTIVITY_CODE && resultCode == RESULT_OK)
        {
            postCode = intent.getStringExtra("post_code");
            postAddress = intent.getStringExtra("post_address");
            postHouseNo = intent.getStringExtra("post_house_no");
            postCity = intent.getStringExtra("post_city");

        }

        if (requestCode == CODE && resultCode == Activity.RESULT_OK)
        {
            // Only the 351 list type updates the receiving country; other list types under the
            // same request code are ignored.
            if (intent.getIntExtra("list_type_key", 0) == 351)
            {
                receivingISO3 = intent.getStringExtra("country_iso_3_code_key");
                receivingCurrencyISO3 = intent.getStringExtra("country_currency_ios3_code");
                String countryName = intent.getStringExtra("country_name");
                receiving_country_et.setText(countryName);
                // The flag asset path is built from the country name, e.g. "India" gives
                // "flags/64/India.png"; if the file cannot be opened, the field keeps the name
                // without an icon.
                Drawable d = null;  // Create Drawable from Stream
                try
                {
                    InputStream ims = mContext.getAssets().open("flags/" + "64/" + countryName + ".png");
                    d = Drawable.createFromStream(ims, null);
                    receiving_country_et.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds the AppUser from the trimmed form values and sends it with the email and password;
     * the SignUpRes handler continues the flow.
     */
    private void signUpUser()
    {
        if (validateFields())
        {
            if (registrationStep == 1)
            {
                Utility.hideKeyboard(mContext);
                AppUser appUser = new AppUser();

                appUser.setEmail(email_address_et.getText().toString().trim());
                // The phone value is built by Utility.setPhoneNumber from the trimmed number and
                // the dialing-code text that onItemSelected wrote, such as "+44".
                appUser.setPhone(Utility.setPhoneNumber(phone_et.getText().toString().trim(), country_code_et.getText().toString().trim()));

                appUser.setCountryIsoCode(userCountryISO3);

                // The full name joins the two trimmed names with a single space, and each name is
                // also stored on its own.
                appUser.setFullName(first_name_et.getText().toString().trim() + " " + last_name_et.getText().toString().trim());
                appUser.setFirstName(first_name_et.getText().toString().trim());
                appUser.setLastName(last_name_et.getText().toString().trim());

                // Whatever the referral field holds replaces the code taken earlier from the
                // intent or preferences.
                referralCode = referral_et.getText().toString().trim();
                appUser.setReferralCode(referralCode);

                // The dialog stays up until signUpRes or the Throwable handler hides it.
                showDialog("");
                userController.signUpUser(email_address_et.getText().toString().trim(), password_et.getText().toString().trim(), appUser);
            }
        }
    }

    /**
     * With no referral code the screen closes as usual; with one, the slider screen opens instead
     * of the previous screen.
     */
    @Override
    public void onBackPressed()
    {
        if (registrationStep == 1)
        {
            if (referralCode.equals(""))
            {
                super.onBackPressed();
            }
            else
            {
                Navigate.goToSliderActivity(mContext);
            }
        }

    }

    /**
     * Checks are chained with else-if, so only the first failing field gets a message; fix it and
     * the next check runs on the following tap.
     */
    private boolean validateFields()
    {
        boolean cancel = false;

        String first_name_str = first_name_et.getText().toString().trim();
        String last_name_str = last_name_et.getText().toString().trim();
        String email_address_str = email_address_et.getText().toString().trim();
        String password_str = password_et.getText().toString().trim();


        if (registrationStep == 1)
        {

            if (first_name_str.equals(""))
            {
                first_name_till.setError("This field is required.");
                first_name_till.setErrorEnabled(true);
                cancel = true;
            }
            else if(first_name_et.getText().toString().trim().length() < 3)
            {
                first_name_till.setError("Provide valid first name.");
                first_name_till.setErrorEnabled(true);
                cancel = true;
            }
            else if (last_name_str.equals(""))
            {
                last_name_till.setError("This field is required.");
                last_name_till.setErrorEnabled(true);
                cancel = true;
            }
            else if(last_name_et.getText().toString().trim().length() < 3)
            {
                last_name_till.setError("Provide valid last name.");
                last_name_till.setErrorEnabled(true);
                cancel = true;
            }
            else if (email_address_str.equals(""))
            {
                email_till.setError("This field is required.");
                email_till.setErrorEnabled(true);
                cancel = true;
            }
            else if (!Utility.isEmailValid(email_address_str))
            {
                email_till.setError("Please provide a valid email address.");
                email_till.setErrorEnabled(true);
                cancel = true;
            }
            else if (password_str.equals(""))
            {
                password_till.setError("This field is required.");
                password_till.setErrorEnabled(true);
                cancel = true;
            }
            else if (!Utility.hasOneDigitAndOneCharacter(password_str))
            {
                password_till.setError("At least 6 character containing a letter and number.");
                password_till.setErrorEnabled(true);
                cancel = true;
            }
            else if(userCountryISO3.equals(""))
            {
                cancel = true;
                CustomDialog.statusDialog(32, "Select sending country first.", mContext, null);
            }
            else if(phone_et.getText().toString().trim().equals(""))
            {
                cancel = true;
                CustomDialog.statusDialog(32, "Phone number is empty", mContext, null);
            }
            else if(phone_et.getText().toString().trim().length() < 6 || phone_et.getText().toString().trim().length() > 13)
            {
                cancel = true;
                CustomDialog.statusDialog(32, "Invalid phone number", mContext, null);
            }
        }
        return !cancel;
    }


    /**
     * After a successful sign-up, the stored promo code is cleared and the password saved, then
     * the same email and password are used to sign in.
     */
    @Subscribe
    public void signUpRes(SignUpRes signUpRes)
    {
        hideDialog();
        if (signUpRes.getResult().getCode() == Constants.SUCCESS_CODE)
        {
            app_sp.putString("is_sign_up_promo_code", "");

            app_sp.putString("user_pass", password_et.getText().toString().trim());
            showDialog("");
            userController.authenticateUser(email_address_et.getText().toString().trim(), password_et.getText().toString().trim());
        }
        else
        {
            if(signUpRes.getResult().getCode() == Constants.USER_EXIST_CODE)
            {

            }
        }
    }

    /**
     * One handler serves both country requests; a result message of "1" means the sending list,
     * and anything else the receiving list. An empty list is ignored.
     */
    @Subscribe
    public void receivingCountry(CountriesRes res)
    {
        if(res.getData().size() > 0)
        {
            if(res.getResult().getMessage().equals("1"))
            {
                sendingCountryList = res.getData();
                customCountryAdapter = new CustomCountryAdapter(mContext, R.layout.custom_spinner, sendingCountryList);
                country_spinner.setAdapter(customCountryAdapter);
                country_spinner.setOnItemSelectedListener(this);
                // setSelection on the GBR entry makes the spinner report that selection to
                // onItemSelected, which fills the dialing code and the ISO fields; if several
                // entries match, the last one wins.
                for(int i=0; i<sendingCountryList.size(); i++)
                {
                    if(sendingCountryList.get(i).getIso3Code().equals("GBR"))
                    {
                        country_spinner.setSelection(i);
                    }
                }
                // The receiving list is only requested after the sending list has arrived, so the
                // replies come back in a fixed order.
                utilsController.getCountries("2"); //getting the receiving countries from remote  source
            }
            else
            {
                receivingCountryList = res.getData();
                customCountryAdapter = new CustomCountryAdapter(mContext, R.layout.custom_spinner, receivingCountryList);
                receiving_Country_spinner.setAdapter(customCountryAdapter);
                receiving_Country_spinner.setOnItemSelectedListener(this);
                for(int i=0; i<receivingCountryList.size(); i++)
                {
                    // receivingISO3 is empty unless a country was already returned from the
                    // selection screen, so at first no entry matches and the spinner keeps its
                    // default.
                    if(receivingCountryList.get(i).getIso3Code().equals(receivingISO3))
                    {
                        receiving_Country_spinner.setSelection(i);
                    }
                }
            }

        }
    }


    /**
     * A successful sign-in fetches dashboard data with a new progress dialog; any other code ends
     * the chain here.
     */
    @Subscribe
    public void signInResponse(SignInRes signInResponse)
    {
        if (signInResponse.getResult().getCode() == Constants.SUCCESS_CODE)
        {
            showDialog("");
            userController.getDashboardData();
        }

    }

    /**
     * A verified email leads to the transaction list request; an unverified one keeps the phone
     * number and asks for an OTP with the form's email and that phone.
     */
    @Subscribe
    public void response(UserDashboardRes dashboardResponse)
    {
        if (dashboardResponse.getData().isEmailVerified())
        {
            transController.getTransactionList(0);
        }
        else
        {
            showDialog("");
            phone_no = dashboardResponse.getData().getPhone();
            userController.sendOTP(email_address_et.getText().toString().trim(), 3, dashboardResponse.getData().getPhone());

        }

    }

    /**
     * Moves to the dashboard only when the list has at least one entry and passes it the count; a
     * null or empty list leaves the user on this screen with the dialog hidden.
     */
    @Subscribe
    public void transList(TransListRes transactionResponse)
    {
        hideDialog();

        if (transactionResponse.getData() != null)
        {
            if (transactionResponse.getData().size() > 0)
            {
                totalTrans = transactionResponse.getData().size();
                // The password is saved again only when the field still has text, so an empty
                // field never overwrites the stored value.
                if(!password_et.getText().toString().trim().equals(""))
                {
                    app_sp.putString("user_pass", password_et.getText().toString().trim());
                }
                Navigate.goToDashBoard(mContext, totalTrans);
            }
        }
    }

    /**
     * On success, the OTP screen gets the email, the type 3 used in the request, the saved phone
     * number, the password and true; on failure, the server message is shown and the login screen
     * opens.
     */
    @Subscribe
    public void response(SendOTPRes sendOTPRes)
    {
        hideDialog();
        if (sendOTPRes.getResult().getCode() == Constants.SUCCESS_CODE)
        {
            Navigate.goToOTPVerificationActivity(mContext, email_address_et.getText().toString().trim(), 3, phone_no, password_et.getText().toString().trim(), true);
        }
        else
        {
            Utility.toastShort(mContext, sendOTPRes.getResult().getMessage());
            Navigate.goToLoginActivity(mContext);
        }
    }

    @Subscribe
    public void response(GetUserProfileRes userProfileResponse)
    {
        userProfileResponse.getResult().getCode();
    }

    /**
     * Only a sending-spinner selection with the list loaded changes state: it writes the dialing
     * code with a leading "+" (e.g. 44 gives "+44") and records the ISO3 and ISO2 codes that
     * sign-up uses.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        if (adapterView == country_spinner)
        {
            if (sendingCountryList != null)
            {
                country_code_et.setText("+" + sendingCountryList.get(i).getDialingCode());
                //sending country
                userCountryISO3 = sendingCountryList.get(i).getIso3Code();
                userCountryISO2 =  sendingCountryList.get(i).getIso2Code();
            }
            else
            {
                //receiving country
                List<Country> receivingCountryList = this.receivingCountryList;
            }
        }
        else
        {
            //receiving country
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }


}
