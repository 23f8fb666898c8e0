/*
 * Lists cash pick-up locations in a RecyclerView. Each non-null entry becomes a row with the
 * business name, a one-line address, two phone lines and a fixed image; a null entry becomes an
 * empty-list placeholder row. The caller's list is held by reference, so binding, counting and
 * deleteItem all act on it directly. A tap on a row reaches the ClickListener set with
 * setClickListener through the row's holder.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.PickUpLocation;

import java.util.List;

public class PickUpLocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_EMPTY = 1;
    /**
     * The caller's list, not a copy; a null element stands for the placeholder row.
     */
    List<PickUpLocation> locationList;
    private LayoutInflater inflater;
    ClickListener clickListener;
    Activity mContext;
    DatabaseHandler daHandler;

    public PickUpLocationListAdapter(Activity context, List<PickUpLocation> beanList) {
        inflater = LayoutInflater.from(context);
        locationList = beanList;
        mContext = context;
        daHandler = DatabaseHandler.getInstance(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View currentItemView = inflater.inflate(R.layout.address_location_list_item, parent, false);
            return new MyViewHolder(currentItemView);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = inflater.inflate(R.layout.empty_list_item, parent, false);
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

            // House number, street address, postcode and city are joined by single spaces. Java
            // string concatenation writes a null field as the text null.
            final String address = locationList.get(position).getHouseNo() + " " + locationList.get(position).getAddress()
                    + " " + locationList.get(position).getPostCode() + " "
                    + locationList.get(position).getCity();
            // The landline is on the first line and the cell phone on the second.
            final String phones = locationList.get(position).getPhone() + "\n"
                    + locationList.get(position).getCellPhone();
            new_holder.name_tv.setText(locationList.get(position).getBusinessName());
            new_holder.address_tv.setText(address);
            new_holder.phone_tv.setText(phones);
            // Every row shows the same drawable, set again on each bind because holders are
            // reused.
            new_holder.location_image.setImageResource(R.drawable.pay_at_cash);

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder empty_holder = (EmptyViewHolder) holder;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // A null entry selects the placeholder layout, so a list holding just null shows one
        // empty-state row.
        return locationList.get(position) == null ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name_tv, phone_tv, address_tv;
        ImageView location_image;
        LinearLayout list_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            phone_tv = itemView.findViewById(R.id.phone_tv);
            address_tv = itemView.findViewById(R.id.address_tv);
            location_image = itemView.findViewById(R.id.location_image);
            list_item = itemView.findViewById(R.id.list_item);
            // Taps come from the inner list_item view, not from the whole item view.
            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignored when no listener is set; the position is read at tap time and can be
            // RecyclerView.NO_POSITION during a removal.
            if (clickListener != null)
                clickListener.itemClicked(v, getAdapterPosition());
        }
    }


    class EmptyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EmptyViewHolder(final View row) {
            super(row);
        }

        @Override
        public void onClick(View v) {

            if (clickListener != null)
                clickListener.itemClicked(v, getAdapterPosition());
        }
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void deleteItem(int position) {
        // The position must be in range, and the list must support remove; notifyItemRemoved
        // animates only that row.
        locationList.remove(position);
        notifyItemRemoved(position);
    }

    public void editItem(int position) {
        // Only requests a rebind; the caller must already have changed the location at this
        // position.
        notifyItemChanged(position);
    }
}
