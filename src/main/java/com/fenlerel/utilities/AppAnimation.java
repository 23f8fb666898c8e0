package com.fenlerel.utilities;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Entry animations that slide a view into its laid-out place from one edge of its parent.
 */
public class AppAnimation {
    /**
     * Milliseconds.
     */
    private static final long DURATION = 600;

    public static void slideInFromTop(View view, Context context) {
        slideIn(view, 0f, -1f);
    }

    public static void slideInFromBottom(View view, Context context) {
        slideIn(view, 0f, 1f);
    }

    public static void slideInFromRight(View view, Context context) {
        slideIn(view, 1f, 0f);
    }

    public static void slideInFromLeft(View view, Context context) {
        slideIn(view, -1f, 0f);
    }

    /**
     * fromX and fromY are fractions of the parent's size; a missing view is skipped.
     */
    private static void slideIn(View view, float fromX, float fromY) {
        if (view == null) {
            return;
        }
        // Both axes end at 0, so the view finishes in its laid-out place. For example, fromX 1
        // starts it one parent width to the right.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        // Decelerates, so the view enters fast and settles slowly into place.
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
    }
}
