/*
 * Lists AppDoc entries loaded through DocController and opens the add, web view and complaint
 * screens from taps. myFragmentView shows the progress dialog and calls getDocList. While the
 * fragment is started, response receives a GetDocListRes and error receives a Throwable over
 * EventBus, and both hide the dialog. response fills docList and installs the adapter, and
 * itemClicked reads docList by position, so row taps depend on a successful load. refreshDocList,
 * and a RESULT_OK return for request code 4001, repeat the same load.
 */
package com.fenlerel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DocListFragment extends BaseFragment implements DocListAdapter.ClickListener, View.OnClickListener {
    RecyclerView doc_list_rv;
    View view;
    LinearLayout recycler_view_ll, no_item_ll,add_doc_ll;
    ImageView chat_iv;
    List<AppDoc> docList;
    DocListAdapter adapter;
    DocController docController;
    TextView caption_tv, caption_tv_two, titleToolbar,add_new_txt;
    SharedPreferenceManager app_user_sp;

    @Nullable
    @Override
    public View myFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated before initView, which looks up every widget in it.
        view = inflater.inflate(R.layout.activity_document_list, container, false);
        docController = new DocController(getActivity());
        initView();
        app_user_sp = new SharedPreferenceManager(getActivity());
        showDialog("");
        // The dialog goes up before the request, and response or error takes it down.
        docController.getDocList();
        return view;
    }


    private void initView() {
        Typeface textFont = Utility.getCustomFont(getActivity(), 1);
        Typeface boldFont = Utility.getCustomFont(getActivity(), 2);

        no_item_ll = view.findViewById(R.id.no_item_ll);
        doc_list_rv = view.findViewById(R.id.doc_list_rv);
        recycler_view_ll = view.findViewById(R.id.recycler_view_ll);
        chat_iv = view.findViewById(R.id.chat_iv);
        caption_tv = view.findViewById(R.id.caption_tv);
        caption_tv_two = view.findViewById(R.id.caption_tv_two);
        titleToolbar = view.findViewById(R.id.titleToolbar);
        add_new_txt = view.findViewById(R.id.add_new_txt);


        titleToolbar.setText("Document List");
        titleToolbar.setTypeface(boldFont);
        caption_tv.setTypeface(textFont);
        caption_tv_two.setTypeface(textFont);
        add_new_txt.setTypeface(Utility.getCustomFont(getActivity(), 1));

        add_doc_ll = view.findViewById(R.id.add_doc_ll);
        // Both add_doc_ll and chat_iv route to onClick, which tells them apart by view id.
        add_doc_ll.setOnClickListener(this);
        chat_iv.setOnClickListener(this);
    }

    @Subscribe
    public void response(GetDocListRes obj) {
        hideDialog();


        // A null list and an empty list both lead to the empty state. For example, a response with
        // zero items hides recycler_view_ll and shows no_item_ll.
        if (obj.getData() != null && obj.getData().size() > 0) {
            no_item_ll.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.VISIBLE);

            docList = obj.getData();

            // A new adapter and layout manager are built on each successful response, so a reload
            // replaces the list rather than adding to it.
            adapter = new DocListAdapter(getActivity(), docList);
            doc_list_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            doc_list_rv.setAdapter(adapter);
            // Row and button taps come back through itemClicked with the row position.
            adapter.setClickListener(this);

        } else {
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the initial load; it needs myFragmentView to have run first, since docController is
     * assigned there.
     */
    public void refreshDocList(){
        showDialog("");
        docController.getDocList();
    }

    @Subscribe
    public void error(Throwable error) {
        hideDialog();
    }

    @Override
    public void itemClicked(View view, int position) {
        // The id of the tapped view picks the action. The row opens the add-document screen with
        // that AppDoc, and the two view buttons open a web view for the front or back URL.
        switch (view.getId()) {
            case R.id.list_item:
                // A position of -1 is skipped for row taps; for example, position 2 opens the
                // third entry of docList.
                if (position != -1) {
                    Navigate.goToAddDocumentActivity(getActivity(), docList.get(position));
                }
                break;
            case R.id.doc_view_btn:
                String docBodyURL = docList.get(position).getDocBodyURL();
                if (docBodyURL != null){
                    Navigate.goToWebViewActivity(getActivity(), docBodyURL);
                }
                break;
            case R.id.doc_view_btn2:
                String docBodyBackURL = docList.get(position).getDocBodyBackURL();
                // The back URL must be non-null and non-empty, while the front URL only has to be
                // non-null.
                if (docBodyBackURL != null&&!docBodyBackURL.equals("")){
                    Navigate.goToWebViewActivity(getActivity(), docBodyBackURL);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.add_doc_ll:
                Navigate.goToAddDocumentActivity(getActivity());
                break;
            case R.id.chat_iv:
                Navigate.goToComplaintActivity(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4001 with RESULT_OK reloads the list; any other result leaves it as it
        // is.
        if (requestCode==4001){
            if (resultCode==Activity.RESULT_OK){
                showDialog("");
                docController.getDocList();
            }
        }
    }
}
