/*
 * Shows the user's documents as a list and lets them open a document's front or back page in a web
 * view, edit a document or add a new one. onViewReady builds the views, shows a progress dialog
 * and asks DocController for the list. The answer comes back as an event to the @Subscribe
 * methods, which hide the dialog and either bind the list or show the empty state. Clicks on list
 * rows index into docList, so that list must stay the one the adapter was built from. Returning
 * from a screen with request code 4001 and RESULT_OK repeats the load.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.adapters.DocListAdapter;
import com.fenlerel.apiResponse.AppDocs.GetDocListRes;
import com.fenlerel.controller.DocController;
import com.fenlerel.models.AppDoc;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DocListActivity extends BaseActivity implements DocListAdapter.ClickListener, View.OnClickListener {

    //region Variables
    RecyclerView doc_list_rv;
    LinearLayout no_item_ll,add_doc_ll,recycler_view_ll;
    LinearLayout back_btn_ll;
    DocListAdapter adapter;
    /**
     * Holds the response data after it is reversed in place. Adapter positions index straight into
     * it, which works only because the adapter is given this same list object.
     */
    List<AppDoc> docList;
    ImageView back_btn_iv,chat_iv;
    TextView caption_tv_two,caption_tv;
    SharedPreferenceManager app_user_sp;

    Activity mContext;
    DocController docController;

    //endregion

    @Override
    protected int getContentView() {
        return R.layout.activity_document_list;
    }

    @Override
    protected void tooBarSetting() {
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        docController = new DocController(this);
        initView();
        app_user_sp = new SharedPreferenceManager(mContext);
        // The dialog stays up until response or error runs, and each of them calls hideDialog.
        showDialog("");
        docController.getDocList();

    }

    private void initView(){
        Typeface robotoLight = Utility.getCustomFont(mContext, 3);
        Utility.getCustomFont(mContext, 1);
        Typeface robotoBold = Utility.getCustomFont(mContext, 3);
        caption_tv_two=(TextView)findViewById(R.id.caption_tv_two);
        caption_tv=(TextView)findViewById(R.id.caption_tv);
        caption_tv_two.setTypeface(Utility.getCustomFont(mContext, 1));
        caption_tv.setTypeface(Utility.getCustomFont(mContext, 3));
        back_btn_ll=(LinearLayout)findViewById(R.id.back_btn_ll);
        back_btn_ll.setVisibility(View.VISIBLE);
        back_btn_iv=(ImageView)findViewById(R.id.back_btn_iv);
        no_item_ll=(LinearLayout)findViewById(R.id.no_item_ll);
        add_doc_ll=(LinearLayout)findViewById(R.id.add_doc_ll);
        doc_list_rv=(RecyclerView)findViewById(R.id.doc_list_rv);
        recycler_view_ll=(LinearLayout)findViewById(R.id.recycler_view_ll);
        chat_iv=(ImageView)findViewById(R.id.chat_iv);
        chat_iv.setVisibility(View.GONE);

        //region Variables Initialization
        titleToolbar=(TextView)findViewById(R.id.titleToolbar);
        titleToolbar.setText("Document List");
        //endregion

        //region Set Fonts
        titleToolbar.setTypeface(robotoLight);
        titleToolbar.setTypeface(robotoBold);
        //endregion

        //region OnClick Listeners
        chat_iv.setOnClickListener(this);
        add_doc_ll.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        //endregion
    }

    @Subscribe
    public void response(GetDocListRes res){
        hideDialog();
        // A null list and an empty list both take the no-items branch, so the user sees the same
        // empty state for either.
        if(res.getData() != null && res.getData().size() > 0){
            //region Response Parsing and adapter call initialize
            no_item_ll.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.VISIBLE);
            docList=res.getData();
            // Reverses the response's own list in place, so rows appear in the opposite of server
            // order. For example, [A, B, C] is shown as C, B, A, and a click at position 0 reads C
            // from docList.
            Collections.reverse(docList);
            // A new adapter and layout manager are made on every successful response, so a reload
            // replaces the whole list rather than updating rows.
            adapter = new DocListAdapter(mContext,docList);
            doc_list_rv.setLayoutManager(new LinearLayoutManager(mContext));
            doc_list_rv.setAdapter(adapter);
            adapter.setClickListener(this);
            //endregion
     }else{
            //region Error case if Record not found
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);
            //endregion
        }
    }

    /**
     * Only hides the dialog, so the views keep whatever state they had before the failed request.
     */
    @Subscribe
    public void error(Throwable e) {
        //region Error handling
        hideDialog();
        //endregion
    }

    @Override
    public void itemClicked(View view, int position) {
        switch (view.getId()){
            case R.id.doc_view_btn:
                String docBodyUrl1 = docList.get(position).getDocBodyURL();

                // The front URL is checked only for null, so an empty string is still passed on.
                // The back URL below must also be non-empty.
                if(docBodyUrl1 != null) {
                    Navigate.goToWebViewActivity(mContext,docBodyUrl1);
                }
                break;
            case R.id.doc_view_btn2:
                String docBodyUrl = docList.get(position).getDocBodyBackURL();

                if(docBodyUrl != null && !docBodyUrl.equals("")){
                    Navigate.goToWebViewActivity(mContext,docBodyUrl);
                }
                break;
            case R.id.list_item:
                // Skips -1, the value RecyclerView uses for NO_POSITION, because docList.get(-1)
                // would throw.
                if(position != -1){
                    // Passing the document opens the add screen on that entry. The add_doc_ll
                    // click opens the same screen with no document.
                    Navigate.goToAddDocumentActivity(mContext, docList.get(position));
                }
                break;
        }
    }

    //region ClickListener Method Constraint
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.add_doc_ll:
                Navigate.goToAddDocumentActivity(mContext);
                break;
            case R.id.chat_iv:
                Navigate.goToComplaintActivity(mContext);
                break;
        }
    }
    //endregion

    //region On Activity Result Method Get the latest data from Add Document
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the current list on screen without
        // a new request.
        if(requestCode == 4001 && resultCode == Activity.RESULT_OK) {
            showDialog("");
            docController.getDocList();
        }
    }
    //endregion

    private void showPopUpMenu(View v, final int pos){
        PopupMenu popup = new PopupMenu(mContext, v);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.doc_view_menu, popup.getMenu());
        try {
            // Looks up setOptionalIconsVisible on the menu's runtime class by reflection so the
            // menu shows item icons. If the method is missing or the call fails, the exception is
            // printed and the menu opens without icons.
            Method method = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(popup.getMenu(), true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The second item of doc_view_menu is shown only when the back URL is not empty, so a
        // document without a back page offers only the front view.
        if(!docList.get(pos).getDocBodyBackURL().equals("")) {
            popup.getMenu().getItem(1).setVisible(true);
        }else{
            popup.getMenu().getItem(1).setVisible(false);
        }

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.doc_view_front:
                        String docBodyUrl = docList.get(pos).getDocBodyURL();
                        if(docBodyUrl != null){
                            Navigate.goToWebViewActivity(mContext,docBodyUrl);
                        }
                        break;
                    case R.id.doc_view_back:
                        String docBodyUrl1 = docList.get(pos).getDocBodyBackURL();
                        if(docBodyUrl1 != null && !docBodyUrl1.equals("")){
                            Navigate.goToWebViewActivity(mContext,docBodyUrl1);
                        }
                        break;
                    default:
                    break;
                }
                // Returning true marks every click as handled, including ids that match no case.
                return true;
            }
        });
        popup.show();//showing popup menu
    }


}
