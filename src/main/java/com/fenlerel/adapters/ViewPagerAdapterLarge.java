/*
 * Feeds promotional banners to a ViewPager, one page per PromoBannerModel in the supplied list.
 * Each page is inflated and starts its shimmer. Picasso then loads the banner URL into the page's
 * image and shows banner_placeholder until the download finishes. The page view itself is the key,
 * compared by identity in isViewFromObject and removed in destroyItem.
 */
package com.fenlerel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenlerel.R;
import com.fenlerel.models.PromoBannerModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapterLarge extends PagerAdapter {

    private Integer[] images = {R.drawable.slider_one, R.drawable.slider_one, R.drawable.slider_one};
    private LayoutInflater layoutInflater;
    private Context context;
    List<PromoBannerModel> promoBannerList;
    private ShimmerFrameLayout mShimmerViewContainer;

    public ViewPagerAdapterLarge(Context context, List<PromoBannerModel> promoBannerList) {
        this.context = context;
        this.promoBannerList = promoBannerList;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list gives no pages.
        return promoBannerList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.large_banner_item, null);
        ImageView imageView = view.findViewById(R.id.large_slider_iv);
        LinearLayout top_ll = view.findViewById(R.id.main_ll);
        // This field holds only the shimmer of the most recently created page, because ViewPager
        // creates neighbouring pages ahead of time.
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.startShimmer();
        Picasso.with(context)
                .load(promoBannerList.get(position).getBannerUrl())
                .placeholder(R.drawable.banner_placeholder)
                .into(imageView);
        ViewPager vp = (ViewPager) container;
        // Added at index 0 of the pager's children before the view is returned as the page key.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
