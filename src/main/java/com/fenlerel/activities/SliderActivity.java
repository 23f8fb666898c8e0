/*
 * Shows the onboarding pager that turns its own pages, with a spring dots indicator and buttons
 * for login, sign-up, today's rates and transaction tracking. A one-shot CountDownTimer moves the
 * pager one page forward and then starts a new timer, so pages keep turning until the timer is
 * cancelled. currentPage is shared by the timer, the page-change listener and touch handling, so
 * the next automatic step starts from the page shown. A touch pauses the timer while the finger is
 * down, and onStop and onRestart stop and restart it when the screen is hidden and shown again.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.fenlerel.R;
import com.fenlerel.adapters.ViewPagerAdapter;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.databinding.SliderActivityBinding;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.DepthPageTransformer;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class SliderActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, View.OnClickListener, ViewPager.OnPageChangeListener, View.OnTouchListener {
    Activity mContext;
    /**
     * Delay in milliseconds before each automatic page change; each timer runs once for this long.
     */
    long countDownTimer = 8000;
    private ViewPager mSlider;
    private ImageView[] dots;
    private int dotscount;
    CountDownTimer cdt;
    PagerIndicator indicator;
    Button login_btn,sign_btn,exchange_rate_btn;
    float mStartDragX;
    SliderActivityBinding binding;
    /**
     * Index of the page shown; onPageSelected and the timer keep it in step with the pager.
     */
    private int currentPage = 0;
    LinearLayout sliderDotspanel;
    SpringDotsIndicator springDotsIndicator;
    UtilsController utilsController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        mContext = this;
        utilsController=new UtilsController(this);

        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_slider);
        // init() reads views through binding, so binding must be assigned before this call.
        init();
        ViewPagerAdapter adapter=new ViewPagerAdapter(mContext);
        mSlider.setAdapter(adapter);
        springDotsIndicator.setViewPager(mSlider);
        // The adapter's page count is the wrap bound for the timer; with 4 pages the timer goes 0,
        // 1, 2, 3 and back to 0.
        dotscount = adapter.getCount();
        dots = new ImageView[dotscount];
        mSlider.addOnPageChangeListener(this);
        // onTouch returns false, so the pager still handles swipes after the timer is paused.
        mSlider.setOnTouchListener(this);
        mSlider.setPageTransformer(true, new DepthPageTransformer());
        // Requests the country list through UtilsController with the argument "9".
        utilsController.getCountries("9");
        countDownMethod();
    }

    private void init()
    {
        mSlider = findViewById(R.id.pager);
        indicator = new PagerIndicator(mContext);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        springDotsIndicator =  findViewById(R.id.spring_dots_indicator);

        binding.loginTv.setTypeface(Utility.getCustomFont(mContext, 1));
        binding.signUpTv.setTypeface(Utility.getCustomFont(mContext, 1));
        binding.trackTransactionTv.setTypeface(Utility.getCustomFont(mContext, 1));
        binding.checkRatesTv.setTypeface(Utility.getCustomFont(mContext, 1));
        binding.loginBtn.setOnClickListener(this);
        binding.signBtn.setOnClickListener(this);
        binding.checkRatesLl.setOnClickListener(this);
        binding.trackTransLl.setOnClickListener(this);

        SpannableString content = new SpannableString("Skip");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

    }
    // advances the pager every few seconds and wraps to the first page after the last one
    private void countDownMethod()
    {
        // Ticks arrive every second but do nothing; only onFinish acts, after the full
        // countDownTimer delay.
        cdt = new CountDownTimer(countDownTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // On the last page (dotscount - 1) the index wraps to 0; otherwise it moves
                // forward by one.
                if (currentPage == dotscount - 1) {
                    currentPage = 0;
                } else {
                    currentPage += 1;
                }
                mSlider.setCurrentItem(currentPage, true);
                // Each finish stores a new timer in cdt, so cancelTimer always stops the timer
                // currently running.
                countDownMethod();
            }
        }.start();
    }
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // Keeps a manual swipe in step, so the timer continues from the page the user chose.
        currentPage = position;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * Clearing cdt after cancel lets this be called any number of times without harm.
     */
    private void cancelTimer() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops automatic paging while the activity is not visible.
        cancelTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cancels first so that only one timer is running after the restart.
        cancelTimer();
        countDownMethod();
    }

    @Override
    public void onClick(View v) {
        // Without a network every button, including the tracking dialog, only shows a toast.
        if(!Utility.isNetworkAvailable(mContext)){
            Utility.toastLong(mContext,"Please check your internet connection");
        }else {
            switch (v.getId()) {
                case R.id.login_btn:
                    Navigate.goToLoginActivity(mContext);
                    break;
                case R.id.sign_btn:
                    Navigate.goToRegisterActivity(mContext);
                    break;
                case R.id.check_rates_ll:
                    Navigate.goToTodayRateActivity(mContext, true);
                    break;
                case R.id.track_trans_ll:
                    // Tracking shows a "Coming Soon" status dialog instead of opening a screen.
                    CustomDialog.statusDialog(30, "Coming Soon", mContext, null);
                    break;
                case R.id.terms_and_conditions:
                    Navigate.goToWebViewActivity(mContext,"https://www.transferhub.example/en/img/Terms-and-Conditions.pdf","Terms & Conditions");
                    break;
            }
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x=event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Stores where the drag began, for comparison during ACTION_MOVE.
                mStartDragX = x;
                // Pauses automatic paging while the finger is down.
                cancelTimer();
                break;
            case MotionEvent.ACTION_UP:

                // Releasing the finger starts a fresh full delay, not the time that was left.
                cancelTimer();
                countDownMethod();

                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getX() > mStartDragX)
                {
                }
                else if (event.getX() < mStartDragX)
                {
                    if (currentPage == dotscount)
                    {
                        currentPage=0;
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still scrolls.
        return false;
    }
}
