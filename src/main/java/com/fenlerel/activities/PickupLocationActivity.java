/*
 * Shows the instructions for paying one transaction in cash and lists the places where it can be
 * paid. The "Transactions" parcelable builds the header, and a flag says whether back should
 * return to a list. onViewReady asks UtilsController for the locations. The reply arrives through
 * an event-bus subscriber, which fills the RecyclerView and keeps the list so that a tapped row
 * can be turned into a map address. A Throwable event only hides the progress dialog.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.PickUpLocationListAdapter;
import com.fenlerel.apiResponse.PickUpLocationRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.AppTrans;
import com.fenlerel.models.PickUpLocation;
import com.fenlerel.utilities.Navigate;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PickupLocationActivity extends BaseActivity implements PickUpLocationListAdapter.ClickListener, View.OnClickListener {

    Activity mContext;

    /**
     * Public request code, presumably used by other screens when they start this one for a result.
     */
    public static final int ACTIVITY_CODE = 8795;

    AppTrans appTrans;
    RecyclerView list_rv;

    TextView time_tv;

    TextView day_tv;

    TextView val1;

    TextView trans_id;

    LinearLayout no_item_ll;

    ImageView back_btn_iv;

    UtilsController utilsController;
    /**
     * Same list the adapter shows, so itemClicked positions index into it directly. It stays null
     * until a non-empty response arrives.
     */
    List<PickUpLocation> locationList;
    /**
     * Decides the back behaviour: true returns to the previous screen, false goes to the
     * dashboard.
     */
    boolean isFromList = false;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        utilsController = new UtilsController(this);
        initView();



        // When there are no extras the header stays empty but locations are still fetched. When
        // extras exist, "Transactions" must be present, or appTrans is null and the next lines
        // throw.
        if (getIntent().getExtras() != null) {
            isFromList = getIntent().getBooleanExtra("is_from_list", false);
            int color = mContext.getResources().getColor(R.color.app_first_color);
            appTrans = getIntent().getParcelableExtra("Transactions");

            SpannableString s1 = new SpannableString("Bring ");
            SpannableString s2 = new SpannableString(appTrans.getPayInAmount() + " " + appTrans.getSendingCurrency());
            SpannableString s3 = new SpannableString(" cash and your identification document to a participating location");

            // Both spans cover the whole amount-and-currency piece, so only that part of the
            // sentence is enlarged 1.1x and drawn in the app colour.
            s2.setSpan(new RelativeSizeSpan(1.1f), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s2.setSpan(new ForegroundColorSpan(color), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String time = appTrans.getPaymentTime();
            // Date and time are joined with a space to match the "yyyy-MM-dd HH:mm:ss" pattern
            // that validateTime parses.
            String day = validateTime(appTrans.getPaymentDate() + " " + time);
            day_tv.setText(day);
            time_tv.setText("04:30 PM");
            val1.setText(TextUtils.concat(s1, s2, s3));

            trans_id.setText("Payment No. " + appTrans.getPaymentNumber());

        }

        // Hidden again by whichever subscriber fires, the location response or the Throwable.
        showDialog("Please wait...");
        utilsController.getPickupLocation();
    }

    /**
     * Labels the payment day relative to now. Inside the 24 hours after the payment time it
     * compares only day-of-month strings. Outside that window it returns "Date: " plus dd-MM-yyyy.
     * It returns "" when the text cannot be parsed, or in the rare case where the current day
     * matches neither compared day.
     */
    private String validateTime(String payment) {
        String result = "";
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");
        try {
            Date paymentTime = formatter.parse(payment);
            // Parsed a second time so that shifting it by a day does not change paymentTime.
            Date rangeBefore = formatter.parse(payment);

            // 1000 * 60 * 60 * 24 = 86,400,000 ms. This fits in int arithmetic before widening to
            // long.
            long oneDay = 1000 * 60 * 60 * 24; // milliseconds in a day

            rangeBefore.setTime(rangeBefore.getTime() + oneDay);

            // Both bounds are strict, so a "now" exactly at the payment time or exactly 24 hours
            // later takes the dated branch.
            if (date.before(rangeBefore) && date.after(paymentTime)) {
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd");

                String startDate = dateFormat2.format(paymentTime);
                String endDate = dateFormat2.format(rangeBefore);
                String cDate = dateFormat2.format(date);

                // For example, a payment at 10:00 on day 14 read at 20:00 on day 14 gives
                // "Tomorrow". Read at 09:00 on day 15, the end day "15" matches and gives "Today".
                if (startDate.equals(cDate)) {
                    result = "Tomorrow";
                } else if (endDate.equals(cDate)) {
                    result = "Today";
                }
            }else {
                SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
                result = "Date: " + formatter2.format(paymentTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initView() {
        list_rv = findViewById(R.id.list_rv);
        time_tv = findViewById(R.id.time_tv);
        day_tv = findViewById(R.id.day_tv);
        val1 = findViewById(R.id.val1);
        trans_id = findViewById(R.id.trans_id);
        no_item_ll = findViewById(R.id.no_item_ll);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        back_btn_iv.setOnClickListener(this);
        // The back control shows a close icon on this screen but still goes through onBackPressed.
        back_btn_iv.setImageResource(R.drawable.ic_close);
    }

    /**
     * Failure message
     *
     * @param throwable
     */
    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
    }

    /**
     * Pickup location response
     *
     * @param res
     */
    @Subscribe
    public void error(PickUpLocationRes res) {
        hideDialog();
        // A null or empty data list shows the no-items panel and hides the list.
        if (res.getData() != null && res.getData().size() > 0) {
            locationList = res.getData();
            no_item_ll.setVisibility(View.GONE);
            list_rv.setVisibility(View.VISIBLE);
            PickUpLocationListAdapter postCodeFinderListAdapter = new PickUpLocationListAdapter(mContext, res.getData());
            list_rv.setLayoutManager(new LinearLayoutManager(mContext));
            list_rv.setAdapter(postCodeFinderListAdapter);
            postCodeFinderListAdapter.setClickListener(this);
        } else {
            no_item_ll.setVisibility(View.VISIBLE);
            list_rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemClicked(View v, int position) {
        // Joins house number, address, post code and city with single spaces into one search
        // string for the map screen.
        String address = locationList.get(position).getHouseNo() + " " + locationList.get(position).getAddress() + " " + locationList.get(position).getPostCode() + " " + locationList.get(position).getCity();
        Navigate.goToGoogleMapActivity(mContext, address);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
        }
    }

    /**
     * Go to previous screen
     */
    @Override
    public void onBackPressed() {
        if (isFromList) {
            super.onBackPressed();
        } else {
            Navigate.goToDashBoard(mContext);
        }
    }

    /**
     * Set content view
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_pickup_location;
    }

    /**
     * Set toolbar settings
     */
    @Override
    protected void tooBarSetting() {

    }

}
