/*
 * Shows one pick list, chosen by the integer extra "list_type_key", and hands the user's choice
 * back to the caller as an activity result. onViewReady stores the list type in listCode, shows a
 * loading dialog and starts the matching UtilsController request. The reply arrives later in one
 * of the @Subscribe methods. That method hides the dialog and builds a RecyclerView adapter only
 * when listCode matches its own list type. Each item click puts the chosen value and list_type_key
 * into a result Intent, sets RESULT_OK and closes through onBackPressed. The currency list (356)
 * is the exception: it makes no request and is built straight from a comma-separated extra.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.CountryBankListAdapter;
import com.fenlerel.adapters.CountryListAdapter;
import com.fenlerel.adapters.ExchangeRatesAdapter;
import com.fenlerel.adapters.PaymentMethodListAdapter;
import com.fenlerel.adapters.PayoutBranchListAdapter;
import com.fenlerel.adapters.PayoutListAdapter;
import com.fenlerel.adapters.SendingMethodListAdapter;
import com.fenlerel.adapters.StaticListAdapter;
import com.fenlerel.apiResponse.AppSendingMethod;
import com.fenlerel.apiResponse.AppUtils.BanksRes;
import com.fenlerel.apiResponse.AppUtils.BranchListRes;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.apiResponse.AppUtils.CountryPaymentMethodRes;
import com.fenlerel.apiResponse.AppUtils.PayerListRes;
import com.fenlerel.apiResponse.AppUtils.PublicExRateRes;
import com.fenlerel.apiResponse.AppUtils.StaticListRes;
import com.fenlerel.apiResponse.SendingMethodRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.interfaces.IBankNameListener;
import com.fenlerel.models.Country;
import com.fenlerel.models.CountryBank;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * this activity is used for show selection of different items.
 */
public class SelectionActivity extends BaseActivity implements CountryBankListAdapter.ClickListener, CountryListAdapter.ClickListener, View.OnClickListener {


    public static final int SELECT_ACTIVITY_CODE = 333;
    Activity mContext;
    /**
     * Stays 0 until onViewReady matches a known list type. Each subscriber compares it so that a
     * reply meant for another list type is ignored. Every result Intent echoes it back as
     * list_type_key, so the caller can tell which pick came back.
     */
    int listCode = 0;

    UtilsController utilsController;

    //TOOLBAR icons
    ImageView back_btn_iv;

    // Layouts
    View rootLayout;
    /**
     * Search box for the bank and country lists. Those handlers attach a TextWatcher that feeds
     * each change into the adapter's filter.
     */
    EditText country_search_tv;

    //RecyclerView for show the list of items
    RecyclerView rv_list;

    // for bank list
    List<CountryBank> countryBankList;

    /**
     * Bank name passed in for list type 350. It is compared against each fetched bank name to find
     * the row to hand to the adapter.
     */
    String selectedBank;
    /**
     * ISO3 code of the country whose banks are requested for list type 350.
     */
    String selectedCountry;
    String bankName;
    String bankCode;
    String distName;
    String distCode;
    String distBranchName;
    String distBranchCode;
    /**
     * Made visible only for list types 350, 351, 358 and 360. Every other type leaves it as the
     * layout declares it.
     */
    LinearLayout search_ll;


    @Override
    protected int getContentView() {
        return R.layout.activity_selection;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Slides the screen in from the bottom. onBackPressed plays the matching slide_bottom
        // exit.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);

        // The activity itself serves as the context for every adapter, dialog and toast below.
        mContext = this;
        utilsController = new UtilsController(this);
        rootLayout = findViewById(R.id.root_layout);
        rv_list = (RecyclerView) findViewById(R.id.country_rv);
        country_search_tv = (EditText) findViewById(R.id.country_search_tv);

        /*TOOLBAR components*/

        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        // titleToolbar is not declared in this class. It is looked up here and its text is set per
        // list type in the branches below.
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);

        // The back arrow goes through onClick to onBackPressed without calling setResult, so the
        // caller gets Android's default RESULT_CANCELED.
        back_btn_iv.setOnClickListener(this);

