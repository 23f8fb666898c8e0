/*
 * Holds the header text view found in the section_header layout.
 */
package com.fenlerel.adapters.SectionAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {


    TextView name;

    public SectionViewHolder(View view) {
        super(view);
        // Looked up once here so that binding can set text and font without another search.
        name = (TextView) view.findViewById(R.id.section);
    }
}
