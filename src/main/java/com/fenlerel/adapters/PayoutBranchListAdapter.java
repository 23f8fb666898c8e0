/*
 * Shows payout bank branches in a RecyclerView: each non-null entry becomes a row with the branch
 * name and address, and each null entry becomes an empty-list placeholder row. The adapter holds
 * the caller's list itself rather than a copy, so getItemViewType, onBindViewHolder, getItemCount
 * and deleteItem all work on that same list. A tap on a row goes through its holder to the single
 * ClickListener set with setClickListener.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.models.BankBranch;

import java.util.List;

public class PayoutBranchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * The caller's list, held by reference; a null element stands for the placeholder row.
     */
    List<BankBranch> paymentMethods;
    private LayoutInflater inflater;
    ClickListener clickListener;
    Activity mContext;

    public PayoutBranchListAdapter(Activity context, List<BankBranch> payMethodList) {
        inflater = LayoutInflater.from(context);
        paymentMethods = payMethodList;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry picks the placeholder layout, so a list holding only one null shows a
        // single empty-state row.
        return paymentMethods.get(position) == null ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View currentItemView = inflater.inflate(R.layout.payout_branch_list_item, parent, false);

            return new MyViewHolder(currentItemView);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_list_item, parent, false);
            return new EmptyViewHolder(emptyView);
        }
        // Not reached for values that come from getItemViewType, which yields only the two types
        // above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder new_holder = (MyViewHolder) holder;
            final String name = paymentMethods.get(position).getBranchName();
            String address = paymentMethods.get(position).getBranchAddress();

            new_holder.branch_address_tv.setText(address);
            new_holder.branch_name_tv.setText(name);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder empty_holder = (EmptyViewHolder) holder;
        }
    }


    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView branch_name_tv, branch_address_tv;
        LinearLayout list_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            branch_name_tv = itemView.findViewById(R.id.branch_name_tv);
            branch_address_tv = itemView.findViewById(R.id.branch_address_tv);
            list_item = itemView.findViewById(R.id.list_item);

            // The font is loaded from assets each time a holder is created, not once per adapter.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            branch_name_tv.setTypeface(typeface);
            branch_address_tv.setTypeface(typeface);
            // Taps are caught on the inner list_item view, not on the whole item view.
            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. The position is read at tap time, so it can
            // be RecyclerView.NO_POSITION while the row is being removed.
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
        // The position must lie within the list, and the list must support remove.
        // notifyItemRemoved lets RecyclerView animate only that row instead of rebinding
        // everything.
        paymentMethods.remove(position);
        notifyItemRemoved(position);
    }

    public void editItem(int position) {
        // Only asks for a rebind; the caller must already have changed the element at this
        // position.
        notifyItemChanged(position);
    }


}
