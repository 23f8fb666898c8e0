/*
 * Lets the user file a complaint or a payment cancellation request, optionally tied to one of
 * their transactions. Loading runs in a fixed order: the static list of complaint types is
 * requested first, its response triggers the transaction request, and only the transaction
 * response fills both spinners. The transaction response must come last because the complaint
 * spinner needs the type list built earlier. The chosen type text, the message and the selected
 * payment are sent as an AppComplaint, and a successful reply shows a dialog whose button closes
 * the screen with RESULT_OK. Launch extras can preset a payment and switch the screen into a
 * locked cancel mode.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppTrans.TransListRes;
import com.fenlerel.apiResponse.AppUtils.CreateComplaintRes;
import com.fenlerel.apiResponse.AppUtils.StaticListRes;
import com.fenlerel.controller.TransController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.models.AppComplaint;
import com.fenlerel.models.AppTrans;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AddComplaintActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    ImageView send_image_button, back_btn_iv;
    EditText message_et, payment_et;
    Activity mContext;
    UtilsController utilsController;
    TransController transController;
    RelativeLayout send_button;
    TextView add_button_tv, complaint_type, choose_payment_tv;
    LinearLayout payment_no_ll;
    ArrayList<String> staticComplaintList;
    Spinner complaint_type_sp, trans_list_sp;
    RelativeLayout complaint_type_rl, transaction_list_rl;
    /**
     * A value of 0 means no payment is chosen; it is set from the payment_id extra or from the
     * transaction spinner.
     */
    private int paymentId = 0;
    private String paymentNumber = "";
    /**
     * Cancel mode is set only from the is_cancel_request extra and is never reset; it forces the
     * complaint type and locks both spinners.
     */
    private boolean isCancelable = false;
    /**
     * Holds the selected type's display text, not a code; empty means no type is chosen.
     */
    private String complaintType = "";
    ProgressBar progress_bar;
    private static final int COMPLAINT_ADDED_DIALOG = 31;
    boolean refreshRequired = false;
    public static final int CODE = 3266;
    /**
     * Kept so the spinner listener can map a position back to a transaction.
     */
    List<AppTrans> transactionList;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        utilsController = new UtilsController(this);
        transController = new TransController(this);
        initView();
        // This dialog stays open until transList or error closes it, so it spans both requests.
        showDialog("");
        // The StaticListRes reply arrives in docTypeRes.
        utilsController.getStaticList("COMPLAINTTYPE");
        titleToolbar.setText("Add New Request");
        if (getIntent().getExtras() != null) {
            paymentId = getIntent().getIntExtra("payment_id", 0);
            // A preset payment is written into the field and made non-focusable.
            if (paymentId != 0) {
                payment_et.setText(paymentId + "");
                payment_et.setFocusable(false);
            }
            // Only a true extra changes isCancelable, which otherwise stays false.
            if (getIntent().getBooleanExtra("is_cancel_request", false)) {
                isCancelable = getIntent().getBooleanExtra("is_cancel_request", false);
            }
            if (isCancelable) {
                titleToolbar.setText("Cancel Payment");
                add_button_tv.setText("Add Request");
            }
        }
    }

    private void initView() {
        add_button_tv = (TextView) findViewById(R.id.add_button_tv);
        complaint_type = (TextView) findViewById(R.id.complaint_type);
        choose_payment_tv = (TextView) findViewById(R.id.choose_payment_tv);
        transaction_list_rl = (RelativeLayout) findViewById(R.id.transaction_list_rl);
        message_et = (EditText) findViewById(R.id.message_et);
        payment_et = (EditText) findViewById(R.id.payment_et);
        complaint_type_sp = (Spinner) findViewById(R.id.complaint_type_sp);
        trans_list_sp = (Spinner) findViewById(R.id.trans_list_sp);
        send_button = (RelativeLayout) findViewById(R.id.send_button);
        send_image_button = (ImageView) findViewById(R.id.send_image_button);
        payment_no_ll = (LinearLayout) findViewById(R.id.payment_no_ll);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        send_button.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        // The row containers forward taps to their spinners with performClick, so a tap anywhere
        // on the row opens the dropdown.
        findViewById(R.id.complaint_type_ll).setOnClickListener(this);
        findViewById(R.id.trans_list_ll).setOnClickListener(this);
    }

    private void selectType(String complaint_type) {
        if (complaint_type.contains("Name Change")) {
            this.complaintType = "1";
            payment_no_ll.setVisibility(View.VISIBLE);
        } else if (complaint_type.contains("Urgent")) {
            this.complaintType = "2";
            payment_no_ll.setVisibility(View.VISIBLE);
        } else if (complaint_type.contains("Delay in Payment")) {
            this.complaintType = "3";
            payment_no_ll.setVisibility(View.VISIBLE);
        } else if (complaint_type.contains("Remarks")) {
            this.complaintType = "4";
            payment_no_ll.setVisibility(View.GONE);
        } else if (complaint_type.contains("Cancel Transaction")) {
            this.complaintType = "5";
            payment_no_ll.setVisibility(View.VISIBLE);
        } else if (complaint_type.contains("Others")) {
            this.complaintType = "6";
            payment_no_ll.setVisibility(View.GONE);
        } else {
            this.complaintType = "3";
            payment_no_ll.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trans_list_ll:
                trans_list_sp.performClick();
                break;
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.complaint_type_ll:
                complaint_type_sp.performClick();
                break;
            case R.id.send_button:
                // Checks run in the order type, message, payment, and only the first failure is
                // shown. A payment is demanded only when complaintType exactly equals one of the
                // four names below and paymentId is still 0.
                if (complaintType.equals("")) {
                    Utility.toastShort(mContext, "Please select type");
                } else if (message_et.getText().toString().trim().equals("")) {
                    Utility.toastShort(mContext, "Type your description");
                } else if ((complaintType.equals("Urgent") || complaintType.equals("Name Change") || complaintType.equals("Delay in Payment") || complaintType.equals("Cancel Transaction")) &&
                        paymentId == 0) {
                    Utility.toastShort(mContext, "Please select payment");
                } else {
                    String message = message_et.getText().toString().trim();
                    // The progress bar replaces the send icon until addMesage or error swaps them
                    // back.
                    progress_bar.setVisibility(View.VISIBLE);
                    send_image_button.setVisibility(View.INVISIBLE);
                    AppComplaint appComplaint = new AppComplaint();
                    appComplaint.setBody(message);
                    // The display text itself is sent as the complaint type.
                    appComplaint.setComplaintType(complaintType);
                    appComplaint.setPaymentId(paymentId);
                    appComplaint.setPaymentNumber(paymentNumber);
                    utilsController.createComplaint(appComplaint);
                    Utility.hideKeyboard(mContext);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void error(Throwable tr) {
        // On any Throwable the send icon returns, the typed message is cleared and the loading
        // dialog closes.
        progress_bar.setVisibility(View.INVISIBLE);
        send_image_button.setVisibility(View.VISIBLE);
        message_et.setText("");
        hideDialog();
    }

    @Subscribe
    public void addMesage(CreateComplaintRes response) {
        hideDialog();
        progress_bar.setVisibility(View.INVISIBLE);
        send_image_button.setVisibility(View.VISIBLE);
        // On a non-success code the button is restored, but the message is kept and no dialog
        // appears.
        if (response.getResult().getCode() == Constants.SUCCESS_CODE) {
            message_et.setText("");
            CustomDialog.statusDialog(COMPLAINT_ADDED_DIALOG, "Your complaint has been created and we will " +
                    "get back to you shortly!", mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean isTrue) {
                    // Marks success so onBackPressed reports RESULT_OK to the caller.
                    refreshRequired = true;
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (refreshRequired) {
            // The result intent carries no extras; only the result code shows that a complaint was
            // added.
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header entry. Outside cancel mode it clears the type. In cancel mode
        // the forced type survives the initial position-0 callback that the spinner reports after
        // its adapter is set.
        if (position == 0) {
            if (!isCancelable) {
                complaintType = "";
            }
        } else {
            // The trimmed item text becomes complaintType and is shown in complaint_type.
            complaintType = complaint_type_sp.getSelectedItem().toString().trim();
            complaint_type.setText(complaintType);
            // The transaction row is shown for Name Change, Urgent, Delay in Payment and Cancel
            // Transaction, matched by substring, and hidden for anything else.
            if (complaintType.contains("Name Change")) {
                transaction_list_rl.setVisibility(View.VISIBLE);
            } else if (complaintType.contains("Urgent")) {
                transaction_list_rl.setVisibility(View.VISIBLE);
            } else if (complaintType.contains("Delay in Payment")) {
                transaction_list_rl.setVisibility(View.VISIBLE);
            } else if (complaintType.contains("Remarks")) {
                transaction_list_rl.setVisibility(View.GONE);
            } else if (complaintType.contains("Cancel Transaction")) {
                transaction_list_rl.setVisibility(View.VISIBLE);
            } else if (complaintType.contains("Others")) {
                transaction_list_rl.setVisibility(View.GONE);
            } else {
                transaction_list_rl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Subscribe
    public void docTypeRes(StaticListRes response) {
        // The transaction list is requested before the result code is checked, so it is still
        // requested when the type list fails.
        transController.getTransactionList(0);
        if (response.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (response.getData().size() > 0) {
                // Index 0 is a header, so server items start at index 1.
                staticComplaintList = new ArrayList<>();
                staticComplaintList.add("Select Complaint Type");
                for (int i = 0; i < response.getData().size(); i++) {
                    // Items with id "185" are dropped, which shifts every later item down one
                    // index.
                    if (!response.getData().get(i).getId().equals("185")) {
                        staticComplaintList.add(response.getData().get(i).getText());
                    }
                }
            }
        }
    }

    @Subscribe
    public void transList(TransListRes response) {
        hideDialog();
        int selectedIndex = -1;
        // Transactions alone are not enough: if the type list was never built, the fallback branch
        // with only Remarks and Others is used.
        if (response.getData() != null && (response.getData().size() > 0) && staticComplaintList != null) {
            transactionList = response.getData();
            List<String> transList = new ArrayList<>();
            transList.add("Choose Payment");
            for (int i = 0; i < transactionList.size(); i++) {
                // For example, payment number P7, currency GBP, amount 50 and beneficiary Ann give
                // "Ref#P7 - GBP50 - Ann".
                transList.add("Ref#" + transactionList.get(i).getPaymentNumber() +
                        " - " + transactionList.get(i).getSendingCurrency() + transactionList.get(i).getPayInAmount() + " - "
                        + transactionList.get(i).getBeneName());
                // In cancel mode the entry whose id equals the preset paymentId is remembered for
                // the selection below.
                if (isCancelable && paymentId == transactionList.get(i).getPaymentID()) {
                    selectedIndex = i;
                }
            }
            ArrayAdapter<String> trans_list = new ArrayAdapter<>(mContext, R.layout.dropdown_trans_list_item, transList);
            trans_list_sp.setAdapter(trans_list);
            trans_list_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the "Choose Payment" header and clears the payment; every
                    // other position maps to transactionList index position - 1.
                    if (position == 0) {
                        choose_payment_tv.setHint(transList.get(position));
                        paymentId = 0;
                        paymentNumber = "";
                    } else {
                        choose_payment_tv.setText(transactionList.get(position - 1).getPaymentNumber());
                        paymentId = transactionList.get(position - 1).getPaymentID();
                        paymentNumber = transactionList.get(position - 1).getPaymentNumber();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The complaint spinner is filled only here, after both lists are known.
            complaint_type_sp.setAdapter(new ArrayAdapter<String>(mContext, R.layout.static_list_item, staticComplaintList));
            complaint_type_sp.setOnItemSelectedListener(this);
            if (isCancelable) {
                transaction_list_rl.setVisibility(View.VISIBLE);
                // Cancel mode picks the entry at index 5 of staticComplaintList, which needs at
                // least six entries including the header. The type is set directly rather than
                // through onItemSelected.
                complaint_type.setText(staticComplaintList.get(5));
                complaintType = staticComplaintList.get(5);
                // Adding 1 skips the header: a match at i = 2 selects position 3, and no match
                // (-1) selects the header at 0.
                trans_list_sp.setSelection(selectedIndex + 1);
                // Both spinners are disabled and the row listeners removed so the forced type and
                // payment cannot be changed.
                complaint_type_sp.setEnabled(false);
                complaint_type_sp.setFocusable(false);
                trans_list_sp.setEnabled(false);
                trans_list_sp.setEnabled(false);
                findViewById(R.id.complaint_type_ll).setOnClickListener(null);
                findViewById(R.id.trans_list_ll).setOnClickListener(null);
            }
        } else {
            // Without transactions the row is hidden and only Remarks and Others are offered,
            // which need no payment.
            transaction_list_rl.setVisibility(View.GONE);
            List<String> complaint_types = new ArrayList<String>();
            complaint_types.add("Select Complaint Type");
            complaint_types.add("Remarks");
            complaint_types.add("Others");
            ArrayAdapter<String> typeArray = new ArrayAdapter<String>(mContext, R.layout.static_list_item, complaint_types);
            complaint_type_sp.setAdapter(typeArray);
            complaint_type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Unlike the activity's own listener, this one assigns the text at every
                    // position; at position 0 the text is shown as a hint.
                    complaintType = complaint_type_sp.getSelectedItem().toString().trim();
                    if (position == 0) {
                        complaint_type.setHint(complaintType);
                    } else {
                        complaint_type.setText(complaintType);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_complaint;
    }

    @Override
    protected void tooBarSetting() {

    }
}
