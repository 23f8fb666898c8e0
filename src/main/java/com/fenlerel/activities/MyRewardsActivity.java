/*
 * Shows the user's referral credits and a ledger of referral entries that can be narrowed to a
 * date range. On start it shows a progress dialog and asks UserController for the ledger and the
 * balance; the replies arrive as EventBus events handled by ReferralLedger and response, and a
 * posted Throwable only dismisses the dialog. Two date fields drive the filter: a click opens a
 * DatePickerDialog, onDateSet writes the picked day into the field named by status, and each
 * field's TextWatcher refilters fullLedgerList through Utility.filterLedgerList once both fields
 * hold text. The ledger handler first fills both fields with today's date.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.ReferralLedgerAdapter;
import com.fenlerel.apiResponse.AppUser.ReferralLedgerRes;
import com.fenlerel.apiResponse.ReferralBalanceRes;
import com.fenlerel.controller.UserController;
import com.fenlerel.customViews.MyEditText;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.ReferralLedgerModel;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class MyRewardsActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    Activity mContext;
    ImageView back_btn_iv;
    TextView titleToolbar;
    RecyclerView referral_ledger_rv;
    LinearLayout no_item_ll;
    LinearLayout recycler_view_ll;
    TextView pending_Credits_tv;
    TextView available_credits_tv;
    MyEditText to_date_et;
    MyEditText from_date_et;
    SharedPreferenceManager app_user_sp;
    DatabaseHandler dbHandler;
    UserController userController;
    /**
     * Set from the added date of the last ledger entry each time a non-empty ledger arrives.
     */
    String firstAddedDate = "";
    /**
     * Holds "To" or "From" for the picker that is open, so onDateSet knows which field to fill.
     */
    String status;
    /**
     * Every entry from the last ledger response; the date filter always starts from this list,
     * never from the filtered one.
     */
    List<ReferralLedgerModel> fullLedgerList = new ArrayList<>();
    List<ReferralLedgerModel> filterLedgerList = new ArrayList<>();
    /**
     * Tallies of ledger entries by status, added to on each ledger response rather than recomputed
     * from zero.
     */
    int availableCredits = 0;
    int pendingCredits = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_rewards;
    }

    @Override
    protected void tooBarSetting() {
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        userController = new UserController(this);
        dbHandler = new DatabaseHandler(mContext);
        app_user_sp = new SharedPreferenceManager(mContext);
        available_credits_tv = (TextView) findViewById(R.id.available_credits_tv);
        pending_Credits_tv = (TextView) findViewById(R.id.pending_Credits_tv);
        referral_ledger_rv = (RecyclerView) findViewById(R.id.referral_ledger_rv);
        no_item_ll = (LinearLayout) findViewById(R.id.no_item_ll);
        recycler_view_ll = (LinearLayout) findViewById(R.id.recycler_view_ll);
        to_date_et = (MyEditText) findViewById(R.id.to_date_et);
        from_date_et = (MyEditText) findViewById(R.id.from_date_et);
        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        titleToolbar.setText("My Rewards");
        Typeface typeface = Utility.getCustomFont(mContext, 2);
        titleToolbar.setTypeface(typeface);
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        back_btn_iv.setOnClickListener(this);
        to_date_et.setOnClickListener(this);
        from_date_et.setOnClickListener(this);
        // Both requests below share this one dialog; each reply handler and the Throwable handler
        // call hideDialog.
        showDialog("");
        userController.getReferralLedger();
        userController.getReferralBalance();

        to_date_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filters only when both fields hold text, so clearing one field leaves the shown
                // list as it was.
                if (!to_date_et.getText().toString().trim().equals("") && !from_date_et.getText().toString().trim().equals("")) {
                    // s is the new To text; Utility.filterLedgerList takes the To date before the
                    // From date.
                    filterLedgerList = Utility.filterLedgerList(fullLedgerList, s.toString(), from_date_et.getText().toString().trim());
                    if (filterLedgerList.size() > 0) {
                        no_item_ll.setVisibility(View.GONE);
                        recycler_view_ll.setVisibility(View.VISIBLE);
                        // A new adapter and layout manager are set on every change rather than
                        // updating the old adapter's data.
                        ReferralLedgerAdapter referralLedgerAdapter = new ReferralLedgerAdapter(mContext, filterLedgerList);
                        referral_ledger_rv.setLayoutManager(new LinearLayoutManager(mContext));
                        referral_ledger_rv.setAdapter(referralLedgerAdapter);
                    } else {
                        recycler_view_ll.setVisibility(View.GONE);
                        no_item_ll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        from_date_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the To watcher: nothing happens until both fields hold text.
                if (!to_date_et.getText().toString().trim().equals("") && !from_date_et.getText().toString().trim().equals("")) {
                    // Here s is the new From text, passed as the last argument.
                    filterLedgerList = Utility.filterLedgerList(fullLedgerList, to_date_et.getText().toString().trim(), s.toString());
                    if (filterLedgerList.size() > 0) {
                        no_item_ll.setVisibility(View.GONE);
                        recycler_view_ll.setVisibility(View.VISIBLE);
                        ReferralLedgerAdapter referralLedgerAdapter = new ReferralLedgerAdapter(mContext, filterLedgerList);
                        referral_ledger_rv.setLayoutManager(new LinearLayoutManager(mContext));
                        referral_ledger_rv.setAdapter(referralLedgerAdapter);
                    } else {
                        recycler_view_ll.setVisibility(View.GONE);
                        no_item_ll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_btn_iv:
                onBackPressed();
                break;
            // Picking a new To date first empties From, so From must be picked again; the From
            // watcher then sees an empty field and skips filtering.
            case R.id.to_date_et:
                if (!from_date_et.getText().toString().equals("")) {
                    from_date_et.setText("");
                }
                openExpiryDatePicker("To");
                break;
            case R.id.from_date_et:
                openExpiryDatePicker("From");
                break;
        }
    }

    /**
     * Opens a date picker on today's date; for "From" the earliest day is the current To date, for
     * "To" the latest day is today.
     */
    private void openExpiryDatePicker(String status) {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Stays 0 when the To text cannot be parsed, e.g. an empty To field, which sets the
        // minimum to the epoch and so puts no practical lower bound on From.
        long mindate = 0;
        if (status.equals("From")) {
            this.status = status;
            // the "From" date may not be earlier than the chosen "To" date
            SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date mdate = dt.parse(to_date_et.getText().toString());
                mindate = mdate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            this.status = status;
        }

        // Current time in milliseconds, used as the latest selectable To date so no future day can
        // be picked.
        long maxdate = cal.getTime().getTime();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, this, year, month, day);
        if (status.equals("From"))
            datePickerDialog.getDatePicker().setMinDate(mindate);
        else
            datePickerDialog.getDatePicker().setMaxDate(maxdate);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
        if (status.equals("From")) {

            String str_month, str_day;
            // DatePicker months are zero-based, so m 0..8 are months 1..9 and need a leading zero:
            // m = 8 gives "09", m = 9 gives "10".
            if (m < 9) {
                str_month = "0" + (m + 1);
            } else {
                str_month = "" + (m + 1);
            }
            // Days are one-based, so d = 7 gives "07" and d = 10 stays "10".
            if (d < 10) {
                str_day = "0" + d;
            } else {
                str_day = "" + d;
            }
            from_date_et.setText(Utility.userDateStringFormat(y + "-" + str_month + "-" + str_day));
        } else {
            String str_month, str_day;
            // Same padding as the From branch: y = 2020, m = 0, d = 5 builds "2020-01-05".
            if (m < 9) {
                str_month = "0" + (m + 1);
            } else {
                str_month = "" + (m + 1);
            }
            if (d < 10) {
                str_day = "0" + d;
            } else {
                str_day = "" + d;
            }
            to_date_et.setText(Utility.userDateStringFormat(y + "-" + str_month + "-" + str_day));
        }

    }

    @Subscribe
    public void ReferralLedger(ReferralLedgerRes referralLedgerRes) {
        hideDialog();
        if (referralLedgerRes.getData() != null && referralLedgerRes.getData().size() > 0) {
            fullLedgerList = referralLedgerRes.getData();
            Date c = Calendar.getInstance().getTime();
            firstAddedDate = Utility.userDateWithTFormat(fullLedgerList.get(fullLedgerList.size() - 1).getAddedDate());
            // Formats with the same "dd-MM-yyyy" pattern that openExpiryDatePicker parses from the
            // To field.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String formattedDate = sdf.format(c);
            // Each setText fires a watcher; once From is also set, the From watcher runs the
            // filter before the explicit call below does.
            to_date_et.setText(formattedDate);
            from_date_et.setText(formattedDate);
            // Both dates are today, so only entries matching today's date are expected to remain.
            filterLedgerList = Utility.filterLedgerList(fullLedgerList, to_date_et.getText().toString().trim(), formattedDate);
            if (filterLedgerList.size() > 0) {
                no_item_ll.setVisibility(View.GONE);
                recycler_view_ll.setVisibility(View.VISIBLE);
                // Reverses the filtered list in place before display; the lists built by the
                // watchers are shown in the order the filter returns.
                Collections.reverse(filterLedgerList);
                ReferralLedgerAdapter referralLedgerAdapter = new ReferralLedgerAdapter(mContext, filterLedgerList);
                referral_ledger_rv.setLayoutManager(new LinearLayoutManager(mContext));
                referral_ledger_rv.setAdapter(referralLedgerAdapter);
            } else {
                recycler_view_ll.setVisibility(View.GONE);
                no_item_ll.setVisibility(View.VISIBLE);
            }
        } else {
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);
        }

        if (referralLedgerRes.getData() != null && referralLedgerRes.getData().size() > 0) {

            for (int i = 0; i < referralLedgerRes.getData().size(); i++) {
                // Status "1" counts toward available credits; any other status counts as pending.
                if (referralLedgerRes.getData().get(i).getStatus().equals("1")) {
                    availableCredits = availableCredits + 1;
                } else {
                    pendingCredits = pendingCredits + 1;
                }

            }
            // Only the pending tally is shown here; the available figure comes from the balance
            // response.
            pending_Credits_tv.setText(""+pendingCredits);
        }
    }

    @Subscribe
    public void response(ReferralBalanceRes referralBalanceRes) {
        hideDialog();
        if (referralBalanceRes.getResult().getCode() == Constants.SUCCESS_CODE)
            available_credits_tv.setText(""+referralBalanceRes.getData().getReferralBalance());
    }
}
