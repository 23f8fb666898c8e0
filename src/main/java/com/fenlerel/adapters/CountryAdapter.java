/*
 * Backs a Spinner of countries, showing each country's name in Segoe UI. Both the closed spinner
 * and its drop-down list go through getCustomView, so they look the same.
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
import com.fenlerel.models.Country;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {

    private List<Country> countryList;
    private Activity activity;
    LayoutInflater inflater;
    public CountryAdapter(Activity context, int txtViewResourceId, List<Country> objects) {
        super(context, txtViewResourceId, objects);
        this.activity = context;
        this.countryList = objects;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);    }
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }
    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * Inflates a new payment_method_spinner_item row on every call and does not use convertView.
     * It loads the font from assets each time and sets the row text to the country name at that
     * position.
     */
    public View getCustomView(int position, View convertView,ViewGroup parent) {
        Typeface tf =Typeface.createFromAsset(activity.getAssets(), "fonts/Segoe UI.ttf") ;

        View mySpinner = inflater.inflate(R.layout.payment_method_spinner_item, parent, false);
        TextView main_text = (TextView) mySpinner .findViewById(R.id.company);
        main_text.setTypeface(tf);
        main_text.setText(countryList.get(position).getCountryName());

        return mySpinner;
    }
}
