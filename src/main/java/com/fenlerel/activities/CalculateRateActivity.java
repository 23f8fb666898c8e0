/*
 * Runs a public transfer calculator: the user picks a sending country, a receiving country and a
 * payment method, types an amount on either side, and sees the converted amount, the fee and the
 * total to pay. Work moves through a chain of requests whose answers arrive in the @Subscribe
 * handlers as EventBus events. A country response whose message is "1" fills the sending spinner,
 * and selecting a sending country asks for the other list. The receiving list or a receiving
 * selection then asks for exchange rates, and the chosen rate entry sets exchangeRate and payerId.
 * The two text watchers convert between the amount fields with that rate and ask for service
 * charges, whose reply fills the fee and total labels.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.R;
import com.fenlerel.adapters.CountryAdapter;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.apiResponse.AppUtils.ExchangeRate;
import com.fenlerel.apiResponse.AppUtils.PublicExRateRes;
import com.fenlerel.apiResponse.AppUtils.ServiceChargesRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.Country;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the four buttons and its own selection listener for all four
 * spinners, telling them apart by view id.
 */
public class CalculateRateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener
{

    Activity mContext;
    Spinner spinner_sending_country;
    Spinner spinner_receiving_country;
    Spinner spinner_payment_method;
    Spinner spinner_payout;
    TextView exchange_rate_tv, fee_tv, sending_amount_tv, sending_tv;
    EditText sending_country_et, receiving_country_et, et_sender_amount, et_receiver_amount, promo_code_et;
    ImageView sending_country_flag, receiving_country_flag;
    /**
     * Both progress bar fields are bound to the same view id, so showing or hiding either one
     * changes the same bar.
     */
    ProgressBar calculation_progress_bar, calculationProgressBar;
    Button btn_login, btn_register, btn_calculate;
    /**
     * receivingISO3 starts as an empty string so the sending watcher can tell that no receiving
     * country has been chosen yet; sendingISO3 starts null, so the first sending selection never
     * matches it.
     */
    String receivingISO3 = "", sendingISO3, sendingCurrencyISO3, receivingCurrencyISO3;
    private static final int CODE = 213;
    List<Country> sendingCountryList, receivingCountryList;
    /**
     * Payer id of the selected rate entry; it starts at 0 and is sent with every service charge
     * request.
     */
    int payerId;
    /**
     * exchangeRate is the number of receiving-currency units per sending unit; it stays 0 until a
     * payment method or payout entry is selected.
     */
    Double exchangeRate = 0.0, amount = 0.0, maxAmount = 0.0;
    /**
     * Count of fee requests started by the text watchers and not yet answered; the shared progress
     * bar is hidden only when it falls back to zero.
     */
    int servicesCallCounter = 0;
    /**
     * Last fee returned by the service, in the sending currency, added to the sending amount in
     * calculateAmount.
     */
    double serviceCharges = 0;
    List<ExchangeRate> exchangeRatesList;
    /**
     * Starts true, which makes calculateAmount total the sending amount plus fee.
     */
    boolean isUserCurrency = true;
    ImageView back_btn_iv;
    TextView apply_btn;
    LinearLayout payout_ll;
    LinearLayout calculation_area;

    UtilsController utilsController;
    /**
     * Each watcher removes the other before writing into the opposite field, so one conversion
     * does not trigger the reverse conversion in an endless loop.
     */
    TextWatcher sendingTextWatcher, receivingTextWatcher;
    boolean isSendingAmountTyping = true;
    /**
     * RatesList backs the payment method spinner, so a spinner position indexes it directly;
     * filterRatesList holds every Cash entry and is indexed by the payout spinner position.
     */
    List<ExchangeRate> RatesList =  new ArrayList<>();
    List<ExchangeRate> filterRatesList = new ArrayList<>();



