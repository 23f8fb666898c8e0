/*
 * Lists banks for a country, and the last list entry is a "Not in list (Click to add)" action row
 * rather than a bank. onBindViewHolder styles that final position as the action row. TicketFilter
 * narrows the list by name or code but always puts the action row back at the end. A tap passes
 * the tapped CountryBank to the ClickListener and then records that index through editItem. The
 * filter rewrites the adapter's recipientList in place, so the caller's list object changes as the
 * user types.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.view.Gravity;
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
import com.fenlerel.models.CountryBank;

import java.util.ArrayList;
import java.util.List;

public class CountryBankListAdapter extends RecyclerView.Adapter<CountryBankListAdapter.MyViewHolder> implements
        Filterable {

    DatabaseHandler daHandler;
    List<CountryBank> recipientList;
    ClickListener clickListener;

    /**
     * Holds -1 when nothing is selected. It is set from the constructor argument and later by
     * editItem when a row is tapped.
     */
    int selectedPosition=-1;
    Activity mContext;
    private LayoutInflater inflater;
    private CountryBankListAdapter.TicketFilter ticketFilter;

    ArrayList<CountryBank> FilteredArrList;


    public CountryBankListAdapter(Activity context, List<CountryBank> recipientList,int selectedPosition) {
        this.inflater = LayoutInflater.from(context);
        this.recipientList = recipientList;
        this.selectedPosition = selectedPosition;
        this.mContext = context;
        daHandler = DatabaseHandler.getInstance(context);
        this.FilteredArrList = new ArrayList<>();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.country_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.company_name_tv.setText(recipientList.get(position).getBankName());
        holder.company_code_tv.setText(recipientList.get(position).getBankCode());
        // The last entry is the "not in list" action row
        if(position == recipientList.size()-1){
            ((LinearLayout)holder.tick_img.getParent()).setVisibility(View.GONE);
            holder.company_name_tv.setTextColor(mContext.getResources().getColor(R.color.col_red));
            holder.company_name_tv.setTextSize(15);
            holder.company_name_tv.setText("Not in list (Click to add)");
            holder.company_name_tv.setGravity(Gravity.CENTER);
        }
        else{
            // Bank rows reset colour, gravity, size and tick visibility because holders are
            // recycled. A holder once styled as the action row would otherwise keep its red,
            // centred look when reused for a bank.
            holder.company_name_tv.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
            holder.company_name_tv.setGravity(Gravity.LEFT);
            holder.company_name_tv.setTextSize(14);
            ((LinearLayout)holder.tick_img.getParent()).setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        return recipientList.size();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, CountryBank countryBank);
    }


    /**
     * Removes the entry from the same list the filter later clears and refills, then notifies
     * RecyclerView of the removal.
     */
    public void deleteItem(int index) {
        recipientList.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Records the tapped index as selected and rebinds that row.
     */
    public void editItem(int index) {
        this.selectedPosition = index;

        notifyItemChanged(index);
    }

    @Override
    public Filter getFilter() {
        // The filter is created once, on first use, and snapshots recipientList at that moment.
        // Later changes to the list are not seen by the filter's original list.
        if (ticketFilter == null) {
            ticketFilter = new CountryBankListAdapter.TicketFilter(this, recipientList);
        }

        return ticketFilter;
    }
    public class TicketFilter extends Filter {
        private final CountryBankListAdapter adapter;
        private List<CountryBank> originalList;
        ArrayList<CountryBank> FilteredArrList;
        private TicketFilter(CountryBankListAdapter adapter, List<CountryBank> originalList) {
            super();
            this.adapter = adapter;
            // The copy is needed because publishResults clears adapter.recipientList; without a
            // copy the snapshot would be emptied together with it.
            this.originalList = new ArrayList<CountryBank>(originalList);
            this.FilteredArrList = new ArrayList<CountryBank>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The same result list is reused on every pass, so it is cleared before matching
            // starts.
            FilteredArrList.clear();
            final FilterResults results = new FilterResults();
            if (originalList == null) {
                originalList = new ArrayList<CountryBank>(recipientList);
            }
            // An empty or null query returns the whole snapshot, action row included, which
            // restores the full list.
            if (charSequence == null || charSequence.length() == 0) {
                results.count = originalList.size();
                results.values = originalList;
            } else {
                charSequence = charSequence.toString().toLowerCase();
                // The loop stops one short of the end so the action row is never matched by text.
                // For example, with [Alpha Bank, Beta Bank, action row] and query "alp", only
                // Alpha Bank matches, and the action row is then appended.
                for (int i = 0; i < originalList.size() - 1; i++) {
                    String data = originalList.get(i).getBankName();
                    String data_code = originalList.get(i).getBankCode();
                    if (data.toLowerCase().contains( charSequence.toString())|| data_code.toLowerCase().contains( charSequence.toString())) {
                        FilteredArrList.add(originalList.get(i));
                    }
                }
                // Keep the "not in list" action row as the last entry
                if (!originalList.isEmpty()) {
                    FilteredArrList.add(originalList.get(originalList.size() - 1));
                }
                // set the Filtered result to return
                results.count = FilteredArrList.size();
                results.values = FilteredArrList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replaces the contents of the adapter's existing list rather than swapping in a new
            // object, then redraws every row.
            adapter.recipientList.clear();
            adapter.recipientList.addAll((ArrayList<CountryBank>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView company_name_tv,company_code_tv;
        ImageView tick_img;
        LinearLayout list_item;

        public MyViewHolder(View view) {
            super(view);
            company_name_tv = (TextView) view.findViewById(R.id.company_name_tv);
            company_code_tv = (TextView) view.findViewById(R.id.company_code_tv);
            tick_img = (ImageView) view.findViewById(R.id.tick_img);
            list_item = (LinearLayout) view.findViewById(R.id.list_item);
            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // After the listener receives the CountryBank at the current position, editItem marks
            // that index as selected.
            if (view.getId() == R.id.list_item) {
                // Notify the selected item via listener
                if (clickListener != null) {
                    clickListener.itemClicked(view, recipientList.get(getAdapterPosition()));
                    editItem(getAdapterPosition());
                }
            }
        }

    }

}
