/*
 * Shows the user's profile summary and routes to the screens that change it. onViewReady binds the
 * views, opens a progress dialog and asks UserController for dashboard data. The reply arrives at
 * the @Subscribe response method, which fills name, email, address and phone from it and takes the
 * country name from the local database. A Throwable event only closes the dialog, and a RESULT_OK
 * from any screen started here is passed on as this activity's own result.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.customViews.MyTextView;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.Country;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

public class ProfileViewActivity extends BaseActivity implements View.OnClickListener {
    public static final int CODE = 3254;

    TextView request_for_update, edit_profile;
    Activity mContext;
    DatabaseHandler dbHandler;
    TextView address_tv, character_tv, phone_tv;
    MyTextView user_country, user_name_tv, user_email_tv;
    ImageView back_btn_iv;
    CircleImageView user_image;
    SharedPreferenceManager app_sp;
    UserController userController;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        // Views are bound before the request is sent because the response handler writes straight
        // into them; the dialog opens first so whichever event handler runs has one to close.
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        app_sp = new SharedPreferenceManager(this);
        dbHandler = new DatabaseHandler(mContext);
        userController = new UserController(mContext);
        initView();
        showDialog("");
        userController.getDashboardData();
    }


    private void initView() {
        request_for_update = (TextView) findViewById(R.id.request_for_update);
        edit_profile = (TextView) findViewById(R.id.edit_profile);
        address_tv = (TextView) findViewById(R.id.address_tv);
        edit_profile = (TextView) findViewById(R.id.edit_profile);
        edit_profile = (TextView) findViewById(R.id.edit_profile);
        user_image = (CircleImageView) findViewById(R.id.user_image);
        character_tv = (TextView) findViewById(R.id.character_tv);
        user_country = (MyTextView) findViewById(R.id.user_country);
        user_name_tv = (MyTextView) findViewById(R.id.user_name_tv);
        user_email_tv = (MyTextView) findViewById(R.id.user_email_tv);
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        // setting click
        edit_profile.setOnClickListener(this);
        request_for_update.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
    }


    /**
     * Only closes the dialog; the profile fields keep whatever text they already had.
     */
    @Subscribe
    public void error(Throwable error) {
        hideDialog();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }


    @Override
    public void onClick(View view) {
        // Back closes the screen, edit_profile opens the profile screen with false,
        // request_for_update opens the update screen, and any other id does nothing.
        switch (view.getId()) {


            case R.id.back_btn_iv:

                onBackPressed();
                break;

            case R.id.edit_profile:

                Navigate.goToProfileActivity(mContext, false);
                break;

            case R.id.request_for_update:

                Navigate.goToUpdateProfileActivity(mContext);
                break;


        }
    }

    /*******************************************************************************************************************************
     *********** UserDashboardRes  **********
     ********************************************************************************************/
    @Subscribe
    public void response(UserDashboardRes dashboardRes) {

        hideDialog();
        user_name_tv.setText(dashboardRes.getData().getFullName());
        user_email_tv.setText(dashboardRes.getData().getEmail());
        // House number, address and city are joined by single spaces, e.g. "12", "Main St", "Town"
        // gives "12 Main St Town"; a null part is concatenated as the text null.
        address_tv.setText(dashboardRes.getData().getHouseNo() + " " + dashboardRes.getData().getAddress() + " "
                + dashboardRes.getData().getCity());
        phone_tv.setText(dashboardRes.getData().getPhone());
        // The country comes from the ISO3 code saved in shared preferences under
        // user_country_iso3, not from the response; when no row matches, the country view keeps
        // its previous text.
        Country country = dbHandler.getCountryByISO3(app_sp.getString("user_country_iso3"));
        if (country != null) {

            user_country.setText(country.getCountryName());
        }

    }


    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK, whatever the request code, becomes this activity's result, so the screen
        // that opened it also sees RESULT_OK once this one finishes.
        if (resultCode == RESULT_OK) {
            ProfileViewActivity.this.setResult(RESULT_OK);
        }


    }
}
