/*
 * Backs a Spinner of payers. Both the closed spinner view and each drop-down row are built by
 * getCustomView, which shows the payer's name in a custom font. The same list goes to ArrayAdapter
 * and is kept in payerList, which getCustomView reads by position.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.models.AppPayer;

import java.util.List;

public class PayoutOptionAdapter extends ArrayAdapter<AppPayer> {
    private Activity activity;
    private List<AppPayer> payerList;
    LayoutInflater inflater;

    public PayoutOptionAdapter(Activity context, int resourceId, List<AppPayer> payerList) {
        super(context, resourceId, payerList);
        this.activity = context;
        this.payerList = payerList;
        // Used by getCustomView to build every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Segoe UI.ttf");
        // convertView is ignored, so a new row is inflated, and the font reloaded, on every call.
        View view = inflater.inflate(R.layout.payment_method_spinner_item, parent, false);
        final TextView company = view.findViewById(R.id.company);
        company.setTypeface(typeface);
        // The position indexes payerList directly, so it must fall within the size that
        // ArrayAdapter reports for the same list.
        company.setText(payerList.get(position).getPayerName());
        return view;
    }
}
