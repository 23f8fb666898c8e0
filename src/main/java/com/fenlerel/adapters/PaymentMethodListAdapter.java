/*
 * Lists PaymentMethods entries in a RecyclerView as rows that show the method name, with
 * placeholder rows for null entries. getItemViewType picks the row kind by nullness,
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder sets the name on real
 * rows. The list given to the constructor is the one the adapter reads and the one deleteItem
 * shrinks. Taps on a row go to the optional ClickListener together with the row's current adapter
 * position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.models.PaymentMethods;

import java.util.List;

public class PaymentMethodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The caller's list is held as given, so edits on either side need a notify call to reach the
     * RecyclerView.
     */
    List<PaymentMethods> paymentMethods;
    Activity mContext;

    /**
     * Row kinds returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_EMPTY = 1;

    public PaymentMethodListAdapter(Activity context, List<PaymentMethods> arr) {
        inflater = LayoutInflater.from(context);
        this.paymentMethods = arr;
        this.mContext = context;

    }

    @Override
    public int getItemViewType(int position) {
        // A null element becomes a placeholder row, so [method, null] gives types 0 and 1.
        if (paymentMethods.get(position) == null)
            return VIEW_TYPE_EMPTY;

        // Otherwise, return item view
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.payment_method_list_item, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_list_item, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only item rows carry data; a placeholder holder binds nothing.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.method_name_tv.setText(paymentMethods.get(position).getPaymentMethodName());
            paymentMethods.get(position).getPaymentMethodCode().equals("Cash");


        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // empty view here
        }


    }

    @Override
    public int getItemCount() {
        // Null placeholders count as rows in this total.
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
        TextView method_name_tv;
        LinearLayout list_item;
        ImageView flag_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            method_name_tv = itemView.findViewById(R.id.method_name_tv);
            flag_image = itemView.findViewById(R.id.flag_image);
            list_item = itemView.findViewById(R.id.list_item);

            // The font is read from the assets each time a holder is created and set on the name
            // view only.
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            method_name_tv.setTypeface(font);
            // The holder is the listener, so a tap on list_item reaches onClick below with
            // list_item as the view.
            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // With no listener set, taps do nothing; the position passed can be -1 while a layout
            // change is pending.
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
        // The removal comes before the notification so getItemCount matches the animation;
        // deleting index 0 of 2 leaves one row at index 0.
        paymentMethods.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Here we edit the item in the list. The list updated with animation.
     *
     */
    public void editItem(int position) {
        // Only notifies; the caller must already have updated paymentMethods at position.
        notifyItemChanged(position);
    }


    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
