package com.fenlerel.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the app's screens.
 */
public class MyTextView extends AppCompatTextView {
    /**
     * For creation in code. Keep all three constructors so the view works from code, XML and
     * styles.
     */
    public MyTextView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML; attrs holds the layout's attributes for this text view.
     */
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
