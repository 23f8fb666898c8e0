/*
 * Checks a six-digit one-time code sent for a user, either with a new password or, for type 3, for
 * the phone number alone. Email, phone, password, code type and a register flag come from the
 * launching Intent, and requests go through UserController with results delivered as EventBus
 * events. After a successful check the user moves on by one of three paths: the account-created
 * screen, an automatic sign-in, or the login screen; Resend asks for a new code of the same kind.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.SendOTPRes;
import com.fenlerel.apiResponse.AppUser.SignInRes;
import com.fenlerel.apiResponse.AppUser.VerifyOTPRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.customViews.MyTextView;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class OTPVerificationActivity extends BaseActivity implements View.OnClickListener {

    Button verify_btn;
    TextView email_address_tv;
    ImageView back_btn_iv;
    PinView et_otp;
    EditText et_new_password;
    TextInputLayout new_pass_til;
    TextView titleToolbar;
    MyTextView btn_resend;
    Activity mContext;
    SharedPreferenceManager app_sp;
    UserController userController;
    String emailAddress = "";
    /**
     * Read from the "otp_type" extra; 3 hides the new-password field, 4 sends the new password
     * with the code.
     */
    int OTP_type = 0;
    String phoneNo = "";
    /**
     * Password from the "user_pass" extra; when present after a successful check it is used to
     * sign in or to open the account-created screen.
     */
    String password = "";
    boolean isRegister = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_otp_verifiaction;
    }

    @Override
    protected void tooBarSetting() {
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        userController = new UserController(this);
        app_sp = new SharedPreferenceManager(mContext);
        initViews();
        // getExtras() is dereferenced for every value, so this screen must be started with these
        // extras.
        emailAddress = getIntent().getExtras().getString("user_email");
        phoneNo = getIntent().getExtras().getString("phone_no");
        password = getIntent().getExtras().getString("user_pass");
        OTP_type = getIntent().getExtras().getInt("otp_type");
        isRegister = getIntent().getExtras().getBoolean("is_register");
        if (!emailAddress.equals("")) {
            email_address_tv.setText(emailAddress);
        }
        // type 3 verifies the phone number only, so no new password is asked for
        if (OTP_type == 3) {
            new_pass_til.setVisibility(View.GONE);
        }

        // The PinView shows six boxes, one per code digit.
        et_otp.setItemCount(6);
        et_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Styling only: animated entry, white boxes, lines kept after filling and digits shown in
        // plain text.
        et_otp.setAnimationEnable(true);
        et_otp.setItemBackgroundColor(Color.WHITE);
        et_otp.setHideLineWhenFilled(false);
        et_otp.setPasswordHidden(false);
    }

    private void initViews() {
        verify_btn = findViewById(R.id.verify_btn);
        verify_btn.setTypeface(Utility.getCustomFont(mContext, 1));
        email_address_tv = findViewById(R.id.email_tv);
        back_btn_iv =findViewById(R.id.back_btn_iv);
        et_otp =findViewById(R.id._otp_code_et);
        new_pass_til = findViewById(R.id.new_pass_til);
        et_new_password =findViewById(R.id.new_password_et);
        btn_resend =findViewById(R.id.resend_btn);
        titleToolbar =findViewById(R.id.titleToolbar);
        titleToolbar.setText("Verification");
        Typeface typeface = Utility.getCustomFont(mContext, 2);
        titleToolbar.setTypeface(typeface);
        back_btn_iv.setOnClickListener(this);
        verify_btn.setOnClickListener(this);
        btn_resend.setOnClickListener(this);
        Utility.getCustomFont(mContext, 1);
        Utility.getCustomFont(mContext, 3);
    }

    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
    }

    /**
     * Checks the code is non-empty and, for any type other than 3, that a new password is present
     * and passes Utility.hasOneDigitAndOneCharacter; on failure the first error found is shown in
     * a type 32 status dialog.
     */
    private boolean validateFields() {
        boolean isAllOK = false;
        String errorMsg = "";
        if (et_otp.getText().toString().trim().equals("")) {
            errorMsg = "OTP code is empty";
            isAllOK = false;
        } else {
            // Type 3 skips the password checks entirely, so only a non-empty code is needed.
            if (OTP_type != 3) {
                if (et_new_password.getText().toString().trim().equals("")) {
                    isAllOK = false;
                    errorMsg = "Password is empty";
                } else if (!Utility.hasOneDigitAndOneCharacter(et_new_password.getText().toString().trim())) {
                    errorMsg = "At least 6 character containing a letter and number.";
                    isAllOK = false;
                } else {
                    isAllOK = true;
                }
            } else {
                isAllOK = true;
            }
        }
        if (!isAllOK)
            CustomDialog.statusDialog(32, errorMsg, mContext, null);
        return isAllOK;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verify_btn) {
            if (validateFields()) {
                showDialog("");
                // Type 4 sends the code with the new password; every other type is sent as type 3
                // with the phone number and an empty password.
                if (OTP_type == 4)
                    userController.verifyOTP(emailAddress, et_otp.getText().toString(), et_new_password.getText().toString(), 4, "");
                else
                    userController.verifyOTP(emailAddress, et_otp.getText().toString(), "", 3, phoneNo);
            }
        }

        if (v.getId() == R.id.back_btn_iv) {
            onBackPressed();
        }

        if (v.getId() == R.id.resend_btn) {
            // Type 4 resends by email only; otherwise both phone and email must be non-empty, or
            // nothing is sent and no dialog opens.
            if (OTP_type == 4) {
                showDialog("Sending...");
                userController.sendOTP(emailAddress, 4, "");
            } else {
                if (!phoneNo.equals("") && !emailAddress.equals("")) {
                    showDialog("Sending...");
                    userController.sendOTP(emailAddress, 3, phoneNo);
                }
            }
        }
    }


    @Subscribe
    public void verifyOTPRes(VerifyOTPRes verifyOTPRes) {
        hideDialog();
        if (verifyOTPRes.getResult().getCode() == Constants.SUCCESS_CODE) {
            CustomDialog.statusDialog(31, verifyOTPRes.getResult().getMessage(), mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean positiveBtnClick) {
                    // A registration with a password opens the account-created screen; a
                    // registration without one leaves the user here.
                    if (isRegister) {
                        if (password != null && !password.equals("")) {
                            Navigate.goToAccountCreatedActivity(mContext, emailAddress, password);
                        }
                    } else {
                        if (password != null && !password.equals("")) {
                            // Non-registration with a known password signs in automatically;
                            // signInResponse handles the reply.
                            showDialog("Signing in");
                            userController.authenticateUser(emailAddress, password);
                        } else {
                            Navigate.goToLoginActivity(mContext);
                        }
                    }
                }
            });
        }
    }
    @Subscribe
    public void signInResponse(SignInRes signInRes) {
        if (signInRes.getResult().getCode() == Constants.SUCCESS_CODE) {
            Navigate.goToDashBoard(mContext, 0);
        }
    }

    @Subscribe
    public void response(SendOTPRes sendOTPRes) {
        hideDialog();
        if (sendOTPRes.getResult().getCode() == Constants.SUCCESS_CODE) {
            Utility.toastShort(mContext, sendOTPRes.getResult().getMessage());
        } else {
            Utility.toastShort(mContext, sendOTPRes.getResult().getMessage());
        }
    }
}
