/*
 * Shows the user's transactions in a list and opens the right screen for whichever row is tapped.
 * On view ready it creates a TransController, sets up the toolbar, shows a progress dialog and
 * requests the list. The list arrives later as a TransListRes event on transList, which keeps it
 * in fullTransList and binds a new adapter. Row and menu taps look up fullTransList by position,
 * so they depend on transList having run first. A CancelTransRes event, or an OK result from a
 * launched screen, requests the list again; a Throwable event only hides the dialog.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.TransactionListAdapter;
import com.fenlerel.apiResponse.AppTrans.CancelTransRes;
import com.fenlerel.apiResponse.AppTrans.TransListRes;
import com.fenlerel.controller.TransController;
import com.fenlerel.models.AppTrans;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TransactionListActivity extends BaseActivity implements View.OnClickListener, TransactionListAdapter.ClickListener {
    ImageView back_btn_iv;
    RecyclerView recyclerView;
    Activity mContext;
    TextView titleToolbar;
    TransController transController;
    /**
     * Last list received by transList. Positions given to itemClicked and showPopUpMenu index into
     * it, so it must match the list the adapter was built from.
     */
    List<AppTrans> fullTransList;
    LinearLayout recycler_view_ll, no_item_ll;

    /**
     * Status from the launching intent. Here it only changes the toolbar title, and it stays empty
     * when no status was passed.
     */
    String paymentStatus = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_transaction_list;
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        transController = new TransController(TransactionListActivity.this);
        init();
        // The progress dialog opened here is closed by transList or errorRes, whichever event
        // arrives.
        showDialog("");

        // Only a present, non-empty status replaces the default title set in init; for example
        // "Paid" gives "Paid Transactions".
        if (getIntent().getExtras() != null && !getIntent().getExtras().getString("transaction_status").equals("")) {
            paymentStatus = getIntent().getExtras().getString("transaction_status");
            titleToolbar.setText(paymentStatus + " Transactions");
        }
        transController.getTransactionList(0);
    }


    public void init() {
        Typeface tf_regular = Utility.getCustomFont(mContext, 1);
        recyclerView = findViewById(R.id.recyclerView);
        recycler_view_ll = findViewById(R.id.recycler_view_ll);
        no_item_ll = findViewById(R.id.no_item_ll);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        back_btn_iv.setVisibility(View.VISIBLE);
        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setText("Transaction List ");
        titleToolbar.setTypeface(tf_regular);

        back_btn_iv.setOnClickListener(this);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the list response. A non-empty list shows the list container and binds a fresh
     * adapter; null or empty data hides the list and shows the empty-state layout. Each call
     * replaces the adapter, so a refresh after a cancel or an activity result rebuilds the list.
     */
    @Subscribe
    public void transList(TransListRes res) {
        hideDialog();
        if (res.getData() != null && res.getData().size() > 0) {
            recycler_view_ll.setVisibility(View.VISIBLE);
            fullTransList = res.getData();

            // fullTransList and the adapter both take res.getData(), so adapter positions line up
            // with fullTransList entries.
            TransactionListAdapter adapter = new TransactionListAdapter(mContext, res.getData());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            adapter.setClickListener(this);
            no_item_ll.setVisibility(View.GONE);

        } else {
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Any Throwable posted on the bus only closes the progress dialog; the current list stays as
     * it was.
     */
    @Subscribe
    public void errorRes(Throwable e) {
        hideDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn_iv) {
            onBackPressed();
        }

    }

    @Override
    public void itemClicked(View view, int position) {
        switch (view.getId()) {
            case R.id.list_item:
                // Incomplete payments resume the payment flow. Cash opens the location screen.
                // Bank opens the payment page when a URL exists and otherwise the bank transfer
                // details. Any other method, including null, opens the payment page. Every other
                // status opens the details screen.
                if (fullTransList.get(position).getPaymentStatus().equals("Incomplete")) {

                    if (fullTransList.get(position).getSendingPaymentMethod() != null && fullTransList.get(position).getSendingPaymentMethod().equals("Cash")) {
                        Navigate.goToLocationActivityActivity(mContext, fullTransList.get(position), true);
                    } else if (fullTransList.get(position).getSendingPaymentMethod() != null && fullTransList.get(position).getSendingPaymentMethod().equals("Bank")) {

                        if (fullTransList.get(position).getPaymentPageURL() != null && !fullTransList.get(position).getPaymentPageURL().equals("")) {
                            Navigate.goToPaymentActivity(mContext, fullTransList.get(position).getPaymentID(), fullTransList.get(position).getPaymentPageURL());
                        } else
                            Navigate.goToBankTransferDetailsActivity(mContext, fullTransList.get(position), false);

                    } else
                        Navigate.goToPaymentActivity(mContext, fullTransList.get(position).getPaymentID(), fullTransList.get(position).getPaymentPageURL());
                } else
                    Navigate.goToTransDetailsActivity(mContext, fullTransList.get(position));
                break;
            case R.id.menu_icon_iv:
                showPopUpMenu(view, position);
                break;

        }

    }

    /**
     * Builds the options menu for one row and hides entries by position according to the row's
     * status. For example, "Paid" hides index 2 only, while "Incomplete", "Canceled" and
     * "Cancelled" hide indexes 1 and 2. Both spellings of the cancelling and cancelled states are
     * matched, and any other status shows both entries.
     */
    private void showPopUpMenu(View view, int pos) {
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenuInflater().inflate(R.menu.trans_menu, popup.getMenu());

        if (fullTransList.get(pos).getPaymentStatus().equals("Incomplete")) {
            popup.getMenu().getItem(2).setVisible(false);
            popup.getMenu().getItem(1).setVisible(false);
        } else if (fullTransList.get(pos).getPaymentStatus().equals("Cancelling") || fullTransList.get(pos).getPaymentStatus().equals("Canceling") ||
                fullTransList.get(pos).getPaymentStatus().equals("Paid")) {
            popup.getMenu().getItem(2).setVisible(false);
        } else if (fullTransList.get(pos).getPaymentStatus().equals("Canceled") || (fullTransList.get(pos).getPaymentStatus().equals("Cancelled"))) {
            popup.getMenu().getItem(2).setVisible(false);
            popup.getMenu().getItem(1).setVisible(false);
        } else {
            popup.getMenu().getItem(1).setVisible(true);
            popup.getMenu().getItem(2).setVisible(true);
        }

        // The row is looked up in fullTransList when a menu entry is tapped, not when the menu is
        // built.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.complaint:
                        Navigate.goToAddComplaintActivity(mContext, fullTransList.get(pos).getPaymentID());
                        break;
                    case R.id.cancel_trans:
                        // Cancelling goes through the complaint screen with an extra true flag and
                        // the same payment id that the complaint entry uses.
                        Navigate.goToAddComplaintActivity(mContext, fullTransList.get(pos).getPaymentID(), true);
                        break;
                    case R.id.details:
                        Navigate.goToTransDetailsActivity(mContext, fullTransList.get(pos));
                        break;
                }
                // Returning true marks every click as handled, including ids not covered by the
                // switch.
                return true;
            }
        });

        popup.show();

    }

    /**
     * Shows a dialog that asks for a cancel reason. Done sends the cancel request with the trimmed
     * reason, and Cancel just closes the dialog. The answer arrives as a CancelTransRes in
     * cancelTransaction.
     */
    private void cancelReasonInfo(String paymentNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.cancel_message_dialog_layout, null);
        final EditText reason_et = dialogView.findViewById(R.id.reason_et);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final android.app.AlertDialog mProgressDialog = builder.create();

        Button done_btn = dialogView.findViewById(R.id.done_btn);
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up until cancelTransaction or errorRes hides it, while
                // the input dialog is dismissed right away.
                showDialog("Cancelling...");
                String reason = reason_et.getText().toString().trim();
                transController.cancelTransaction(paymentNo, reason);
                mProgressDialog.dismiss();
                Utility.hideKeyboard(mContext);
            }
        });

        Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                Utility.hideKeyboard(mContext);


            }
        });

        // Window styling is applied between create and show, so the dialog opens without a title
        // bar, on a transparent background, with the bottom-up animation.
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mProgressDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomUpAnimation;

        mProgressDialog.show();
    }

    /**
     * hideDialog runs first, so the progress dialog closes even when the response is null. A
     * non-null response reloads the list so the row shows its new status.
     */
    @Subscribe
    public void cancelTransaction(CancelTransRes res) {
        hideDialog();
        if (res != null) {
            transController.getTransactionList(0);
        }

    }

    /**
     * Any RESULT_OK from a launched screen reloads the list behind a progress dialog, whatever the
     * request code. Other result codes leave the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showDialog("Please wait...");
            transController.getTransactionList(0);
        }
    }
}
