/*
 * Fills a spinner with Country entries, showing each country's name beside a flag from the assets'
 * flags/64 folder; the closed spinner and the drop-down list share one row builder.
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

/**
 * activity supplies both the inflater and the AssetManager that the flag files are read from.
 */
public class CustomCountryAdapter extends ArrayAdapter<Country> {
	private Activity activity;
	private List<Country> countryList;
	LayoutInflater inflater;


	public CustomCountryAdapter(Activity activity, int textViewResourceId,List<Country> objects) {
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

    /**
     * Inflates a fresh custom_spinner_light row on each call and ignores convertView.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View mySpinner = inflater.inflate(R.layout.custom_spinner_light, parent,false);

        TextView main_text =(TextView) mySpinner.findViewById(R.id.company);
        ImageView image= (ImageView) mySpinner.findViewById(R.id.image);
        main_text.setText(countryList.get(position).getCountryName());
        try {
            // The asset path is built from the country name; for example, Japan gives
            // flags/64/Japan.png. If the file is missing, the exception is only logged and the
            // image keeps whatever the layout gave it.
            InputStream ims = activity.getAssets().open("flags/64/" + countryList.get(position).getCountryName() + ".png");
            Drawable d = Drawable.createFromStream(ims, null);
            image.setImageDrawable(d);
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
	 return mySpinner;
	}
}
