/*
 * Shows address search results in a RecyclerView and narrows them by text through a Filter.
 * recipientList is the caller's list and is what the rows display. The first call to getFilter
 * copies it into the filter's originalList snapshot, and every search then runs over that snapshot
 * and writes the matches back into recipientList. deleteItem removes from both lists, so a deleted
 * entry stays gone after the next search.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AddressListItems;

import java.util.ArrayList;
import java.util.List;

public class PostCodeFinderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * The displayed list, which is also the caller's list. publishResults clears and refills it,
     * so the caller sees the filtered contents too.
     */
    List<AddressListItems> recipientList;
    private LayoutInflater inflater;
    ClickListener clickListener;
    Activity mContext;
    DatabaseHandler daHandler;
    /**
     * Created lazily by getFilter and then reused, so the snapshot it holds is taken only once.
     */
    private PostCodeFinderListAdapter.TicketFilter ticketFilter;
    ArrayList<AddressListItems> FilteredArrList;

    public PostCodeFinderListAdapter(Activity context, List<AddressListItems> beanList) {
        inflater = LayoutInflater.from(context);
        recipientList = beanList;
        mContext = context;
        daHandler = DatabaseHandler.getInstance(mContext);
        FilteredArrList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View currentItemView = inflater.inflate(R.layout.custome_address_list_item, parent, false);
            return new MyViewHolder(currentItemView);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = inflater.inflate(R.layout.empty_list_item, parent, false);
            return new EmptyViewHolder(emptyView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder new_holder = (MyViewHolder) holder;

            // House number and street are joined by a space; the city and postcode go in their own
            // views.
            final String address = recipientList.get(position).getHouseNo() + " " + recipientList.get(position).getAddress();

            new_holder.address_tv.setText(address);
            new_holder.city_tv.setText(recipientList.get(position).getCity());
            new_holder.post_code_tv.setText(recipientList.get(position).getPostCode());

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder empty_holder = (EmptyViewHolder) holder;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // A null entry selects the placeholder layout, so a list holding only null shows one
        // empty-state row.
        return recipientList.get(position) == null ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return recipientList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView post_code_tv, city_tv, address_tv;
        LinearLayout list_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            post_code_tv = itemView.findViewById(R.id.post_code_tv);
            city_tv = itemView.findViewById(R.id.city_tv);
            address_tv = itemView.findViewById(R.id.address_tv);
            list_item = itemView.findViewById(R.id.list_item);

            // The font is loaded from assets once for every holder that is created.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            post_code_tv.setTypeface(typeface);
            city_tv.setTypeface(typeface);
            address_tv.setTypeface(typeface);

            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignored without a listener; the position refers to the currently filtered list and
            // can be RecyclerView.NO_POSITION during a removal.
            if (clickListener != null)
                clickListener.itemClicked(v, getAdapterPosition());
        }
    }


    class EmptyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EmptyViewHolder(final View row) {
            super(row);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.itemClicked(v, getAdapterPosition());
        }
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Removes from recipientList and from the filter's snapshot, so the next filter run does not
     * bring the entry back.
     */
    public void deleteItem(int position) {
        AddressListItems removed = recipientList.remove(position);
        // Removal from the snapshot uses equals and takes out the first match. Before getFilter
        // has been called there is no snapshot, and only recipientList changes.
        if (ticketFilter != null) ticketFilter.originalList.remove(removed);
        notifyItemRemoved(position);
    }

    public void editItem(int position) {
        // Only asks for a rebind; the element at this position must already have been changed.
        notifyItemChanged(position);
    }

    @Override
    public Filter getFilter() {
        if (ticketFilter == null) {
            ticketFilter = new TicketFilter(this, recipientList);
        }
        return ticketFilter;
    }

    public class TicketFilter extends Filter {
        private final PostCodeFinderListAdapter adapter;
        private List<AddressListItems> originalList;
        ArrayList<AddressListItems> FilteredArrList;

        private TicketFilter(PostCodeFinderListAdapter adapter, List<AddressListItems> originalList) {
            this.adapter = adapter;
            // The copy keeps the full set of results apart from recipientList, which
            // publishResults overwrites. Items added to recipientList later, other than through
            // this filter, are not in the snapshot.
            this.originalList = new ArrayList<>(originalList);
            FilteredArrList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The same result list is reused on every run, so it is emptied first.
            FilteredArrList.clear();
            FilterResults results = new FilterResults();
            if (originalList == null) {
                originalList = new ArrayList<>(recipientList);
            }
            // An empty or null query returns the whole snapshot, which restores every unfiltered
            // entry.
            if (constraint == null || constraint.length() == 0) {
                results.count = originalList.size();
                results.values = originalList;
            } else {
                // Matching ignores case because both the query and the fields are lowercased. For
                // example, the query "AB1" becomes "ab1" and matches a postcode of "AB12 3CD".
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < originalList.size(); i++) {
                    final String data = originalList.get(i).getPostCode();
                    final String data1 = originalList.get(i).getAddress();

                    // An entry matches if either its postcode or its street address contains the
                    // query; the city and house number are not searched.
                    if (data.toLowerCase().contains(constraint.toString()) || data1.toLowerCase().contains(constraint.toString())) {
                        FilteredArrList.add(originalList.get(i));
                    }
                }

                results.count = FilteredArrList.size();
                results.values = FilteredArrList;
            }
            // performFiltering runs on a Filter worker thread, and the results are handed to
            // publishResults.
            return results;

        }


        // Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            adapter.recipientList.clear();
            // The contents are copied into recipientList, so clearing it on a later run does not
            // empty the snapshot. notifyDataSetChanged then rebinds every row.
            adapter.recipientList.addAll((ArrayList<AddressListItems>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
