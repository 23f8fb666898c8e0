/*
 * Splash screen that waits in a background thread for about 8.1 seconds, then decides where the
 * user goes. On a normal launch with no stored sign-up promo code, it either signs the user in
 * again with the stored email and password or opens the slider. The sign-in result arrives through
 * EventBus subscribers: a success code opens the dashboard, while any other result or an error
 * opens the slider. If there is no network at first, a retry button is shown instead, and tapping
 * it while online starts the same thread.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUser.SignInRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created once in onViewReady and started either right away or from the retry button; the
     * button is hidden before the start.
     */
    Thread splashTread;
    SharedPreferenceManager app_user_sp;
    ImageView logo_image;
    Button no_internet_tv;
    Activity mContext;
    UserController userController;
    ProgressBar progressBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_internet_tv:
                // Checks the network again when tapped, so the thread starts only once a
                // connection exists.
                if (Utility.isNetworkAvailable(mContext)) {
                    no_internet_tv.setVisibility(View.GONE);
                    splashTread.start();
                }
                else
                    {
                    Utility.toastLong(mContext, "Please check your internet connection");
                }
                break;
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        mContext = this;
        userController=new UserController(this);
        initView();

        // Hides the status bar for the splash screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        app_user_sp = new SharedPreferenceManager(this);


        // Runs off the UI thread, so every view change inside it goes through runOnUiThread.
        splashTread = new Thread() {
            @Override
            public void run() {
                // Counts waited milliseconds in steps of 100; the loop ends at 8100, which is 81
                // sleeps.
                int waited = 0;
                try {
                    while (waited < 8100) {
                        sleep(100);
                        waited += 100;
                        if (waited == 1000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else if (waited == 2000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }  else if (waited == 3000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }  else if (waited == 4000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else if (waited == 5000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else if (waited == 6000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }


                    }
                } catch (InterruptedException e) {
                    // an interrupted wait continues straight to the navigation below
                } finally {
                    // Runs after the wait or an interrupt; only an intent without the
                    // com.fenlerel action reaches the auto-login or slider branch.
                    Intent intent = getIntent();
                    if (intent != null && "com.fenlerel".equals(intent.getAction())) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            String click_action = extras.getString("click_id");
                        }
                    } else {
                        // Auto-login or the slider is chosen only when the stored promo code
                        // string is empty; otherwise this thread navigates nowhere.
                        if (app_user_sp.getString("is_sign_up_promo_code").equals("")) {
                            if (app_user_sp.getBoolean("is_auto_login")) {
                                // The progress bar is changed on the UI thread because this code
                                // runs on the splash thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }
                                });
                                if (Utility.isNetworkAvailable(mContext)) {
                                    // Sends the stored credentials; the outcome returns through
                                    // signInResponse or error.
                                    userController.authenticateUser(app_user_sp.getString("user_email"), app_user_sp.getString("user_pass"));
                                }

                            } else {
                                Navigate.goToSliderActivity(mContext);
                            }
                        }
                    }
                }
            }
        };
        // The first network check decides between starting the wait and showing the retry button.
        if (!Utility.isNetworkAvailable(mContext)) {
            Utility.toastLong(mContext, "Please check your internet connection");
            no_internet_tv.setVisibility(View.VISIBLE);
            no_internet_tv.setOnClickListener(this);
        } else {
            no_internet_tv.setVisibility(View.GONE);
            splashTread.start();
        }
    }

    private void initView() {
        progressBar= findViewById(R.id.progressBar);
        no_internet_tv = findViewById(R.id.no_internet_tv);
        logo_image = findViewById(R.id.logo_image);
        no_internet_tv.setOnClickListener(this);
    }
    @Subscribe
    public void error(Throwable throwable) {
        progressBar.setVisibility(View.INVISIBLE);
        Navigate.goToSliderActivity(mContext);
    }
    @Subscribe
    public void signInResponse(SignInRes signInRes){
        progressBar.setVisibility(View.INVISIBLE);

        // A null result or a code other than Constants.SUCCESS_CODE leads to the slider; only a
        // success code opens the dashboard.
        if(signInRes.getResult()!=null) {
            if(signInRes.getResult().getCode()==Constants.SUCCESS_CODE) {
                Navigate.goToDashBoard(mContext);
            }
            else
            {
                Navigate.goToSliderActivity(mContext);
            }
        }
        else
        {
            Navigate.goToSliderActivity(mContext);
        }
    }
}
