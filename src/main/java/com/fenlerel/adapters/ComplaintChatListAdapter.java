/*
 * Shows a complaint's chat history as a two-sided conversation in a RecyclerView. getItemViewType
 * reads each message's sender type and picks the sent or the received view type.
 * onCreateViewHolder turns that type into a layout and holder class, and onBindViewHolder then
 * fills whichever holder it gets. The adapter keeps the caller's list object rather than a copy.
 * deleteItem and editItem change or refresh that list in place and tell RecyclerView which
 * position changed.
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
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AppComplaint;
import com.fenlerel.models.AppComplaintChat;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class ComplaintChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Sender type "0" maps to this type and gets the right-hand layout; every other sender type
     * maps to VIEW_RECEIVE_MESSAGE_TYPE.
     */
    private final int VIEW_SENT_MESSAGE_TYPE = 1;
    private final int VIEW_RECEIVE_MESSAGE_TYPE = 2;
    Activity mContext;
    private LayoutInflater inflater;

    DatabaseHandler daHandler;
    List<AppComplaintChat> recipientList;
    ClickListener clickListener;


    ArrayList<AppComplaint> FilteredArrList;
    SharedPreferenceManager app_sp;
    public ComplaintChatListAdapter(Activity context, List<AppComplaintChat> recipientList) {
        this.inflater = LayoutInflater.from(context);
        this.recipientList = recipientList;
        this.mContext = context;
        daHandler = DatabaseHandler.getInstance(context);
        this.FilteredArrList = new ArrayList<AppComplaint>();
        // Supplies the signed-in user's "full_name", which is appended to every sent message row.
        app_sp = new SharedPreferenceManager(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sent messages use chat_right_layout with MyViewHolder, and received messages use
        // chat_left_layout with RightViewHolder. The final null is reached only for a type that
        // getItemViewType never returns.
        if (viewType == VIEW_SENT_MESSAGE_TYPE) {
            View view = inflater.inflate(R.layout.chat_right_layout, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == VIEW_RECEIVE_MESSAGE_TYPE) {
            View view = inflater.inflate(R.layout.chat_left_layout, parent, false);
            return new RightViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder class, which onCreateViewHolder has already fixed from the
        // view type, so the sender type is not read again here.
        if (holder instanceof MyViewHolder) {

            MyViewHolder mHolder = ((MyViewHolder) holder);
            mHolder.right_tv.setText(recipientList.get(position).getMessageBody());
            String name_and_date_time_str="";
            // The sent row shows the date followed by the signed-in user's name stored under
            // "full_name" in shared preferences, not a name taken from the message.
            name_and_date_time_str =  Utility.userChatDateStringFormat(recipientList.get(position).getAddedDate())+" "+app_sp.getString("full_name");
            mHolder.date_and_time_tv.setText(name_and_date_time_str);
            mHolder.right_iv.setImageResource(R.drawable.user_image_icon);

        } else {
            RightViewHolder mHolder = ((RightViewHolder) holder);
            mHolder.left_tv.setText(recipientList.get(position).getMessageBody());
            String name_and_date_time_str="";
            // Received rows always carry the fixed label, so a row shows the formatted date
            // followed by " (System Support)".
            name_and_date_time_str =  Utility.userChatDateStringFormat(recipientList.get(position).getAddedDate())+" "+"(System Support)";
            mHolder.date_and_time_tv.setText(name_and_date_time_str);
            mHolder.left_iv.setImageResource(R.drawable.support_icon);

        }
    }


    @Override
    public int getItemViewType(int position) {
        String senderType = recipientList.get(position).getSenderUserType();
        // For example, sender type "0" returns 1 and inflates the sent layout, while "1" or any
        // other string returns 2.
        return senderType.equals("0") ? VIEW_SENT_MESSAGE_TYPE : VIEW_RECEIVE_MESSAGE_TYPE;
    }

    @Override
    public int getItemCount() {
        return recipientList.size();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }


    /**
     * Removes the entry from the caller's list itself. notifyItemRemoved lets RecyclerView shift
     * the later rows up by one.
     */
    public void deleteItem(int index) {
        recipientList.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Only rebinds the row. The caller must change the list entry first, or the same content is
     * drawn again.
     */
    public void editItem(int index) {
        notifyItemChanged(index);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView right_tv,date_and_time_tv;
        ImageView right_iv;
        LinearLayout list_item;

        public MyViewHolder(View view) {
            super(view);
            right_tv = (TextView) view.findViewById(R.id.right_tv);
            date_and_time_tv = (TextView) view.findViewById(R.id.date_and_time_tv);
            right_iv = (ImageView) view.findViewById(R.id.right_iv);

            // The typeface is loaded from assets each time a holder is created. Sent holders apply
            // Segoe UI to both the message and the date text.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            right_tv.setTypeface(tf);
            date_and_time_tv.setTypeface(tf);
        }

        /**
         * Reports the holder's current adapter position so the listener can look up the message in
         * the list.
         */
        @Override
        public void onClick(View view) {
            // Notify the selected item via listener
            if (clickListener != null)
                clickListener.itemClicked(view, getAdapterPosition());
        }

    }

    class RightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView left_tv,date_and_time_tv;
        ImageView left_iv;
        LinearLayout list_item;

        public RightViewHolder(View view) {
            super(view);
            left_tv = (TextView) view.findViewById(R.id.left_tv);
            left_iv = (ImageView) view.findViewById(R.id.left_iv);
            date_and_time_tv = (TextView) view.findViewById(R.id.date_and_time_tv);

            // Received holders apply Roboto only to the message text; the date keeps the font set
            // in the layout.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/roboto_regular.ttf");
            left_tv.setTypeface(tf);
        }

        @Override
        public void onClick(View view) {
            // Notify the selected item via listener
            if (clickListener != null)
                clickListener.itemClicked(view, getAdapterPosition());
        }

    }

}
