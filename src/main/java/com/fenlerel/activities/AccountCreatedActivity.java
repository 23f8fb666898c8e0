/*
 * Shows the account-created screen and signs the new user in with the email and password passed in
 * the launching intent. A click on the login button starts a chain of EventBus responses. A
 * successful sign-in asks for dashboard data, a verified email then asks for the transaction list,
 * and that list decides how many transactions the dashboard is opened with. Throwable events close
 * the progress dialog and stop the chain.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppTrans.TransListRes;
import com.fenlerel.apiResponse.AppUser.SignInRes;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.controller.TransController;
import com.fenlerel.controller.UserController;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class AccountCreatedActivity extends BaseActivity {
    Button login_btn;
    TextView description_tv;
    String emailAddress = "", password = "", phone_no = "";
    int totalTrans = 0;
    Activity mContext;
    UserController userController;
    TransController transController;
    SharedPreferenceManager app_sp;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        userController = new UserController(this);
        transController = new TransController(mContext);
        app_sp = new SharedPreferenceManager(mContext);
        login_btn = (Button) findViewById(R.id.btn_login);
        description_tv = (TextView) findViewById(R.id.description_tv);
        login_btn.setTypeface(Utility.getCustomFont(mContext, 2));
        // Without extras both credentials stay empty, so the login button has no effect.
        if (getIntent().getExtras() != null) {
            emailAddress = getIntent().getExtras().getString("user_email");
            password = getIntent().getExtras().getString("user_pass");
        }
        description_tv.setText("You have Successfully Created an account with Prime Money Exchange Ltd.");
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing unless both credentials are non-empty.
                if (!emailAddress.equals("") && !password.equals("")){
                    showDialog("Signing in");
                    userController.authenticateUser(emailAddress, password);
                }
            }
        });
    }

    @Subscribe
    public void error(Throwable tr) {
        hideDialog();
    }

    @Subscribe
    public void signInResponse(SignInRes response) {
        // On a result code other than SUCCESS_CODE the chain stops here.
        if (response.getResult().getCode() == Constants.SUCCESS_CODE){
            userController.getDashboardData();
        }
    }

    @Subscribe
    public void response(UserDashboardRes response) {
        hideDialog();
        // An unverified email closes the dialog and leaves the user on this screen.
        if (response.getData().isEmailVerified()) {
            transController.getTransactionList(0);
        }
    }

    @Subscribe
    public void transList(TransListRes response) {
        hideDialog();
        // With three transactions, totalTrans becomes 3, the password is stored and the dashboard
        // opens with 3; a null or empty list opens it with 0 and stores nothing.
        if (response.getData() != null && (response.getData().size() > 0)) {
            totalTrans = response.getData().size();
            if (!password.equals(""))
                app_sp.putString("user_pass", password);
            Navigate.goToDashBoard(mContext, totalTrans);
        } else {
            Navigate.goToDashBoard(mContext, 0);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_created;
    }

    @Override
    protected void tooBarSetting() {

    }
}
