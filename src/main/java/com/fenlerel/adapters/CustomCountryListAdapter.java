/*
 * Fills a spinner with Country entries styled in a font bundled with the assets; each row shows
 * the country name, its currency ISO code and a flag from the assets' flags/24 folder. getView and
 * getDropDownView both route to getCustomView, so the closed spinner and the drop-down list look
 * alike.
 */
package com.fenlerel.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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

public class CustomCountryListAdapter extends ArrayAdapter<Country> {
	private Activity activity;
	private List<Country> countryList;
	LayoutInflater inflater;


	public CustomCountryListAdapter(Activity activity, int textViewResourceId,List<Country> objects) {
		super(activity, textViewResourceId, objects);
		this.activity = activity;
		this.countryList = objects;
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

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // The typeface is read from the asset file each time a row is built, and a new row is
        // inflated instead of reusing convertView.
        Typeface font = Typeface.createFromAsset(activity.getAssets(),"fonts/Segoe UI.ttf");

        View mySpinner = inflater.inflate(R.layout.custome_country_list_item, parent,false);

        TextView country_name_tv =(TextView) mySpinner.findViewById(R.id.country_name_tv);
        TextView currency_tv =(TextView) mySpinner.findViewById(R.id.currency_tv);


        country_name_tv.setTypeface(font);
        currency_tv.setTypeface(font);

        ImageView image= (ImageView) mySpinner.findViewById(R.id.image);
        country_name_tv.setText(countryList.get(position).getCountryName());
        currency_tv.setText(countryList.get(position).getCurrencyIsoCode());
        try {
            // A name of Brazil loads flags/24/Brazil.png; a missing file is only logged, which
            // leaves the layout's default image in place.
            InputStream ims = activity.getAssets().open("flags/24/" + countryList.get(position).getCountryName() + ".png");
            Drawable d = Drawable.createFromStream(ims, null);
            image.setImageDrawable(d);
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
	 return mySpinner;
	}
}
