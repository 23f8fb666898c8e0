/*
 * Shows a list of StaticListModel entries in a RecyclerView, one text row per entry, with a
 * placeholder row for each null entry. getItemViewType picks the row kind from whether the element
 * is null, onCreateViewHolder inflates the matching layout, and onBindViewHolder writes the
 * entry's text into real rows. The adapter reads the caller's own list, so deleteItem removes from
 * that same list before telling the RecyclerView. Taps on a row go out through the ClickListener
 * given to setClickListener, along with the row's adapter position.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.StaticListModel;
import com.fenlerel.utilities.SharedPreferenceManager;

import java.util.List;

public class DocListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    DatabaseHandler databaseHandler;

    SharedPreferenceManager app_user_sp;

    private LayoutInflater inflater;
    /**
     * The caller's list is held as given, not copied, so removals made by deleteItem are seen by
     * the caller, and any change the caller makes needs a matching notify call.
     */
    List<StaticListModel> documentList;
    Activity mContext;

    /**
     * Row kinds returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_EMPTY = 1;


    public DocListAdapter2(Activity context, List<StaticListModel> product_list) {
        inflater = LayoutInflater.from(context);
        this.documentList = product_list;
        this.mContext = context;
        // On a new object app_user_sp is still null here, so the preferences manager and database
        // handler are both created on every construction, from the same Activity.
        if (app_user_sp == null) {
            app_user_sp = new SharedPreferenceManager(context);
            databaseHandler = new DatabaseHandler(mContext);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null element stands for a placeholder row; for a list [a, null] the types are 0 and 1.
        if (documentList.get(position) == null)
            return VIEW_TYPE_EMPTY;

        // Otherwise, return item view
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.document_list_item2, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_list_item, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {

            // The position indexes documentList directly, so it must lie in 0..size-1 and point at
            // a non-null element, which the MyViewHolder check ensures.
            int i = position;

            ((MyViewHolder) holder).doc_type.setText(documentList.get(i).getText());


        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // empty view here
        }


    }

    @Override
    public int getItemCount() {
        // Placeholder nulls count as rows too, so [a, null] gives 2.
        return documentList.size();
    }

    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);


        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView doc_type;
        LinearLayout list_item_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            list_item_ll = itemView.findViewById(R.id.list_item_ll);
            doc_type = itemView.findViewById(R.id.doc_type);

            // Only list_item_ll listens, so a tap on the row outside that layout does not reach
            // clickListener.
            list_item_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.list_item_ll) {
                if (clickListener != null) {
                    // getAdapterPosition gives the row's current index after any removals since
                    // binding; during a pending layout change it can be RecyclerView.NO_POSITION
                    // (-1).
                    clickListener.itemClicked(view, getAdapterPosition());
                }
            }
        }
    }


    /**
     * Here we delete the item from the list. The list updated with animation.
     *
     */
    public void deleteItem(int position) {
        // The list shrinks first, so getItemCount already shows the new size when the RecyclerView
        // animates; removing index 2 from 5 items leaves 4, and the old items 3 and 4 move to 2
        // and 3.
        documentList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Here we edit the item in the list. The list updated with animation.
     *
     */
    public void editItem(int position) {
        // Only notifies; the element at position must already have been changed by the caller,
        // since this method does not touch documentList.
        notifyItemChanged(position);
    }


    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
