/*
 * Shows the user's transaction history limited to a date range, and sends taps on a row or its
 * popup menu to follow-up screens. Creating the view requests the list from TransController; the
 * TransListRes event handled in transList keeps it in fullTransList, fills both date fields with
 * today and shows only the matching rows. Picking a date goes through openExpiryDatePicker and
 * then onDateSet, which write the chosen field; text watchers on both fields re-filter into
 * filterTransList and rebuild the adapter once both hold text. Row and menu handlers index
 * filterTransList by adapter position, so it must always match the bound adapter. A cancel event
 * reloads the list, and a local broadcast can overwrite the record count.
 */
package com.fenlerel.fragments;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.TransactionListAdapter;
import com.fenlerel.apiResponse.AppTrans.CancelTransRes;
import com.fenlerel.apiResponse.AppTrans.TransListRes;
import com.fenlerel.controller.TransController;
import com.fenlerel.customViews.MyEditText;
import com.fenlerel.models.AppTrans;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's click listener, the view click listener for the date fields and chat icon,
 * and the callback for every DatePickerDialog it opens.
 */
public class TransactionListFragment extends BaseFragment implements TransactionListAdapter.ClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private View view;
    LinearLayout trans_ll;
    RecyclerView recyclerView;
    LinearLayout no_item_ll;
    TextView caption_tv;
    TextView record_tv;
    TransController transController;
    ImageView chat_iv;
    MyEditText from_date_et, to_date_et;
    /**
     * Rows bound to the current adapter; each rebuild assigns this field and creates the adapter
     * from it together, so an adapter position is a valid index here.
     */
    List<AppTrans> filterTransList=new ArrayList<>();
    /**
     * Last non-empty list from the server; it stays null until the first such response, and every
     * date filter starts from it.
     */
    List<AppTrans> fullTransList;
    List<AppTrans> TransList=new ArrayList<>();
    LinearLayout recycler_view_ll;
    String paymentStatus = "";
    /**
     * Holds "From" or "To"; openExpiryDatePicker sets it before showing the dialog and onDateSet
     * reads it to choose which field gets the picked date.
     */
    String status;
    TextView titleToolbar;
    Date transDate = null;
    @Override
    public View myFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before the watchers below are attached, because it looks up the date
        // fields they use.
        view = inflater.inflate(R.layout.activity_transaction_list, container, false);
        transController = new TransController(getActivity());
        init();
        // This progress dialog is hidden again only in errorRes, transList or cancelTransaction.
        showDialog("");
        // This receiver is registered here and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("custom-message"));
        transController.getTransactionList(0);
        to_date_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs only while both fields hold text, so clearing either one, as
                // onClick does to the From field, pauses it until both are filled again.
                if (!to_date_et.getText().toString().trim().equals("") && !from_date_et.getText().toString().trim().equals("")) {
                    // Both watchers and transList pass the To text first and the From text second;
                    // here charSequence is the new To text, passed untrimmed.
                    filterTransList = Utility.filterList(fullTransList, charSequence.toString(), from_date_et.getText().toString().trim());
                    if (filterTransList.size() > 0) {
                        no_item_ll.setVisibility(View.GONE);
                        recycler_view_ll.setVisibility(View.VISIBLE);
                        record_tv.setText(filterTransList.size() + "  Records Found.");
                        // A new adapter and layout manager are built on every pass, and the click
                        // listener must be attached again each time.
                        TransactionListAdapter mAdapter = new TransactionListAdapter(getActivity(), filterTransList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.setClickListener(TransactionListFragment.this);
                    } else {
                        // On an empty result the old record count stays in record_tv; only the
                        // list and no-items views swap.
                        recycler_view_ll.setVisibility(View.GONE);
                        no_item_ll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        from_date_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!to_date_et.getText().toString().trim().equals("") && !from_date_et.getText().toString().trim().equals("")) {
                    // Mirror of the To watcher: charSequence is now the new From text and goes in
                    // the second argument.
                    filterTransList = Utility.filterList(fullTransList, to_date_et.getText().toString().trim(), charSequence.toString());
                    if (filterTransList.size() > 0) {
                        no_item_ll.setVisibility(View.GONE);
                        recycler_view_ll.setVisibility(View.VISIBLE);
                        record_tv.setText(filterTransList.size() + "  Records Found.");
                        // Same rebuild as in the To watcher, so positions again index the new
                        // filterTransList.
                        TransactionListAdapter mAdapter = new TransactionListAdapter(getActivity(), filterTransList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.setClickListener(TransactionListFragment.this);
                    } else {
                        recycler_view_ll.setVisibility(View.GONE);
                        no_item_ll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return view;
    }

    /**
     * Looks up every view the other methods use and wires the click listeners, so it must run
     * before any of them.
     */
    private void init() {
        // Font index 2 is applied to both the caption and the toolbar title.
        Typeface font = Utility.getCustomFont(getActivity(), 2);
        caption_tv = view.findViewById(R.id.caption_tv);
        caption_tv.setTypeface(font);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        to_date_et = (MyEditText) view.findViewById(R.id.to_date_et);
        from_date_et = (MyEditText) view.findViewById(R.id.from_date_et);
        no_item_ll = (LinearLayout) view.findViewById(R.id.no_item_ll);
        recycler_view_ll = (LinearLayout) view.findViewById(R.id.recycler_view_ll);
        trans_ll = (LinearLayout) view.findViewById(R.id.trans_ll);
        record_tv = (TextView) view.findViewById(R.id.record_tv);
        chat_iv = view.findViewById(R.id.chat_iv);
        // While the chat icon stays hidden, the chat_iv branch of onClick gets no taps.
        chat_iv.setVisibility(View.GONE);
        titleToolbar = (TextView) view.findViewById(R.id.titleToolbar);
        titleToolbar.setText("Transaction History");
        Utility.getCustomFont(getActivity(), 1);
        titleToolbar.setTypeface(font);
        chat_iv.setOnClickListener(this);
        to_date_et.setOnClickListener(this);
        from_date_et.setOnClickListener(this);
    }

    /**
     * EventBus subscriber for failures; it only hides the dialog, leaving the list, date fields
     * and fullTransList as they were.
     */
    @Subscribe
    public void errorRes(Throwable error) {
        hideDialog();
    }

    /**
     * EventBus subscriber for the list reply; a non-empty reply replaces fullTransList and resets
     * the range to today.
     */
    @Subscribe
    public void transList(TransListRes transListRes) {
        hideDialog();
        if (transListRes.getData() != null && transListRes.getData().size() > 0) {
            no_item_ll.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.VISIBLE);
            fullTransList = transListRes.getData();
            Date c = Calendar.getInstance().getTime();
            // Same dd-MM-yyyy pattern that openExpiryDatePicker parses back from to_date_et.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String currentDate = df.format(c);
            // These setText calls also run the watchers, which filter once both fields hold text;
            // the explicit filter below gives the same today-to-today result and binds it again.
            to_date_et.setText(currentDate);
            from_date_et.setText(currentDate);
            filterTransList = Utility.filterList(fullTransList, currentDate, currentDate);
            if (filterTransList.size() > 0) {
                no_item_ll.setVisibility(View.GONE);
                recycler_view_ll.setVisibility(View.VISIBLE);
                record_tv.setText(filterTransList.size() + "  Records Found.");
                TransactionListAdapter mAdapter = new TransactionListAdapter(getActivity(), filterTransList);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(mAdapter);
                mAdapter.setClickListener(this);
            } else {
                recycler_view_ll.setVisibility(View.GONE);
                no_item_ll.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty reply leaves fullTransList and both date fields as they were, so a
            // later date pick still filters the older list.
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a picker on today's date for the field named by status, with only one bound set.
     */
    private void openExpiryDatePicker(String status) {
        Date currentExpiryDate = new Date();
        Calendar calToday = Calendar.getInstance();
        calToday.setTime(currentExpiryDate);
        long minDate = 0, maxDate = 0;
        if (status.equals("From")) {
            this.status = status;
            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            try {
                // Parsing the To field gives local midnight of that day in milliseconds; if it
                // fails, for example on an empty field, minDate stays 0.
                Date date = sdf.parse(to_date_et.getText().toString());
                minDate = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            this.status = status;
            minDate = 0;
        }
        // maxDate is the current moment in milliseconds and is used only by the To picker.
        maxDate = calToday.getTime().getTime();
        int year = calToday.get(Calendar.YEAR);
        int month = calToday.get(Calendar.MONTH);
        int day = calToday.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day
        );
        // The From picker gets only a lower bound, the day in the To field, and the To picker only
        // an upper bound, today; neither gets both.
        if (status.equals("From")) {
            dpd.getDatePicker().setMinDate(minDate);
        } else {
            dpd.getDatePicker().setMaxDate(maxDate);
        }
        dpd.show();
    }

    @Override
    public void onClick(View v) {
        // The To branch clears the From field first, so no filter runs against a stale From value;
        // the From picker opened afterwards then starts at the new To day.
        switch (v.getId()) {
            case R.id.from_date_et:
                openExpiryDatePicker("From");
                break;
            case R.id.to_date_et:
                if (!from_date_et.getText().toString().equals("")) {
                    from_date_et.setText("");
                }
                openExpiryDatePicker("To");
                break;
            case R.id.chat_iv:
                Navigate.goToComplaintActivity(getActivity());
                break;
        }
    }

    @Subscribe
    public void cancelTransaction(CancelTransRes cancelTransRes) {
        hideDialog();
        if (cancelTransRes != null) {
            transController.getTransactionList(0);
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        switch (view.getId()) {
            case R.id.list_item:
                // For Incomplete rows: Cash goes to the location screen with flag true, Bank with
                // a non-empty payment page URL goes to details, Bank without one goes to bank
                // transfer details, and any other or null method goes to details.
                if (filterTransList.get(position).getPaymentStatus().equals("Incomplete")) {
                    if (filterTransList.get(position).getSendingPaymentMethod() != null && filterTransList.get(position).getSendingPaymentMethod().equals("Cash")) {
                        Navigate.goToLocationActivityActivity(getActivity(), filterTransList.get(position), true);
                    } else if (filterTransList.get(position).getSendingPaymentMethod() != null && filterTransList.get(position).getSendingPaymentMethod().equals("Bank")) {
                        if (filterTransList.get(position).getPaymentPageURL() != null && !filterTransList.get(position).getPaymentPageURL().equals("")) {
                            Navigate.goToTransDetailsActivity(getActivity(), filterTransList.get(position));
                        } else {
                            Navigate.goToBankTransferDetailsActivity(getActivity(), filterTransList.get(position), false);
                        }
                    } else {
                        Navigate.goToTransDetailsActivity(getActivity(), filterTransList.get(position));
                    }

                } else if (filterTransList.get(position).getSendingPaymentMethod() != null && filterTransList.get(position).getSendingPaymentMethod().equals("Bank")) {
                    if (filterTransList.get(position).getPaymentPageURL() != null && !filterTransList.get(position).getPaymentPageURL().equals("")) {
                        Navigate.goToTransDetailsActivity(getActivity(), filterTransList.get(position));
                    } else {
                        Navigate.goToBankTransferDetailsActivity(getActivity(), filterTransList.get(position), false);
                    }
                } else {
                    Navigate.goToTransDetailsActivity(getActivity(), filterTransList.get(position));
                }

                break;
            case R.id.menu_icon_iv:
                showPopUpMenu(view, position);
                break;
        }
    }

    /**
     * Visibility is set by menu position, not id, so reordering trans_menu changes which items
     * show; position 2 is hidden either way and position 1 shows only when the status is not
     * Incomplete.
     */
    private void showPopUpMenu(View v, final int pos) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.trans_menu, popup.getMenu());
        if (filterTransList.get(pos).getPaymentStatus().equals("Incomplete")) {
            popup.getMenu().getItem(2).setVisible(false);
            popup.getMenu().getItem(1).setVisible(false);
        } else {
            popup.getMenu().getItem(1).setVisible(true);
            popup.getMenu().getItem(2).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.details:
                        // pos is captured when the menu opens, so it reads whatever
                        // filterTransList holds at click time.
                        Navigate.goToTransDetailsActivity(getActivity(), filterTransList.get(pos));
                        break;
                    case R.id.cancel_trans:
                        // Passes the row's payment ID and payment page URL to the payment screen.
                        Navigate.goToPaymentActivity(getActivity(), filterTransList.get(pos).getPaymentID(), filterTransList.get(pos).getPaymentPageURL());
                        break;
                    case R.id.complaint:
                        Navigate.goToComplaintActivity(getActivity());
                        break;
                }
                // Returns true for every item, including ids not matched above, which marks the
                // click as handled.
                return true;
            }
        });
        popup.show();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (status.equals("From")) {
            // A month index below 9 is shown as one digit after adding 1 and so needs a leading
            // zero: 8 gives "09", while 9 gives "10" as it is.
            if (monthOfYear < 9) {
                String month = "0" + (monthOfYear + 1);
                // Days below 10 are padded the same way, so 7 gives "07".
                if (dayOfMonth < 10) {
                    String day = "0" + dayOfMonth;
                    String date = year + "-" + month + "-" + day;
                    date = Utility.userDateStringFormat(date);
                    // Writing the From field fires its watcher, which filters when the To field
                    // also holds text.
                    from_date_et.setText(date);
                } else {
                    String day = dayOfMonth + "";
                    String date = year + "-" + month + "-" + day;
                    date = Utility.userDateStringFormat(date);
                    from_date_et.setText(date);
                }
            } else {
                String month = (monthOfYear + 1) + "";
                if (dayOfMonth < 10) {
                    String day = "0" + dayOfMonth;
                    String date = year + "-" + month + "-" + day;
                    date = Utility.userDateStringFormat(date);
                    from_date_et.setText(date);
                } else {
                    String day = dayOfMonth + "";
                    String date = year + "-" + month + "-" + day;
                    date = Utility.userDateStringFormat(date);
                    from_date_et.setText(date);
                }
            }
        } else {
            // Same padding for the To field; right after a To click the From field is empty, so
            // this write does not filter yet.
            if (monthOfYear < 9) {
                String month = "0" + (monthOfYear + 1);
                if (dayOfMonth < 10) {
                    String day = "0" + dayOfMonth;
                    String date = year + "-" + month + "-" + day;
                    date = Utility.userDateStringFormat(date);
                    to_date_et.setText(date);
                } else {
                    String day = dayOfMonth + "";
                    String date = year + "-" + month + "-" + day;
                    date = Utility.userDateStringFormat(date);
                    to_date_et.setText(date);
                }
            } else {
                String month = (monthOfYear + 1) + "";
                if (dayOfMonth < 10) {
                    String day = "0" + dayOfMonth;
                    String date = year + "-" + month + "-" + day;
                    date = Utility.userDateStringFormat(date);
                    to_date_et.setText(date);
                } else {
                    String day = dayOfMonth + "";
                    String date = year + "-" + month + "-" + day;
                    date = Utility.userDateStringFormat(date);
                    to_date_et.setText(date);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears the view down, pairing the registration in
        // myFragmentView; the receiver writes to record_tv, which belongs to this view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /*Shows the transaction count sent by broadcast*/
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "Records" extra shows 0; the value replaces whatever count
            // the filters last wrote.
            int value = intent.getIntExtra("Records", 0);
            record_tv.setText(value + "  Records Found.");
        }

    };
}
