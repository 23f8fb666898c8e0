/*
 * Lists ExchangeRate entries as rows that show a payment method label and a payer name, with
 * placeholder rows for null entries. getItemViewType picks the row kind by nullness,
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder turns the method code
 * into a display label. The list passed in is the one the adapter reads and the one deleteItem
 * edits. Row taps are forwarded through the optional ClickListener with the row's current adapter
 * position.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUtils.ExchangeRate;

import java.util.List;

public class ExchangeRatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held as given, so the caller and this adapter share one list; changes on either side need a
     * notify call before the RecyclerView sees them.
     */
    List<ExchangeRate> paymentMethods;
    Activity mContext;

    /**
     * Row kinds returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_EMPTY = 1;

    public ExchangeRatesAdapter(Activity context, List<ExchangeRate> arr) {
        inflater = LayoutInflater.from(context);
        this.paymentMethods = arr;
        this.mContext = context;

    }

    @Override
    public int getItemViewType(int position) {
        // A null element becomes a placeholder row, so [rate, null] gives types 0 and 1.
        if (paymentMethods.get(position) == null)
            return VIEW_TYPE_EMPTY;

        // Otherwise, return item view
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.exchange_rate_list_item, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_list_item, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only item rows are filled; a placeholder holder binds nothing.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Two known codes get a longer label: "Cash" shows "Cash Pickup" and "Bank" shows
            // "Deposit to Bank Account", while any other code is shown as it is. The match is
            // case-sensitive, so "cash" falls to the last branch. getPaymentMethod() must not
            // return null, because equals is called on it. The payer name is set the same way in
            // all three branches.
            if (paymentMethods.get(position).getPaymentMethod().equals("Cash")) {
                myViewHolder.payment_method_tv.setText("Cash Pickup");
                myViewHolder.payer_name_tv.setText(paymentMethods.get(position).getPayerName());

            } else if (paymentMethods.get(position).getPaymentMethod().equals("Bank")) {
                myViewHolder.payment_method_tv.setText("Deposit to Bank Account");
                myViewHolder.payer_name_tv.setText(paymentMethods.get(position).getPayerName());

            } else {
                myViewHolder.payment_method_tv.setText(paymentMethods.get(position).getPaymentMethod());
                myViewHolder.payer_name_tv.setText(paymentMethods.get(position).getPayerName());
            }

        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // empty view here
        }


    }

    @Override
    public int getItemCount() {
        // Placeholder nulls count as rows in this total.
        return paymentMethods.size();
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
        TextView payment_method_tv,payer_name_tv;
        LinearLayout list_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            payment_method_tv = itemView.findViewById(R.id.payment_method_tv);
            payer_name_tv = itemView.findViewById(R.id.payer_name_tv);
            list_item = itemView.findViewById(R.id.list_item);

            // The font is read from the assets each time a holder is created, and one typeface
            // object is shared by both text views of that row.
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            payment_method_tv.setTypeface(font);
            payer_name_tv.setTypeface(font);

            // The holder is the listener, so a tap on list_item calls onClick below with list_item
            // as the view.
            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // With no listener set, taps do nothing; otherwise the listener gets the tapped view
            // and the row's current position, which can be -1 during a pending layout change.
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }

        }
    }


    /**
     * Here we delete the item from the list. The list updated with animation.
     *
     */
    public void deleteItem(int position) {
        // Removing from the list before notifying keeps getItemCount in step with the removal
        // animation; deleting index 0 of 3 rows shifts the other two to 0 and 1.
        paymentMethods.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Here we edit the item in the list. The list updated with animation.
     *
     */
    public void editItem(int position) {
        // The list itself is not touched here, so the caller must already have updated the element
        // at position.
        notifyItemChanged(position);
    }


    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
