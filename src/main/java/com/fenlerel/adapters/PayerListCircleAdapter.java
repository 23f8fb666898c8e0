/*
 * Shows payers from a list of ExchangeRate entries, each row with the rate followed by the
 * receiving currency code, the payer name, and a round logo. onBindViewHolder picks the logo by
 * testing the lowercased payer name against a fixed series of substrings, reading the matching
 * image from the app's assets, and using a bundled drawable when nothing matches or the read
 * fails. getItemViewType marks null elements as VIEW_TYPE_EMPTY, and onCreateViewHolder inflates a
 * layout for VIEW_TYPE_ITEM. The constructor takes the database handler from
 * DatabaseHandler.getInstance.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUtils.ExchangeRate;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.util.List;

public class PayerListCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DatabaseHandler daHandler;

    private LayoutInflater inflater;
    /**
     * The caller's list is kept as given, so the caller and deleteItem work on the same list.
     */
    List<ExchangeRate> payerList;
    Activity mContext;

    /**
     * Row kinds shared by getItemViewType and onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_EMPTY = 1;

    public PayerListCircleAdapter(Activity context, List<ExchangeRate> arr) {
        inflater = LayoutInflater.from(context);
        this.payerList = arr;
        this.mContext = context;
        // Obtained through getInstance rather than built with new.
        this.daHandler = DatabaseHandler.getInstance(context);

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.exchange_rate_custome_item, parent, false);
            return new MyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The rate and currency code are joined with one space; a rate of 105.5 and code "ABC"
            // show as "105.5 ABC".
            myViewHolder.payer_rate.setText(payerList.get(position).getExchangeRate() + " " + payerList.get(position).getRecievingCurrencyyISOCode());
            myViewHolder.payer_name.setText(payerList.get(position).getPayerName());

            // AssetManager.open throws IOException when the named asset cannot be read, which
            // sends the row to the catch block and its fallback icon.
            try {

                // The name is lowercased again for each test and checked against the substrings in
                // order, and the first match wins, so a name holding two of the substrings gets
                // the earlier one's logo. getPayerName() must not be null here. Some substrings
                // end in a space, so they match only when more text follows that word in the name;
                // a name ending with the word alone falls through to the next tests.
                if (payerList.get(position).getPayerName().toLowerCase().contains("al-arafah")) {
                    // Drawable.createFromStream decodes the asset image; the second argument is
                    // the source name and is passed as null.
                    Drawable d = Drawable.createFromStream(this.mContext.getAssets().open("bank_flag/al_arafah_islami.png"), null);
                    myViewHolder.bank_logo_view.setImageDrawable(d);
                } else if (payerList.get(position).getPayerName().toLowerCase().contains("uttara")) {
                    Drawable d = Drawable.createFromStream(this.mContext.getAssets().open("bank_flag/uttara_bank.png"), null);
                    myViewHolder.bank_logo_view.setImageDrawable(d);
                } else if (payerList.get(position).getPayerName().toLowerCase().contains("premier bank")) {
                    Drawable d = Drawable.createFromStream(this.mContext.getAssets().open("bank_flag/premier_bank.png"), null);
                    myViewHolder.bank_logo_view.setImageDrawable(d);
                } else if (payerList.get(position).getPayerName().toLowerCase().contains("national credit")) {
                    Drawable d = Drawable.createFromStream(this.mContext.getAssets().open("bank_flag/national_credit_and_commerce_bank.png"), null);
                    myViewHolder.bank_logo_view.setImageDrawable(d);
                } else if (payerList.get(position).getPayerName().toLowerCase().contains("jamuna ")) {
                    Drawable d = Drawable.createFromStream(this.mContext.getAssets().open("bank_flag/jamuna_bank.png"), null);
                    myViewHolder.bank_logo_view.setImageDrawable(d);
                } else if (payerList.get(position).getPayerName().toLowerCase().contains("social islami ")) {
                    Drawable d = Drawable.createFromStream(this.mContext.getAssets().open("bank_flag/social_islami_bank.png"), null);
                    myViewHolder.bank_logo_view.setImageDrawable(d);
                } else if (payerList.get(position).getPayerName().toLowerCase().contains("south east bank")) {
                    Drawable d = Drawable.createFromStream(this.mContext.getAssets().open("bank_flag/south_east_bank.png"), null);
                    myViewHolder.bank_logo_view.setImageDrawable(d);
                } else if (payerList.get(position).getPayerName().toLowerCase().contains("south bangla agricultural")) {
                    Drawable d = Drawable.createFromStream(this.mContext.getAssets().open("bank_flag/south_bangla_agriculture_bank.png"), null);
                    myViewHolder.bank_logo_view.setImageDrawable(d);
                } else {
                    // No substring matched, so the bundled round drawable is shown; setting it in
                    // every case also replaces the logo a recycled row showed before.
                    myViewHolder.bank_logo_view.setImageResource(R.drawable.location_round_icon);
                }
            } catch (IOException ioe) {
                // The stack trace is printed and the same fallback drawable is shown, so a failed
                // read still leaves the row with an icon.
                ioe.printStackTrace();
                myViewHolder.bank_logo_view.setImageResource(R.drawable.location_round_icon);

            }


        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // empty view here
        }


    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a placeholder row.
        if (payerList.get(position) == null)
            return VIEW_TYPE_EMPTY;

        // Otherwise, return item view
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Null placeholders count as rows in this total.
        return payerList.size();
    }

    /**
     * Held for callers through setClickListener; the holders' onClick methods do not call it.
     */
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    class EmptyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {


            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView payer_rate, payer_name;
        ImageView bank_logo_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            payer_rate = itemView.findViewById(R.id.exchange_rate);
            payer_name = itemView.findViewById(R.id.payer_name);
            bank_logo_view = itemView.findViewById(R.id.bank_logo_view);


            // Only the rate text gets this font; the payer name keeps the typeface from the
            // layout. The font is fetched once per created holder.
            Typeface font = Utility.getCustomFont(mContext, 3);
            payer_rate.setTypeface(font);


        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }

        }
    }


    /**
     * Here we delete the item from the list. The list updated with animation.
     */
    public void deleteItem(int position) {
        // The list shrinks before the notification, so getItemCount matches the removal animation;
        // deleting index 1 of 4 leaves 3 rows, with the old rows 2 and 3 moving to 1 and 2.
        payerList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Here we edit the item in the list. The list updated with animation.
     */
    public void editItem(int position) {
        // Only notifies; the element at position must already have been changed by the caller.
        notifyItemChanged(position);
    }


    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
