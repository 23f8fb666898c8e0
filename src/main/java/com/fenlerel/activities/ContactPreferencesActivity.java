/*
 * Shows the user's four contact-consent choices (email, phone, post, SMS) and saves them back to
 * the profile. On view ready it shows a progress dialog and asks UserController for the profile.
 * The reply arrives as an EventBus AppUser event, which ticks the boxes and copies the other
 * profile fields into newUser, so the later update sends the whole profile with the new choices.
 * Tapping close copies the box states into newUser and submits it. A successful
 * UpdateUserProfileRes opens a status dialog whose button leaves the screen, and any Throwable
 * event only hides the progress dialog.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.UpdateUserProfileRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.customViews.MyTextView;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.models.AppUser;
import com.fenlerel.models.Country;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class ContactPreferencesActivity extends BaseActivity {

    Activity mContext;
    DatabaseHandler dbHandler;
    Button close_btn;
    CheckBox contact_email_cb, contact_phone_cb, contact_post_cb, contact_sms_cb;
    MyTextView titleToolbar;
    UserController userController;
    /**
     * Filled by setUserDetails once the profile arrives; if close is tapped before that, only the
     * four consent flags are set on it.
     */
    AppUser newUser = new AppUser();
    ImageView back_btn_iv;

    @Override
    protected int getContentView() {
        return R.layout.activity_contact_prefrences;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        mContext = this;
        dbHandler = new DatabaseHandler(mContext);
        userController = new UserController(mContext);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText("Contact Preferences");
        contact_email_cb = findViewById(R.id.contact_email_cb);
        contact_phone_cb = findViewById(R.id.contact_phone_cb);
        contact_post_cb = findViewById(R.id.contact_post_cb);
        contact_sms_cb = findViewById(R.id.contact_sms_cb);
        close_btn = findViewById(R.id.close_btn);
        // Hidden again by whichever arrives first, getUserData or error.
        showDialog("");
        userController.getUserProfile();


        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each flag on newUser takes the current state of its checkbox, ticked or not.
                newUser.setGDPRContactByEmail(contact_email_cb.isChecked());
                newUser.setGDPRContactByPhone(contact_phone_cb.isChecked());
                newUser.setGDPRContactByPost(contact_post_cb.isChecked());
                newUser.setGDPRContactBySMS(contact_sms_cb.isChecked());

                showDialog("");
                // The reply is delivered to appResult, which hides this dialog.
                userController.updateUserProfile(newUser);


            }
        });
        back_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
    }


    @Subscribe
    public void getUserData(AppUser res) {
        hideDialog();
        if (res != null) {
            if (res.isGDPRContactByEmail())
                contact_email_cb.setChecked(true);
            if (res.isGDPRContactByPhone())
                contact_phone_cb.setChecked(true);
            if (res.isGDPRContactByPost())
                contact_post_cb.setChecked(true);
            if (res.isGDPRContactBySMS())
                contact_sms_cb.setChecked(true);

            // Runs only for a non-null profile, so newUser carries the server's details into the
            // next update.
            setUserDetails(res);
        }
    }

    @Subscribe
    public void appResult(UpdateUserProfileRes res) {
        hideDialog();
        if (res.getResult().getCode() == Constants.SUCCESS_CODE) {
            CustomDialog.statusDialog(31, res.getResult().getMessage(), mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean btnClick) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Copies the identity, birth, contact, nationality and address fields. The phone goes through
     * Utility.setPhoneNumber with the dialing code of the country found by the user's country ISO3
     * code in the local database.
     */
    private void setUserDetails(AppUser user) {
        newUser.setFullName(user.getFullName());
        newUser.setEmail(user.getEmail());
        newUser.setBirthDay(user.getBirthDay());
        newUser.setBirthMonth(user.getBirthMonth());
        newUser.setBirthYear(user.getBirthYear());
        newUser.setGender(user.getGender());
        Country countryData = dbHandler.getCountryByISO3(user.getCountryIsoCode());
        dbHandler.getCountryByISO3(user.getNationalityIsoCode());
        newUser.setPhone(Utility.setPhoneNumber(user.getPhone(), countryData.getDialingCode()));
        newUser.setCountryIsoCode(user.getCountryIsoCode());
        newUser.setNationalityIsoCode(user.getNationalityIsoCode());
        newUser.setCountryOfBirthIsoCode(user.getCountryOfBirthIsoCode());
        newUser.setHouseNo(user.getHouseNo());
        newUser.setAddress(user.getAddress());
        newUser.setCity(user.getCity());
        newUser.setPostalCode(user.getPostalCode());
    }
}
