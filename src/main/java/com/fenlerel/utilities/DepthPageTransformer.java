package com.fenlerel.utilities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager transformer: position is the page offset from the centre, 0 on screen and -1 or 1 one
 * page away.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1);
            view.setTranslationX(0f);
            // Scales from 0.5 at -1 to 1 at 0; at -0.5 this gives 0.5 + 0.5/2 = 0.75.
            view.setScaleX(0.5f +
                    Math.abs(Math.abs(position) - 1.0f) / 2.0f);
            view.setScaleY(0.5f +
                    Math.abs(Math.abs(position) - 1.0f) / 2.0f);

        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position);

            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = 0.75f + (1 - 0.75f) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
