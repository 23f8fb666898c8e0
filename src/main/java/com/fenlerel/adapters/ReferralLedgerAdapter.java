/*
 * Displays a referral ledger as rows of date, pound amount and a coloured status label, and can
 * narrow those rows by payment date. The adapter keeps the list it is given. The filter built by
 * getFilter copies that list once and runs every later query against the copy. After each query,
 * publishResults clears and refills the adapter's list in place, redraws the rows and broadcasts
 * the new row count locally under the action "custom-message". Callers that hold the original list
 * therefore see the filtered rows, not the full ledger.
 */
package com.fenlerel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.models.ReferralLedgerModel;
import com.fenlerel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class ReferralLedgerAdapter extends RecyclerView.Adapter<ReferralLedgerAdapter.MyViewHolder> implements Filterable {
    Context mContext;
    /**
     * Shared with the caller: the filter clears and refills this same list, so it holds the rows
     * currently shown, not necessarily the full ledger.
     */
    List<ReferralLedgerModel> referralLedgerModels;
    LayoutInflater inflater;
    private ClickListener clickListener;
    int circleWidth=4;

    private TicketFilter ticketFilter;
    private GradientDrawable bgShape;

    public ReferralLedgerAdapter(Context mContext, List<ReferralLedgerModel> referralLedgerModels) {
        this.mContext = mContext;
        this.referralLedgerModels = referralLedgerModels;
        inflater = LayoutInflater.from(mContext);
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.refferal_ledger_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.referral_date.setText(Utility.userDateWithTFormat(referralLedgerModels.get(position).getAddedDate()));
        // The amount is trimmed and prefixed with the pound sign, so " 12.50" shows as "£12.50";
        // no rounding or number formatting happens here, and a null amount would throw.
        holder.credit_amount.setText("£"+referralLedgerModels.get(position).getCommissionAmount().trim());
        holder.credit_amount.setTypeface(Utility.getCustomFont(mContext,2));
        // The status label's background must be a GradientDrawable or this cast throws; its fill
        // colour is changed in place for each status below.
        GradientDrawable bgShape = (GradientDrawable) holder.status_tv.getBackground();

        // Status "1" with a negative commission reads as consumed; the order matters because the
        // next branch also matches "1". The amount is trimmed and parsed as a decimal number.
        if (referralLedgerModels.get(position).getStatus().equals("1") && (Double.parseDouble(referralLedgerModels.get(position).getCommissionAmount().trim()) < 0)){
            // For example, status "1" with amount "-3.00" shows Consumed, while status "1" with
            // "3.00" falls through to Available.
            bgShape.setColor(mContext.getResources().getColor(R.color.consumed));
            holder.status_tv.setBackground(bgShape);
            holder.status_tv.setText("Consumed");
        }else if (referralLedgerModels.get(position).getStatus().equals("1")){
            bgShape.setColor(mContext.getResources().getColor(R.color.active));
            holder.status_tv.setBackground(bgShape);
            holder.status_tv.setText("Available");
        }else if (referralLedgerModels.get(position).getStatus().equals("0")){
            bgShape.setColor(mContext.getResources().getColor(R.color.pending));
            holder.status_tv.setBackground(bgShape);
            holder.status_tv.setText("Pending");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, contents of the shared list.
        return referralLedgerModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView referral_date, credit_amount, status_tv;
        RelativeLayout trans_list_item;

        public MyViewHolder(@NonNull View v) {
            super(v);
            referral_date = v.findViewById(R.id.referral_date);
            credit_amount = v.findViewById(R.id.credit_amount);
            status_tv = v.findViewById(R.id.status_tv);
            trans_list_item = v.findViewById(R.id.list_item);
            trans_list_item.setOnClickListener(this);
            Typeface typeface = Utility.getCustomFont(mContext, 3);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder's
            // position is being updated; it is passed to the listener unchanged.
            if (clickListener != null) clickListener.itemClicked(v, getAdapterPosition());
        }
    }

    public void setClickListener(ReferralLedgerAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }
    @Override
    public Filter getFilter() {
        // Created once, on the first request, so the snapshot it copies is the list as it stood
        // then; rows added to the adapter's list later are not part of what it filters.
        if (ticketFilter == null) {
            ticketFilter = new TicketFilter(this, referralLedgerModels);
        }
        return ticketFilter;
    }

    public class TicketFilter extends Filter {
        private final ReferralLedgerAdapter adapter;
        /**
         * Full-list snapshot that every filter pass starts from, so narrowing and then clearing
         * the query brings all rows back.
         */
        private List<ReferralLedgerModel> originalList;
        /**
         * Reused across passes and emptied at the start of each one.
         */
        ArrayList<ReferralLedgerModel> FilteredArrList;

        private TicketFilter(ReferralLedgerAdapter adapter, List<ReferralLedgerModel> originalList) {
            super();
            this.adapter = adapter;
            this.originalList = new ArrayList<>(originalList);
            FilteredArrList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilteredArrList.clear();
            final FilterResults results = new FilterResults();

            if (originalList == null) {
                originalList = new ArrayList<>(referralLedgerModels); // saves the original data
            }

            // An empty or null query returns the whole snapshot, which is how the full list is
            // restored.
            if (constraint == null || constraint.length() == 0) {
                results.values = originalList;
                results.count = originalList.size();
            } else {
                // The query is passed through Utility.serverDateFormat, and the result is matched
                // as a substring of each payment date.
                constraint = Utility.serverDateFormat(constraint.toString());;
                for (int i = 0; i < originalList.size(); i++) {
                    // Both variables read getPaymentDate, so a row is kept when its payment date
                    // contains the converted query; a null payment date would throw here.
                    String status = originalList.get(i).getPaymentDate();
                    String statuss = originalList.get(i).getPaymentDate();
                    if (status.contains(constraint.toString()) || statuss.contains(constraint.toString())) {
                        FilteredArrList.add( originalList.get(i));
                    }
                }
                // set the Filtered result to return
                results.count = FilteredArrList.size();
                results.values = FilteredArrList;

            }

            return results;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread after performFiltering. Refilling the adapter's list in place
            // keeps the caller's reference showing the same rows as the RecyclerView.
            adapter.referralLedgerModels.clear();
            adapter.referralLedgerModels.addAll((ArrayList<ReferralLedgerModel>) filterResults.values);
            adapter.notifyDataSetChanged();

            // The cast holds because both possible result lists are ArrayLists; for example, 3
            // matches send Records = 3, and no match sends 0.
            int records = ((ArrayList<ReferralLedgerModel>) filterResults.values).size();
            // Receivers registered with LocalBroadcastManager for this action get the shown row
            // count after every filter pass.
            Intent intent = new Intent("custom-message");
            intent.putExtra("Records", records);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }


    }
}
