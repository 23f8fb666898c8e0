/*
 * Shows the signed-in user's profile summary and turns each settings row into a jump to another
 * screen. onViewReady creates the SharedPreferenceManager and DatabaseHandler before initView,
 * because initView reads the saved name, email, id, photo and country from them. Row clicks reach
 * onClick, which picks a Navigate call by view id.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.customViews.MyTextView;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.Country;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    Activity mContext;
    /**
     * Source of the saved full_name, user_email, user_id, user_photo and user_country_iso3 values
     * shown on this screen.
     */
    SharedPreferenceManager app_sp;

    CircleImageView user_image;

    //PROFILE VIEW
    LinearLayout profile_ll;
    TextView character_tv;
    MyTextView user_id_tv, user_name_tv, user_email_tv;
    ImageView country_flag;
    LinearLayout change_password_ll, exchange_rate_ll, invite_friend_ll, logout_ll;

    /**
     * Used only to look up the user's country by ISO3 so its flag can be loaded.
     */
    DatabaseHandler dbHandler;


    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void tooBarSetting() {

    }


    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        app_sp = new SharedPreferenceManager(this);
        dbHandler = new DatabaseHandler(mContext);
        // Must run after app_sp and dbHandler are created, since initView reads both.
        initView();

    }


    private void initView() {

        /**
         * This method is used to initialize all views and components
         */

        user_image = (CircleImageView) findViewById(R.id.user_image);
        profile_ll = (LinearLayout) findViewById(R.id.profile_ll);
        character_tv = (TextView) findViewById(R.id.character_tv);
        user_id_tv = (MyTextView) findViewById(R.id.user_id_tv);
        user_name_tv = (MyTextView) findViewById(R.id.user_name_tv);
        user_email_tv = (MyTextView) findViewById(R.id.user_email_tv);
        country_flag = (ImageView) findViewById(R.id.country_flag);

        change_password_ll = (LinearLayout) findViewById(R.id.change_password_ll);
        exchange_rate_ll = (LinearLayout) findViewById(R.id.exchange_rate_ll);
        invite_friend_ll = (LinearLayout) findViewById(R.id.invite_friend_ll);
        logout_ll = (LinearLayout) findViewById(R.id.logout_ll);

        String user_name = app_sp.getString("full_name");
        String user_email = app_sp.getString("user_email");
        int user_id = app_sp.getInt("user_id");
        String user_photo = app_sp.getString("user_photo");
        // Initials are set only when the name contains a space. A one-word name such as "Jane"
        // leaves character_tv as the layout set it.
        if (user_name != null && !user_name.equals("") && user_name.contains(" ")) {
            String[] names;
            names = user_name.trim().split(" +");
            String char1 = "";
            String char2 = "";
            // The name is trimmed and runs of spaces split as one, so "jane " gives only one part.
            // char2 then stays "", and the text shows "J " with a trailing space. A name of only
            // spaces leaves both initials empty.
            if (names.length > 1) {
                // For "Jane Doe", names is ["Jane","Doe"], so char1 is "J", char2 is "D", and the
                // text becomes "J D".
                char1 = names[0].substring(0, 1);
                char2 = names[1].substring(0, 1);
            } else if (names[0].length() > 0) {
                char1 = names[0].substring(0, 1);
            }
            character_tv.setText(char1.toUpperCase() + " " + char2.toUpperCase());
        }
        user_id_tv.setText("Customer Id: " + user_id);
        user_name_tv.setText(user_name);
        user_email_tv.setText("Email: " + user_email);
        if (user_photo != null && !user_photo.equals("")) {
            // Picasso shows ico_user while the photo loads and if loading fails. A null or empty
            // photo value skips the load entirely.
            Picasso.with(mContext).load(user_photo).placeholder(R.drawable.ico_user).error(R.drawable.ico_user).into(user_image);
        }

        // The flag file is named after the country name, so a country named "Kenya" opens
        // "flags/24/Kenya.png".
        Country con = dbHandler.getCountryByISO3(app_sp.getString("user_country_iso3"));
        if (con != null) {
            try {
                // get input stream
                InputStream ims = mContext.getAssets().open("flags/24/" + con.getCountryName() + ".png");
                // load image as Drawable
                Drawable d = Drawable.createFromStream(ims, null);
                // set image to ImageView
                country_flag.setImageDrawable(d);
            } catch (IOException ex) {
                // A missing flag asset is only logged, and country_flag keeps whatever image it
                // already had.
                ex.printStackTrace();
            }
        }

        titleToolbar.setText("Settings");
        // Removes the action bar shadow on this screen.
        getSupportActionBar().setElevation(0);
        titleToolbar.setTextColor(mContext.getResources().getColor(R.color.app_white));

        profile_ll.setOnClickListener(this);
        change_password_ll.setOnClickListener(this);
        exchange_rate_ll.setOnClickListener(this);
        invite_friend_ll.setOnClickListener(this);
        logout_ll.setOnClickListener(this);

    }

    /**
     * Each row opens the screen it names, as the other account screens do.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_ll:
                // A completed profile opens the read-only profile screen. Otherwise the profile
                // edit screen opens with false as its flag.
                if (Utility.isUserProfileCompleted(mContext))
                    Navigate.goToProfileViewActivity(mContext);
                else
                    Navigate.goToProfileActivity(mContext, false);
                break;
            case R.id.change_password_ll:
                Navigate.goToChangePasswordActivity(mContext);
                break;
            case R.id.exchange_rate_ll:
                // Opens today's rates screen with true as its flag.
                Navigate.goToTodayRateActivity(mContext, true);
                break;
            case R.id.invite_friend_ll:
                Navigate.goToReferFriendActivity(mContext);
                break;
            case R.id.logout_ll:
                // The logout row only navigates to the slider screen. No saved values are cleared
                // in this class.
                Navigate.goToSliderActivity(mContext);
                break;
        }
    }

    @Subscribe
    public void error(final Throwable e) {
        // Any Throwable posted on the bus just hides the loading dialog, with no message shown.
        hideDialog();
    }
}
