/*
 * Shows a list of menu labels in a RecyclerView, each row holding the label from the given list
 * and an icon chosen only by the row's position. The icon mapping covers positions 0 through 6, so
 * the order of strings in the list must follow that order for each icon to match its label. Taps
 * on a row's card go to the RecyclerViewClickListener passed to setClickListener, together with
 * the row's adapter position.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.interfaces.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * The caller's list is kept as given; deleteItem removes from it directly.
     */
    List<String> menuList;
    Activity mContext;

    ArrayList<String> FilteredArrList;


    public MenuListAdapter(Activity context, List<String> arr) {
        inflater = LayoutInflater.from(context);
        this.menuList = arr;
        this.mContext = context;
        this.FilteredArrList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.menu_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The label comes from the list, but the icon below comes from the position alone.
        holder.label.setText(menuList.get(position));


        // Icons follow position, not text: 0 profile, 1 support, 2 password, 3 privacy, 4 about, 5
        // contact, 6 logout. No branch covers position 7 or more, so the ImageView there keeps
        // whatever image it already had.
        if (position == 0) {
            holder.menu_icon_iv.setImageResource(R.drawable.profile);

        } else if (position == 1) {
            holder.menu_icon_iv.setImageResource(R.drawable.support_icon);

        } else if (position == 2) {
            holder.menu_icon_iv.setImageResource(R.drawable.password_icon);

        } else if (position == 3) {
            holder.menu_icon_iv.setImageResource(R.drawable.privacy_icon);

        } else if (position == 4) {
            holder.menu_icon_iv.setImageResource(R.drawable.about_icon);

        } else if (position == 5) {
            holder.menu_icon_iv.setImageResource(R.drawable.contact_icon);

        } else if (position == 6) {
            holder.menu_icon_iv.setImageResource(R.drawable.logout_icon);

        }

    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }


    /**
     * Set only through setClickListener, which ignores null.
     */
    RecyclerViewClickListener itemClickListener;




    class MyViewHolder extends RecyclerView.ViewHolder {

        CardView list_item;
        LinearLayout notification_badge_ll;
        TextView label;
        ImageView menu_icon_iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.menu_title_tv);
            menu_icon_iv = itemView.findViewById(R.id.menu_icon_iv);
            list_item = itemView.findViewById(R.id.list_item);
            notification_badge_ll = (LinearLayout) itemView.findViewById(R.id.notification_badge_ll);

            // The listener field is read at tap time, not at creation, so a listener set after the
            // rows are built still gets the taps.
            list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The position is the row's current adapter index, which can be -1 while a
                        // layout change is pending.
                        itemClickListener.itemClick(view, getAdapterPosition());
                    }
                }
            });


        }
    }






    /**
     * Here we delete the item from the list. The list updated with animation.
     *
     */
    public void deleteItem(int position) {
        // Since icons follow position, a row rebound after a removal takes the icon of its new
        // index; deleting index 0 makes the old index 1 label show the profile icon.
        menuList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Here we edit the item in the list. The list updated with animation.
     *
     */
    public void editItem(int position) {
        // Only notifies; the caller must already have changed menuList at position.
        notifyItemChanged(position);
    }


    /**
     * Set Item click Listener
     *
     */
    public void setClickListener(RecyclerViewClickListener listener) {

        // A null argument keeps the previous listener, so a listener cannot be cleared through
        // this method.
        if (listener != null) {
            itemClickListener = listener;
        }
    }


}
