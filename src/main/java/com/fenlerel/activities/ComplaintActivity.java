/*
 * Shows the message thread of one complaint and lets the user add to it. Everything starts from
 * the launching intent: the complaint id selects the thread to fetch, and the details text fills
 * the header and is also drawn as the first chat bubble. The title becomes a readable label, and a
 * closed status swaps the typing area for a closed notice. Fetches, sends and failures all come
 * back as event-bus calls. A successful send, any error, or a new-message broadcast each trigger a
 * fresh getChatList. A complaint type of "5" marks the caller for a refresh through the result set
 * on back.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.ComplaintChatListAdapter;
import com.fenlerel.apiResponse.AppUtils.ChatListRes;
import com.fenlerel.apiResponse.MyAppResult;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.AppChat;
import com.fenlerel.models.AppComplaintChat;
import com.fenlerel.receiver.MessageReceiver;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    RecyclerView chat_recycler_view;
    RelativeLayout send_button;
    EditText message_et;
    TextView no_item_tv;
    ImageView back_btn_iv, send_image_button;
    Activity mContext;
    UtilsController utilsController;
    /**
     * Both stay 0 when the intent has no extras. A paymentId of 0 hides the payment-method row,
     * and complaintId goes with every fetch and new message.
     */
    private int paymentId = 0, complaintId = 0;
    /**
     * Holds either a spinner label as shown or, after onActivityResult, a digit string "1" to "6".
     * Only "5" has an effect: it sets refreshRequired after a send or an error.
     */
    private String complaintType = "";
    TextView titleToolbar;
    Spinner complaint_type_sp;
    TextView details;
    LinearLayout type_message_area, complaint_close_area;
    RelativeLayout sending_payment_method_rl;
    /**
     * When true, onBackPressed returns RESULT_OK so the caller reloads.
     */
    boolean refreshRequired = false;
    /**
     * Kept for listResponse, which rebuilds the synthetic first message from it on every refresh.
     */
    String detailsStr = "";
    ProgressBar progress_bar;

    @Override
    protected int getContentView() {
        return R.layout.activity_complaint;
    }

    MessageReceiver messageReceiver;
    IntentFilter intentFilter;
    /**
     * Request code matched in onActivityResult, together with list_type_key 12, before the
     * complaint type is read.
     */
    public static final int CODE = 3366;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        utilsController = new UtilsController(this);
        initView();
        initMessageBroadcastReceiver();

        // With no extras nothing is fetched, so the thread stays empty and complaintId stays 0.
        if (getIntent().getExtras() != null) {
            paymentId = getIntent().getIntExtra("payment_id", 0);
            complaintId = getIntent().getIntExtra("complaint_id", 0);
            detailsStr = getIntent().getStringExtra("complaint_details");
            String title = getIntent().getStringExtra("complaint_title");
            // The title is expected to carry the type digit; selectType turns, for example, "3"
            // into "Delay in Payment".
            titleToolbar.setText(selectType(title));
            details.setText(getIntent().getStringExtra("complaint_details"));
            // A status of "Close" in any letter case hides the input row and shows the closed area
            // instead.
            if (getIntent().getStringExtra("complaint_status").equalsIgnoreCase("Close")){
                type_message_area.setVisibility(View.GONE);
                complaint_close_area.setVisibility(View.VISIBLE);
            }
            if (paymentId == 0) {
                sending_payment_method_rl.setVisibility(View.GONE);
            }

            // Only starts the request; the thread is drawn later in listResponse.
            utilsController.getChatList(complaintId);
        }
    }

    private void initView() {
        chat_recycler_view = (RecyclerView) findViewById(R.id.chat_recycler_view);
        message_et = (EditText) findViewById(R.id.message_et);
        no_item_tv = (TextView) findViewById(R.id.no_item_tv);
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        type_message_area = findViewById(R.id.type_message_area);
        complaint_close_area = findViewById(R.id.complaint_close_area);
        details = (TextView) findViewById(R.id.details);
        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        complaint_type_sp = (Spinner) findViewById(R.id.complaint_type_tv);
        send_button = findViewById(R.id.send_button);
        send_image_button = findViewById(R.id.send_image_button);
        progress_bar = findViewById(R.id.progress_bar);
        sending_payment_method_rl = findViewById(R.id.sending_payment_method_rl);
        // Only the send button, the type row, the spinner and back get listeners.
        // send_image_button is just toggled while a send is in flight.
        send_button.setOnClickListener(this);

        findViewById(R.id.complaint_type_ll).setOnClickListener(this);
        complaint_type_sp.setOnItemSelectedListener(this);
        back_btn_iv.setOnClickListener(this);
    }

    @Subscribe
    public void listResponse(ChatListRes res) {
        // The complaint text itself is shown as the first message of the chat
        AppComplaintChat firstChat = new AppComplaintChat();
        firstChat.setSenderUserType("0");
        firstChat.setMessageBody(detailsStr);
        // The synthetic message is stamped with today's device date as yyyy-MM-dd, not a date from
        // the complaint.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(Calendar.getInstance().getTime());
        firstChat.setAddedDate(date);

        // On a non-success code nothing is redrawn, so the previous thread stays on screen.
        if (res.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (res.getData() != null && res.getData().size() > 0) {
                // Inserting at index 0 puts the complaint text above all replies. The list then
                // has n+1 items, and the layout manager scrolls to index n, the last message.
                res.getData().add(0, firstChat);

                no_item_tv.setVisibility(View.GONE);
                chat_recycler_view.setVisibility(View.VISIBLE);
                ComplaintChatListAdapter chatListAdapter = new ComplaintChatListAdapter(mContext, res.getData());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.scrollToPosition(res.getData().size() - 1);
                chat_recycler_view.setLayoutManager(linearLayoutManager);
                chat_recycler_view.setAdapter(chatListAdapter);

            } else {
                // An empty or null list still shows a one-item thread holding only the complaint
                // text, so no_item_tv is hidden in both branches.
                List<AppComplaintChat> list = new ArrayList<>();
                list.add(firstChat);

                no_item_tv.setVisibility(View.GONE);
                chat_recycler_view.setVisibility(View.VISIBLE);
                ComplaintChatListAdapter chatListAdapter = new ComplaintChatListAdapter(mContext, list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                chat_recycler_view.setLayoutManager(linearLayoutManager);
                chat_recycler_view.setAdapter(chatListAdapter);
            }
        }
    }

    /**
     * Checks the digits 1 to 6 in order with contains, so the first match wins: "12" gives "Name
     * Change". Text containing none of these digits is returned unchanged.
     */
    private String selectType(String position) {
        if (position.contains("1")) {
            position = "Name Change";
        } else if (position.contains("2")) {
            position = "Urgent";
        } else if (position.contains("3")) {
            position = "Delay in Payment";
        } else if (position.contains("4")) {
            position = "Remarks";
        } else if (position.contains("5")) {
            position = "Cancel Transaction";
        } else if (position.contains("6")) {
            position = "Others";
        }
        return position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.send_button:
                // Whitespace-only text counts as empty and sends nothing.
                if (message_et.getText().toString().trim().equals("")) {
                    Utility.toastShort(mContext, "Type your message");
                } else {
                    String message = message_et.getText().toString().trim();
                    // The progress bar replaces the send icon while the request runs; addMesage or
                    // error swaps them back.
                    progress_bar.setVisibility(View.VISIBLE);
                    send_image_button.setVisibility(View.INVISIBLE);


                    // The new chat carries only the trimmed text and the complaint id.
                    AppChat appChat = new AppChat();
                    appChat.setMessageBody(message);
                    appChat.setComplaintId(complaintId);
                    utilsController.createChat(appChat);
                    Utility.hideKeyboard(mContext);

                }
                break;
        }
    }

    @Subscribe
    public void error(Throwable error) {
        progress_bar.setVisibility(View.INVISIBLE);
        send_image_button.setVisibility(View.VISIBLE);
        utilsController.getChatList(complaintId);
        if (complaintType.equals("5")) {
            refreshRequired = true;
        }
        message_et.setText("");
        hideDialog();
    }

    @Subscribe
    public void addMesage(MyAppResult myAppResult) {
        hideDialog();
        progress_bar.setVisibility(View.INVISIBLE);
        send_image_button.setVisibility(View.VISIBLE);
        if (myAppResult.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (complaintType.equals("5")) {
                refreshRequired = true;
            }
            utilsController.getChatList(complaintId);
            message_et.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type is read only for this screen's request code, an OK result and list_type_key 12.
        // The label is then mapped to its digit, the reverse of selectType, so "Cancel
        // Transaction" becomes "5". A label that matches none is kept as is.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE && data.getIntExtra("list_type_key", 0) == 12) {
            complaintType = data.getStringExtra("Complaint_type");

            if (complaintType.contains("Name Change")) {
                complaintType = "1";
            } else if (complaintType.contains("Urgent")) {
                complaintType = "2";
            } else if (complaintType.contains("Delay in Payment")) {
                complaintType = "3";
            } else if (complaintType.contains("Remarks")) {
                complaintType = "4";
            } else if (complaintType.contains("Cancel Transaction")) {
                complaintType = "5";
            } else if (complaintType.contains("Others")) {
                complaintType = "6";
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches leave through super; the branch only decides whether RESULT_OK is set
        // first, so the list screen knows a refresh is due.
        if (refreshRequired) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the selected item's text as shown, without the label-to-digit mapping that
        // onActivityResult applies.
        complaintType = complaint_type_sp.getSelectedItem().toString().trim();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void initMessageBroadcastReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.maxiipay.NEW_MESSAGE_INTENT");
        // Each new-message broadcast refetches the whole thread for this complaint rather than
        // appending one message.
        messageReceiver = new MessageReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                utilsController.getChatList(complaintId);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered only in onDestroy, so broadcasts also reach
        // the screen while it is paused.
        registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }

    @Override
    protected void tooBarSetting() {

    }
}
