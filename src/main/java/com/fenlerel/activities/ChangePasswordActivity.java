/*
 * Lets the user change their password. Three fields are checked locally, and only when every check
 * passes are the current and new passwords handed to UserController while a progress dialog shows.
 * The outcome arrives as event-bus calls. A ChangePasswordRes event closes the dialog and, on the
 * success code, saves the new password to shared preferences and leaves the screen, while a
 * Throwable event only closes the dialog. Each field drops its own error state as soon as the user
 * edits it, so messages from validation go away while typing.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.ChangePasswordRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    ImageView back_btn_iv;
    TextView titleToolbar;
    /**
     * Holds the activity itself so the handlers have a Context for fonts, preferences and toasts.
     */
    Activity mContext;
    UserController userController;
    TextInputEditText et_current_pass, et_new_pass, et_confirm_pass;
    TextInputLayout current_pass_til, new_pass_til, confirm_new_pass_til;
    Button btn_submit;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        userController = new UserController(this);
        // Loaded from the app's assets and applied only to the three TextInputLayouts; the button
        // and toolbar title take Utility.getCustomFont instead.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");

        et_current_pass = (TextInputEditText) findViewById(R.id.et_current_pass);
        et_new_pass = (TextInputEditText) findViewById(R.id.et_new_pass);
        et_confirm_pass = (TextInputEditText) findViewById(R.id.confirm_new_pass);
        confirm_new_pass_til = (TextInputLayout) findViewById(R.id.confirm_new_pass_til);
        new_pass_til = (TextInputLayout) findViewById(R.id.new_pass_til);
        current_pass_til = (TextInputLayout) findViewById(R.id.current_pass_til);
        btn_submit = (Button) findViewById(R.id.button_continue);
        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        titleToolbar.setText("Change Password");
        btn_submit.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        btn_submit.setTypeface(Utility.getCustomFont(mContext, 1));
        titleToolbar.setTypeface(Utility.getCustomFont(mContext, 1));
        confirm_new_pass_til.setTypeface(font);
        new_pass_til.setTypeface(font);
        current_pass_til.setTypeface(font);

        // Turning the error state off before each edit hides the message set by validateFields
        // once the user starts correcting that field; the other two fields repeat the same
        // pattern.
        et_current_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (current_pass_til.isErrorEnabled()) {
                    current_pass_til.setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_new_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (new_pass_til.isErrorEnabled()) {
                    new_pass_til.setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_confirm_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (confirm_new_pass_til.isErrorEnabled()) {
                    confirm_new_pass_til.setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.button_continue:
                // These untrimmed texts are what gets sent, while validateFields judges the
                // trimmed text, so " abc123" passes as "abc123" but reaches changePassword with
                // its leading space.
                String current = et_current_pass.getText().toString();
                String new_pass = et_new_pass.getText().toString();
                String confirm_pass = et_confirm_pass.getText().toString();
                // When any check fails nothing is sent and no dialog opens; the errors are already
                // on screen.
                if (validateFields()) {
                    showDialog("");
                    userController.changePassword(current, new_pass);
                }
                break;
        }
    }

    @Subscribe
    public void response(ChangePasswordRes getChangePasswordRes) {
        hideDialog();
        if (getChangePasswordRes.getResult().getCode() == Constants.SUCCESS_CODE) {
            // Fingerprint and auto sign-in send the stored password, so it follows the change.
            new SharedPreferenceManager(mContext).putString("user_pass", et_new_pass.getText().toString());
            onBackPressed();
            Utility.toastLong(mContext, "Password changed successfully");
        }
    }

    @Subscribe
    public void error(Throwable error) {
        hideDialog();
    }

    /**
     * Runs all three checks without stopping at the first failure, so every bad field gets its
     * error in one pass, and returns true only if none failed. Example: empty current password,
     * new "abc123", confirm "abc124" sets errors on the first and third fields and returns false.
     */
    private boolean validateFields() {
        boolean isValidated = true;
        if (et_current_pass.getText().toString().trim().equals("")) {
            current_pass_til.setError("Current password is empty");
            current_pass_til.setErrorEnabled(true);
            isValidated = false;
        }
        if (et_new_pass.getText().toString().trim().equals("")) {
            new_pass_til.setError("New password is empty");
            new_pass_til.setErrorEnabled(true);
            isValidated = false;
        } else if (!Utility.hasOneDigitAndOneCharacter(et_new_pass.getText().toString().trim())) {
            new_pass_til.setError("At least 6 character containing a letter and number.");
            new_pass_til.setErrorEnabled(true);
            isValidated = false;
        }
        if (et_confirm_pass.getText().toString().trim().equals("")) {
            confirm_new_pass_til.setError("Confirm password is empty");
            confirm_new_pass_til.setErrorEnabled(true);
            isValidated = false;
        } else if (!et_confirm_pass.getText().toString().trim().equals(et_new_pass.getText().toString().trim())) {
            confirm_new_pass_til.setError("Confirm password not match");
            confirm_new_pass_til.setErrorEnabled(true);
            isValidated = false;
        }
        return isValidated;
    }

    @Override
    protected void tooBarSetting() {

    }
}
