/*
 * Lists beneficiaries in a RecyclerView. Each row gets a coloured initials badge, a country flag
 * read from assets, and a label and number chosen by pay-method code. A null list entry is drawn
 * with the empty-item layout. getFilter creates TicketFilter once, and it takes a copy of the list
 * at that moment. Each result is copied back into recipientList in place, and recipientList is the
 * caller's own list object. Row clicks go to the registered ClickListener with the adapter
 * position, and deleteItem removes an entry from both the live list and the filter's copy.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.Country;
import com.fenlerel.utilities.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BeneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable{
    /**
     * Five badge colours, picked by position % 5, so a colour repeats every five rows.
     */
    List<String> colorList=new ArrayList<>();
    private LayoutInflater inflater;
    private final int VIEW_TYPE_ITEM=0;
    private final int VIEW_TYPE_EMPTY=1;
    ArrayList<AppBene> FilteredArrList;
    /**
     * Created on the first getFilter call; it stays null until then, which deleteItem checks.
     */
    private TicketFilter ticketFilter;
    Activity mContext;
    List<AppBene> recipientList;
    ClickListener clickListener;
    DatabaseHandler daHandler;
    /**
     * true shows the menu_more_ll control on each row, and false shows menu_iv instead.
     */
    Boolean isFromTransaction=false;

    /**
     * data is kept by reference, not copied, so filtering and deleting change the caller's list as
     * well.
     */
    public BeneListAdapter(Activity context, List<AppBene> data, boolean isFromTransaction){
        inflater = LayoutInflater.from(context);
        this.recipientList = data;
        mContext=context;
        this.isFromTransaction=isFromTransaction;
        daHandler = DatabaseHandler.getInstance(context);
        FilteredArrList = new ArrayList<>();
        colorList.add("#37BAF8");
        colorList.add("#FF9844");
        colorList.add("#A064D0");
        colorList.add("#65B958");
        colorList.add("#EC4E20");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these two values, so the final null is not reached through
        // it.
        if (viewType == VIEW_TYPE_ITEM) {
            View view1 = inflater.inflate(R.layout.recipient_list_item, parent, false);
            return new MyViewHolder(view1);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View view2 = inflater.inflate(R.layout.empty_list_item, parent, false);
            return new EmptyViewHolder(view2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        if(genericHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) genericHolder;
            if (isFromTransaction) {
                holder.menu_more_ll.setVisibility(View.VISIBLE);
                holder.menu_iv.setVisibility(View.GONE);
            } else {
                holder.menu_more_ll.setVisibility(View.GONE);
                holder.menu_iv.setVisibility(View.VISIBLE);
            }
            // The badge background must be a GradientDrawable, or this cast throws; e.g. position
            // 7 gives 7 % 5 = 2, which is "#A064D0".
            GradientDrawable bgShape = (GradientDrawable) holder.name_caps_tv.getBackground();
            bgShape.setColor(Color.parseColor(colorList.get(position % 5)));

            // The entry's ISO3 country code is looked up in the local database, and the result
            // names the flag asset used below.
            Country country = daHandler.getCountryByISO3(recipientList.get(position).getBeneCountryIsoCode());
            holder.bene_name.setText(recipientList.get(position).getBeneName().toUpperCase());
            // Takes the first letter of the first and of the last name, e.g. "jane" and "doe" give
            // "JD"; an empty name makes substring throw.
            String bene_caps = recipientList.get(position).getBeneFirstName().substring(0, 1) + recipientList.get(position).getBeneLastName().substring(0, 1);
            holder.name_caps_tv.setText(bene_caps.toUpperCase());

            // Codes 9, 106, 10 and 751 each set the label, number and caption. Any other code
            // leaves these three views as a recycled holder last set them.
            if (recipientList.get(position).getBenePayMethod() == 9) {
                holder.payment_method.setText("Cash Pick-up");
                holder.number_tv.setText("" + recipientList.get(position).getBenePhone());
                holder.ref_caption_tv.setText("Mobile number");
            } else if (recipientList.get(position).getBenePayMethod() == 106) {
                holder.payment_method.setText("Bill Payment");
                holder.number_tv.setText("" + recipientList.get(position).getBenePhone());
                holder.ref_caption_tv.setText("Payment method ");
            } else if (recipientList.get(position).getBenePayMethod() == 10) {
                holder.number_tv.setText("" + recipientList.get(position).getBeneAccountNumber());
                holder.payment_method.setText("Bank Transfer");
                holder.ref_caption_tv.setText("Account no ");
            } else if (recipientList.get(position).getBenePayMethod() == 751) {
                holder.payment_method.setText("Mobile Wallet");
                holder.number_tv.setText("" + recipientList.get(position).getBenePhone());
                holder.ref_caption_tv.setText("Mobile number");
            }

            try {
                // Opens "flags/64/<country name>.png". A missing asset is caught and logged, and
                // the previous image stays in place.
                holder.flag_img_view.setImageDrawable(Drawable.createFromStream(mContext.getAssets().open("flags/64/" + country.getCountryName() + ".png"), null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) genericHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at this position selects the empty-item layout.
        if (recipientList.get(position) == null)
            return VIEW_TYPE_EMPTY;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount(){
        return recipientList.size();
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }

    /**
     * Caches the row's views once and sets their fonts, so binding only changes text, colours and
     * visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView detail_iv;
        TextView bene_name;
        TextView method_caption_tv;
        TextView ref_caption_tv;
        TextView payment_method;
        TextView number_tv;
        TextView name_caps_tv;
        ImageView flag_img_view;
        View main_view;
        LinearLayout list_item;
        LinearLayout detail_ll, view_edit_ll, menu_more_ll;
        ImageView menu_iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            detail_ll = itemView.findViewById(R.id.detail_ll);
            detail_iv = itemView.findViewById(R.id.detail_iv);
            main_view = itemView.findViewById(R.id.main_view);
            bene_name = itemView.findViewById(R.id.recipient_name);
            payment_method = itemView.findViewById(R.id.payment_method);
            number_tv = itemView.findViewById(R.id.number_tv);
            name_caps_tv = itemView.findViewById(R.id.name_cap_tv);
            flag_img_view = itemView.findViewById(R.id.flag_img_view);
            menu_more_ll = itemView.findViewById(R.id.menu_more_ll);
            menu_iv = itemView.findViewById(R.id.menu_iv);
            method_caption_tv = itemView.findViewById(R.id.method_caption_tv);
            ref_caption_tv = itemView.findViewById(R.id.ref_caption_tv);
            list_item=itemView.findViewById(R.id.list_item);

            //apply fonts in all views
            Typeface bold = Utility.getCustomFont(mContext, 2);
            Typeface medium = Utility.getCustomFont(mContext, 1);
            Typeface regular = Utility.getCustomFont(mContext, 2);
            bene_name.setTypeface(regular);
            payment_method.setTypeface(medium);
            number_tv.setTypeface(medium);
            name_caps_tv.setTypeface(bold);
            method_caption_tv.setTypeface(medium);
            ref_caption_tv.setTypeface(medium);

            // These three views send clicks to onClick below, where the listener tells them apart
            // by view id.
            list_item.setOnClickListener(this);
            menu_more_ll.setOnClickListener(this);
            menu_iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition gives the row's current position and can be
                // RecyclerView.NO_POSITION (-1) while the list is changing.
                clickListener.itemClicked(view, getAdapterPosition());
            }
            if (view.getId() == R.id.detail_iv) {
                if (detail_ll.getVisibility() == View.VISIBLE) {
                    detail_ll.setVisibility(View.GONE);
                    main_view.setVisibility(View.GONE);
                } else {
                    detail_ll.setVisibility(View.VISIBLE);
                    main_view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    /**
     * Removes from recipientList, which the filter overwrites, and from the filter's snapshot, so
     * the removal stays when the snapshot is restored.
     */
    public void deleteItem(int index) {
        // remove(int) returns the removed object, which is then removed from the snapshot by
        // equals.
        AppBene removed = recipientList.remove(index);
        if (ticketFilter != null) ticketFilter.originalList.remove(removed);
        // Updates only the removed row, so the positions of later rows shift by one.
        notifyItemRemoved(index);
    }

    /**
     * The caller changes the entry in recipientList first; this only rebinds the row at that
     * index.
     */
    public void editItem(int index) {
        notifyItemChanged(index);
    }

    @Override
    public Filter getFilter() {
        // The copy is taken only here, so entries added to recipientList later, other than through
        // deleteItem, are not in the snapshot.
        if (ticketFilter == null) {
            ticketFilter = new TicketFilter(this, recipientList);
        }

        return ticketFilter;
    }

    public class TicketFilter extends Filter {

        private final BeneListAdapter adapter;

        private List<AppBene> originalList;

        ArrayList<AppBene> FilteredArrList;

        private TicketFilter(BeneListAdapter adapter, List<AppBene> originalList) {
            super();
            this.adapter = adapter;
            // A copy is needed because publishResults clears recipientList, which would otherwise
            // empty the snapshot too.
            this.originalList = new ArrayList<>(originalList);
            FilteredArrList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // This one list is reused, so it is cleared before each run; it is filled on Filter's
            // worker thread.
            FilteredArrList.clear();
            final FilterResults results = new FilterResults();

            if (originalList == null) {
                originalList = new ArrayList<>(recipientList);
            }

            // An empty or null query returns the whole snapshot, which restores the full list.
            if (charSequence == null || charSequence.length() == 0) {
                results.count = originalList.size();
                results.values = originalList;
            } else {
                // Matching ignores case and looks for the query inside the name or the country
                // code, e.g. "ke" matches "Kelly Smith" or "KEN".
                charSequence = charSequence.toString().toLowerCase();
                for (int i = 0; i < originalList.size(); i++) {
                    String data = originalList.get(i).getBeneName();
                    String data2 = originalList.get(i).getBeneCountryIsoCode();
                    if (data.toLowerCase().contains(charSequence.toString()) || data2.toLowerCase().contains(charSequence.toString())) {
                        FilteredArrList.add(originalList.get(i));
                    }
                }
                results.count = FilteredArrList.size();
                results.values = FilteredArrList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clears and refills the same list object on the UI thread; the values are copied in,
            // so the snapshot itself is never cleared.
            adapter.recipientList.clear();
            adapter.recipientList.addAll((ArrayList) filterResults.values);
            // The row count can change by any amount here, so every row is rebound.
            adapter.notifyDataSetChanged();
        }
    }
}
