/*
 * Lists payers in a RecyclerView: each non-null entry becomes a row with the payer name and an
 * exchange-rate line, and each null entry becomes an empty-list placeholder row. The adapter holds
 * the caller's list by reference, so binding, counting and deleteItem all act on that one list. A
 * tap on a row is passed through its holder to the ClickListener set with setClickListener,
 * together with the row's position.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.models.AppPayer;

import java.util.List;

public class PayoutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * The caller's list, not a copy; a null element marks the placeholder row.
     */
    List<AppPayer> paymentMethods;
    private LayoutInflater inflater;
    ClickListener clickListener;
    Activity mContext;

    public PayoutListAdapter(Activity context, List<AppPayer> payMethodList) {
        inflater = LayoutInflater.from(context);
        paymentMethods = payMethodList;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the placeholder layout, so a list holding just null shows one
        // empty-state row.
        return paymentMethods.get(position) == null ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View currentItemView = inflater.inflate(R.layout.trans_payout_list_item, parent, false);

            return new MyViewHolder(currentItemView);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_list_item, parent, false);
            return new EmptyViewHolder(emptyView);
        }
        // Not reached for values produced by getItemViewType, which returns only the two types
        // above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder new_holder = (MyViewHolder) holder;
            final String name = paymentMethods.get(position).getPayerName();

            new_holder.method_name_tv.setText(name);
            // The rate, a space and the currency code are joined; for example, a rate of 1.25 with
            // code EUR shows as "Rate: 1.25 EUR".
            String rate = "Rate: " + paymentMethods.get(position).getExchangeRate() + " " + paymentMethods.get(position).getCurrencyIsoCode();
            new_holder.rate_tv.setText(rate);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder empty_holder = (EmptyViewHolder) holder;
        }
    }


    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView method_name_tv, rate_tv;
        ImageView image;
        LinearLayout list_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            method_name_tv = itemView.findViewById(R.id.method_name_tv);
            rate_tv = itemView.findViewById(R.id.rate_tv);
            image = itemView.findViewById(R.id.image);
            list_item = itemView.findViewById(R.id.list_item);

            // The font is read from assets once for every holder that is created.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            method_name_tv.setTypeface(typeface);
            rate_tv.setTypeface(typeface);
            // Taps are taken from the inner list_item view rather than from the whole item view.
            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set; the position can be
            // RecyclerView.NO_POSITION if the row is mid-removal.
            if (clickListener != null)
                clickListener.itemClicked(v, getAdapterPosition());
        }
    }


    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(final View row) {
            super(row);
        }


    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void deleteItem(int position) {
        // The position must be in range, and the list must allow remove; only that row is animated
        // out.
        paymentMethods.remove(position);
        notifyItemRemoved(position);
    }

    public void editItem(int position) {
        // Only triggers a rebind; the element at this position must already have been updated.
        notifyItemChanged(position);
    }


}
