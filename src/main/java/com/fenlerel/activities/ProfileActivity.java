/*
 * Shows and edits the signed-in user's sender profile. On start it asks DocController for the
 * document list and UserController for the profile, then fills the form from the AppUser event. On
 * save it validates the fields, copies them into newUser and sends that back through
 * UserController. Results arrive as greenrobot EventBus events at the @Subscribe methods, matched
 * by parameter type, and each one hides the wait dialog. Country pickers, the camera and the
 * gallery run as separate screens whose results return to onActivityResult by request code, and a
 * chosen photo is uploaded directly through Retrofit as multipart data with progress shown in a
 * reusable dialog.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.R;
import com.fenlerel.apiResponse.AppDocs.GetDocListRes;
import com.fenlerel.apiResponse.AppUser.UpdateUserProfileRes;
import com.fenlerel.apiResponse.AppUtils.AddressListRes;
import com.fenlerel.apiResponse.MyAppResult;
import com.fenlerel.controller.DocController;
import com.fenlerel.controller.UserController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.customViews.MyEditText;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.interfaces.ICountryListListener;
import com.fenlerel.models.AddressListItems;
import com.fenlerel.models.AppUser;
import com.fenlerel.models.Country;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Encryption;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.ProgressRequestBody;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own buttons, the change listener of the gender radio group
 * and the progress callback of the photo upload body.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener, ProgressRequestBody.UploadCallbacks {
    ImageView nationality_flag, place_of_birth_flag;
    ImageView back_btn_iv;
    Activity mContext;
    Bundle bundle;
    List<AddressListItems> addressList;
    DatabaseHandler dbHandler;
    Button update_profile_btn;
    TextView user_email_tv, user_name_tv;

    LinearLayout user_info_ll;
    TextInputEditText et_email_add, et_first_name, et_last_name;
    TextInputEditText et_country, et_occupation, et_city,et_gender;
    MyEditText et_contactNo, et_countrycode;
    TextInputEditText et_address;
    TextInputEditText et_House_No;
    TextInputEditText et_postal_code;
    TextInputEditText et_BirthPlace;
    TextInputEditText spinnerNationality;
    RadioButton r_btn_male, r_btn_female;
    RadioGroup gender_radio;
    CircleImageView profile_image;
    RelativeLayout upload_image_ll;
    TextView find_add;

    /**
     * One instance is reused for every save, and setUserDetails overwrites fields on it, so a
     * value that method skips keeps whatever an earlier save put there. An example is the phone
     * when no residence country matches.
     */
    AppUser newUser = new AppUser();
    /**
     * userCountryISO comes from the loaded profile, and gender and nationalityISOCode track the
     * radio group and the nationality picker. dateOfBirth holds dd-MM-yyyy text and stays empty
     * until a date is loaded or picked.
     */
    String userCountryISO = "", gender = "", nationalityISOCode = "", dateOfBirth = "";

    boolean isFirstTime = true;

    TextInputEditText et_date_of_birth;
    private DatePickerDialog DateOfBirthPicker;
    /**
     * dateFormatter renders picked dates as dd-MM-yyyy, the same form that the field display, the
     * onClick preload and setUserDetails all split on '-'.
     */
    private SimpleDateFormat dateFormatter, SaveDateFormatter;
    UtilsController utilsController;
    UserController userController;
    DocController docController;
    /**
     * Request code for the nationality selection screen; onActivityResult matches it to read the
     * chosen Country and its ISO3 code.
     */
    private final int ACTIVITY_CODE = 30021;
    /**
     * Target of the camera capture, returned by Navigate.goToCameraActivity. It is kept across
     * recreation through onSaveInstanceState so the 667 result can still find the photo.
     */
    Uri imageUri = null;
    String imageBody = "";
    SharedPreferenceManager app_user_sp;

    /**
     * Set by updateUI for verified profiles; after a save, appResult then opens the change-request
     * screen instead of the success dialog.
     */
    boolean isVerified = false;
    ProgressBar dialogProgressBar;
    TextView dialogProgressText;
    /**
     * Built once by showDialogWithProgress and reused for later uploads; both upload callbacks
     * dismiss it.
     */
    AlertDialog mProgressProfileDialog = null;

    /**
     * Set by the GetDocListRes event. When the screen was opened from a transaction, appResult
     * reads it to choose between adding a document and creating the transaction.
     */
    boolean isDocumentAvailable = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_profile3;
    }

    /**
     * Left empty because init finds, labels and styles the toolbar title itself.
     */
    @Override
    protected void tooBarSetting() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target so a recreated activity can still load and upload the captured
        // photo in onActivityResult.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = ProfileActivity.this;
        // Restores the camera target before onActivityResult can run for this instance.
        if (savedInstanceState != null)
            imageUri = savedInstanceState.getParcelable("imageUri");
        userController = new UserController(ProfileActivity.this);
        utilsController = new UtilsController(mContext);
        app_user_sp = new SharedPreferenceManager(this);
        dbHandler = DatabaseHandler.getInstance(mContext);
        docController = new DocController(mContext);
        // Starts the document lookup. Its GetDocListRes event sets isDocumentAvailable, which
        // appResult reads after a save.
        docController.getDocList();
        // The launch extras decide where appResult goes after a save; with no extras appResult
        // does nothing beyond hiding the dialog.
        bundle = getIntent().getExtras();

        // init binds the views that the AppUser event handler writes into, so it runs before the
        // profile request is made.
        init();
        // Whichever event handler runs first hides this dialog, and that includes the document
        // list and error handlers, not only the profile one.
        showDialog("Please wait...");
        userController.getUserProfile();
    }

    // Initialize Views and perform actions
    public void init() {

// setting custom font
        Typeface typeface = Utility.getCustomFont(mContext, 1);

        nationality_flag = findViewById(R.id.nationality_flag);
        place_of_birth_flag = findViewById(R.id.place_of_birth_flag);

        user_info_ll = findViewById(R.id.user_info_ll);
        et_first_name = findViewById(R.id.et_first_name);
        et_last_name = findViewById(R.id.et_last_name);
        et_email_add = findViewById(R.id.et_email_add);
        et_country = findViewById(R.id.et_country);
        et_contactNo = findViewById(R.id.et_contactNo);
        et_countrycode = findViewById(R.id.et_countrycode);
        et_House_No = findViewById(R.id.et_House_No);
        et_city = findViewById(R.id.et_city);
        et_address = findViewById(R.id.et_address);
        et_House_No = findViewById(R.id.et_House_No);
        et_postal_code = findViewById(R.id.et_postal_code);
        et_BirthPlace = findViewById(R.id.et_BirthPlace);
        et_occupation = findViewById(R.id.et_occupation);
        spinnerNationality = findViewById(R.id.spinnerNationality);
        r_btn_male = findViewById(R.id.r_btn_male);
        r_btn_female = findViewById(R.id.r_btn_female);
        gender_radio = findViewById(R.id.gender_radio);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        back_btn_iv.setImageResource(R.drawable.back_btn);
        et_date_of_birth = findViewById(R.id.et_date_of_birth);

        // Email, country and dialing code are display-only on this screen; updateUI fills them
        // from the profile.
        et_email_add.setEnabled(false);
        et_country.setEnabled(false);
        et_countrycode.setEnabled(false);

        r_btn_female.setTypeface(typeface);
        r_btn_male.setTypeface(typeface);

        update_profile_btn = findViewById(R.id.btn_update_profile);
        update_profile_btn.setTypeface(typeface);

        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText("Sender Information");
        Typeface typeface2 = Utility.getCustomFont(mContext, 2);
        titleToolbar.setTypeface(typeface2);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        SaveDateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        update_profile_btn.setOnClickListener(this);
        et_date_of_birth.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        spinnerNationality.setOnClickListener(this);
        et_BirthPlace.setOnClickListener(this);
        gender_radio.setOnCheckedChangeListener(this);

        find_add = findViewById(R.id.find_add_btn);
        find_add.setOnClickListener(this);

        // Must run before the max-date step below, because it creates DateOfBirthPicker, which
        // that step dereferences.
        setDateTimeField();

        //eighteen years earlier than today
        Calendar c = Calendar.getInstance();
        java.util.Date date = new java.util.Date();

        // getYear returns the year minus 1900, and the Date(int,int,int) constructor takes the
        // same offset. The result is the fifth day of the current month eighteen years back, and
        // the picker cannot move past it.
        int yearSub = date.getYear() - 18;
        int month = date.getMonth();
        java.util.Date date1 = new java.util.Date(yearSub, month, 5);
        long milliseconds = date1.getTime();
        DateOfBirthPicker.getDatePicker().setMaxDate(milliseconds);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id for each view that init registered this activity on.
        switch (view.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.btn_update_profile:
                // On failure validation shows its own dialog listing the missing fields, and
                // nothing is sent.
                if (fieldsValidation()) {
                    showDialog("Please wait...");
                    // The form is copied into newUser before the request, because
                    // updateUserProfile receives that object.
                    setUserDetails();
                    isFirstTime = false;
                    userController.updateUserProfile(newUser);
                }
                break;
            case R.id.spinnerNationality:
                // The result comes back under ACTIVITY_CODE and sets both the shown nationality
                // and nationalityISOCode.
                Navigate.goToSelectionActivity(mContext, 358, ACTIVITY_CODE);
                break;
            case R.id.et_BirthPlace:
                // This selection returns under request code 3254, which onActivityResult handles
                // in its final catch-all branch as the birth place.
                Navigate.goToSelectionActivity(mContext, 360, 3254);
                break;
            case R.id.et_date_of_birth:

                // Preloads the picker with the stored date. The empty string and the "0-0-0"
                // placeholder are skipped, so the picker keeps its initial date.
                if (!dateOfBirth.equals("") && !dateOfBirth.equals("0-0-0")) {
                    String[] dob = dateOfBirth.split("-");
                    if (dob.length > 0) {
                        // dateOfBirth is dd-MM-yyyy, so parts 0, 1 and 2 are day, month and year.
                        // DatePicker months start at 0, so the month is reduced by one before
                        // updateDate.
                        int month = Integer.parseInt(dob[1]);
                        if (month > 1 || month < 12)
                            month = month - 1;

                        DateOfBirthPicker.updateDate(Integer.parseInt(dob[2]), month, Integer.parseInt(dob[0]));
                    }
                }
                DateOfBirthPicker.setTitle("Date of Birth");
                DateOfBirthPicker.show();
                break;
            case R.id.upload_image_ll:
                openDialog();
                break;
            case R.id.find_add_btn:
                if (!et_postal_code.getText().toString().trim().equals("")) {
                    // Spaces are removed and one is put back before the last three characters. For
                    // example, "12 3456" becomes "123456" and is sent as "123 456". A code of
                    // three or fewer characters gets the invalid toast.
                    String code = et_postal_code.getText().toString().trim().replace(" ", "");

                    if (!code.equals("") && code.length() > 3) {
                        String lastThree = code.substring(code.length() - 3, code.length());
                        String firstGroup = code.substring(0, code.length() - 3);
                        String revertCode = firstGroup + " " + lastThree;

                        Utility.hideKeyboard(mContext);

                        showDialog("");
                        // The reply arrives as an AddressListRes event, and addressListRes hides
                        // the dialog shown just above.
                        utilsController.getAddressList(revertCode);

                    } else {
                        Utility.toastShort(mContext, "Enter valid post code");
                    }
                } else {
                    Utility.toastShort(mContext, "Enter post code");
                }
                break;
        }
    }


    /**
     * Picking an entry from the list fills postal code, street, house number and city. An empty
     * list or a non-success result code only shows a toast.
     */
    @Subscribe
    public void addressListRes(AddressListRes response) {
        hideDialog();
        addressList = response.getData();
        if (response.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (response.getData().size() > 0) {
                CustomDialog.addressListDialog(response.getData(), mContext, new ICountryListListener() {
                    @Override
                    public void itemClicked(int position) {
                        et_postal_code.setText(response.getData().get(position).getPostCode());
                        et_address.setText(response.getData().get(position).getAddress());
                        // Appending an empty string turns the house number into text, whatever its
                        // type.
                        et_House_No.setText(response.getData().get(position).getHouseNo() + "");
                        et_city.setText(response.getData().get(position).getCity());
                    }
                });
            } else {
                Utility.toastLong(mContext, "No address found");
            }

        } else {
            Utility.toastLong(mContext, "No address found");
        }
    }

    /**
     * Upload success and failure are handled by the Retrofit callback in uploadFileToServer, which
     * dismisses the progress dialog, so these two callbacks do nothing.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Builds one message that starts as a single space and gets one bullet line for each empty
     * field; if it still equals that space, nothing is missing. Nationality is listed twice when
     * both the code and the shown text are empty, and a null nationalityISOCode skips the first
     * nationality check.
     */
    public boolean fieldsValidation() {
        String errorMessage = " ";
        if (et_first_name.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "First name.";
        }
        if (et_last_name.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Last name.";
        }
        if (et_email_add.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Email address";
        }
        if (et_contactNo.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Contact No.";
        }
        if (et_date_of_birth.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Date of birth.";
        }
        if (et_occupation.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Occupation.";
        }
        if (et_BirthPlace.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Birth place";
        }
        if (et_postal_code.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Postal code";
        }
        if (et_address.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Street";
        }
        if (et_House_No.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "House No.";
        }
        if (et_city.getText().toString().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "City";
        }
        if (nationalityISOCode != null && nationalityISOCode.trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Nationality";
        }

        if (spinnerNationality.getText().toString().trim().equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Nationality";
        }
        if (gender.equals("")) {
            errorMessage = errorMessage + "\n" + " \u2022 " + "Gender";
        }

        // On success this also seeds the shared preferences. If any of the six cached contact
        // values is empty, all seven, including nationality, are overwritten from the form. If all
        // six are present, nothing is written.
        if (errorMessage.equals(" ")) {
            String phone = app_user_sp.getString("user_phone");
            String house = app_user_sp.getString("user_house");
            String street = app_user_sp.getString("user_street");
            String city = app_user_sp.getString("user_city");
            String birth_place = app_user_sp.getString("user_birth_place");
            String postal_code = app_user_sp.getString("user_postal_code");

            if (phone.equals("") || house.equals("") || street.equals("")
                    || city.equals("") || birth_place.equals("") || postal_code.equals("")) {

                app_user_sp.putString("user_house", et_House_No.getText().toString().trim());
                app_user_sp.putString("user_phone", et_contactNo.getText().toString().trim());
                app_user_sp.putString("user_street", et_address.getText().toString().trim());
                app_user_sp.putString("user_city", et_city.getText().toString().trim());
                app_user_sp.putString("user_nationality", nationalityISOCode);
                app_user_sp.putString("user_birth_place", et_BirthPlace.getText().toString().trim());
                app_user_sp.putString("user_postal_code", et_postal_code.getText().toString().trim());
            }


            return true;
        } else {
            // The missing-field list follows the fixed heading, and the false return stops the
            // save in onClick.
            CustomDialog.messageDialog(32, "Please update the missing information.\n" + errorMessage, mContext, null);
            return false;
        }
    }

    /// Setting up Date Picker
    public void setDateTimeField() {
        et_date_of_birth.setOnClickListener(this);

        //One day earlier than today
        Calendar c = Calendar.getInstance();
        // Combined with the year subtraction in the constructor call, the picker first opens on
        // yesterday's day and month, eighteen years back.
        c.add(Calendar.DATE, -1);

        DateOfBirthPicker = new DatePickerDialog(mContext, R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                Calendar newDate2 = Calendar.getInstance();
                // A chosen date earlier than the reference held in newDate2 only raises an alert
                // and leaves the field and dateOfBirth unchanged.
                newDate2.set(-17, 2, 5);
                newDate.set(year, monthOfYear, dayOfMonth);
                if (newDate2.after(newDate)) {

                    // The empty negative label keeps the alert to a single visible Ok button,
                    // which only closes it.
                    new MaterialAlertDialogBuilder(mContext)
                            .setTitle("Alert!")
                            .setMessage("Your age must be 18+ for sending money.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNegativeButton("", null)
                            .show();

                } else {
                    // The field and dateOfBirth get identical dd-MM-yyyy text, so the onClick
                    // preload and setUserDetails read the same format.
                    et_date_of_birth.setText(dateFormatter.format(newDate.getTime()));
                    dateOfBirth = dateFormatter.format(newDate.getTime());
                }
            }

        }, c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

    }

    private void setUserDetails() {
        // The two names are joined with one space; the space is still added when a part is empty.
        newUser.setFullName(et_first_name.getText().toString() + " " + et_last_name.getText().toString());
        newUser.setEmail(et_email_add.getText().toString());
        newUser.setDOB(Utility.serverDateFormat(et_date_of_birth.getText().toString().trim()));

        // The same dd-MM-yyyy text is split into numeric day, month and year from parts 0, 1 and
        // 2. An empty field leaves the numbers from an earlier save in newUser.
        dateOfBirth = et_date_of_birth.getText().toString().trim();
        if (!dateOfBirth.equals("")) {
            String[] dob = dateOfBirth.split("-");
            if (dob.length > 0) {
                newUser.setBirthDay(Integer.parseInt(dob[0]));
                newUser.setBirthMonth(Integer.parseInt(dob[1]));
                newUser.setBirthYear(Integer.parseInt(dob[2]));
            }
        }
        newUser.setDOB(Utility.serverDateFormat(et_date_of_birth.getText().toString().trim()));
        newUser.setGender(gender);
        // The phone is combined with the dialing code of the residence country from the local
        // database. With no match, the phone in newUser keeps its earlier value.
        Country c = dbHandler.getCountryByISO3(userCountryISO);
        if (c != null) {
            newUser.setPhone(Utility.setPhoneNumber(et_contactNo.getText().toString().trim(), c.getDialingCode()));
        }
        newUser.setCountryIsoCode(userCountryISO);

        newUser.setNationalityIsoCode(nationalityISOCode);
        // Stores whatever text the birth place field shows: either the value from the loaded
        // profile or the country name picked on the selection screen.
        newUser.setCountryOfBirthIsoCode(et_BirthPlace.getText().toString().trim());

        newUser.setHouseNo(et_House_No.getText().toString().trim());
        newUser.setAddress(et_address.getText().toString().trim());
        newUser.setCity(et_city.getText().toString().trim());
        newUser.setPostalCode(et_postal_code.getText().toString().trim());
        newUser.setOccupation(et_occupation.getText().toString().trim());
    }

    /**
     * Any Throwable posted on the bus closes the wait dialog, and no message is shown.
     */
    @Subscribe
    public void error(Throwable t) {
        hideDialog();
    }

    /**
     * The profile event sets userCountryISO, which setUserDetails later uses to find the dialing
     * code. A null profile only hides the dialog and leaves the form empty.
     */
    @Subscribe
    public void response(AppUser appUser) {
        hideDialog();
        if (appUser != null) {
            userCountryISO = appUser.getCountryIsoCode();
            updateUI(appUser);
        }
    }


    public void updateUI(AppUser appUser) {

        // Names are filled only when the first name is not "Guest" and the last name is not
        // "User"; if either one matches, both fields keep their current text.
        if (!"Guest".equals(appUser.getFirstName()) && !"User".equals(appUser.getLastName())) {
            et_first_name.setText(appUser.getFirstName());
            et_last_name.setText(appUser.getLastName());
        }
        et_email_add.setText(appUser.getEmail());

        // "0-0-0" marks an unset birth date, so it is neither shown nor copied into dateOfBirth.
        if (!appUser.getDOB().equals("0-0-0")) {
            et_date_of_birth.setText(Utility.userDateStringFormat(appUser.getDOB()));
            dateOfBirth = Utility.userDateStringFormat(appUser.getDOB());
        }
        et_occupation.setText(appUser.getOccupation());
        et_House_No.setText(appUser.getHouseNo());
        et_address.setText(appUser.getAddress());

        // Both lookups use ISO3 codes against the local database. A miss gives null, and the
        // phone, country and nationality fields are then skipped.
        Country c = dbHandler.getCountryByISO3(appUser.getCountryIsoCode());
        Country nationalityCountry = dbHandler.getCountryByISO3(appUser.getNationalityIsoCode());

        if (c != null) {
            // The phone is shown only when the residence country is known, because its dialing
            // code is passed to Utility.getPhoneNumber.
            et_contactNo.setText(Utility.getPhoneNumber(appUser.getPhone(), c.getDialingCode()));
        }

        String first = "";
        String last = "";
        if (appUser.getFirstName() != null && !appUser.getFirstName().equals("")) {
            first = appUser.getFirstName().substring(0, 1);
        }
        if (appUser.getLastName() != null && !appUser.getLastName().equals("")) {
            last = appUser.getLastName().substring(0, 1);
        }

        // The country name, the "+" dialing code and the whole nationality block all depend on the
        // residence country being found.
        if (c != null) {
            et_country.setText(c.getCountryName());
            et_countrycode.setText("+" + c.getDialingCode());

            // setting nationality flag from assets flag folder

            AssetManager assetManager = mContext.getAssets();
            InputStream istr;
            if (nationalityCountry != null) {
                try {
                    // Flags are read from assets under flags/64 by file name. A missing file
                    // throws IOException, and the generic country icon is shown instead.
                    istr = assetManager.open("flags/64/" + nationalityCountry.getCountryName() + ".png");
                    Drawable d = Drawable.createFromStream(istr, null);
                    nationality_flag.setImageDrawable(d);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    nationality_flag.setImageResource(R.drawable.country_icon);
                }

                // set user nationality

                spinnerNationality.setText(nationalityCountry.getNationality());
                // nationalityISOCode is only set inside this branch. Without a matching residence
                // country or nationality it stays "", and validation then asks for the nationality.
                nationalityISOCode = nationalityCountry.getIso3Code();
            }


        }

        et_city.setText(appUser.getCity());
        et_postal_code.setText(appUser.getPostalCode());

        // The birth place text and its flag file name both use the profile's country-of-birth
        // value exactly as received.
        et_BirthPlace.setText(appUser.getCountryOfBirthIsoCode());
        try {
            AssetManager assetManager = mContext.getAssets();
            InputStream istr = assetManager.open("flags/64/" + appUser.getCountryOfBirthIsoCode() + ".png");
            Drawable d = Drawable.createFromStream(istr, null);
            place_of_birth_flag.setImageDrawable(d);

        } catch (IOException e1) {
            e1.printStackTrace();
            place_of_birth_flag.setImageResource(R.drawable.country_icon);
        }
            

        // Only the exact strings "Male" and "Female" check a button and set gender; any other
        // value leaves gender as it was.
        if (appUser.getGender() != null && !appUser.getGender().equals("")) {
            switch (appUser.getGender()) {
                case "Male":
                    r_btn_male.setChecked(true);
                    gender = "Male";
                    break;
                case "Female":
                    r_btn_female.setChecked(true);
                    gender = "Female";
                    break;
            }
        }

        // A verified profile locks every field and radio button and relabels the save button.
        // Through isVerified, appResult then routes the save to the change-request screen.
        if (appUser.isVerified()) {
            et_first_name.setEnabled(false);
            et_last_name.setEnabled(false);
            et_email_add.setEnabled(false);
            et_date_of_birth.setEnabled(false);
            et_contactNo.setEnabled(false);
            spinnerNationality.setEnabled(false);
            et_BirthPlace.setEnabled(false);
            et_occupation.setEnabled(false);
            et_postal_code.setEnabled(false);
            et_address.setEnabled(false);
            et_House_No.setEnabled(false);
            et_city.setEnabled(false);
            et_country.setEnabled(false);
            r_btn_male.setEnabled(false);
            r_btn_female.setEnabled(false);
            isVerified = true;
            update_profile_btn.setText("Request to change");

        }

    }

    /**
     * Runs after a save. It reads only the launch extras, isVerified and isDocumentAvailable, and
     * does nothing with the response contents.
     */
    @Subscribe
    public void appResult(UpdateUserProfileRes response) {
        hideDialog();
        if (bundle != null) {
            // When opened from the transaction flow, a user with no document is offered the
            // add-document screen. Otherwise the transaction screen opens and this one closes.
            if (bundle.getBoolean("is_from_transaction")) {

                if (!isDocumentAvailable) {
                    CustomDialog.statusDialog(35, "You don't have any identification document.", mContext, new DialogClick() {
                        @Override
                        public void statusDialogButtonClick(boolean isClicked) {
                            if (isClicked) {
                                Navigate.goToAddDocActivity(mContext, true);
                            }
                        }
                    });
                } else {
                    Navigate.goToCreateTransActivity(mContext);
                    mContext.finish();
                }
            } else {
                // Verified users go to the change-request screen and this one closes; others see
                // the success dialog.
                if (isVerified) {
                    Navigate.goToUpdateProfileActivity(mContext);
                    finish();
                } else {
                    CustomDialog.statusDialog(31, "You have successfully updated your profile", mContext, new DialogClick() {
                        @Override
                        public void statusDialogButtonClick(boolean isClicked) {
                            // Any press on the status dialog returns RESULT_OK to the caller and
                            // leaves the screen, whatever isClicked holds.
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    });
                }
            }
        }
    }


    /**
     * A non-empty list records that the user has at least one document. This handler also hides
     * the shared wait dialog.
     */
    @Subscribe
    public void response(GetDocListRes response) {
        hideDialog();
        if (response.getData().size() > 0) {
            isDocumentAvailable = true;
        } else {
            isDocumentAvailable = false;
        }
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Also runs for the setChecked calls in updateUI. An id other than the two buttons leaves
        // gender unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.r_btn_male:
                gender = "Male";
                break;
            case R.id.r_btn_female:
                gender = "Female";
                break;
        }
    }

    /**
     * Offers the gallery or the camera as the photo source, and the PDF option of the shared
     * layout is hidden. Each choice checks its permission first; otherwise the permission dialog
     * is shown, and a grant comes back through onRequestPermissionsResult.
     */
    private void openDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_box);
        dialog.setTitle(mContext.getResources().getString(R.string.select_image_from));
        // The params are copied from the dialog window and applied after show, so the dialog spans
        // the full width with content height.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utility.checkExternalStoragePermission(mContext)) {
                    Navigate.goToGalleryActivity(mContext);
                } else {
                    Utility.readExPermissionDialog(mContext);
                }
            }
        });

        dialog.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utility.checkCameraPermission(mContext)) {
                    // The returned Uri is kept so the 667 result can read back and upload the
                    // capture.
                    imageUri = Navigate.goToCameraActivity(mContext);
                } else {
                    Utility.cameraPermissionDialog(mContext);
                }

            }
        });

        dialog.findViewById(R.id.pdfFile).setVisibility(View.GONE);

        dialog.show();
        dialog.getWindow().setAttributes(wmlp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the image is read back through the imageUri saved at launch and
        // compressed for display, and the file at that Uri's path is uploaded.
        if (requestCode == 667 && resultCode == Activity.RESULT_OK) {
            Utility obj = new Utility();

            Bitmap bitmap1 = obj.compressImage(imageUri.toString(), mContext);

            profile_image.setImageBitmap(bitmap1);
            File file = new File(imageUri.getPath());
            showDialogWithProgress(mContext.getResources().getString(R.string.updating_information));
            uploadFileToServer(file);
        } else if (requestCode == 665 && resultCode == Activity.RESULT_OK) {
            try {
                Utility obj = new Utility();
                Uri selectedImageUri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                profile_image.setImageBitmap(bitmap);
                File finalFile;
                if (Build.VERSION.SDK_INT > 19) {
                    finalFile = new File(Utility.getRealPathFromURI_API19(selectedImageUri, mContext));
                } else {
                    finalFile = new File(Utility.getRealPathFromURI(selectedImageUri.toString(), mContext));
                }
                showDialogWithProgress(mContext.getResources().getString(R.string.updating_information));
                uploadFileToServer(finalFile);
            } catch (Exception ignored) {
                Utility.toastShort(mContext, mContext.getResources().getString(R.string.canceled));
            }
        } else if (requestCode == ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
            Country nationality = data.getParcelableExtra("country");
            spinnerNationality.setText(nationality.getNationality());
            nationalityISOCode = nationality.getIso3Code();
            try {
                AssetManager assetManager = mContext.getAssets();
                InputStream istr = assetManager.open("flags/64/" + nationality.getCountryName() + ".png");
                Drawable d = Drawable.createFromStream(istr, null);
                nationality_flag.setImageDrawable(d);

            } catch (IOException e1) {
                e1.printStackTrace();
                nationality_flag.setImageResource(R.drawable.country_icon);
            }
        } else if (requestCode == PostCodeFinderActivity.ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
            String postCode = data.getStringExtra("post_code");
            String house_number = data.getStringExtra("post_address");
            String address = data.getStringExtra("post_house_no");
            String city = data.getStringExtra("post_city");
            et_postal_code.setText(postCode);
            et_address.setText(house_number);
            et_House_No.setText(address);
            et_city.setText(city);

        } else if (resultCode == Activity.RESULT_OK) {
            Country country = data.getParcelableExtra("country");
            if (country != null) {
                et_BirthPlace.setText(country.getCountryName());
                try {
                    AssetManager assetManager = mContext.getAssets();
                    InputStream istr = assetManager.open("flags/64/" + country.getCountryName() + ".png");
                    Drawable d = Drawable.createFromStream(istr, null);
                    place_of_birth_flag.setImageDrawable(d);

                } catch (IOException e1) {
                    e1.printStackTrace();
                    place_of_birth_flag.setImageResource(R.drawable.country_icon);
                }
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 30 follows the camera permission prompt and 20 the storage prompt. On a grant the
        // pending action starts; a denial or an empty result is ignored.
        if (requestCode == 30 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageUri = Navigate.goToCameraActivity(mContext);
        } else if (requestCode == 20 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Navigate.goToGalleryActivity(mContext);
        }
    }

    private void uploadFileToServer(File file) {
        // The stored auth key is concatenated with the user id before encoding, so the Token part
        // depends on both stored values.
        String authkey = app_user_sp.getString("authkey") + app_user_sp.getInt("user_id");
        String tkn = Encryption.encodeAuthKey(authkey);
        // The file part wraps the file in ProgressRequestBody, which passes upload progress to
        // onProgressUpdate on this activity.
        ProgressRequestBody fileBody = new ProgressRequestBody(file, "image/*", this);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("PhotoBody", file.getName(), fileBody);
        RequestBody filename = RequestBody.create(MediaType.parse("image/*"), file);

        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), tkn);
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(app_user_sp.getInt("user_id")));
        RequestBody AppID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Constants.APP_ID));

        // Plain parts sent next to the file part are the token, user id and app id, plus a second
        // PhotoBody entry that holds the raw file.
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("Token", token);
        hashMap.put("ID", id);
        hashMap.put("PhotoBody", filename);
        hashMap.put("AppID", AppID);

        ApiInterface uploadAPIs = ApiClient.getClient().create(ApiInterface.class);
        Call<MyAppResult> call = uploadAPIs.uploadPhoto(fileToUpload, hashMap);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                // Both outcomes close the progress dialog. Any response, whatever its HTTP status
                // or body, marks the activity result as OK.
                mProgressProfileDialog.dismiss();
                setResult(Activity.RESULT_OK);
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                mProgressProfileDialog.dismiss();
            }
        });
    }


    /**
     * On first use the dialog is built and shown at once, so the isShowing check below finds it
     * showing. Later calls only reshow a hidden dialog, and only that path sets the keep-screen-on
     * flag. The message text is set only when the dialog is built.
     */
    protected void showDialogWithProgress(String mString) {

        if (mProgressProfileDialog == null) {

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.custome_dialog_with_progress, null);

            dialogProgressText = view.findViewById(R.id.textView);
            dialogProgressBar = view.findViewById(R.id.dialogProgressBar);

            dialogProgressText.setText(mString);
            mBuilder.setView(view);
            mProgressProfileDialog = mBuilder.create();
            mProgressProfileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressProfileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressProfileDialog.show();

        }
        if (!mProgressProfileDialog.isShowing()) {
            mProgressProfileDialog.show();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }


    @Override
    public void onProgressUpdate(int percentage) {
        // Writes to the progress views bound by showDialogWithProgress, which both upload paths
        // call before uploadFileToServer.
        dialogProgressBar.setProgress(percentage);
        dialogProgressText.setText("Uploading..." + percentage + "%");
    }
}
