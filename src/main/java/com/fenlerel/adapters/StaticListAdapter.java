/*
 * Lists plain strings, one text row each, with the row's image hidden and the font from the app
 * assets applied. Null entries are drawn with the empty-row layout. Tapping a row hands its string
 * to the registered ClickListener, and the adapter keeps no selection of its own. The list passed
 * in is kept and changed in place by deleteItem.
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

import java.util.List;

public class StaticListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mContext;
    List<String> paymentMethods;
    private LayoutInflater inflater;
    ClickListener clickListener;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_EMPTY = 1;

    public StaticListAdapter(Activity mContext, List<String> paymentMethods) {
        inflater = LayoutInflater.from(mContext);
        this.paymentMethods = paymentMethods;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // A null string picks the empty layout, and bind sets nothing on that holder.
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
            View view = inflater.inflate(R.layout.payment_method_list_item, parent, false);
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


            String method = paymentMethods.get(position);

            ((MyViewHolder) viewHolder).image.setVisibility(View.GONE);
            ((MyViewHolder) viewHolder).method_name_tv.setText(method);

        }else {

        }
    }

    @Override
    public int getItemCount() {
        return this.paymentMethods.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView method_name_tv;
        ImageView image;
        LinearLayout list_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            method_name_tv=itemView.findViewById(R.id.method_name_tv);
            image=itemView.findViewById(R.id.flag_image);
            list_item=itemView.findViewById(R.id.list_item);
            // Loaded from the app assets for each new holder; createFromAsset throws if the file
            // is absent.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            method_name_tv.setTypeface(tf);
            list_item.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // Without a listener a tap does nothing. The string is looked up at tap time by the
            // holder's current adapter position, so it reflects removals made through deleteItem.
            if (clickListener != null) {
                clickListener.itemClicked(view, paymentMethods.get(getAdapterPosition()));
            }
        }
    }

        private class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }
    public void setClickListener(StaticListAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Removes from the caller's list and animates just that row; the positions after it drop by
     * one.
     */
    public void deleteItem(int position) {
        paymentMethods.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only redraws; the string must already have been replaced in the list.
     */
    public void editItem(int position) {
        notifyItemChanged(position);
    }

    public interface ClickListener {
        void itemClicked(View view, String method);
    }
}