    /**
     * Views and listeners must exist before the first country response arrives, which is why
     * initView runs before the loading dialog and the country request.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent)
    {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        utilsController = new UtilsController(this);
        // Binds every view, sets fonts, registers click and selection listeners and attaches the
        // two amount watchers.
        initView();
        showDialog("");
        utilsController.getCountries("1");
    }

    private void initView()
    {
        // The font is loaded from the app assets and applied to the currency and amount fields
        // only; titles and buttons get the font from Utility.getCustomFont.
        Typeface myFont = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Segoe UI.ttf");

        back_btn_iv = findViewById(R.id.back_btn_iv);
        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText("Transfer Calculator");
        titleToolbar.setTypeface(Utility.getCustomFont(mContext, 1));
        spinner_sending_country = findViewById(R.id.spinner_sending_country);
        spinner_receiving_country = findViewById(R.id.spinner_receiving_country);
        spinner_payment_method = findViewById(R.id.spinner_payment_method);
        spinner_payout = findViewById(R.id.spinner_payout);
        btn_calculate = findViewById(R.id.btn_find);
        calculation_area = findViewById(R.id.calculation_area);
        calculationProgressBar = findViewById(R.id.calculation_progress_bar);
        sending_amount_tv = findViewById(R.id.sending_amount_tv);
        fee_tv = findViewById(R.id.fee_tv);
        sending_tv = findViewById(R.id.sending_tv);

        exchange_rate_tv = findViewById(R.id.exchange_rate_tv);
        sending_country_et = findViewById(R.id.sending_country_et);
        receiving_country_et = findViewById(R.id.receiving_country_et);
        sending_country_et.setTypeface(myFont);
        receiving_country_et.setTypeface(myFont);
        calculation_progress_bar = findViewById(R.id.calculation_progress_bar);
        btn_login = findViewById(R.id.login_btn);
        btn_register = findViewById(R.id.sign_up_btn);
        btn_login.setTypeface(Utility.getCustomFont(mContext, 1));
        btn_register.setTypeface(Utility.getCustomFont(mContext, 1));
        sending_country_flag = findViewById(R.id.sending_country_flag);
        receiving_country_flag = findViewById(R.id.receiving_country_flag);
        et_sender_amount = findViewById(R.id.sending_amount);
        et_receiver_amount = findViewById(R.id.receiver_amount_et);
        et_sender_amount.setTypeface(myFont);
        et_receiver_amount.setTypeface(myFont);
        promo_code_et = findViewById(R.id.promo_code_et);
        apply_btn = findViewById(R.id.apply_btn);
        apply_btn.setTypeface(Utility.getCustomFont(mContext, 1));
        apply_btn.setOnClickListener(this);
        payout_ll = findViewById(R.id.payout_ll);
        btn_calculate.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);


        spinner_sending_country.setOnItemSelectedListener(this);
        spinner_receiving_country.setOnItemSelectedListener(this);
        spinner_payment_method.setOnItemSelectedListener(this);
        spinner_payout.setOnItemSelectedListener(this);


        // Converts the sending amount into the receiving amount and asks for the fee on the
        // sending amount.
        sendingTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Marks the sending side as the one being edited; the receiving watcher sets it
                // back to false.
                isSendingAmountTyping = true;
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String receiverAmountStr = s.toString();
                // An empty field or a lone dot cannot be parsed as a number, so the fee is shown
                // as zero and the other amount and the sending label are cleared.
                if (receiverAmountStr.equals("") || receiverAmountStr.equals("."))
                {
                    fee_tv.setText("0.00 " + sendingCurrencyISO3);
                    // The receiving watcher is detached while its field is cleared, otherwise
                    // clearing it would run the reverse conversion and clear this field again.
                    et_receiver_amount.removeTextChangedListener(receivingTextWatcher);
                    et_receiver_amount.setText("");
                    sending_tv.setText("");
                    et_receiver_amount.addTextChangedListener(receivingTextWatcher);
                }
                else
                {
                    // Without a receiving country there is no rate or fee to fetch, so the user is
                    // told and both fields are emptied; emptying this field re-runs this watcher,
                    // which then takes the empty branch.
                    if (receivingISO3.equals(""))
                    {
                        CustomDialog.statusDialog(30, "Please select receiver country", mContext, null);
                        // This clear happens with the watcher still attached, so the empty branch
                        // above runs for it.
                        et_sender_amount.setText("");
                        et_receiver_amount.setText("");
                        return;
                    }
                    // Parsed before any leading zero is removed, so the rest of this call uses the
                    // value as typed, e.g. "05" gives 5.0.
                    double sendingAmount = Double.valueOf(s.toString());
                    // A leading zero is cut off, e.g. "05" becomes "5" and "0.5" becomes ".5";
                    // setting the text re-runs this watcher with the shorter text before the rest
                    // of this call continues. A lone "0" becomes empty and, with an amount of 0,
                    // no fee is requested below.
                    if (s.toString().startsWith("0"))
                    {
                        if (s.toString().length() > 0)
                        {
                            et_sender_amount.setText(s.toString().substring(1));
                        } else
                        {
                            et_sender_amount.setText("");
                        }
                    }
                    if (s.toString().equals(""))
                    {
                        et_sender_amount.removeTextChangedListener(receivingTextWatcher);
                        et_sender_amount.setText("");
                        et_sender_amount.addTextChangedListener(receivingTextWatcher);
                        return;
                    }
                    Double maxTransferLimit = maxAmount / Double.valueOf(exchangeRate);
                    Integer maxAmountTransferAllowed = (int) Math.floor(maxTransferLimit);

                    {
                        // Receiving amount is the sending amount times the rate, rounded by
                        // Utility.round; for example 100 at a rate of 1.25 gives 125.
                        et_receiver_amount.removeTextChangedListener(receivingTextWatcher);
                        double conversion = sendingAmount * (Double.valueOf(exchangeRate));
                        et_receiver_amount.setText("" + Utility.round(conversion));
                        et_receiver_amount.addTextChangedListener(receivingTextWatcher);
                    }
                    // A fee is only requested for a positive amount; the counter is raised first
                    // so the progress bar stays visible until each of these requests is answered.
                    if (sendingAmount > 0)
                    {
                        servicesCallCounter++;
                        calculation_progress_bar.setVisibility(View.VISIBLE);
                        utilsController.getPublicServiceCharges(receivingISO3, sendingISO3, sendingAmount, payerId,"");
                    }
                }

            }
        };

        // Mirror of the sending watcher: it converts a typed receiving amount back into a sending
        // amount and asks for the fee on that sending amount.
        receivingTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Marks the receiving side as the one being edited.
                isSendingAmountTyping = false;
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String receiverAmountStr = s.toString();
                // Same empty or lone-dot handling as the sending side, clearing the sending field
                // and its label instead.
                if (receiverAmountStr.equals("") || receiverAmountStr.equals("."))
                {
                    fee_tv.setText("0.0" + sendingCurrencyISO3);
                    // The sending watcher is detached while its field is cleared so that clearing
                    // does not loop back into this watcher.
                    et_sender_amount.removeTextChangedListener(sendingTextWatcher);
                    et_sender_amount.setText("");
                    sending_tv.setText("");
                    et_sender_amount.addTextChangedListener(sendingTextWatcher);
                }
                else
                {
                    // The empty and lone-dot cases were handled above, so the text here is
                    // expected to parse as a number.
                    Double receiverAmount = Double.valueOf(s.toString());
                    // A zero receiving amount, or no rate yet, is left as typed and no fee is
                    // requested. This also avoids sending 0 / rate onward.
                    if (receiverAmount == 0 || exchangeRate == 0)
                    {
                        return;
                    }
                    // Example: 125 received at a rate of 1.25 gives a sending amount of 100.
                    double receiverConversion = Double.valueOf(receiverAmountStr) / exchangeRate;

                    // The sending watcher is detached while the converted amount is written, so
                    // the write does not start a forward conversion and a second fee request.
                    et_sender_amount.removeTextChangedListener(sendingTextWatcher);
                    et_sender_amount.setText("" + Utility.round(receiverConversion));
                    et_sender_amount.addTextChangedListener(sendingTextWatcher);
                    // The fee is always requested in the sending currency, so the converted
                    // sending amount is passed, not the typed receiving amount.
                    if (receiverConversion > 0)
                    {

                        calculation_progress_bar.setVisibility(View.VISIBLE);
                        servicesCallCounter++;
                        utilsController.getPublicServiceCharges(receivingISO3, sendingISO3,
                                receiverConversion, payerId,"");

                    }
                }
            }

        };

        // Watchers are attached only after both exist, because each one refers to the other when
        // detaching it.
        et_sender_amount.addTextChangedListener(sendingTextWatcher);
        et_sender_amount.setFocusable(true);
        et_receiver_amount.setFocusable(true);
        et_receiver_amount.addTextChangedListener(receivingTextWatcher);
    }

    /**
     * Handles the apply, back, login and sign up buttons; any other id does nothing.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.apply_btn:

                String promoCodeStr = promo_code_et.getText().toString().trim();
                // A promo code is only sent with a parsable sending amount; the fee request then
                // carries the trimmed code as its last argument, while the watchers send an empty
                // code.
                if(!et_sender_amount.getText().toString().trim().equals("") && !et_sender_amount.getText().toString().trim().equals(".") && !promoCodeStr.equals(""))
                {
                    double sendingAmount = Double.valueOf(et_sender_amount.getText().toString().trim());
                    // Unlike the text watchers, this request shows no progress bar; the reply
                    // still arrives in serviceCharges.
                    utilsController.getPublicServiceCharges(receivingISO3, sendingISO3, sendingAmount, payerId,promoCodeStr);
                }
                else
                {
                    // When both the amount and the code are missing, only the amount message is
                    // shown.
                    if(et_sender_amount.getText().toString().trim().equals("") || et_sender_amount.getText().toString().trim().equals("."))
                        CustomDialog.statusDialog(30, "Please enter sending amount", mContext, null);
                    else if(promoCodeStr.equals(""))
                        CustomDialog.statusDialog(30, "Please enter promo code", mContext, null);
                }

                break;
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.login_btn:
                Navigate.goToLoginActivity(mContext);
                break;
            case R.id.sign_up_btn:
                Navigate.goToRegisterActivity(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Any Throwable posted on the bus lands here. The current rate is kept, and the fee progress
     * bar is hidden.
     */
    @Subscribe
    public void error(Throwable throwable)
    {
        hideDialog();
        // Clearing the counter lets the next fee request start counting from one again and hides
        // the bar right away.
        servicesCallCounter = 0;
        calculation_progress_bar.setVisibility(View.GONE);
    }

