package com.fenlerel.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the app's pick-one dialogs.
 */
public class MyListView extends ListView {
    /**
     * For creation in code. Keep all three constructors so the list works from code, XML and
     * styles.
     */
    public MyListView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML; attrs holds the layout's attributes.
     */
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
