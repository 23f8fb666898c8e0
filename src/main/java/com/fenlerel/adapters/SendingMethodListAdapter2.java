/*
 * Draws payment method rows in one of two modes, chosen by the selected string passed in. When
 * that string is non-empty, every method row is drawn as that single method, whatever each row's
 * own code is. When it is empty, each row is drawn from its own method code. The row at
 * selected_position is then drawn in the active style and broadcasts its code locally under
 * "custom-message" each time it is bound. Row taps toggle selected_position and redraw all rows,
 * so binding both styles the rows and sends the broadcast. Null list entries use the empty-row
 * layout.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppSendingMethod;

import java.util.List;

public class SendingMethodListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mContext;
    List<AppSendingMethod> paymentMethods;
    private LayoutInflater inflater;
    ClickListener clickListener;
    /**
     * Row index drawn as selected in list mode; -1, the starting value, means no row is selected.
     */
    private int selected_position = -1;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * A non-empty value switches bind into fixed-method mode; it must not be null, because bind
     * calls equals on it.
     */
    String selected="";

    public SendingMethodListAdapter2(Activity mContext, List<AppSendingMethod> paymentMethods, String selected) {
        inflater = LayoutInflater.from(mContext);
        this.paymentMethods = paymentMethods;
        this.mContext = mContext;
        this.selected = selected;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the empty layout and skips all method styling in bind.
        if (paymentMethods.get(position) == null) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.payment_method_rv_list_item, parent, false);
            return new MyViewHolder(view);
        }else if (viewType == VIEW_TYPE_EMPTY){
            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_list_item, parent, false);
            EmptyViewHolder emptyViewHolder =new EmptyViewHolder(view);
            return emptyViewHolder;
        }
        else {
            return null;
        }

    }

    @Override
    public int getItemCount() {
        return this.paymentMethods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {

            // The click listener created below reads position; after items are inserted or
            // removed above this row it can be stale until the next rebind.
            if (!selected.equals("")){
               // In fixed mode both card codes share one combined label, and the other two codes
               // get their own icon and label. A value matching none of these leaves the row's
               // views as they were inflated or last bound.
               if (selected.equals("Credit Card") || selected.equals("Debit Card")) {
                       ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.cash_icon_active);
                       ((MyViewHolder) viewHolder).method_tv.setText("Credit Card/Debit Card");
                       ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));

               }else if (selected.equals("Bank")) {
                   ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.bank_et_ico);
                   ((MyViewHolder) viewHolder).method_tv.setText("Online Bank Transfer");
                   ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));
               }else if (selected.equals("Trustly")) {
                   ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.bank_et_ico);
                   ((MyViewHolder) viewHolder).method_tv.setText("Trustly");
                   ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));
               }
            }else {

                // Only reached in list mode; the selected row gets the active icons and dark text,
                // and the other rows get the plain icons and the list item colour.
                if (selected_position == position) {
                    // Both card codes are labelled "Debit Card" here, unlike the combined label
                    // used in fixed mode.
                    if (paymentMethods.get(position).getPaymentMethodCode().equals("Credit Card") || paymentMethods.get(position).getPaymentMethodCode().equals("Debit Card")){
                        ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.cash_icon_active);
                        ((MyViewHolder) viewHolder).method_tv.setText("Debit Card");
                        ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));
                        // The broadcast repeats on every bind of the selected row, including each
                        // notifyDataSetChanged after a tap and each time the row scrolls back into
                        // view, so receivers can get the same code several times.
                        String code = paymentMethods.get(position).getPaymentMethodCode();
                        Intent intent = new Intent("custom-message");
                        intent.putExtra("PaymentCode",code);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    }else if (paymentMethods.get(position).getPaymentMethodCode().equals("Bank")){
                        ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.bank_et_ico);
                        ((MyViewHolder) viewHolder).method_tv.setText("Bank Transfer");
                        ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));
                        // Sends the raw code, so a receiver gets "Bank", not the "Bank Transfer"
                        // label shown on screen.
                        String code = paymentMethods.get(position).getPaymentMethodCode();
                        Intent intent = new Intent("custom-message");
                        intent.putExtra("PaymentCode",code);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    }else if (paymentMethods.get(position).getPaymentMethodCode().equals("Trustly")){
                        ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.bank_et_ico);
                        ((MyViewHolder) viewHolder).method_tv.setText("Trustly");
                        ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.app_black));
                        String code = paymentMethods.get(position).getPaymentMethodCode();
                        Intent intent = new Intent("custom-message");
                        intent.putExtra("PaymentCode",code);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                }
                else {
                    // A code matching none of the three changes nothing, so a recycled holder
                    // keeps its previous icon, label and colour.
                    if (paymentMethods.get(position).getPaymentMethodCode().equals("Credit Card") || paymentMethods.get(position).getPaymentMethodCode().equals("Debit Card")){
                        ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.cash_icon);
                        ((MyViewHolder) viewHolder).method_tv.setText("Debit Card");
                        ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_col));

                    }else if (paymentMethods.get(position).getPaymentMethodCode().equals("Bank")){
                        ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.bank_icon);
                        ((MyViewHolder) viewHolder).method_tv.setText("Bank Transfer");
                        ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_col));

                    }else if (paymentMethods.get(position).getPaymentMethodCode().equals("Trustly")){
                        ((MyViewHolder) viewHolder).method_iv.setImageResource(R.drawable.bank_icon);
                        ((MyViewHolder) viewHolder).method_tv.setText("Trustly");
                        ((MyViewHolder) viewHolder).method_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_col));
                    }
                }


            }

            ((MyViewHolder) viewHolder).list_item.setOnClickListener(new View.OnClickListener() {
                // In fixed mode a tap still changes selected_position, but bind ignores it while
                // selected is non-empty, so nothing visible changes.
                @Override
                public void onClick(View v) {

                    // Toggle the selection of this position
                    if (selected_position == position) {
                        // Tapping the selected row again clears the selection; after the rebind no
                        // row is active and no broadcast is sent.
                        selected_position = -1;
                        notifyDataSetChanged();
                    }
                    else {
                        // Example: with rows [Debit Card, Bank] and nothing selected, tapping row
                        // 1 sets selected_position to 1. The rebind draws row 1 active and
                        // broadcasts "Bank", while row 0 stays in the plain style.
                        selected_position = position;
                        notifyDataSetChanged();
                    }

                }
            });

        }else {

        }
    }
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView method_iv;
        TextView method_tv;
        LinearLayout list_item;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            method_tv = itemView.findViewById(R.id.method_name_tv);
            method_iv = itemView.findViewById(R.id.card_iv);
            list_item=itemView.findViewById(R.id.list_item);
            list_item.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }


    public void setClickListener(SendingMethodListAdapter2.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Removes from the caller's list. selected_position keeps its number, so after an earlier row
     * is removed it refers to the item that followed the previous selection.
     */
    public void deleteItem(int position) {
        paymentMethods.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only redraws that row; the item must be changed in the list first.
     */
    public void editItem(int position) {
        notifyItemChanged(position);
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
