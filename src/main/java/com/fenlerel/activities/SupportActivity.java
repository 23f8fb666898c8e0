/*
 * Support screen with four actions: it opens the FAQ page in the web view, opens the complaint
 * screen for chat, opens the phone dialer, or goes back. onViewReady finds the views, sets their
 * fonts and the toolbar title, and points every button at onClick, which chooses the action by
 * view id.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.controller.UserController;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class SupportActivity extends BaseActivity implements View.OnClickListener{
    Activity mContext;
    Button faq_btn;
    UserController userController;
    ImageView back_btn_iv;
    TextView always_cap_tv;
    LinearLayout chat_now_btn,call_btn;
    SharedPreferenceManager app_sp;

    @Override
    protected int getContentView() {
        return R.layout.activity_support;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext=this;
        userController=new UserController(mContext);
        app_sp=new SharedPreferenceManager(mContext);
        // titleToolbar is not declared in this class, so this assigns the field from BaseActivity.
        titleToolbar = findViewById(R.id.titleToolbar);
        always_cap_tv = findViewById(R.id.always_cap_tv);
        always_cap_tv.setTypeface(Utility.getCustomFont(mContext, 2));
        titleToolbar.setText("Support");
        back_btn_iv = findViewById(R.id.back_btn_iv);
        faq_btn = findViewById(R.id.faq_btn);
        chat_now_btn = findViewById(R.id.chat_now_btn);
        call_btn = findViewById(R.id.call_btn);
        faq_btn.setTypeface(Utility.getCustomFont(mContext,1));
        // The method reference sends clicks to the same onClick as passing this would.
        faq_btn.setOnClickListener(this::onClick);
        chat_now_btn.setOnClickListener(this::onClick);
        back_btn_iv.setOnClickListener(this::onClick);
        call_btn.setOnClickListener(this::onClick);
    }

    @Subscribe
    public void error(Throwable throwable) {
        // An error event only hides the BaseActivity dialog; the screen stays as it is.
        hideDialog();
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.faq_btn)
        {
            Navigate.goToWebViewActivity(mContext,"https://www.sendfunds.example/en/faqs.php","FAQ's");
        }else if(v.getId()==R.id.chat_now_btn)
        {
            Navigate.goToComplaintActivity(mContext);
        }else if(v.getId()==R.id.call_btn)
        {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:+44 2079460000"));
            startActivity(intent);
        }else if(v.getId()==R.id.back_btn_iv){
            onBackPressed();
        }
    }
}
