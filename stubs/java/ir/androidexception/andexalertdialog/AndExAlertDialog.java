/*
 * Shows the dialog as soon as build() is called: the private constructor stacks an optional image,
 * a bold 20sp title and a 16sp message in a centred column, and adds a positive and a negative
 * button only for texts that were set. Each button's listener is passed that button's own text. A
 * zero image or colour resource leaves the platform default, and the button colour is set on both
 * buttons after show().
 */
package ir.androidexception.andexalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ir.androidexception's AndExAlertDialog, which is not served here: only the Builder
 * calls this app chains. build() shows an AlertDialog whose body is the image, title and message
 * stacked and centred, with up to two buttons.
 */
public class AndExAlertDialog {

    private AndExAlertDialog(Builder builder) {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(24 * density);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(padding, padding, padding, 0);
        if (builder.imageResource != 0) {
            // The size is taken as a percentage of the screen width.
            int side = context.getResources().getDisplayMetrics().widthPixels * builder.imageSize / 100;
            ImageView image = new ImageView(context);
            image.setImageResource(builder.imageResource);
            body.addView(image, new LinearLayout.LayoutParams(side, side));
        }
        if (builder.title != null) {
            TextView title = textView(context, builder.title, 20, builder.titleTextColor);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            body.addView(title);
        }
        if (builder.message != null) {
            body.addView(textView(context, builder.message, 16, builder.messageTextColor));
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(context).setView(body);
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, clickTo(builder.positiveListener, builder.positiveText));
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, clickTo(builder.negativeListener, builder.negativeText));
        }
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        dialog.show();
        if (builder.buttonTextColor != 0) {
            int color = context.getColor(builder.buttonTextColor);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }
    }

    private static TextView textView(Context context, String text, int sizeSp, int colorResource) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, Math.round(8 * context.getResources().getDisplayMetrics().density), 0, 0);
        if (colorResource != 0) {
            view.setTextColor(context.getColor(colorResource));
        }
        return view;
    }

    private static DialogInterface.OnClickListener clickTo(AndExAlertDialogListener listener, String text) {
        return (dialogInterface, which) -> {
            if (listener != null) {
                listener.OnClick(text);
            }
        };
    }

    /** Collects the dialog's contents; colours are colour resource ids. */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private int imageResource;
        private int imageSize;
        private boolean cancelableOnTouchOutside = true;
        private int titleTextColor;
        private int messageTextColor;
        private int buttonTextColor;
        private AndExAlertDialogListener positiveListener;
        private AndExAlertDialogListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setImage(int imageResource, int size) {
            this.imageResource = imageResource;
            this.imageSize = size;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setTitleTextColor(int colorResource) {
            this.titleTextColor = colorResource;
            return this;
        }

        public Builder setMessageTextColor(int colorResource) {
            this.messageTextColor = colorResource;
            return this;
        }

        public Builder setButtonTextColor(int colorResource) {
            this.buttonTextColor = colorResource;
            return this;
        }

        public Builder OnPositiveClicked(AndExAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(AndExAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public AndExAlertDialog build() {
            return new AndExAlertDialog(this);
        }
    }
}
