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
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's complaints, with one row per complaint showing its type, status, payment number
 * and unread state.
 */
public class ComplaintListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_SENT_MESSAGE_TYPE = 1;
    private final int VIEW_RECEIVE_MESSAGE_TYPE = 2;
    Activity mContext;
    private LayoutInflater inflater;

    DatabaseHandler daHandler;
    List<AppComplaint> recipientList;
    ClickListener clickListener;


    ArrayList<AppComplaint> FilteredArrList;
    SharedPreferenceManager app_sp;
    SimpleDateFormat showDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    public ComplaintListAdapter(Activity context, List<AppComplaint> recipientList) {
        this.inflater = LayoutInflater.from(context);
        this.recipientList = recipientList;
        this.mContext = context;
        daHandler = DatabaseHandler.getInstance(context);
        this.FilteredArrList = new ArrayList<AppComplaint>();
        app_sp = new SharedPreferenceManager(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_SENT_MESSAGE_TYPE) {
            View view = inflater.inflate(R.layout.complaint_list_item, parent, false);
            return new MyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast assumes every holder is a MyViewHolder, which onCreateViewHolder guarantees
            // by creating no other kind.
            MyViewHolder mHolder = ((MyViewHolder) holder);

        mHolder.date_and_time_tv.setText(Utility.userChatDateStringFormat(recipientList.get(position).getAddedDate()));
            mHolder.complaint_details.setText(recipientList.get(position).getBody());
            String textPaymentNo = "";
            // The payment number is shown only for a positive payment id; otherwise the text stays
            // empty.
            if(recipientList.get(position).getPaymentId() >0){
                textPaymentNo =  "(Inv#" + recipientList.get(position).getPaymentId()+")";
                // The view is never hidden again when a recycled row binds a complaint without a
                // payment, but its text is reset to empty below.
                mHolder.complaint_payment_id.setVisibility(View.VISIBLE);
            }

            // The status "open" is shown as "Active" in green, in any letter case; every other
            // status is shown as received, in the cancel colour.
            if(recipientList.get(position).getStatus().equalsIgnoreCase("open")){
                mHolder.status_tv.setText("Active");
                mHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.green_col));
            }
            else{
                mHolder.status_tv.setText(recipientList.get(position).getStatus());
                mHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.status_cancel));
            }
            // Complaint type codes "1" to "6" map to fixed labels. Any other code is shown as
            // received, so the label is never null unless the code is.
            String complaintTypeName = "Urgent";
            if(recipientList.get(position).getComplaintType().equals("1")){
                complaintTypeName="Name Changes";

            }
            else if(recipientList.get(position).getComplaintType().equals("2"))
                mHolder.complaint_type.setText("Urgent");
            else if(recipientList.get(position).getComplaintType().equals("3")){
                complaintTypeName="Delay Payment";
            }
            else if(recipientList.get(position).getComplaintType().equals("4")){
                complaintTypeName="Remarks";

            }
            else if(recipientList.get(position).getComplaintType().equals("5")){
                complaintTypeName="Cancel Transaction";

            }
            else if(recipientList.get(position).getComplaintType().equals("6")){
                complaintTypeName="Other";

            }
            else{
                complaintTypeName=recipientList.get(position).getComplaintType();

            }

            // Takes the first letter of the label for the round badge, e.g. "Delay Payment" gives
            // "D". An empty label is passed through as is.
            if(complaintTypeName.length() >0){
                mHolder.character_tv.setText(complaintTypeName.substring(0,1));
            }
            else{
                mHolder.character_tv.setText(complaintTypeName);
            }
            mHolder.complaint_type.setText(complaintTypeName);
            mHolder.complaint_payment_id.setText(textPaymentNo);
            // An is-read flag of "0" means the user has not seen the latest update; the row is
            // then highlighted, bolded and badged.
            if(recipientList.get(position).getIsReadSender().equals("0")){
                mHolder.new_badge_ll.setVisibility(View.VISIBLE);
                mHolder.list_item_active.setBackgroundColor(mContext.getResources().getColor(R.color.active_support_color));
                mHolder.complaint_details.setTypeface(mHolder.complaint_details.getTypeface(),Typeface.BOLD);
                mHolder.complaint_details.setTextColor(mContext.getResources().getColor(R.color.black));
                mHolder.date_and_time_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            else{
                mHolder.new_badge_ll.setVisibility(View.GONE);

                // Every branch sets the background, typeface and colours again, so a recycled row
                // never keeps the unread styling of an earlier complaint.
                mHolder.complaint_details.setTypeface(mHolder.complaint_details.getTypeface(),Typeface.NORMAL);
                mHolder.complaint_details.setTextColor(mContext.getResources().getColor(R.color.gray));
                mHolder.date_and_time_tv.setTextColor(mContext.getResources().getColor(R.color.gray));
                mHolder.list_item_active.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
    }


    @Override
    public int getItemViewType(int position) {
        // Only a sender type of "0" maps to the sent type, and that is the only type
        // onCreateViewHolder handles.
        String senderType = recipientList.get(position).getSenderUserType();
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


    public void deleteItem(int index) {
        recipientList.remove(index);
        notifyItemRemoved(index);
    }

    public void editItem(int index) {
        notifyItemChanged(index);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView character_tv,status_tv,complaint_type,complaint_payment_id,date_and_time_tv,complaint_details;
        ImageView right_iv;
        LinearLayout list_item,new_badge_ll,list_item_active;

        public MyViewHolder(View view) {
            super(view);
            character_tv = (TextView) view.findViewById(R.id.character_tv);
            status_tv = (TextView) view.findViewById(R.id.status_tv);
            complaint_type = (TextView) view.findViewById(R.id.complaint_type);
            complaint_payment_id = (TextView) view.findViewById(R.id.complaint_payment_id);
            date_and_time_tv = (TextView) view.findViewById(R.id.date_and_time_tv);
            complaint_details = (TextView) view.findViewById(R.id.complaint_details);
            list_item = (LinearLayout) view.findViewById(R.id.list_item);
            new_badge_ll = (LinearLayout) view.findViewById(R.id.new_badge_ll);
            list_item_active = (LinearLayout) view.findViewById(R.id.list_item_active);

            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Segoe UI.ttf");
            complaint_details.setTypeface(tf);
            date_and_time_tv.setTypeface(tf);
            complaint_type.setTypeface(tf);
            complaint_payment_id.setTypeface(tf);
            // Only the list_item container is clickable; taps on other parts of the row do not
            // reach the listener.
            list_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Notify the selected item via listener
            if (clickListener != null)
                clickListener.itemClicked(view, getAdapterPosition());
        }

    }

}
