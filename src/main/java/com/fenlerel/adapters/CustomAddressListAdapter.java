/*
 * Renders AddressListItems in a spinner, using the same custom row for the closed spinner and for
 * its drop-down list; each row shows the house number with the address, the city and the post
 * code.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.models.AddressListItems;

import java.util.List;

public class CustomAddressListAdapter extends ArrayAdapter<AddressListItems> {
    private Activity activity;
    private List<AddressListItems> countryList;
    LayoutInflater inflater;

    public CustomAddressListAdapter(Activity activity, int textViewResourceId,List<AddressListItems> countryList) {
        super(activity, textViewResourceId, countryList);
        this.activity = activity;
        this.countryList = countryList;
        inflater = (LayoutInflater)activity. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * Inflates a new row on every call and does not reuse convertView, so nothing from an earlier
     * row can linger.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View mySpinner = inflater.inflate(R.layout.custome_address_list_item, parent,false);

        TextView address_tv = mySpinner.findViewById(R.id.address_tv);
        TextView city_tv = mySpinner.findViewById(R.id.city_tv);
        TextView post_code_tv = mySpinner.findViewById(R.id.post_code_tv);

        // With house number 12 and address Main Street, this shows House No : 12 Main Street.
        address_tv.setText("House No : " + countryList.get(position).getHouseNo()  + " " +  countryList.get(position).getAddress());
        // Prefixing "" hands setText a String whatever type the getter returns; a null value shows
        // as the text null.
        city_tv.setText("" + countryList.get(position).getCity());
        post_code_tv.setText("" + countryList.get(position).getPostCode());
        return mySpinner;
    }
}
