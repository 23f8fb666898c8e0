/*
 * Hosts the main screen: a custom bottom bar of four tab rows plus a send-money button, with each
 * tab swapping a fragment into the container view. onCreate builds the views, picks the first tab
 * from the "is_payment" intent extra, then asks UserController for dashboard data. Each tab click
 * recolors every tab icon and label so only the chosen one looks active, then replaces the
 * container fragment. Activity results and permission results are passed on to whichever fragments
 * are attached at that moment. Back presses pop the fragment back stack first and otherwise need a
 * second press within two seconds to exit.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenlerel.R;
import com.fenlerel.controller.UserController;
import com.fenlerel.fragments.BaseFragment;
import com.fenlerel.fragments.DocListFragment;
import com.fenlerel.fragments.HomeFragment;
import com.fenlerel.fragments.RecipientListFragment;
import com.fenlerel.fragments.SettingsFragment;
import com.fenlerel.fragments.TransactionListFragment;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    BottomNavigationView navigation;
    Menu menu;

    private FragmentManager mFragmentManager;
    Activity mContext;

    ImageView transfer_iv, home_iv, recipients_iv, settings_iv;
    LinearLayout transfer_ll,home_ll, recipient_ll, settings_ll;
    TextView tv_home, tv_transfer, tv_recipients, tv_settings, tv_send_money;
    boolean isFromTransaction = false, isPayment = false;
    /**
     * Set by the first back press with an empty back stack and cleared by a runnable 2000 ms
     * later; a back press while it is true exits.
     */
    boolean isDoubledClick = false;
    private String[] permissions;
    ImageView send_money_iv;
    ProgressBar loader_progress_bar;
    UserController userController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Must be assigned before initViews, which passes it to Utility.getCustomFont.
        mContext = this;

        userController = new UserController(this);

        // Runs before the branch below because that branch writes to views that initViews looks
        // up.
        initViews();

        // getExtras() is null when the activity is started without extras, so it is checked first;
        // a missing "is_payment" key reads as false and opens the home tab.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_payment")) {
            loadFragment(new TransactionListFragment());
            transfer_iv.setImageResource(R.drawable.history_active);
            // The first highlight uses app_first_color, while tab clicks in onClick use app_black.
            tv_transfer.setTextColor(getResources().getColor(R.color.app_first_color));
        } else {
            loadFragment(new HomeFragment());
            home_iv.setImageResource(R.drawable.home_active);
            tv_home.setTextColor(getResources().getColor(R.color.app_first_color));
        }

        userController.getDashboardData();
    }

    private void initViews() {
        transfer_ll = findViewById(R.id.transfer_ll);
        home_ll = findViewById(R.id.home_ll);
        recipient_ll = findViewById(R.id.recipients_ll);
        settings_ll = findViewById(R.id.settings_ll);
        send_money_iv = findViewById(R.id.send_money_iv);

        tv_transfer = findViewById(R.id.transfer_tv);
        tv_home = findViewById(R.id.home_tv);
        tv_recipients = findViewById(R.id.recipient_tv);
        tv_settings = findViewById(R.id.setting_tv);
        tv_send_money = findViewById(R.id.send_money_tv);

        // One font, requested with argument 1, is shared by all five labels.
        Typeface font = Utility.getCustomFont(mContext,1);
        tv_transfer.setTypeface(font);
        tv_home.setTypeface(font);
        tv_recipients.setTypeface(font);
        tv_settings.setTypeface(font);
        tv_send_money.setTypeface(font);

        transfer_iv = findViewById(R.id.transfer_iv);
        home_iv = findViewById(R.id.home_iv);
        recipients_iv = findViewById(R.id.recipient_iv);
        settings_iv = findViewById(R.id.setting_iv);

        // All five clickable views send clicks to this activity's onClick, which switches on the
        // view id.
        transfer_ll.setOnClickListener(this);
        home_ll.setOnClickListener(this);
        recipient_ll.setOnClickListener(this);
        settings_ll.setOnClickListener(this);
        send_money_iv.setOnClickListener(this);

        loader_progress_bar = findViewById(R.id.loader_pb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Visits every attached fragment and calls the refresh that matches its type, so a screen
        // that started another activity reloads its data on return.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof RecipientListFragment) {
                ((RecipientListFragment) fragments.get(i)).refreshBeneList();
            } else if (fragments.get(i) instanceof DocListFragment) {
                ((DocListFragment) fragments.get(i)).refreshDocList();
            } else if (fragments.get(i) instanceof DocListFragment) {
            } else if (fragments.get(i) instanceof SettingsFragment) {
                SettingsFragment fragment = (SettingsFragment) fragments.get(i);
                // SettingsFragment only receives the result on API 23 and above, the same
                // condition under which onClick creates it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                    fragment.refreshActivity();
                }
            } else if (fragments.get(i) instanceof HomeFragment) {
                ((HomeFragment) fragments.get(i)).refreshActivity();
            }
        }

        // switch back to the home tab
        if (requestCode == 6000) {
            // performClick runs onClick for home_ll, which re-highlights the home tab and puts a
            // new HomeFragment in the container.
            home_ll.performClick();
            home_ll.setPressed(true);
        }
    }

    /**
     * Uses replace without addToBackStack, so tab switches add no entries for onBackPressed to
     * pop. A null fragment commits nothing and returns false.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * Depends on onCreateOptionsMenu having already stored the menu field.
     */
    public void itemClick() {
        menu.performIdentifierAction(R.id.home, 0);
        navigation.getMenu().findItem(R.id.home).setChecked(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Keeps the menu reference for later use by itemClick.
        this.menu = menu;
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only SettingsFragment instances receive permission results, and only on API 23 and
        // above.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof SettingsFragment) {
                SettingsFragment fragment = (SettingsFragment) fragments.get(i);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);

                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Stays null for send_money_iv, and for settings below API 23. In those cases the
        // loadFragment call at the end does nothing and the current fragment stays on screen.
        BaseFragment fragment = null;

        // Every tab case sets all four icons and labels, so exactly one tab looks active after any
        // tab click.
        switch (v.getId()) {
            case R.id.transfer_ll:
                recipients_iv.setImageResource(R.drawable.recipients_icon);
                tv_recipients.setTextColor(getResources().getColor(R.color.bnv_text_col));

                home_iv.setImageResource(R.drawable.home_unactive);
                tv_home.setTextColor(getResources().getColor(R.color.bnv_text_col));

                settings_iv.setImageResource(R.drawable.settings_unactive);
                tv_settings.setTextColor(getResources().getColor(R.color.bnv_text_col));

                transfer_iv.setImageResource(R.drawable.history_active);
                tv_transfer.setTextColor(getResources().getColor(R.color.app_black));
                fragment = new TransactionListFragment();
                break;
            case R.id.home_ll:
                fragment = new HomeFragment();
                home_iv.setImageResource(R.drawable.home_active);
                tv_home.setTextColor(getResources().getColor(R.color.app_black));

                recipients_iv.setImageResource(R.drawable.recipients_icon);
                tv_recipients.setTextColor(getResources().getColor(R.color.bnv_text_col));

                settings_iv.setImageResource(R.drawable.settings_unactive);
                tv_settings.setTextColor(getResources().getColor(R.color.bnv_text_col));

                transfer_iv.setImageResource(R.drawable.history_unactive);
                tv_transfer.setTextColor(getResources().getColor(R.color.bnv_text_col));
                break;
            case R.id.recipients_ll:
                recipients_iv.setImageResource(R.drawable.recipients_active);
                tv_recipients.setTextColor(getResources().getColor(R.color.app_black));

                home_iv.setImageResource(R.drawable.home_unactive);
                tv_home.setTextColor(getResources().getColor(R.color.bnv_text_col));

                settings_iv.setImageResource(R.drawable.settings_unactive);
                tv_settings.setTextColor(getResources().getColor(R.color.bnv_text_col));

                transfer_iv.setImageResource(R.drawable.history_unactive);
                tv_transfer.setTextColor(getResources().getColor(R.color.bnv_text_col));

                fragment = new RecipientListFragment();
                break;
            case R.id.settings_ll:
                recipients_iv.setImageResource(R.drawable.recipients_icon);
                tv_recipients.setTextColor(getResources().getColor(R.color.bnv_text_col));

                home_iv.setImageResource(R.drawable.home_unactive);
                tv_home.setTextColor(getResources().getColor(R.color.bnv_text_col));

                settings_iv.setImageResource(R.drawable.settings_active);
                tv_settings.setTextColor(getResources().getColor(R.color.app_black));

                transfer_iv.setImageResource(R.drawable.history_unactive);
                tv_transfer.setTextColor(getResources().getColor(R.color.bnv_text_col));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fragment = new SettingsFragment();
                }
                break;
            case R.id.send_money_iv:
                // Opens the create-transaction screen only when Utility.calculateUserProfile
                // returns true; otherwise nothing happens here.
                if (Utility.calculateUserProfile(mContext)) {
                    Navigate.goToCreateTransActivity(mContext);
                }

                break;
        }
        // Each click builds a new fragment instance, so tapping the tab that is already shown
        // reloads it.
        loadFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back stack entries are popped one per press before the exit logic runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // a second back press within two seconds exits
            if (isDoubledClick) {
                super.onBackPressed();
            } else {
                isDoubledClick = true;
                Utility.toastShort(mContext,"Please click back again to exit.");
                // Example: a press at 0 s shows the toast, a press at 1.5 s exits, but a press at
                // 2.5 s shows the toast again because the flag was reset at 2 s.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDoubledClick = false;
                    }
                }, 2000);
            }
        }
    }
}
