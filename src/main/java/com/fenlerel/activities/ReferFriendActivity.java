package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.controller.UserController;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the user's stored promo code and shares an invitation built from it through the system
 * share chooser.
 */
public class ReferFriendActivity extends BaseActivity implements View.OnClickListener
{

    Activity mContext;
    TextView share_code, link_tv;
    ImageView back_btn_iv;
    Button btn_share, copy_btn;
    SharedPreferenceManager app_sp;

    //Controllers
    UserController userController;


    String link="";

    @Override
    protected int getContentView()
    {
        return R.layout.activity_refer_a_friend;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent)
    {
        super.onViewReady(savedInstanceState, intent);

        mContext = this; //setting up the context of class
        userController = new UserController(mContext); //creating the controller
        app_sp = new SharedPreferenceManager(mContext); //creating the shared preferences manager

        titleToolbar = findViewById(R.id.titleToolbar); //this is the text on toolbar
        titleToolbar.setText("Refer a Friend"); //setting up text on the toolbar
        share_code = findViewById(R.id.share_code); //getting the reference of the TextView with id share_code
        back_btn_iv = findViewById(R.id.back_btn_iv); //getting the reference of the ImageView with id back_btn_iv
        btn_share = findViewById(R.id.btn_share); //getting the reference of the Button with id btn_share
        Typeface btnFont = Utility.getCustomFont(mContext, 1); //setting font on the button
        btn_share.setTypeface(btnFont);

        // This reads the same "promo_code" key used in the share text and the link, so all three
        // always show the same value.
        share_code.setText(app_sp.getString("promo_code")); //setting user promo code on the  TextView


        btn_share.setOnClickListener(this); //code to handle event on button click event
        back_btn_iv.setOnClickListener(this); //code to handle event on back button image view
    }



    /**
     * Any Throwable posted on the event bus closes the progress dialog so the screen is not left
     * blocked.
     */
    @Subscribe
    public void error(Throwable throwable)
    {
        hideDialog();
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.btn_share) // to check which view is clicked
        {

            String share = "";
            String referralLink = "";
            String userName = app_sp.getString("first_name"); //getting user first name from shared prefrences
            String userPromo = app_sp.getString("promo_code"); //getting promo cod from shared prefrences

            //content of the message which will send.
            share += "You are invited to join Prime Money Exchange. \n" + "Hello, " + userName + " has invited you to send money to your loved ones overseas with Prime Money .\n"  +
                    "Use your friend's referral code " + userPromo + " while signing up and earn £5 reward on completion of your first transaction.";
            // The link carries the stored promo code as its click_id parameter and starts after a
            // blank line, so it sits below the message body.
            referralLink = "\n\nhttp://remitapp.example/get_the_app.php?click_id=" + app_sp.getString("promo_code") + "\n" +
                    "Prime Money Exchange";

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Both a subject and the text are set because mail apps use the subject while most
            // other targets read only EXTRA_TEXT.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, share + referralLink); //sharing the message content
            // The chooser is shown on every share instead of opening a remembered default app.
            startActivity(Intent.createChooser(shareIntent, "Choose one")); //showing the share chooser
        }
        else if(v.getId() == R.id.back_btn_iv)
        {
            this.onBackPressed(); //on back press , this code will run.
        }
    }

    @Override
    protected void tooBarSetting()
    {

    }
}
