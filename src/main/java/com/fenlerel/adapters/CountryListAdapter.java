/*
 * Shows Country rows in a RecyclerView and lets the user narrow them by typed text; each row has a
 * name, a currency ISO code and a flag image read from the app's assets. The list given to the
 * constructor is held by reference, so TicketFilter.publishResults and deleteItem change the
 * caller's list in place. TicketFilter keeps its own copy of the items and always filters that
 * copy, never the list on screen. Row taps go to the ClickListener set through setClickListener,
 * which receives the tapped Country.
 */
package com.fenlerel.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.Country;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.MyViewHolder> implements Filterable {
    List<Country> recipientList;
    Context mContext;
    DatabaseHandler daHandler;
    private LayoutInflater inflater;
    /**
     * When listType equals this value, rows show the nationality instead of the country name, and
     * the filter searches the nationality too.
     */
    int SELLER_SIGN_UP = 358;
    int listType = 0;
    ArrayList<Country> FilteredArrList;
    ClickListener clickListener;
    private TicketFilter ticketFilter;
    public CountryListAdapter(Context context, List<Country> data, int listType) {
        inflater = LayoutInflater.from(context);
        this.recipientList = data;
        this.mContext = context;
        daHandler = DatabaseHandler.getInstance(mContext);
        FilteredArrList = new ArrayList<>();
        this.listType = listType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (listType == SELLER_SIGN_UP) {
            holder.company.setText(recipientList.get(position).getNationality());
        }
        else {
            holder.company.setText(recipientList.get(position).getCountryName());
        }
        holder.currency_tv.setText(recipientList.get(position).getCurrencyIsoCode());

        try {
            // The flag file is named after the country name even in nationality mode; for example,
            // a name of France loads flags/24/France.png. If no such asset exists, open throws and
            // the row gets the select_country placeholder, so a recycled row does not keep an
            // older flag.
            InputStream ims = mContext.getAssets().open("flags/24/" + recipientList.get(position).getCountryName() + ".png");
            Drawable d = Drawable.createFromStream(ims, null);
            holder.image.setImageDrawable(d);
        } catch (IOException ex) {
            ex.printStackTrace();
            holder.image.setImageResource(R.drawable.select_country);
        }
    }



    @Override
    public int getItemCount() {
        return recipientList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView company;
        TextView currency_tv;
        ImageView image;
        LinearLayout list_item;
        public MyViewHolder(View view) {
            super(view);
            company = (TextView) view.findViewById(R.id.company);
            currency_tv = (TextView) view.findViewById(R.id.currency_tv);
            image = (ImageView) view.findViewById(R.id.image);
            list_item = (LinearLayout) view.findViewById(R.id.list_item);
            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.list_item:
                    if (clickListener != null) {
                        // getAdapterPosition indexes recipientList as it is currently shown, so
                        // after filtering it picks the Country from the filtered list, not from
                        // the full one.
                        clickListener.itemClicked(v, recipientList.get(getAdapterPosition()));
                    }
                    break;
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //implement this interface in your activity class
    public interface ClickListener {
        void itemClicked(View view, Country country);
    }

    /**
     * Only this notify call is made. The index must be valid for the current, possibly filtered,
     * list. The item also leaves the filter's snapshot, so the next filter run does not bring it
     * back.
     */
    public void deleteItem(int index) {
        Country removed = recipientList.remove(index);
        if (ticketFilter != null) ticketFilter.originalList.remove(removed);
        notifyItemRemoved(index);
    }

    /**
     * Only redraws the row; the Country at index must already have been changed in the list.
     */
    public void editItem(int index) {
        notifyItemChanged(index);
    }

    @Override
    public Filter getFilter() {
        // The filter is created once, on the first call, with a snapshot of the list as it is at
        // that moment; items added to the shown list later never enter the snapshot.
        if (ticketFilter == null) {
            ticketFilter = new TicketFilter(this, recipientList);
        }
        return ticketFilter;
    }

    public class TicketFilter extends Filter {
        private List<Country> originalList;
        ArrayList<Country> FilteredArrList;
        private final CountryListAdapter adapter;
        private TicketFilter(CountryListAdapter adapter, List<Country> originalList) {
            this.adapter = adapter;
            // This is a copy, not the shown list, because publishResults clears the shown list
            // before adding the results. If both were the same list, the empty-query case would
            // add back nothing.
            this.originalList = new ArrayList<>(originalList);
            FilteredArrList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilteredArrList.clear();
            FilterResults results = new FilterResults();

            if (originalList == null) {
                originalList = new ArrayList<>(recipientList);
            }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns
             *  the originalList(Original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             ********/
            if (constraint == null || constraint.length() == 0) {
                // An empty or null query returns the whole snapshot, which restores every item
                // except those removed through deleteItem.
                results.count = originalList.size();
                results.values = originalList;
            } else {
                // Matching is a case-insensitive substring test: a query of IN becomes in, which
                // keeps India and Argentina but drops France.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < originalList.size(); i++) {
                    if (listType  == SELLER_SIGN_UP) {
                        String data = originalList.get(i).getNationality();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            FilteredArrList.add(originalList.get(i));
                        }
                    }
                    else {
                        String data = originalList.get(i).getCountryName();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            FilteredArrList.add(originalList.get(i));
                        }
                    }
                }

                // set the Filtered result to return
                results.count = FilteredArrList.size();
                results.values = FilteredArrList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling keeps the same list object that recipientList and the caller
            // share; notifyDataSetChanged then redraws all rows.
            adapter.recipientList.clear();
            adapter.recipientList.addAll((ArrayList<Country>) results.values);
            adapter.notifyDataSetChanged();
        }

    }
}