    /**
     * Nothing is set up here; the toolbar title and its font are set in initView.
     */
    @Override
    protected void tooBarSetting()
    {

    }

    /**
     * Fills one of the two country spinners from a country response and closes the loading dialog.
     */
    @Subscribe
    public void CountriesRes(CountriesRes countriesRes)
    {
        hideDialog();
        // A response whose message is "1" goes to the sending spinner; any other response goes to
        // the receiving spinner.
        if(countriesRes.getResult().getMessage().equals("1"))
        {
            if (countriesRes != null && countriesRes.getData().size() != 0)
            {
                sendingCountryList = countriesRes.getData();
                CountryAdapter countryAdapter = new CountryAdapter(mContext, R.layout.payment_method_list_item, sendingCountryList);
                // Setting the adapter makes the spinner select its first country, which runs the
                // sending branch of onItemSelected and asks for the receiving list.
                spinner_sending_country.setAdapter(countryAdapter);
            }
        }
        else
        {
            if (countriesRes != null && countriesRes.getData().size() != 0)
            {
                // The receiving list is kept so the selection handler can map a spinner position
                // back to its country.
                receivingCountryList = countriesRes.getData();
                CountryAdapter countryAdapter = new CountryAdapter(mContext, R.layout.payment_method_list_item, receivingCountryList);
                spinner_receiving_country.setAdapter(countryAdapter);
                // The dialog stays up until the rate response closes it in exchangeRates.
                showDialog("");
                // The receiving adapter set just above will also trigger a rate request of its
                // own, unless its first country is the one already chosen.
                utilsController.getPublicExchangeRates(sendingISO3, receivingISO3,"");
            }
        }
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_calculate_rate;
    }

