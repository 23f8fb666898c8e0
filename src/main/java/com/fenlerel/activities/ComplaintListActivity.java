/*
 * Lists the user's complaints and leads to each thread and to new complaints. On start it shows a
 * progress dialog and requests the list. The event-bus reply fills the RecyclerView and counts
 * open complaints; five or more open ones make the add buttons show a dialog instead of opening
 * the add screen. Tapping a row opens that complaint's thread. A return from any child activity, a
 * new-message broadcast or a successful create reply each fetch the list again. Leaving always
 * returns RESULT_OK, and two buttons open outside chat apps when they are installed.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.ComplaintListAdapter;
import com.fenlerel.apiResponse.AppUtils.ComplaintListRes;
import com.fenlerel.apiResponse.AppUtils.CreateComplaintRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.AppComplaint;
import com.fenlerel.receiver.MessageReceiver;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ComplaintListActivity extends BaseActivity implements View.OnClickListener, ComplaintListAdapter.ClickListener {
    RecyclerView complaint_recycler_view;
    Button add_new_complaint;
    LinearLayout no_item_ll;
    ImageView back_btn_iv;
    Activity mContext;
    UtilsController utilsController;
    /**
     * Taken from the intent, 0 when absent, and passed on to the add-complaint screen.
     */
    private int paymentId = 0;
    LinearLayout skype_ll, whats_app_ll, add_new_ll;
    /**
     * Set from the last successful non-empty reply so itemClicked can map a row position back to
     * its complaint.
     */
    List<AppComplaint> complaintList;
    LinearLayout btn_ll;
    boolean refreshRequired = false;
    MessageReceiver messageReceiver;
    IntentFilter intentFilter;
    /**
     * Number of complaints whose status is "Open", recounted from zero on each list reply.
     */
    int count = 0;
    /**
     * Becomes true once count reaches 5, and keeps its last value when a reply has an empty list.
     */
    boolean isActiveTicket = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_complaint_list;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        utilsController = new UtilsController(this);
        initView();
        titleToolbar.setText("Support Log");

        if (getIntent().getExtras() != null) {
            paymentId = getIntent().getIntExtra("payment_id", 0);
        }

        showDialog("");
        utilsController.getComplaintList();
        initMessageBroadcastReceiver();
    }

    public static final int CODE = 3166;

    private void initView() {
        complaint_recycler_view = (RecyclerView) findViewById(R.id.complaint_recycler_view);
        add_new_complaint = (Button) findViewById(R.id.add_new_complaint);
        no_item_ll = (LinearLayout) findViewById(R.id.no_item_ll);
        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        add_new_complaint = (Button) findViewById(R.id.add_new_complaint);
        add_new_complaint.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        skype_ll = findViewById(R.id.skype_btn);
        whats_app_ll = findViewById(R.id.whatsapp_btn);
        add_new_ll = (LinearLayout) findViewById(R.id.add_btn_ll);
        add_new_ll.setOnClickListener(this);
        skype_ll.setOnClickListener(this);
        whats_app_ll.setOnClickListener(this);
    }

    @Subscribe
    public void listResponse(ComplaintListRes res) {
        // The loading dialog closes on any reply code.
        hideDialog();
        if (res.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (res.getData() != null && res.getData().size() > 0) {
                no_item_ll.setVisibility(View.GONE);
                complaint_recycler_view.setVisibility(View.VISIBLE);
                complaintList = res.getData();

                // Reset before counting so repeated replies don't add up. Example: statuses Open,
                // Closed, Open, OPEN, Open, Open give count 5, because the case-insensitive check
                // counts "OPEN" too, so isActiveTicket becomes true.
                count = 0;
                for (int i = 0; i < complaintList.size(); i++) {
                    if (complaintList.get(i).getStatus().equalsIgnoreCase("Open")) {
                        count++;
                    }
                }

                if (count < 5) {
                    isActiveTicket = false;
                } else {
                    isActiveTicket = true;
                }


                // A new adapter is built on each reply and the click listener is attached to it,
                // so row taps reach itemClicked.
                ComplaintListAdapter complaintListAdapter = new ComplaintListAdapter(mContext, res.getData());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                complaint_recycler_view.setLayoutManager(linearLayoutManager);
                complaint_recycler_view.setAdapter(complaintListAdapter);
                complaintListAdapter.setClickListener(this);

            } else {
                // An empty or null list hides the RecyclerView and shows the empty-state layout.
                no_item_ll.setVisibility(View.VISIBLE);
                complaint_recycler_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            // Both add buttons share one path: at five or more open complaints the dialog appears,
            // otherwise the add screen opens with paymentId.
            case R.id.add_new_complaint:
            case R.id.add_btn_ll:
                if (isActiveTicket) {
                    String message = "You already have 5 active Queries. For further queries please contact us at help@support-desk.example .";
                    CustomDialog.statusDialog(30, message, mContext, null);
                } else {
                    Navigate.goToAddComplaintActivity(mContext, paymentId);
                }
                break;
            case R.id.skype_btn:

                // Launches the Skype app's own activity by explicit component with a skype: chat
                // URI, or shows a toast when the package is absent.
                if (isSkypeClientInstalled(mContext)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setComponent(new ComponentName("com.skype.raider",
                            "com.skype4life.MainActivity"));
                    intent.setData(Uri.parse("skype:live:.cid.0123456789abcdef?chat"));
                    startActivity(intent);
                } else {
                    Utility.toastShort(mContext, "Skype is not installed on your device");
                }

                break;
            case R.id.whatsapp_btn:

                String toNumber = "+00 000 0000000";

                String toNumberURL = "https://api.whatsapp.com/send?phone=" + toNumber;
                Intent whatsAppIntent;
                try {
                    // getPackageInfo serves only as an installed check. It throws
                    // NameNotFoundException when WhatsApp is absent, which skips the launch and
                    // shows a toast.
                    mContext.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    whatsAppIntent = new Intent(Intent.ACTION_VIEW);
                    whatsAppIntent.setData(Uri.parse(toNumberURL));
                    startActivity(whatsAppIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Utility.toastShort(mContext, "WhatsApp is not installed on your device.");
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Returns true when the package manager knows the Skype package, treating
     * NameNotFoundException as absent.
     */
    public boolean isSkypeClientInstalled(Context myContext) {

        PackageManager myPackageMgr = myContext.getPackageManager();
        try {
            myPackageMgr.getPackageInfo("com.skype.raider", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return (false);
        }
        return (true);
    }

    @Subscribe
    public void error(Throwable error) {
        hideDialog();
    }

    @Subscribe
    public void addMesage(CreateComplaintRes createComplaintRes) {
        hideDialog();
        if (createComplaintRes.getResult().getCode() == Constants.SUCCESS_CODE) {
            utilsController.getComplaintList();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, so the caller always sees an OK result.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void itemClicked(View itemView, int position) {
        // Position indexes complaintList, which matches the adapter because both come from the
        // same reply.
        Navigate.goToComplaintChatActivity(mContext, complaintList.get(position).getComplaintId(), complaintList.get(position).getComplaintType(), complaintList.get(position).getBody(), complaintList.get(position).getStatus());
        // A row whose isReadSender is "0" sets RESULT_OK straight away, before any back press sets
        // it as well.
        if (complaintList.get(position).getIsReadSender().equals("0")) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any child returns, whatever the request or result code, without the
        // progress dialog used at start.
        count = 0;
        utilsController.getComplaintList();
    }

    private void initMessageBroadcastReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.maxiipay.NEW_MESSAGE_INTENT");
        messageReceiver = new MessageReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // Each new-message broadcast refetches the whole complaint list.
                utilsController.getComplaintList();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered only in onDestroy, so broadcasts also arrive
        // while the screen is paused.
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
