/*
 * Looks up addresses by post code and hands the chosen one back to the caller as an activity
 * result. A "post_code" extra can start a search at once. Otherwise find_btn normalises the typed
 * code and calls either getAddress or getAddressList depending on "is_from_register". An
 * AddressListRes from the event bus fills the list. Picking a row returns address, house number,
 * city and post code; "add manually" returns only the typed code. Each exit goes through
 * onBackPressed so the slide-out animation runs.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.PostCodeFinderListAdapter;
import com.fenlerel.apiResponse.AppUtils.AddressListRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.AddressListItems;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Utility;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PostCodeFinderActivity extends BaseActivity implements
        View.OnClickListener, PostCodeFinderListAdapter.ClickListener {

    /**
     * Public request code, presumably used by callers that start this screen for a result.
     */
    public static final int ACTIVITY_CODE = 339;

    Activity mContext;

    View rootLayout;

    LinearLayout search_ll;

    LinearLayout find_btn;

    LinearLayout add_manually_btn;

    RecyclerView rv_list;

    EditText country_search_tv;

    ImageView back_btn_iv;
    String postCode;
    /**
     * Replaced by every AddressListRes, even a failed one, so row positions always refer to the
     * latest response.
     */
    List<AddressListItems> addressList;
    UtilsController utilsController;
    /**
     * Chooses which controller call find_btn makes: getAddress when true, getAddressList
     * otherwise.
     */
    Boolean isFromRegister = false;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Pairs with the exit animation in onBackPressed, so the screen slides in from the bottom
        // and back out.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        mContext = this;
        utilsController = new UtilsController(this);
        initView();

        back_btn_iv.setOnClickListener(this);

        find_btn.setOnClickListener(this);
        add_manually_btn.setOnClickListener(this);


        if (intent.getExtras() != null) {
            postCode = intent.getExtras().getString("post_code");
            isFromRegister = intent.getExtras().getBoolean("is_from_register");
            titleToolbar.setText("Find Address");
            // A prefilled code is searched as typed, only trimmed. The space normalisation done by
            // find_btn is not applied here.
            if (postCode != null && !postCode.equals("")) {
                country_search_tv.setText(postCode);
                showDialog("");
                utilsController.getAddressList(country_search_tv.getText().toString().trim());
                search_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_layout);

        find_btn = findViewById(R.id.find_btn);
        add_manually_btn = findViewById(R.id.add_manually_btn);
        rv_list = findViewById(R.id.country_rv);
        country_search_tv = findViewById(R.id.country_search_tv);

        titleToolbar = findViewById(R.id.titleToolbar);
        back_btn_iv = findViewById(R.id.back_btn_iv);


        search_ll = findViewById(R.id.search_ll);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_bottom);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.find_btn:
                String post_code = country_search_tv.getText().toString().trim();
                // All spaces are removed first, so the code is rebuilt below with exactly one
                // space before the last three characters.
                post_code = post_code.replace(" ","");

                // Codes of three characters or fewer are rejected, which also protects the
                // length()-3 substrings below.
                if (post_code.equals("") || post_code.length() <= 3) {
                    Utility.toastShort(mContext,"Enter valid post code");
                } else {
                    String substring = post_code.substring(post_code.length()-3,post_code.length());
                    // For example, "AB 12CD" becomes "AB12CD", and then "AB1" + " " + "2CD" = "AB1
                    // 2CD".
                    substring = post_code.substring(0,post_code.length()-3)+" "+substring;
                    Utility.hideKeyboard(mContext);
                    if (isFromRegister){
                        showDialog("");
                        utilsController.getAddress(substring);
                    } else {
                        showDialog("");
                        utilsController.getAddressList(substring);
                    }
                }
                break;

            case R.id.add_manually_btn:
                Utility.hideKeyboard(mContext);
                Intent intent = new Intent();
                // Returns the trimmed text as typed, with empty address, house number and city, so
                // the caller can fill them in by hand.
                intent.putExtra("post_code", country_search_tv.getText().toString().trim());
                intent.putExtra("post_address", "");
                intent.putExtra("post_house_no", "");
                intent.putExtra("post_city", "");
                // -1 is Activity.RESULT_OK. The result is set before onBackPressed finishes the
                // activity, so the caller receives it.
                setResult(-1, intent);
                onBackPressed();
                break;

            case R.id.back_btn_iv:
                Utility.hideKeyboard(mContext);
                onBackPressed();
                break;
        }
    }

    @Subscribe
    public void addressListRes(AddressListRes list) {
        hideDialog();
        addressList = list.getData();
        // The list is shown only for a success code with at least one entry. Otherwise a toast
        // appears and the list is hidden.
        if (list.getResult().getCode() == Constants.SUCCESS_CODE && list.getData().size() > 0) {
            rv_list.setVisibility(View.VISIBLE);
            PostCodeFinderListAdapter postCodeFinderListAdapter = new PostCodeFinderListAdapter(mContext, list.getData());
            rv_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_list.setAdapter(postCodeFinderListAdapter);
            postCodeFinderListAdapter.setClickListener(this);
        } else {
            Utility.toastLong(mContext, "No address found");
            rv_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        // addressList is null until the first response, so a tap before then is ignored.
        if (addressList != null) {
            Intent intent = new Intent();
            intent.putExtra("post_address", addressList.get(position).getAddress());
            // String.valueOf ensures the house number extra is always a String, whatever
            // getHouseNo returns.
            intent.putExtra("post_house_no", String.valueOf(addressList.get(position).getHouseNo()));
            intent.putExtra("post_city", addressList.get(position).getCity());
            intent.putExtra("post_code", addressList.get(position).getPostCode());
            setResult(-1, intent);
            onBackPressed();
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_postcode_finder;
    }

    @Override
    protected void tooBarSetting() {

    }
}
