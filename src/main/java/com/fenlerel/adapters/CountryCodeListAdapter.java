/*
 * Backs a Spinner of international dialling codes, showing each country as "+" plus its code next
 * to a flag image. The flag is read from assets using the country name, and a fixed drawable is
 * used when no file is found.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.models.Country;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CountryCodeListAdapter extends ArrayAdapter<Country> {
 
    private List<Country> countryList;
    private Activity activity;
    LayoutInflater inflater;
    public CountryCodeListAdapter(Activity context, int txtViewResourceId,
                                  List<Country> objects) {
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

    public View getCustomView(int position, View convertView,
                              ViewGroup parent) {
        View mySpinner = inflater.inflate(R.layout.country_code_list_item, parent,
                false);
        TextView main_text = (TextView) mySpinner .findViewById(R.id.code_text);
        ImageView left_icon = (ImageView) mySpinner .findViewById(R.id.flag_image);
        // For example, a dialling code of 44 is shown as "+44".
        main_text.setText("+"+countryList.get(position).getDialingCode());
        try {
            String ext = ".png";

            // The asset path is built from the country name, so a country named "France" reads
            // "flags/24/France.png".
            InputStream ims = activity.getAssets().open("flags/24/"+countryList.get(position).getCountryName()+ext);
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims, null);
            // set image to ImageView
            left_icon.setImageDrawable(d);
        }
        catch(IOException ex) {
            // Any IOException, such as a missing flag file for that name, falls back to the
            // bundled united_kingdom drawable.
            left_icon.setImageResource(R.drawable.united_kingdom);
        }
         return mySpinner;
    }
}
