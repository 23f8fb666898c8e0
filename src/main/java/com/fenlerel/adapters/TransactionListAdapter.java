/*
 * Shows a list of money-transfer records in a RecyclerView and lets the list be narrowed by
 * payment date. onCreateViewHolder inflates one row, and MyViewHolder looks up its views, sets
 * fonts and routes clicks to an optional ClickListener. onBindViewHolder fills a row from the
 * AppTrans at that position, loads the receiving country's flag from assets and colours the status
 * badge. TicketFilter keeps a snapshot of the records and filters it. It then rewrites the
 * adapter's list in place, refreshes the view and broadcasts the new record count.
 */
package com.fenlerel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.models.AppTrans;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.MyViewHolder> implements Filterable {

    Context mContext;
    /**
     * The list the caller passed in, held by reference and not copied, so filtering clears and
     * refills the caller's own list.
     */
    List<AppTrans> transList;
    LayoutInflater inflater;
    /**
     * Created on the first getFilter call and reused after that, so its snapshot of records is the
     * list as it stood at that first call.
     */
    private TicketFilter ticketFilter;
    /**
     * Null until setClickListener is called; clicks are ignored while it is null.
     */
    private ClickListener clickListener;
    private GradientDrawable bgShape;
    int circleWidth = 4;


    public TransactionListAdapter(Context context, List<AppTrans> transList) {
        this.mContext = context;
        this.transList = transList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TransactionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.transaction_list_item, parent, false);
        TransactionListAdapter.MyViewHolder holder = new TransactionListAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TransactionListAdapter.MyViewHolder holder, int position) {
        // Each text field reads the record at this position directly from transList. getBeneName
        // and getPaymentNumber are trimmed, so a null name or number throws a NullPointerException
        // here.
        holder.recipient_name.setText(transList.get(position).getBeneName().trim());
        holder.payment_number.setText(""+transList.get(position).getPaymentNumber().trim());
        holder.pay_in_amount_tv.setText(transList.get(position).getPayInAmount() + " "+transList.get(position).getSendingCurrency());
        holder.payout_amount_tv.setText(transList.get(position).getPayOutAmount() + " "+transList.get(position).getReceivingCurrency());
        // The raw payment date is reformatted for display by Utility.userDateStringFormat.
        holder.date_tv.setText(Utility.userDateStringFormat(transList.get(position).getPaymentDate()));
        holder.status_tv.setText(transList.get(position).getPaymentStatus());
        holder.phone_tv.setText(transList.get(position).getBenePhone());
        // The badge colour is set on the status view's existing background, which must be a
        // GradientDrawable or this cast fails.
        GradientDrawable gD = (GradientDrawable) holder.status_tv.getBackground();
        try {
            // The flag is read from assets at flags/64/<receiving country>.png. A missing file
            // raises IOException, and the row then falls back to the select_country drawable.
            Drawable d = Drawable.createFromStream(mContext.getAssets().open("flags/64/"+transList.get(position).getReceivingCountry()+".png"), null);
            holder.receiving_country_flag.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
            holder.receiving_country_flag.setImageResource(R.drawable.select_country);
        }
        // Status text is matched exactly and case-sensitively. Both spellings of Cancelled and
        // Cancelling get status_cancel, Incomplete gets status_incomplete, and Compliance Hold
        // gets status_compliance_hold. Available For Payout, Paid, Ok, In-process and Ready For
        // Collection share status_process. For example, "paid" in lower case matches none of these
        // and falls to the final branch, and a null status throws at the first equals call.
        if (transList.get(position).getPaymentStatus().equals("Cancelled") || transList.get(position).getPaymentStatus().equals("Canceled")){
            gD.setColor(mContext.getResources().getColor(R.color.status_cancel));
            holder.status_tv.setBackground(gD);
        }else if (transList.get(position).getPaymentStatus().equals("Canceling") || transList.get(position).getPaymentStatus().equals("Cancelling")){
            gD.setColor(mContext.getResources().getColor(R.color.status_cancel));
            holder.status_tv.setBackground(gD);
        }else if (transList.get(position).getPaymentStatus().equals("Incomplete")){
            gD.setColor(mContext.getResources().getColor(R.color.status_incomplete));
            holder.status_tv.setBackground(gD);
        }else if (transList.get(position).getPaymentStatus().equals("Available For Payout")){
            gD.setColor(mContext.getResources().getColor(R.color.status_process));
            holder.status_tv.setBackground(gD);
        }else if (transList.get(position).getPaymentStatus().equals("Paid") || transList.get(position).getPaymentStatus().equals("Ok")){
            gD.setColor(mContext.getResources().getColor(R.color.status_process));
            holder.status_tv.setBackground(gD);
        }else if (transList.get(position).getPaymentStatus().equals("Compliance Hold")){
            gD.setColor(mContext.getResources().getColor(R.color.status_compliance_hold));
            holder.status_tv.setBackground(gD);
        } else if (transList.get(position).getPaymentStatus().equals("In-process")){
            gD.setColor(mContext.getResources().getColor(R.color.status_process));
            holder.status_tv.setBackground(gD);
        } else if (transList.get(position).getPaymentStatus().equals("Ready For Collection")){
            gD.setColor(mContext.getResources().getColor(R.color.status_process));
            holder.status_tv.setBackground(gD);
        }else{
            gD.setColor(mContext.getResources().getColor(R.color.status_incomplete));
            holder.status_tv.setBackground(gD);
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the current contents of transList, which may already be filtered.
        return transList.size();
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    @Override
    public Filter getFilter() {
        if (ticketFilter == null)
        {
            ticketFilter = new TicketFilter(this, transList);
        }

        return ticketFilter;
    }

    /**
     * Holds one row's views. It is built once per inflated row and reused by RecyclerView across
     * positions, so everything in the constructor is per-view setup and not per-record.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView recipient_name, payment_number, pin_code_caption_tv, pay_in_amount_tv, status_tv, phone_tv, date_tv, payout_amount_tv;
        ImageView receiving_country_flag, menu_icon_iv;
        LinearLayout trans_list_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            phone_tv = (TextView) itemView.findViewById(R.id.phone_tv);
            status_tv = (TextView) itemView.findViewById(R.id.status_tv);
            receiving_country_flag = (ImageView) itemView.findViewById(R.id.receiving_country_flag);
            recipient_name = (TextView) itemView.findViewById(R.id.recipient_name);
            pay_in_amount_tv = (TextView) itemView.findViewById(R.id.pay_in_amount_tv);
            payout_amount_tv = (TextView) itemView.findViewById(R.id.payout_amount_tv);
            payment_number = (TextView) itemView.findViewById(R.id.payment_number);
            date_tv = (TextView) itemView.findViewById(R.id.date_tv);
            pin_code_caption_tv = (TextView) itemView.findViewById(R.id.pin_code_caption_tv);
            menu_icon_iv = (ImageView) itemView.findViewById(R.id.menu_icon_iv);

            trans_list_item = (LinearLayout) itemView.findViewById(R.id.list_item);
            // The whole row and the menu icon share this holder as their click handler, so the
            // listener tells them apart only by the View it receives.
            trans_list_item.setOnClickListener(this);
            menu_icon_iv.setOnClickListener(this);

            Utility.getCustomFont(mContext, 3);
            Typeface myTypeface2;
            // A regular typeface is loaded from assets for each holder and applied to the text
            // fields; phone_tv keeps the font from the layout.
            myTypeface2 = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/roboto_regular.ttf");
            recipient_name.setTypeface(myTypeface2);
            pin_code_caption_tv.setTypeface(myTypeface2);
            pay_in_amount_tv.setTypeface(myTypeface2);
            payout_amount_tv.setTypeface(myTypeface2);
            payment_number.setTypeface(myTypeface2);
            status_tv.setTypeface(myTypeface2);
            date_tv.setTypeface(myTypeface2);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition gives the row's current position in the adapter, so after
                // filtering it indexes the filtered transList.
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    /**
     * Filters by payment date. A null or empty constraint restores the full snapshot. Any other
     * text is converted with Utility.serverDateFormat, and a row is kept when its payment date
     * contains the converted text.
     */
    public class TicketFilter extends Filter {

        ArrayList<AppTrans> FilteredArrList;
        private final TransactionListAdapter adapter;
        private List<AppTrans> originalList;

        private TicketFilter(TransactionListAdapter adapter, List<AppTrans> originalList) {
            this.adapter = adapter;
            // Copies the records at creation time, so publishResults clearing the adapter's list
            // does not wipe the source data for the next search.
            this.originalList = new ArrayList<AppTrans>(originalList);
            FilteredArrList = new ArrayList<AppTrans>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The same FilteredArrList is reused across calls, so it is emptied before each pass.
            FilteredArrList.clear();
            final FilterResults results = new FilterResults();

            if (originalList == null) {
                originalList = new ArrayList<>(transList); // saves the original data in originalList
            }

            if (constraint == null || constraint.length() == 0) {
                results.count = originalList.size();
                // Returns the snapshot object itself; publishResults copies its elements into
                // transList and leaves the snapshot unchanged.
                results.values = originalList;
            } else {
                CharSequence ser_date = Utility.serverDateFormat(constraint.toString());
                for (int i = 0; i < originalList.size(); i++) {
                    String data = originalList.get(i).getPaymentDate();
                    String data1 = originalList.get(i).getPaymentDate();
                    // Matching is by substring and not by equality.
                    if (data.contains(ser_date.toString())||data1.contains(ser_date.toString())) {
                        FilteredArrList.add(originalList.get(i));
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
            // Runs on the UI thread after performFiltering. It empties the adapter's list and adds
            // the result rows, so the adapter keeps the same List object.
            adapter.transList.clear();
            adapter.transList.addAll((ArrayList<AppTrans>) results.values);
            adapter.notifyDataSetChanged();
            int count = ((ArrayList<AppTrans>) results.values).size();
            // Receivers registered for the "custom-message" action get the number of rows now
            // shown in the "Records" extra; a count of zero means no record matched.
            Intent intent = new Intent("custom-message");
            intent.putExtra("Records", count);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }
}
