/*
 * Lets the user pick a document type, grouped under section headers by classification, and returns
 * the pick to the calling screen. It first requests the "DOCUMENTCLASSIFICATION" list. From there
 * docTypeRes requests "DOCUMENTTYPES" for one classification at a time, using count as the index
 * of the current one. Each types answer adds a section and rebuilds the adapter. The result
 * message tells the handler which kind of list came back. The choice arrives as a local
 * "custom-message" broadcast, and getDocData sends it back through setResult before finishing.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.DocListAdapter2;
import com.fenlerel.adapters.SectionAdapter.AdapterSectionRecycler;
import com.fenlerel.adapters.SectionAdapter.Child;
import com.fenlerel.adapters.SectionAdapter.SectionHeader;
import com.fenlerel.apiResponse.AppUtils.StaticListRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.StaticListModel;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DocTypeSelectionActivity extends BaseActivity implements DocListAdapter2.ClickListener, View.OnClickListener, AdapterSectionRecycler.ClickListener {
    ImageView back_btn_iv;
    TextView titleToolbar;
    RecyclerView recyclerView;
    AdapterSectionRecycler adapterRecycler;
    Activity mContext;
    SharedPreferenceManager app_sp;
    UtilsController utilsController;
    /**
     * staticCodeList keeps the classifications once they arrive. staticDocList holds the data of
     * whichever response was handled last.
     */
    List<StaticListModel> documentList, staticDocList, staticCodeList;
    List<Child> childList = new ArrayList<>();
    List<SectionHeader> sections = new ArrayList<>();
    /**
     * Index into staticCodeList of the classification whose types were requested last. It moves
     * forward only after that classification's answer has been handled.
     */
    int count = 0;
    /**
     * Filled by mMessageReceiver just before getDocData copies them into the result.
     */
    String Doc_ID ="", Doc_Text ="";
    @Override
    protected int getContentView() {
        //region Setting Activity Layout
        return R.layout.doc_type_selection_activity;
        //endregion
    }

    @Override
    protected void tooBarSetting() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Slides the screen up from the bottom. onBackPressed plays the matching exit animation.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        mContext = this;
        utilsController = new UtilsController(this);
        app_sp = new SharedPreferenceManager(mContext);

        //region integrate variables
        recyclerView = (RecyclerView)findViewById(R.id.doc_list_rv);
        back_btn_iv = (ImageView)findViewById(R.id.back_btn_iv);
        titleToolbar = (TextView)findViewById(R.id.titleToolbar);
        //endregion

        //region Set Font
        titleToolbar.setTypeface(Utility.getCustomFont(mContext,3));
        //endregion

        //region Setting listeners
        back_btn_iv.setOnClickListener(this);
        //endregion

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        showDialog("");
        utilsController.getDocTypeList("DOCUMENTCLASSIFICATION","");
        // The receiver stays registered until onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,new IntentFilter("custom-message"));
    }


    @Subscribe
    public void docTypeRes(StaticListRes res){
        hideDialog();
        if(res.getResult().getCode() == Constants.SUCCESS_CODE){
            if(res.getData().size() > 0){
                staticDocList = res.getData();
                documentList = new ArrayList<>();
                // The handler branches on the server's message text. A non-empty list with any
                // other message is ignored.
                if(res.getResult().getMessage().equals("DOCUMENTCLASSIFICATION")){
                    staticCodeList = staticDocList;
                    // count is still 0 here, so the chain starts with the first classification.
                    String docCode = staticCodeList.get(count).getCode();
                    utilsController.getDocTypeList("DOCUMENTTYPES",docCode);
                }
                else if(res.getResult().getMessage().equals("DOCUMENTTYPES")){
                    //region Add List
                    childList = new ArrayList<>();
                    for(int i=0 ; i < staticDocList.size() ; i++){
                        childList.add(new Child(staticDocList.get(i).getText(),staticDocList.get(i).getId()));
                    }

                    // The header text is read at the same count the types were requested for. For
                    // this reason count must not advance before this line.
                    sections.add(new SectionHeader(childList,staticCodeList.get(count).getText()));
                    //endregion

                    adapterRecycler = new AdapterSectionRecycler(this, sections);
                    recyclerView.setAdapter(adapterRecycler);
                    adapterRecycler.setClickListener(this);

                    // Request the types of the next classification, one at a time
                    if(app_sp.getInt("document_count") != 0) {
                        if (++count < staticCodeList.size()) {
                            String docCodeNew = staticCodeList.get(count).getCode();
                            utilsController.getDocTypeList("DOCUMENTTYPES", docCodeNew);

                        }
                    }

                }
            }
            else if(staticCodeList != null){
                // An empty list keeps the server's message, so once the classifications are known
                // it is a types answer. A classification without types adds no section, but the
                // next one is still requested
                if(app_sp.getInt("document_count") != 0 && ++count < staticCodeList.size()) {
                    utilsController.getDocTypeList("DOCUMENTTYPES", staticCodeList.get(count).getCode());
                }
            }
        }

    }

    /**
     * Returns the picked id under "doctype" and its text under "doctype_name" with RESULT_OK, then
     * finishes this screen.
     */
    private void getDocData(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("doctype", Doc_ID);
        bundle.putString("doctype_name", Doc_Text);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Subscribe
    public void error(Throwable throwable){
        hideDialog();
    }

    @Override
    public void itemClicked(View childView, int childPosition) {
        switch (childView.getId()){
            case R.id.doc_view_btn:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn_iv:
                onBackPressed();
                break;
        }
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null for a missing extra, so the returned values can be null.
            Doc_ID = intent.getStringExtra("doc_id");
            Doc_Text = intent.getStringExtra("doctype");
            getDocData();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit slide replaces the default transition.
        overridePendingTransition( 0,R.anim.slide_bottom);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
