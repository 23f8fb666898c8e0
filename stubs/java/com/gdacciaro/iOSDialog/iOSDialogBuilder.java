package com.gdacciaro.iOSDialog;

import android.content.Context;

/**
 * Stand-in for com.gdacciaro's iOSDialogBuilder, which is not served here: only the setters this
 * app chains, each returning the builder.
 */
public class iOSDialogBuilder {
    final Context context;
    String title;
    String subtitle;
    boolean cancelable = true;
    String positiveLabel;
    iOSDialogClickListener positiveListener;
    String negativeLabel;
    iOSDialogClickListener negativeListener;

    public iOSDialogBuilder(Context context) {
        this.context = context;
    }

    public iOSDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        this.positiveLabel = label;
        this.positiveListener = listener;
        return this;
    }

    public iOSDialogBuilder setNegativeListener(String label, iOSDialogClickListener listener) {
        this.negativeLabel = label;
        this.negativeListener = listener;
        return this;
    }

    public iOSDialog build() {
        return new iOSDialog(this);
    }
}
