/*
 * Handles password recovery starting from an email address. The reset button checks the address
 * and asks UserController to send an OTP. A successful SendOTPRes opens the OTP verification
 * screen with the same trimmed address. A PassRecoveryRes shows a status dialog that goes back
 * when the user presses its button. Each server answer and each error first hides the progress
 * dialog shown before the request.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.PassRecoveryRes;
import com.fenlerel.apiResponse.AppUser.SendOTPRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class ForgetPasswordActivity extends BaseActivity {

    //region Variables
    EditText mail;
    Button reset;
    TextView register_btn, titleToolbar;
    ImageView back_btn_iv;
    Activity mContext;
    UserController userController;
    //endregion

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        userController = new UserController(this);
        mail = (EditText) findViewById(R.id.et_mail);
        reset = (Button) findViewById(R.id.btn_reset);
        register_btn = (TextView) findViewById(R.id.register_btn);
        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigate.goToRegisterActivity(mContext);
            }
        });

        back_btn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Typeface type = Utility.getCustomFont(mContext, 1);
        reset.setTypeface(type);
        titleToolbar.setText("Forgot Password");
        //region Button forget Password OnClick Listener
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This compares the untrimmed text. Whitespace-only input passes this check, then
                // trims to "", fails isValidEmail and gets the invalid-address dialog.
                if (mail.getText().toString().equals("")) {

                    //region Error empty email address validation
                    CustomDialog.statusDialog(32, "Enter email address.", mContext, null);
                    //endregion
                } else if (isValidEmail(mail.getText().toString().trim())) {

                    // Hides the keyboard and shows the dialog before the request, so the user
                    // cannot keep typing while it runs.
                    showDialog("");
                    Utility.hideKeyboard(mContext);
                    // The trimmed address sent here is read again from the field when SendOTPRes
                    // arrives. The value 4 is also passed on to the verification screen.
                    userController.sendOTP(mail.getText().toString().trim(), 4, "");

                } else {

                    //region Error Invalid email address validation
                    CustomDialog.statusDialog(32, mContext.getResources().getString(R.string.enter_valid_email), mContext, null);
                    //endregion
                }
            }
        });
        //endregion
    }

    //region call function Email validation
    public final static boolean isValidEmail(CharSequence target) {
        // Null returns false here rather than reaching matcher, which would throw on null.
        if (target == null) {

            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
    //endregion

    //region Forgot Password Response Function Constraint
    @Subscribe
    public void response(final PassRecoveryRes response) {
        hideDialog();
        // The code and the failure message come from getAceResult, while the success dialog text
        // comes from getMessage.
        if (response.getAceResult().getCode() == Constants.SUCCESS_CODE) {

            //region Forgot Password Response Dialog
            CustomDialog.statusDialog(31, response.getMessage(), mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean isPositiveClick) {
                    //region Forget password response dialog click
                   onBackPressed();
                    //endregion
                }
            });

        }else {
            Utility.toastLong(this, response.getAceResult().getMessage());
        }
    }
    //endregion

    //region Send OTP Response Function
    @Subscribe
    public void response(SendOTPRes response){
        hideDialog();
        if(response.getResult().getCode() == Constants.SUCCESS_CODE){

            // Reads the field again when the answer arrives, so an edit made during the request
            // changes the address passed on.
            Navigate.goToOTPVerificationActivity(mContext,mail.getText().toString().trim(),4,"","",false);

        }else {
            Utility.toastShort(this, response.getResult().getMessage());
        }
    }
    //endregion

    //region error handling for Forgot password
    @Subscribe
    public void error(Throwable t){
        hideDialog();
    }
    //endregion

}
