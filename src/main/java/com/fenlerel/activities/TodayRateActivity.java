/*
 * Shows today's public exchange rates from GBR to a chosen country. On start it picks the
 * logged-in or logged-out button row from the "is_login" extra, shows a dialog and asks for the
 * country list with "2". receivingCountry fills the spinner from that list. Choosing a country
 * requests its rates, and ExchangeRateRes drops rates of zero or less, shows the rest in a list
 * and stamps today's date. The error subscriber hides the list and the progress views.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.CustomCountryAdapter;
import com.fenlerel.adapters.PayerListCircleAdapter;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.apiResponse.AppUtils.ExchangeRate;
import com.fenlerel.apiResponse.AppUtils.PublicExRateRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.Country;
import com.fenlerel.utilities.AppAnimation;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TodayRateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Activity mContext;
    ProgressBar progressBar, progressBar2;
    TextView titleToolbar, exchange_rate_tv, date_time_tv;
    Button btn_signin, btn_signup, send_money_btn;
    LinearLayout two_button_ll, one_button_ll;
    Spinner country_spinner;
    ImageView back_btn_iv, exchange_rate_iv;
    RecyclerView today_rates_listView;
    UserController userController;
    UtilsController utilsController;
    SharedPreferenceManager app_user_sp;
    DatabaseHandler dbHandler;
    List<Country> sendingCountryList;
    /**
     * Rates shown in the list, rebuilt on every rate response.
     */
    List<ExchangeRate> ratesList;

    @Override
    protected int getContentView() {
        return R.layout.activity_today_rate;
    }

    @Override
    protected void tooBarSetting() {


    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        utilsController = new UtilsController(this);
        userController = new UserController(mContext);
        dbHandler = new DatabaseHandler(mContext);
        app_user_sp = new SharedPreferenceManager(mContext);
        today_rates_listView = findViewById(R.id.today_rates_listView);
        progressBar = findViewById(R.id.progressBar);
        progressBar2 = findViewById(R.id.progressBar2);
        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText("Today's Exchange Rate");
        titleToolbar.setTypeface(Utility.getCustomFont(mContext, 2));
        date_time_tv = findViewById(R.id.date_time_tv);
        exchange_rate_tv = findViewById(R.id.exchange_rate_tv);
        btn_signin = findViewById(R.id.btn_signin);
        btn_signup = findViewById(R.id.btn_signup);
        send_money_btn = findViewById(R.id.send_money_btn);
        two_button_ll = findViewById(R.id.two_button_ll);
        one_button_ll = findViewById(R.id.one_button_ll);
        country_spinner = findViewById(R.id.country_spinner);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        back_btn_iv.setOnClickListener(this);
        // With no extras the screen acts as logged out and shows sign-in and sign-up.
        if (getIntent().getExtras() != null) {
            // getBoolean gives false when "is_login" is absent, so that case also shows the two
            // buttons.
            if (getIntent().getExtras().getBoolean("is_login")) {
                two_button_ll.setVisibility(View.GONE);
                one_button_ll.setVisibility(View.VISIBLE);
                send_money_btn.setOnClickListener(this);
            } else {
                two_button_ll.setVisibility(View.VISIBLE);
                one_button_ll.setVisibility(View.GONE);
                btn_signin.setOnClickListener(this);
                btn_signup.setOnClickListener(this);
            }
        } else {

            two_button_ll.setVisibility(View.VISIBLE);
            one_button_ll.setVisibility(View.GONE);
            btn_signin.setOnClickListener(this);
            btn_signup.setOnClickListener(this);
        }
        // The dialog stays up until a rate response or an error event hides it.
        showDialog("");
        utilsController.getCountries("2");
        // The listener is set before the country list arrives; onItemSelected does nothing while
        // sendingCountryList is null.
        country_spinner.setOnItemSelectedListener(this);
        firstAnimations();

    }

    private void firstAnimations() {
        AppAnimation.slideInFromTop(findViewById(R.id.card_view1), mContext);
    }

    @Subscribe
    public void error(Throwable throwable) {
        today_rates_listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        hideDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.btn_signin:
                Navigate.goToLoginActivity(mContext);
                // Finishing here means pressing back from login does not return to this screen.
                finish();
                break;
            case R.id.send_money_btn:
                // For a logged-in user the button closes this screen and returns to the previous
                // one.
                finish();
                break;
            case R.id.btn_signup:
                Navigate.goToRegisterActivity(mContext);
                finish();
                break;

        }

    }

    @Subscribe
    public void receivingCountry(CountriesRes countriesRes) {
        // An empty country list leaves the spinner without an adapter, so no rate request follows.
        if (countriesRes.getData().size() > 0) {
            sendingCountryList = countriesRes.getData();
            // The adapter holds the same list as sendingCountryList, so a spinner position indexes
            // both in the same order.
            CustomCountryAdapter customCountryAdapter = new CustomCountryAdapter(mContext, R.layout.custom_spinner_light, sendingCountryList);
            country_spinner.setAdapter(customCountryAdapter);
            country_spinner.setOnItemSelectedListener(this);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections made before any country list has been received are ignored.
        if (sendingCountryList != null) {
            if (Utility.isNetworkAvailable(mContext)) {
                showDialog("");
                // The sending country is always "GBR"; only the receiving ISO3 code comes from the
                // chosen spinner row, and the last argument is an empty string.
                utilsController.getPublicExchangeRates("GBR",sendingCountryList.get(position).getIso3Code(), "");
            } else
                Utility.toastLong(mContext, "Please check your internet connection");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Subscribe
    public void ExchangeRateRes(PublicExRateRes exRateRes) {
        hideDialog();
        progressBar2.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        // An empty data list leaves the previous list and date unchanged, although the dialog and
        // progress bars are still hidden.
        if (exRateRes.getData().size() > 0) {

            ratesList = new ArrayList<>();
            //loop is used for excluding the rates which has value 0 if all value are 0 then no record will show on screen
            for (int i = 0; i < exRateRes.getData().size(); i++) {
                // Rate strings are parsed with Double.valueOf, so rates of "1.25", "0" and "0.80"
                // give two rows, and a non-numeric rate throws NumberFormatException.
                if (Double.valueOf(exRateRes.getData().get(i).getExchangeRate()) > 0)
                    ratesList.add(exRateRes.getData().get(i));
            }

            PayerListCircleAdapter payerListAdapter = new PayerListCircleAdapter(mContext, ratesList);
            // A new layout manager and adapter are set on each response, so the list shows only
            // the latest country's rates.
            today_rates_listView.setLayoutManager(new LinearLayoutManager(mContext));
            today_rates_listView.setAdapter(payerListAdapter);
            today_rates_listView.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            // The date label uses day, short month name and four-digit year in the device's
            // default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH");
            String currentDateandTime = sdf.format(cal.getTime());
            String currentHour = sdf1.format(cal.getTime());
            date_time_tv.setText(currentDateandTime);
            // The list slides in from the bottom each time new rates are shown.
            AppAnimation.slideInFromBottom(today_rates_listView, mContext);
        }
    }

}
