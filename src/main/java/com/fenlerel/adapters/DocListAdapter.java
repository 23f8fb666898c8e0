/*
 * Binds a list of AppDoc documents to a RecyclerView, drawing null entries as an empty placeholder
 * row and every other entry as a document card. For each card, onBindViewHolder shows the type
 * name and number and looks up the issuing country's name through DatabaseHandler by its ISO3
 * code. From the document type and dates it decides which expiry and issue fields are visible,
 * then sets a status badge on expire_btn. Because holders are recycled, each step sets visibility
 * and colors in every branch it touches. Taps on the edit icon, the row and both view buttons go
 * to the ClickListener with the adapter position, while the detail icon only toggles the card's
 * detail panel.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.R;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AppDoc;
import com.fenlerel.models.Country;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.util.List;

// DocumentListAdapter
public class DocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<AppDoc> documentList;
    Activity mContext;
    private LayoutInflater inflater;
    /**
     * getItemViewType returns these two values, and onCreateViewHolder inflates a different layout
     * for each.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_EMPTY = 1;
    ClickListener clickListener;
    SharedPreferenceManager app_user_sp;
    DatabaseHandler databaseHandler;

    public DocListAdapter(Activity context, List<AppDoc> data) {
        inflater = LayoutInflater.from(context);
        this.documentList = data;
        this.mContext = context;
        // In a new adapter this field is still null here, so both helpers are always created;
        // databaseHandler is then used for the country lookup in onBindViewHolder.
        if (app_user_sp == null) {
            app_user_sp = new SharedPreferenceManager(context);
            databaseHandler = new DatabaseHandler(mContext);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in documentList marks the place of the empty row; any non-null AppDoc is a
        // normal item.
        AppDoc item = documentList.get(position);
        return (item == null) ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType reach here.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.document_list_item, parent, false);
            return new DocListAdapter.MyViewHolder(view);
        }
        else if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_list_item, parent, false);
            return new DocListAdapter.EmptyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DocListAdapter.MyViewHolder) {
            DocListAdapter.MyViewHolder holder1 = (DocListAdapter.MyViewHolder)holder;
            holder1.doc_type_name.setText(documentList.get(position).getDocTypeName());
            holder1.doc_no.setText(documentList.get(position).getDocNumber()+"");

            // The issuer country is stored as an ISO3 code, such as FRA, and turned into a display
            // name through the database.
            String documentIssueCountryISO3 = documentList.get(position).getIssuerCountryIsoCode();

            // The issuing-country row shows only when the lookup returns a country that has a
            // name; a missing code, an unknown code or a null name all hide it.
            if(documentIssueCountryISO3 != null && !documentIssueCountryISO3.equals("")) {

                //Issuer_Country_Value
                Country docIssueCountry = databaseHandler.getCountryByISO3(documentIssueCountryISO3);
                if(docIssueCountry!= null && docIssueCountry.getCountryName() != null){
                    holder1.issue_country_tv.setText(docIssueCountry.getCountryName());
                    holder1.issue_country_ll.setVisibility(View.VISIBLE);
                }
                else {
                    // Visibility is set to GONE here and set back to VISIBLE above when a country
                    // name is found.
                    holder1.issue_country_ll.setVisibility(View.GONE);
                }

            }
            else {
                holder1.issue_country_ll.setVisibility(View.GONE);
            }

            // This chain sets a starting visibility for the expiry label and value. They are
            // visible for Resident Card, Proof of Address and the codes 1, 2, 3, 4 and 91, and
            // invisible for 171, 172, 173 and any other type. Every branch sets both views so a
            // recycled card does not keep the last document's state; the date checks below can
            // still override this.
            if (documentList.get(position).getDocType().equals("Resident Card")) {
                holder1.expiry_value.setVisibility(View.VISIBLE);
                holder1.expiry_date_tv.setVisibility(View.VISIBLE);
            } else if (documentList.get(position).getDocType().equals("Proof of Address")) {
                holder1.expiry_value.setVisibility(View.VISIBLE);
                holder1.expiry_date_tv.setVisibility(View.VISIBLE);
            } else if (documentList.get(position).getDocType().equals("173")) {
                holder1.expiry_value.setVisibility(View.INVISIBLE);
                holder1.expiry_date_tv.setVisibility(View.INVISIBLE);
            } else if (documentList.get(position).getDocType().equals("3")) {
                holder1.expiry_value.setVisibility(View.VISIBLE);
                holder1.expiry_date_tv.setVisibility(View.VISIBLE);
            } else if (documentList.get(position).getDocType().equals("1")) {
                holder1.expiry_value.setVisibility(View.VISIBLE);
                holder1.expiry_date_tv.setVisibility(View.VISIBLE);
            } else if (documentList.get(position).getDocType().equals("2")) {
                holder1.expiry_value.setVisibility(View.VISIBLE);
                holder1.expiry_date_tv.setVisibility(View.VISIBLE);
            } else if (documentList.get(position).getDocType().equals("91")) {
                holder1.expiry_value.setVisibility(View.VISIBLE);
                holder1.expiry_date_tv.setVisibility(View.VISIBLE);
            } else if (documentList.get(position).getDocType().equals("171")) {
                holder1.expiry_value.setVisibility(View.INVISIBLE);
                holder1.expiry_date_tv.setVisibility(View.INVISIBLE);
            } else if (documentList.get(position).getDocType().equals("172")) {
                holder1.expiry_value.setVisibility(View.INVISIBLE);
                holder1.expiry_date_tv.setVisibility(View.INVISIBLE);
            } else if (documentList.get(position).getDocType().equals("4")) {
                holder1.expiry_value.setVisibility(View.VISIBLE);
                holder1.expiry_date_tv.setVisibility(View.VISIBLE);
            } else {
                holder1.expiry_value.setVisibility(View.INVISIBLE);
                holder1.expiry_date_tv.setVisibility(View.INVISIBLE);
            }
            String docExpDate = documentList.get(position).getDocExpireDate();

            String docIssueDate = documentList.get(position).getDocIssueDate();

            // The text 0000-00-00 is treated as no expiry date; any other value is passed to
            // Utility.isDocumentExpired.
            if (!docExpDate.equals("0000-00-00")) {
                // An expired document shows its expiry fields even for types hidden by the chain
                // above, colors the date red and labels the badge Expired.
                if (Utility.isDocumentExpired(docExpDate)) {
                    holder1.expiry_value.setVisibility(View.VISIBLE);
                    holder1.expiry_date_tv.setVisibility(View.VISIBLE);
                    holder1.expiry_value.setTextColor(Color.RED);
                    holder1.expire_btn.setVisibility(View.VISIBLE);
                    holder1.expire_btn.setText("Expired");

                }
                else {
                    // These default colors undo the red that a recycled card may carry over from
                    // an expired document.
                    holder1.expiry_value.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                    holder1.issue_value.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                    holder1.doc_type_name.setTextColor(mContext.getResources().getColor(R.color.app_black));

                    // The badge reads Active on a green background for verified documents, and
                    // Waiting for approval on a red one otherwise.
                    if(documentList.get(position).isVerified()) {
                        holder1.expire_btn.setText("Active");
                        GradientDrawable backgroundGradient = (GradientDrawable) holder1.expire_btn.getBackground();
                        // mutate gives this button its own drawable state, so changing the color
                        // does not recolor other views that share the same background resource.
                        backgroundGradient.mutate();
                        backgroundGradient.setColor(Color.parseColor("#00B950"));
                        backgroundGradient.setCornerRadius(10);

                    }
                    else {
                        holder1.expire_btn.setText("Waiting for approval");
                        GradientDrawable backgroundGradient = (GradientDrawable) holder1.expire_btn.getBackground();
                        backgroundGradient.mutate();
                        backgroundGradient.setColor(Color.parseColor("#EC1C24"));
                        backgroundGradient.setCornerRadius(10);
                    }
                }
            }
            else {
                // Without an expiry date, the badge is chosen only from the verified flag, as in
                // the branch above, but with a corner radius of 12 instead of 10.
                if(documentList.get(position).isVerified()) {
                    holder1.expire_btn.setText("Active");
                    GradientDrawable backgroundGradient = (GradientDrawable) holder1.expire_btn.getBackground();
                    backgroundGradient.mutate();
                    backgroundGradient.setColor(Color.parseColor("#00B950"));
                    backgroundGradient.setCornerRadius(12);

                }
                else {
                    holder1.expire_btn.setText("Waiting for approval");
                    GradientDrawable backgroundGradient = (GradientDrawable) holder1.expire_btn.getBackground();
                    backgroundGradient.mutate();
                    backgroundGradient.setColor(Color.parseColor("#EC1C24"));
                    backgroundGradient.setCornerRadius(12);
                }

            }

            // Proof of Address cards hide both date values, whatever was set above.
            if (documentList.get(position).getDocType().equals("Proof of Address")) {
                holder1.expiry_value.setVisibility(View.INVISIBLE);
                holder1.issue_value.setVisibility(View.INVISIBLE);
            } else {
                // With an expiry date, both dates go through Utility.userDateStringFormat; without
                // one, the expiry fields are hidden and only the issue date is shown.
                if (!docExpDate.equals("0000-00-00")) {
                    holder1.expiry_value.setText("" + Utility.userDateStringFormat(docExpDate));
                    holder1.issue_value.setText("" + Utility.userDateStringFormat(docIssueDate));
                } else {
                    holder1.expiry_value.setVisibility(View.INVISIBLE);
                    holder1.expiry_date_tv.setVisibility(View.INVISIBLE);
                    holder1.issue_value.setText("" + Utility.userDateStringFormat(docIssueDate));
                }
            }
            // The second view button and the LinearLayout holding it are hidden when the document
            // has no back-side URL. Otherwise they are shown again, so a recycled card is correct.
            if (documentList.get(position).getDocBodyBackURL() == null || documentList.get(position).getDocBodyBackURL().equals("")) {
                holder1.doc_view_btn2.setVisibility(View.GONE);
                ((LinearLayout)holder1.doc_view_btn2.getParent()).setVisibility(View.GONE);
            } else {
                holder1.doc_view_btn2.setVisibility(View.VISIBLE);
                ((LinearLayout)holder1.doc_view_btn2.getParent()).setVisibility(View.VISIBLE);
            }
        }
        else {
            // The empty row has nothing to bind.
            DocListAdapter.EmptyViewHolder holder1 = (DocListAdapter.EmptyViewHolder)holder;
        }
    }

    @Override
    public int getItemCount() {
        // Null placeholder entries count as rows too.
        return documentList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView doc_type_name;
        TextView doc_no;
        TextView expiry_value;
        TextView issue_value;
        ImageView doc_type_iv;
        ImageView doc_view_btn;
        ImageView doc_view_btn2;
        LinearLayout list_item;
        TextView issue_date_tv;
        TextView expiry_date_tv;
        TextView cap_ref_no;
        Button expire_btn;
        ImageView detail_iv;
        LinearLayout issue_country_ll;
        TextView issue_country_tv;
        LinearLayout detail_ll;
        View main_view;
        ImageView edit_icon;

        public MyViewHolder(View view) {
            super(view);
            expire_btn = view.findViewById(R.id.expire_btn);
            detail_iv = view.findViewById(R.id.detail_iv);
            detail_ll = view.findViewById(R.id.detail_ll);
            issue_country_ll = view.findViewById(R.id.issue_country_ll);
            issue_country_tv = view.findViewById(R.id.issue_country_tv);
            edit_icon = view.findViewById(R.id.edit_icon);
            main_view = view.findViewById(R.id.main_view);
            doc_type_name = (TextView) view.findViewById(R.id.doc_type_name);
            doc_no = (TextView) view.findViewById(R.id.doc_no_tv);
            expiry_value = (TextView) view.findViewById(R.id.expiry_value);
            issue_value = (TextView) view.findViewById(R.id.issue_value);
            doc_type_iv = (ImageView) view.findViewById(R.id.doc_type_iv);
            doc_view_btn = (ImageView) view.findViewById(R.id.doc_view_btn);
            doc_view_btn2 = (ImageView) view.findViewById(R.id.doc_view_btn2);
            list_item = (LinearLayout) view.findViewById(R.id.list_item);
            issue_date_tv = (TextView) view.findViewById(R.id.issue_date_tv);
            expiry_date_tv = (TextView) view.findViewById(R.id.expiry_date_tv);
            cap_ref_no = (TextView) view.findViewById(R.id.cap_ref_no);
            // Font 3 from Utility.getCustomFont goes to the type name, and font 1 goes to the
            // other texts and the badge; this runs once per holder, not on each bind.
            Typeface cp3 = Utility.getCustomFont(mContext, 3);
            Typeface cp1 = Utility.getCustomFont(mContext, 1);
            doc_type_name.setTypeface(cp3);
            doc_no.setTypeface(cp1);
            expiry_value.setTypeface(cp1);
            issue_value.setTypeface(cp1);
            issue_date_tv.setTypeface(cp1);
            expiry_date_tv.setTypeface(cp1);
            cap_ref_no.setTypeface(cp1);
            expire_btn.setTypeface(cp1);
            // All five views share this holder as their listener, and onClick tells them apart by
            // view id.
            doc_view_btn.setOnClickListener(this);
            doc_view_btn2.setOnClickListener(this);
            detail_iv.setOnClickListener(this);
            list_item.setOnClickListener(this);
            edit_icon.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The detail icon toggles detail_ll and main_view together; the open or closed
                // state lives only in these views and is not passed to the listener.
                case R.id.detail_iv:
                    if(detail_ll.getVisibility() == View.VISIBLE) {
                        detail_ll.setVisibility(View.GONE);
                        main_view.setVisibility(View.GONE);
                    }
                    else {
                        detail_ll.setVisibility(View.VISIBLE);
                        main_view.setVisibility(View.VISIBLE);
                    }
                    break;
                // The other four ids all call itemClicked with the tapped view and
                // getAdapterPosition, so the listener can tell from the view's id which action was
                // asked for.
                case R.id.edit_icon:
                    if(clickListener != null) {
                        clickListener.itemClicked(v, getAdapterPosition());

                    }
                    break;
                case R.id.list_item:
                    if(clickListener != null) {
                        clickListener.itemClicked(v, getAdapterPosition());

                    }
                    break;
                case R.id.doc_view_btn:
                    if(clickListener != null) {
                        clickListener.itemClicked(v, getAdapterPosition());
                    }
                    break;
                case R.id.doc_view_btn2:
                    if(clickListener != null) {
                        clickListener.itemClicked(v, getAdapterPosition());
                    }
                    break;

            }
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //implement this interface in your activity class
    public interface ClickListener {
        /**
         * view identifies which control was tapped, and position indexes documentList.
         */
        void itemClicked(View view, int position);
    }

    /**
     * The list is the one given to the constructor, so the caller's list loses the item too; index
     * must be valid for that list.
     */
    public void deleteItem(int index) {
        documentList.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Only redraws the card at index; the AppDoc there must already hold the new values.
     */
    public void editItem(int index) {
        notifyItemChanged(index);
    }
}
