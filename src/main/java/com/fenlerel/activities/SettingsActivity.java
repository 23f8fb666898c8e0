/*
 * Settings screen that shows an app info string, keeps an auto-login flag in shared preferences in
 * step with a switch, and routes taps to the change-password screen, the store listing or back.
 * onViewReady looks up the views, sets the switch from the stored flag, and only then attaches the
 * listeners, so the toggle, onClick and the EventBus error handler all rely on the fields it
 * assigns.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.controller.UserController;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    TextView app_version_tv;
    ImageView back_btn_iv;
    LinearLayout rate_app_ll, change_password_ll;

    Button faq_btn;
    Activity mContext;
    Switch auto_security_sw;
    SharedPreferenceManager app_sp;

    UserController userController;

    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Holds the activity itself so helpers that take an Activity or Context can be passed the
        // screen.
        mContext = this;

        userController = new UserController(this);
        app_sp = new SharedPreferenceManager(mContext);


        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText("Settings");
        titleToolbar.setTypeface(Utility.getCustomFont(mContext, 2));

        back_btn_iv = findViewById(R.id.back_btn_iv);
        app_version_tv = findViewById(R.id.app_version_tv);
        app_version_tv.setText(Utility.getPackageName(mContext));
        change_password_ll = findViewById(R.id.change_password_ll);

        rate_app_ll = findViewById(R.id.rate_app_ll);
        auto_security_sw = findViewById(R.id.auto_security_sw);
        // The stored "is_auto_login" value decides the switch's starting state, so the switch
        // reflects what was saved on a previous visit.
        if (app_sp.getBoolean("is_auto_login")) {
            auto_security_sw.setChecked(true);
        } else {
            auto_security_sw.setChecked(false);
        }
        // Attached after setChecked so setting the initial state does not call onCheckedChanged
        // and write the same value back.
        auto_security_sw.setOnCheckedChangeListener(this);

        setListener();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the auto-security switch is acted on; a change from any other compound button is
        // ignored, and each toggle stores the new checked state under the same key read in
        // onViewReady.
        if (buttonView.getId() == R.id.auto_security_sw) {
            if (isChecked) {
                app_sp.putBoolean("is_auto_login", true);
            } else {
                app_sp.putBoolean("is_auto_login", false);
            }
        }
    }

    private void setListener() {
        back_btn_iv.setOnClickListener(this);
        change_password_ll.setOnClickListener(this);
        rate_app_ll.setOnClickListener(this);
    }
    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_password_ll) {
            Navigate.goToChangePasswordActivity(mContext);
        } else if (v.getId() == R.id.rate_app_ll) {
            // Open the Play Store app, falling back to the web page if it is not installed
            try {
                // getPackageName() is this app's own package, so both links open this app's
                // listing; the market scheme needs an installed app to handle it, otherwise
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        } else if (v.getId() == R.id.back_btn_iv) {
            // The back arrow behaves the same as the system back button.
            onBackPressed();
        }
    }

}
