/*
 * Feeds small promotional banners to a ViewPager, one page per PromoBannerModel. Each page starts
 * a shimmer while Picasso downloads the banner URL. The load callback stops and hides that page's
 * shimmer, and only a successful load makes the top_ll content visible. The page view is returned
 * as its own key, so isViewFromObject compares by identity and destroyItem removes it.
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapterSmall extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    List<PromoBannerModel> promoBannerList;
    private ShimmerFrameLayout mShimmerViewContainer;

    public ViewPagerAdapterSmall(Context context,List<PromoBannerModel> promoBannerList ) {
        this.context = context;
        this.promoBannerList = promoBannerList;
    }

    @Override
    public int getCount() {
        // Follows the list size; an empty list produces no pages.
        return promoBannerList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.small_banner_item, null);
        final ImageView imageView = view.findViewById(R.id.large_slider_iv);
        final LinearLayout top_ll = view.findViewById(R.id.top_ll);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        // keep this page's shimmer for the callback; the field is overwritten by later pages
        final ShimmerFrameLayout shimmerView = mShimmerViewContainer;
        mShimmerViewContainer.startShimmer();
        // The callback runs after the download finishes, by which time other pages may have been
        // created. It therefore works only on the final locals captured for this page, shimmerView
        // and top_ll.
        Picasso.with(context)
                .load(promoBannerList.get(position).getBannerUrl())
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        shimmerView.stopShimmer();
                        shimmerView.setVisibility(View.GONE);
                        top_ll.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        // On a failed load the shimmer is removed, but top_ll keeps whatever
                        // visibility the layout gave it.
                        shimmerView.stopShimmer();
                        shimmerView.setVisibility(View.GONE);
                    }
                });
        ViewPager vp = (ViewPager) container;
        // Index 0 inserts the page ahead of the pager's existing children.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
