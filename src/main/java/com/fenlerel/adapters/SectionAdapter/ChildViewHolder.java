/*
 * Looks up the child row's text view and its clickable container once for each holder.
 */
package com.fenlerel.adapters.SectionAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    TextView name;
    LinearLayout list_item;
    public ChildViewHolder(View view) {
        super(view);
        // The casts throw ClassCastException if the section_child layout uses other view types for
        // these ids.
        name = (TextView) view.findViewById(R.id.child);
        // The adapter attaches its click listener to this container.
        list_item = (LinearLayout)view.findViewById(R.id.list_item);
    }
}
