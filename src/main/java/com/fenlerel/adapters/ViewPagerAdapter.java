/*
 * Supplies a fixed three-page image slider to a ViewPager, with each page showing one drawable
 * from images and a caption. instantiateItem inflates a page, adds it to the pager and returns the
 * page view as its key. isViewFromObject compares that key by identity, and destroyItem removes
 * the view again.
 */
package com.fenlerel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenlerel.R;
import com.fenlerel.utilities.Utility;

public class ViewPagerAdapter extends PagerAdapter {

    private Integer[] images= {R.drawable.slider_one, R.drawable.slider_two, R.drawable.slider_three};
    private LayoutInflater layoutInflater;
    private Context context;

    public ViewPagerAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count comes from the images array, so valid positions are 0 to 2.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.image_slider_layout_item, null);

        ImageView imageView = view.findViewById(R.id.slider_iv);
        TextView caption_tv = (TextView) view.findViewById(R.id.slider_caption_tv);
        TextView desctiption_tv = (TextView) view.findViewById(R.id.slider_description_tv);

        Typeface caption_typeface = Utility.getCustomFont(context, 1);
        Utility.getCustomFont(context, 1);


        caption_tv.setTypeface(caption_typeface);
        desctiption_tv.setTypeface(caption_typeface);

        // Characters 11 up to 18 (exclusive) cover "Join Us" in this text, so that part gets the
        // accent colour and 1.1 times the size.
        Spannable word = new SpannableString("Welcome to Join Us");

        word.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.round_btn1_col)), 11, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        word.setSpan(new RelativeSizeSpan(1.1f), 11, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        caption_tv.setText(word);
        imageView.setImageResource(images[position]);

        ViewPager vp = (ViewPager) container;
        // Index 0 inserts the page ahead of the pager's existing children.
        vp.addView(view, 0);

        // For each of the three positions, the caption is replaced with that position's string
        // resource.
        if (position == 0) {
            caption_tv.setText(R.string.caption_txt_one);
        }

        if (position == 1) {
            caption_tv.setText(R.string.caption_txt_two);
        }

        if (position == 2) {
            caption_tv.setText(R.string.caption_txt_three);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View)object);
    }

}