    /**
     * Each spinner branch returns early when the picked entry matches the current value, so a
     * repeated selection, such as one fired when an adapter is set again, does not clear the form.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        if (adapterView != null)
        {
            switch (adapterView.getId())
            {

                // A new sending country hides the results, clears both amounts, stores its codes,
                // shows its flag and currency, then asks for the receiving list.
                case R.id.spinner_sending_country:
                    if(sendingCountryList != null)
                    {
                        // sendingISO3 starts null, so the very first selection always gets past
                        // this check.
                        if (sendingCountryList.get(position).getIso3Code().equals(sendingISO3))
                            return;
                        {
                            calculation_area.setVisibility(View.GONE);
                            // Clearing the amounts runs both watchers' empty branches, which also
                            // reset the fee label.
                            et_sender_amount.setText("");
                            et_receiver_amount.setText("");
                            sendingISO3 = sendingCountryList.get(position).getIso3Code();
                            sendingCurrencyISO3 = sendingCountryList.get(position).getCurrencyIsoCode();
                            String countryName = sendingCountryList.get(position).getCountryName();
                            sending_country_et.setText(sendingCurrencyISO3);

                            try {
                                // Flags are read from assets by country name, e.g. a country named
                                // Spain loads flags/64/Spain.png; a missing file throws
                                // IOException and the fixed fallback drawable is shown.
                                Drawable sendingDrawable = Drawable.createFromStream(mContext.getAssets().open("flags/64/" + countryName + ".png"), null);
                                sending_country_flag.setImageDrawable(sendingDrawable);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                sending_country_flag.setImageResource(R.drawable.united_kingdom);
                            }
                            showDialog("");
                            // The receiving list comes back through CountriesRes, which then asks
                            // for exchange rates.
                            utilsController.getCountries("2");
                        }
                    }
                    break;

                // A new receiving country resets the form the same way as the sending branch, then
                // asks for exchange rates for the current pair.
                case R.id.spinner_receiving_country:
                    if(receivingCountryList!=null)
                    {

                        // receivingISO3 starts as an empty string, so the first real country
                        // always passes this check.
                        if(receivingCountryList.get(position).getIso3Code().equals(receivingISO3))
                            return;

                        {
                            calculation_area.setVisibility(View.GONE);
                            et_sender_amount.setText("");
                            et_receiver_amount.setText("");
                            receivingISO3 = receivingCountryList.get(position).getIso3Code();
                            receivingCurrencyISO3 = receivingCountryList.get(position).getCurrencyIsoCode();
                            String countryName = receivingCountryList.get(position).getCountryName();
                            receiving_country_et.setText(receivingCurrencyISO3);
                            try {
                                Drawable sendingDrawable = Drawable.createFromStream(mContext.getAssets().open("flags/64/" + countryName + ".png"), null);
                                receiving_country_flag.setImageDrawable(sendingDrawable);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                receiving_country_flag.setImageResource(R.drawable.united_kingdom);
                            }
                            showDialog("");
                            // The rate response clears and refills the payment method list, and
                            // its dialog is closed in exchangeRates.
                            utilsController.getPublicExchangeRates(sendingISO3, receivingISO3,"");
                        }
                    }
                    break;

                // Picks a rate entry from RatesList by spinner position; that list backs this
                // spinner's adapter, so positions line up.
                case R.id.spinner_payment_method:
                    if(RatesList != null)
                    {
                        // payerId starts at 0 and is replaced here by the chosen entry's payer id.
                        if(RatesList.get(position).getPayerID() == payerId)
                            return;
                        calculation_area.setVisibility(View.GONE);
                        et_sender_amount.setText("");
                        et_receiver_amount.setText("");
                        if(RatesList.get(position).getPaymentMethod().equals("Cash"))
                        {
                            payout_ll.setVisibility(View.GONE);
                        } else {
                            payout_ll.setVisibility(View.GONE);
                        }
                        // payerId and exchangeRate are read by both watchers and every later fee
                        // request.
                        payerId = RatesList.get(position).getPayerID();
                        exchangeRate = RatesList.get(position).getExchangeRate();
                        // The label shows the rate per sending unit, e.g. "1 AAA = 1.25 BBB" for
                        // codes AAA and BBB and a rate of 1.25.
                        exchange_rate_tv.setText("1 " + sendingCurrencyISO3 + " = " + exchangeRate +" "+ receivingCurrencyISO3);

                        if(!et_sender_amount.getText().toString().equals(""))
                        {
                            double senderAmount = Double.parseDouble(et_sender_amount.getText().toString());
                            utilsController.getPublicServiceCharges(receivingISO3, sendingISO3, senderAmount, payerId,"");
                        }
                    }
                    break;

                // Picks a Cash entry by position from filterRatesList; unlike the payment method
                // branch, the typed amounts are kept and the fee is requested again for the
                // current sending amount.
                case R.id.spinner_payout:
                    if(filterRatesList!=null)
                    {
                        // Re-selecting the entry that already sets payerId changes nothing.
                        if(filterRatesList.get(position).getPayerID() == payerId)
                            return;
                        payerId = filterRatesList.get(position).getPayerID();
                        exchangeRate = filterRatesList.get(position).getExchangeRate();
                        exchange_rate_tv.setText("1 " + sendingCurrencyISO3 + " = " + exchangeRate +" "+ receivingCurrencyISO3 );
                        if(!et_sender_amount.getText().toString().equals(""))
                        {
                            double senderAmount = Double.parseDouble(et_sender_amount.getText().toString());
                            utilsController.getPublicServiceCharges(receivingISO3, sendingISO3, senderAmount, payerId,"");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only shows a reminder; no state is changed.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Toast.makeText(mContext, "Please select Country", Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies a fee response: it lowers the pending count, shows the results area, the fee and the
     * sending amount, then computes the total.
     */
    @Subscribe
    public void serviceCharges(ServiceChargesRes serviceChargesRes)
    {
        // The bar is hidden only after the last pending watcher request is answered, so an older
        // reply cannot hide it while a newer one is still running.
        servicesCallCounter--;
        if(servicesCallCounter == 0)
            calculation_progress_bar.setVisibility(View.GONE);
        if(serviceChargesRes != null )
        {
            calculation_area.setVisibility(View.VISIBLE);
            calculationProgressBar.setVisibility(View.GONE);
            // The fee is stored in a field because calculateAmount reads it to build the total.
            serviceCharges = serviceChargesRes.getData().getCharges();
            fee_tv.setText(serviceCharges + " " + sendingCurrencyISO3);
            // Echoes the sending field as currently typed, followed by the sending currency code.
            sending_tv.setText(et_sender_amount.getText().toString() + " "+ sendingCurrencyISO3);
            hideKeyBoard();
            calculateAmount();
        }
    }

