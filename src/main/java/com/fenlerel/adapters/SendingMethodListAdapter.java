/*
 * Lists sending methods, each with a card icon that is drawn active when its method code equals
 * the stored selected code. Null list entries are drawn with an empty-row layout instead of a
 * method row. A tap first hands the tapped AppSendingMethod to the registered ClickListener, then
 * stores that item's code as the new selection and redraws every row. After that, only the tapped
 * row shows the active icon. The adapter keeps the caller's list, and deleteItem removes entries
 * from that same list.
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
import com.fenlerel.apiResponse.AppSendingMethod;

import java.util.List;

public class SendingMethodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mContext;
    List<AppSendingMethod> paymentMethods;
    /**
     * Code of the selected method, compared with each row's getPaymentMethodCode; it must not be
     * null, because bind calls equals on it.
     */
    String selectedMethod="";
    private LayoutInflater inflater;
    ClickListener clickListener;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_EMPTY = 1;
    int selectItem=-1;

    public SendingMethodListAdapter(Activity mContext, List<AppSendingMethod> paymentMethods, String selectedMethod) {
        inflater = LayoutInflater.from(mContext);
        this.paymentMethods = paymentMethods;
        this.mContext = mContext;
        this.selectedMethod=selectedMethod;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the empty layout, and bind leaves that holder untouched.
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
            View view = inflater.inflate(R.layout.sending_reason_list_item, parent, false);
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {


            String method = paymentMethods.get(position).getPaymentMethodName();

            // Compares by code, not by display name; with selectedMethod "Bank", only the row
            // whose code is "Bank" gets the active icon.
            if (selectedMethod.equals(paymentMethods.get(position).getPaymentMethodCode())){
                ((MyViewHolder) viewHolder).card_iv.setImageResource(R.drawable.credit_card_active);

            }else {
                ((MyViewHolder) viewHolder).card_iv.setImageResource(R.drawable.credit_card_inactive);
                ((MyViewHolder) viewHolder).method_name_tv.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
            }


            // The code "Bank" is shown as "Bank Transfer"; every other code shows
            // getPaymentMethodName as it is.
            if (paymentMethods.get(position).getPaymentMethodCode().equals("Bank")){
                ((MyViewHolder) viewHolder).method_name_tv.setText("Bank Transfer");

            }
            else {
                ((MyViewHolder) viewHolder).method_name_tv.setText(method);

            }


        }else {

        }
    }

    @Override
    public int getItemCount() {
        return this.paymentMethods.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView card_iv;
        TextView method_name_tv;
        LinearLayout list_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            card_iv=itemView.findViewById(R.id.card_iv);
            method_name_tv=itemView.findViewById(R.id.method_name_tv);
            list_item=itemView.findViewById(R.id.list_item);
            // The font is loaded from the app assets for each new holder; createFromAsset throws
            // if the file is missing.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            method_name_tv.setTypeface(tf);

            list_item.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // The selection only moves when a listener is set. The listener sees the tapped item
            // before selectedMethod changes and all rows are rebound.
            if (clickListener != null) {
                clickListener.itemClicked(view, paymentMethods.get(getAdapterPosition()));
                selectedMethod=paymentMethods.get(getAdapterPosition()).getPaymentMethodCode();
                notifyDataSetChanged();
            }
        }
    }

        private class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }
    public void setClickListener(SendingMethodListAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Removes from the list passed to the constructor and animates only that row; the rows after
     * it each shift up by one position.
     */
    public void deleteItem(int position) {
        paymentMethods.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only redraws the row; the item must already have been changed in the list.
     */
    public void editItem(int position) {
        notifyItemChanged(position);
    }

    public interface ClickListener {
        void itemClicked(View view, AppSendingMethod receiptDatum);
    }
}
