/*
 * Shows two buttons after login. The send-money button opens transaction creation only when
 * Utility.calculateUserProfile returns true for this activity. The cancel button goes to the
 * dashboard, passing true. An error event posted on the bus only closes the progress dialog.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenlerel.R;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    Activity mContext;

    UtilsController utilsController;

    SharedPreferenceManager app_sp;

    Button send_money_btn;

    Button cancel_btn;

    @Override
    protected int getContentView() {
        return R.layout.activity_pre_dashboard;
    }

    @Override
    protected void tooBarSetting() {
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        this.mContext = this;
        utilsController = new UtilsController(this);
        app_sp = new SharedPreferenceManager(mContext);
        initView();
    }

    private void initView() {
        send_money_btn = findViewById(R.id.send_money_btn);
        cancel_btn = findViewById(R.id.btn_cancel);
        
        send_money_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_money_btn:
                if (Utility.calculateUserProfile(mContext)){ //Profile must be complete enough to create a new transaction
                    Navigate.goToCreateTransActivity(mContext);
                }
                break;
                // This is the last case, so no break is needed. The true flag is passed unchanged
                // to Navigate.goToDashBoard.
                case R.id.btn_cancel:
                    Navigate.goToDashBoard(mContext,true);
        }
    }

    @Subscribe
    public void error(Throwable error) {
        hideDialog();
    }
}