    /**
     * Builds the total to pay from the sending field, or shows zero fee and total when that field
     * is empty.
     */
    private void calculateAmount()
    {
        if(!et_sender_amount.getText().toString().trim().equals(""))
        {
            double amountInMR = 0;

            if(isUserCurrency)
            {
                // Total is the sending amount plus the last fee, e.g. 100 plus a fee of 2.5 gives
                // 102.5, shown through Utility.round with the sending currency.
                amountInMR = Double.parseDouble(et_sender_amount.getText().toString()) + serviceCharges;
                double cost= Double.parseDouble(et_sender_amount.getText().toString().trim()) * exchangeRate;
            } else
            {
                double senderAmount = Double.parseDouble(et_receiver_amount.getText().toString().trim()) / exchangeRate;
            }

            sending_amount_tv.setText(Utility.round(amountInMR) + " " + sendingCurrencyISO3);
        }
        else
        {
            // An empty sending field resets both the fee and the total labels to zero in the
            // sending currency.
            fee_tv.setText( "0.00 " + sendingCurrencyISO3);
            sending_amount_tv.setText( "0.00 " + sendingCurrencyISO3);
        }
    }

    /**
     * Waits about four seconds on a new thread, then asks Utility to hide the keyboard, so it does
     * not close while the user is still typing.
     */
    public void hideKeyBoard() {
        Thread t = new Thread() {

            public void run() {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the keyboard is hidden even when the sleep is
                    // interrupted.
                    Utility.hideKeyboard(mContext);
                }
            }
        };
        t.start();
    }


    /**
     * Rebuilds both rate lists from a rate response and hands the payment method list to its
     * spinner.
     */
    @Subscribe
    public void exchangeRates(PublicExRateRes exchangeRateRes)
    {
        // Both lists are emptied first, so entries from an earlier country pair never mix with the
        // new ones.
        filterRatesList.clear();
        RatesList.clear();
        hideDialog();
        // With no data, both lists stay empty and no new adapter is set.
        if (exchangeRateRes.getData() != null && exchangeRateRes.getData().size() > 0)
        {
            exchangeRatesList = exchangeRateRes.getData();
            {
                int cashCount = 0;
                for (int i = 0; i < exchangeRatesList.size(); i++)
                {
                    if(exchangeRatesList.get(i).getPaymentMethod().equals("Cash"))
                    {
                        // the second cash entry is left out of the payment methods
                        if(++cashCount != 2)
                            RatesList.add(exchangeRatesList.get(i));
                    }
                    else if(exchangeRatesList.get(i).getPaymentMethod().equals("Bank"))
                    {
                        RatesList.add(exchangeRatesList.get(i));
                    }
                    else if(exchangeRatesList.get(i).getPaymentMethod().equals("Wallet"))
                    {
                        RatesList.add(exchangeRatesList.get(i));
                    }
                }

                // Every Cash entry goes here, including the second one left out of RatesList; for
                // the order Cash, Cash, Bank, Cash, RatesList gets the first Cash, Bank and the
                // third Cash, while this list gets all three Cash entries.
                for (int i = 0; i < exchangeRatesList.size(); i++)
                {
                    if(exchangeRatesList.get(i).getPaymentMethod().equals("Cash"))
                        filterRatesList.add(exchangeRatesList.get(i));
                }
                // ArrayAdapter labels each entry with its toString(); setting the adapter selects
                // the first entry, which runs the payment method branch of onItemSelected and sets
                // the rate.
                spinner_payment_method.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, RatesList));
            }
        }
    }
}
