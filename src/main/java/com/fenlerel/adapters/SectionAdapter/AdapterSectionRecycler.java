/*
 * Shows a list of section headers, each with child rows, in a sectioned RecyclerView, using the
 * library base class that takes the header list in its constructor. The create methods inflate a
 * header or child layout with the stored context and wrap it in the matching holder. The bind
 * methods then fill those holders from each SectionHeader or Child. A tap on a child row does not
 * go through the ClickListener field; it sends a local broadcast with action "custom-message", so
 * any screen that wants the tap must register a receiver for that action with
 * LocalBroadcastManager.
 */
package com.fenlerel.adapters.SectionAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.fenlerel.R;
import com.fenlerel.utilities.Utility;

import java.util.List;

public class AdapterSectionRecycler extends SectionRecyclerViewAdapter<SectionHeader,Child, SectionViewHolder, ChildViewHolder> {

    ClickListener clickListener;
    /**
     * Kept from the constructor because the create and bind methods inflate layouts, load the font
     * and reach LocalBroadcastManager through it.
     */
    Context context;

    public AdapterSectionRecycler(Context context, List<SectionHeader> sectionItemList){

        super(context,sectionItemList);
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SectionViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        // The parent is passed so the row's layout params resolve against the RecyclerView, and
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View view=LayoutInflater.from(this.context).inflate(R.layout.section_header, sectionViewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view=LayoutInflater.from(this.context).inflate(R.layout.section_child, childViewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(SectionViewHolder sectionViewHolder, int sectionPosition, SectionHeader section) {
        // The font is set on every bind, not once when the holder is created.
        sectionViewHolder.name.setTypeface(Utility.getCustomFont(context,2));
        sectionViewHolder.name.setText(section.sectionText);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int sectionPosition, int childPosition, final Child child) {
        childViewHolder.name.setText(child.getText());

        // Clicking a child broadcasts its id and text locally
        childViewHolder.list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {

                // The id goes out as the "doc_id" extra and the display text as the "doctype"
                // extra; receivers must read these exact keys.
                String originName = child.getId();
                String doctype = child.getText();
                Intent intent1 = new Intent("custom-message");
                intent1.putExtra("doc_id",originName);
                intent1.putExtra("doctype",doctype);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);



            }
        });
    }



    /**
     * Callback that takes the clicked view and its position; an implementation is stored through
     * setClickListener.
     */
    public interface ClickListener {
        void itemClicked(View view, int position);
    }

}
