/*
 * Feeds PaymentMethodOptions entries to an ArrayAdapter-backed view such as a spinner, showing
 * each entry's mobile company name in one layout for both the closed view and the drop-down rows.
 * getView and getDropDownView both hand off to getCustomView, which inflates a new row on each
 * call, applies a font read from the assets, and sets the name at the given position.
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
import com.fenlerel.models.PaymentMethodOptions;

import java.util.List;

public class PaymentOptionAdapter extends ArrayAdapter<PaymentMethodOptions> {
    LayoutInflater inflater;
    private Activity activity;
    private List<PaymentMethodOptions> paymentMethods;

    public PaymentOptionAdapter(Activity activity, int Textviewresid, List<PaymentMethodOptions> paymentMethods) {
        // The same list goes to the superclass, so getCount and getItem read the list that
        // getCustomView indexes.
        super(activity, Textviewresid, paymentMethods);
        this.activity = activity;
        this.paymentMethods = paymentMethods;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // The typeface is read from the assets on every call, once per row shown.
        Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Segoe UI.ttf");

        // A new row is inflated on each call and convertView is not reused; the layout is the same
        // one the payment method spinner uses.
        View rowView = inflater.inflate(R.layout.payment_method_spinner_item, parent, false);
        TextView txtView = (TextView) rowView.findViewById(R.id.company);
        txtView.setTypeface(myTypeface);
        // The position must be within the shared list, and its entry must not be null.
        txtView.setText(paymentMethods.get(position).getMobileCompanyName());
        return rowView;
    }

}