        // Each branch reads list_type_key again. Bundle.getInt returns 0 for a missing key, which
        // matches no branch, so the screen stays empty with listCode 0.
        if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 350) {
            selectedBank = intent.getExtras().getString("bank_name_key");
            selectedCountry = intent.getExtras().getString("country_iso_3_code_key");

            // Every request branch shows the loading dialog first. The subscriber that handles the
            // reply, or error, hides it.
            showDialog("");
            // Requests the banks of selectedCountry. The reply is handled by bankList.
            utilsController.getBanksList(selectedCountry);
            titleToolbar.setText("Select Bank");
            search_ll.setVisibility(View.VISIBLE);
            listCode = 350;
        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 351) {
            showDialog("");
            // The four country list types differ only in the argument ("2" here, "9" for 358 and
            // 360, "1" for 357) and in the title. All their replies reach receivingCountryRes.
            utilsController.getCountries("2");
            titleToolbar.setText("Select Country");
            search_ll.setVisibility(View.VISIBLE);
            listCode = 351;
        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 358) {
            showDialog("");
            utilsController.getCountries("9");
            search_ll.setVisibility(View.VISIBLE);
            titleToolbar.setText("Select Nationality");
            listCode = 358;
        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 360) {
            showDialog("");
            utilsController.getCountries("9");
            search_ll.setVisibility(View.VISIBLE);
            titleToolbar.setText("Select Country");
            // Same request as 358 but titled "Select Country". listCode still tells the two apart
            // when a country is returned.
            listCode = 360;
        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 357) {
            showDialog("");
            // Unlike the other country types, 357 does not make the search row visible.
            utilsController.getCountries("1");
            titleToolbar.setText("Select Country");
            listCode = 357;
        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 352) {
            String iso3_code = intent.getStringExtra("country_iso_3_code_key");
            showDialog("");
            // The reply reaches paymentMethod, which builds the list only while listCode is 352.
            utilsController.getCountryPaymentMethod(iso3_code); // fetching country payment methods from api.
            titleToolbar.setText("Select Payment Method");
            listCode = 352;
        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 322) {
            String iso3_code_sending = intent.getStringExtra("sending_country_iso3");
            String iso3_code = intent.getStringExtra("country_iso_3_code_key");
            showDialog("");
            // Asks for rates from the sending country to the receiving country, with an empty
            // third argument. The reply is handled by exchangeRates.
            utilsController.getPublicExchangeRates(iso3_code_sending, iso3_code, "");
            titleToolbar.setText("Select Payment Method");
            listCode = 322;
        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 353) {
            String pay2 = "";
            String iso3c = intent.getStringExtra("country_iso_3_code_key");

            //payer type derived from the chosen payment method
            String payval = intent.getStringExtra("payment_method");

            // The payer type comes from the payment method name. Any name that contains "cash" in
            // any case asks for "Cash" payers. For example, "Cash Pickup" becomes "cash pickup",
            // so pay2 is "Cash". Every other name, such as "Bank Deposit", asks for "Bank".
            if (payval.toLowerCase().contains("cash")) {
                pay2 = "Cash";
            } else {
                pay2 = "Bank";
            }

            showDialog("");

            // Payers for the receiving country and payer type. The reply is handled by getPayer.
            utilsController.getCountryPayerList(iso3c, pay2);
            titleToolbar.setText("Select Payout Bank");
            listCode = 353;

        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 354) {
            showDialog("");
            utilsController.getSendingMethod(); // fetching sending methods from api.
            titleToolbar.setText("Select Sending Method");
            listCode = 354;

        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 355) {
            showDialog("");
            // The reply arrives as a StaticListRes and is handled by docTypeRes under list type
            // 355.
            utilsController.getStaticList("SENDINGPURPOSE"); // fetching sending reasons from api.
            titleToolbar.setText("Select Sending Reason");
            listCode = 355;

        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 359) {
            showDialog("");
            // getInt yields 0 when payer_id is absent. The branch reply is handled by
            // getPayerBranch.
            int payer_id = intent.getExtras().getInt("payer_id");
            utilsController.getPayerBranchList(payer_id); // fetching payer branches from api.
            titleToolbar.setText("Select Payout Branch");
            listCode = 359;

        } else if (intent.getExtras() != null && intent.getExtras().getInt("list_type_key") == 356) {
            // No network call is made for currencies, so no loading dialog is shown.
            titleToolbar.setText("Select Currency");
            listCode = 356;
            String currency = getIntent().getStringExtra("currencies");

            // "USD,EUR" gives ["USD","EUR"]. Parts are not trimmed, so "USD, EUR" keeps the
            // leading space in " EUR". Trailing empty parts are dropped, so "USD," gives one
            // entry.
            String[] currencyArray = currency.split(",");


            ArrayList<String> textlist = new ArrayList<>();
            if (currencyArray.length > 0) {
                for (int i = 0; i < currencyArray.length; i++) {
                    textlist.add(currencyArray[i]);
                }
            }

            // Currencies are shown in the order they appear in the extra.
            StaticListAdapter staticListAdapter = new StaticListAdapter(mContext, textlist);

            rv_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_list.setAdapter(staticListAdapter);

            staticListAdapter.setClickListener(new StaticListAdapter.ClickListener() {
                @Override
                public void itemClicked(View view, String text) {
                    Intent intent = new Intent();

                    // The result carries the tapped currency text exactly as it was split from the
                    // extra.
                    intent.putExtra("selected_currency", text);
                    intent.putExtra("list_type_key", listCode);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            });

        }


    }

    @Subscribe
    public void error(Throwable e) {
        // Any Throwable posted on the bus only hides the loading dialog. No message is shown and
        // the list stays empty.
        hideDialog();
    }


    //response on get bank list
    @Subscribe
    public void bankList(BanksRes response) {
        // The dialog is hidden before the listCode check, so any bank reply clears it.
        hideDialog();
        if (listCode == 350) {

            // Stays -1 when no fetched name matches selectedBank. If names repeat, the last match
            // wins.
            int position = -1;
            countryBankList = response.getData();
            // A "Not in List" row with an empty code goes at the end of the list. itemClicked
            // recognises it by that exact name.
            CountryBank countryBank = new CountryBank();
            countryBank.setBankCode("");
            countryBank.setBankName("Not in List");
            countryBankList.add(countryBank);
            // checking selected bank is in list or not.
            for (int i = 0; i < response.getData().size(); i++) {
                // Exact, case-sensitive comparison, so "ABC Bank" does not match "ABC BANK".
                if (selectedBank.equals(response.getData().get(i).getBankName())) {
                    position = i;
                }
            }

            // Bank list adapter
            CountryBankListAdapter adapter = new CountryBankListAdapter(mContext, countryBankList, position);
            // The adapter receives the matched position alongside the list.
            rv_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_list.setAdapter(adapter);
            adapter.setClickListener(this);

            /*for searching in list*/
            country_search_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every text change passes the whole current text to the adapter's filter. The
                    // matching rule lives in the adapter.
                    adapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }

    //listener on click bank item from list
    @Override
    public void itemClicked(View view, CountryBank countryBank) {

        // if user not found bank from list
        if (countryBank.getBankName().equals("Not in List")) {
            // Tapping the "Not in List" row opens a dialog for a typed name. A result is set only
            // when the dialog calls back. The name is upper-cased and the code left empty, so
            // "city bank" returns "CITY BANK" with code "".
            CustomDialog.bankNameDialog(mContext, new IBankNameListener() {
                @Override
                public void bankName(String bName) {
                    Intent intent = new Intent();
                    intent.putExtra("selected_bank", bName.toUpperCase());
                    intent.putExtra("selected_bank_code", "");
                    intent.putExtra("list_type_key", listCode);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            });

        } else {
            // A listed bank returns both its name and its code.
            Intent intent = new Intent();
            intent.putExtra("selected_bank", countryBank.getBankName());
            intent.putExtra("selected_bank_code", countryBank.getBankCode());
            intent.putExtra("list_type_key", listCode);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }

    }

    // country list
    @Subscribe
    public void receivingCountryRes(CountriesRes response) {

        // The four country list types share this response. Any other listCode skips the whole
        // block, so this method does not hide the dialog in that case.
        if (listCode == 357 || listCode == 351
                || listCode == 360 || listCode == 358) {
            hideDialog();

            // A null or empty country list leaves the screen blank, with no message.
            if (response.getData() != null && response.getData().size() > 0) {

                // listCode is handed to the adapter together with the countries.
                final CountryListAdapter countryListAdapter = new CountryListAdapter(mContext, response.getData(), listCode);
                rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                rv_list.setAdapter(countryListAdapter);
                countryListAdapter.setClickListener(this);

                country_search_tv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        countryListAdapter.getFilter().filter(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }

        }
    }

    //listener to send country to previous screen.
    @Override
    public void itemClicked(View view, Country country) {

        Intent intent = new Intent();
        // The whole Country object goes into the result, plus its name, ISO3 code and currency
        // code as separate extras.
        intent.putExtra("country", country);
        intent.putExtra("country_name", country.getCountryName());
        intent.putExtra("country_iso_3_code_key", country.getIso3Code());
        intent.putExtra("country_currency_ios3_code", country.getCurrencyIsoCode());
        intent.putExtra("list_type_key", listCode);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    //country payment methods
    /**
     * @param response response from api of country payment methods
     */
    @Subscribe
    public void paymentMethod(final CountryPaymentMethodRes response) {
        hideDialog(); // dismisses loading dialog.

        // Only list type 352 builds the payment method list. An empty or null reply leaves the
        // screen blank.
        if (listCode == 352) {

            if (response.getData() != null && response.getData().size() > 0) {

                PaymentMethodListAdapter paymentMethodListAdapter = new PaymentMethodListAdapter(mContext, response.getData());

                rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                rv_list.setAdapter(paymentMethodListAdapter);
                paymentMethodListAdapter.setClickListener(new PaymentMethodListAdapter.ClickListener() {
                    @Override
                    public void itemClicked(View view, int position) {
                        Intent intent = new Intent();
                        // The adapter position indexes straight into response.getData(), and that
                        // element becomes the payment_method extra.
                        intent.putExtra("payment_method", response.getData().get(position));
                        intent.putExtra("list_type_key", listCode);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            }
        }
    }


    //Receiving country exchange rate Response
    @Subscribe
    public void exchangeRates(PublicExRateRes model) {

        hideDialog();
        // Builds the rate list only for list type 322. A null or empty reply leaves the screen
        // blank.
        if (listCode == 322) {

            if (model.getData() != null && model.getData().size() > 0) {

                ExchangeRatesAdapter paymentMethodListAdapter = new ExchangeRatesAdapter(mContext, model.getData());

                rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                rv_list.setAdapter(paymentMethodListAdapter);
                paymentMethodListAdapter.setClickListener(new ExchangeRatesAdapter.ClickListener() {
                    @Override
                    public void itemClicked(View view, int position) {
                        Intent intent = new Intent();
                        // The result holds only list_type_key. The tapped rate's position is not
                        // put into the Intent.
                        intent.putExtra("list_type_key", listCode);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            }
        }
    }

    // api country payer list
    @Subscribe
    public void getPayer(final PayerListRes payerlist) {
        hideDialog();
        // Only list type 353 uses payer replies. Unlike the lists above, an empty reply shows a
        // toast.
        if (listCode == 353) {

            if (payerlist.getData() != null && payerlist.getData().size() > 0) {
                PayoutListAdapter payoutListAdapter = new PayoutListAdapter(mContext, payerlist.getData());
                rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                rv_list.setAdapter(payoutListAdapter);
                payoutListAdapter.setClickListener(new PayoutListAdapter.ClickListener() {
                    @Override
                    public void itemClicked(View view, int position) {
                        Intent intent = new Intent();
                        // Before returning, the tapped payer's allCurrencies is set to its own
                        // currency ISO code on the object held in the reply list. That same object
                        // is then put into the result.
                        payerlist.getData().get(position).setAllCurrencies(payerlist.getData().get(position).getCurrencyIsoCode());
                        intent.putExtra("country_payer", payerlist.getData().get(position));
                        intent.putExtra("list_type_key", listCode);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            } else {
                hideDialog();
                // Shown when the reply has no payers or null data.
                Utility.toastLong(mContext, "No payer available");
            }
        }
    }

    // api payer branch list
    @Subscribe
    public void getPayerBranch(final BranchListRes branchPayerList) {
        hideDialog();
        // Only list type 359 uses branch replies. An empty reply shows the same "No payer
        // available" toast as the payer list.
        if (listCode == 359) {

            if (branchPayerList.getData() != null && branchPayerList.getData().size() > 0) {
                PayoutBranchListAdapter payoutListAdapter = new PayoutBranchListAdapter(mContext, branchPayerList.getData());
                rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                rv_list.setAdapter(payoutListAdapter);
                payoutListAdapter.setClickListener(new PayoutBranchListAdapter.ClickListener() {
                    @Override
                    public void itemClicked(View view, int position) {
                        Intent intent = new Intent();
                        // The tapped branch object is returned as country_payer_branch.
                        intent.putExtra("country_payer_branch", branchPayerList.getData().get(position));
                        intent.putExtra("list_type_key", listCode);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            } else {
                hideDialog();
                Utility.toastLong(mContext, "No payer available");
            }
        }
    }


    @Subscribe
    public void docTypeRes(StaticListRes response) {
        hideDialog();
        if (listCode == 355) {

            // The list is built only when the reply's result code equals Constants.SUCCESS_CODE.
            // Any other code leaves the screen blank.
            if (response.getResult().getCode() == Constants.SUCCESS_CODE) {

                ArrayList<String> textlist = new ArrayList<>();
                for (int i = 0; i < response.getData().size(); i++) {
                    // Only each entry's display text is kept. The tapped text itself becomes the
                    // sending_reason result.
                    textlist.add(response.getData().get(i).getText());
                }

                StaticListAdapter staticListAdapter = new StaticListAdapter(mContext, textlist);

                rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                rv_list.setAdapter(staticListAdapter);

                staticListAdapter.setClickListener(new StaticListAdapter.ClickListener() {
                    @Override
                    public void itemClicked(View view, String text) {

                        Intent intent = new Intent();

                        intent.putExtra("sending_reason", text);
                        intent.putExtra("list_type_key", listCode);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });

            }
        }
    }


    // sending method response from api
    @Subscribe
    public void sendingMethodRes(SendingMethodRes response) {
        hideDialog();
        // Only list type 354 builds the sending method list. An empty or null reply leaves the
        // screen blank.
        if (listCode == 354) {

            if (response.getData() != null && response.getData().size() > 0) {
                // The adapter gets an empty string as its third argument.
                SendingMethodListAdapter sendMethodAdapter = new SendingMethodListAdapter(mContext, response.getData(), "");
                rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                rv_list.setAdapter(sendMethodAdapter);
                sendMethodAdapter.setClickListener(new SendingMethodListAdapter.ClickListener() {
                    @Override
                    public void itemClicked(View view, AppSendingMethod method) {
                        Intent intent = new Intent();
                        // The adapter hands back the tapped AppSendingMethod object, which is
                        // returned whole as sending_method.
                        intent.putExtra("sending_method", method);
                        intent.putExtra("list_type_key", listCode);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every result path calls setResult before this, so the result is already set when
        // super.onBackPressed finishes the activity.
        super.onBackPressed();
        // The slide_bottom exit matches the slide_in_from_bottom entry in onViewReady.
        overridePendingTransition(0, R.anim.slide_bottom);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any click here closes the
        // screen without a result.
        onBackPressed();
    }
}
