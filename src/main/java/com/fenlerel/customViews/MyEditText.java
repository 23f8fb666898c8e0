package com.fenlerel.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field of the app's forms.
 */
public class MyEditText extends AppCompatEditText {
    /**
     * For creation in code. Keep all three constructors so the field works from code, XML and
     * styles.
     */
    public MyEditText(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML; attrs holds the layout's attributes for this field.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
