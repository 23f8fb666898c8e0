package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Stand-in for com.gdacciaro's iOSDialog, which is not served here: a plain AlertDialog with the
 * builder's title, subtitle as message and up to two buttons. A button with a listener only calls
 * it (the listener dismisses); a button without one just closes the dialog.
 */
public class iOSDialog {
    private final AlertDialog dialog;
    private final iOSDialogClickListener positiveListener;
    private final iOSDialogClickListener negativeListener;

    iOSDialog(iOSDialogBuilder builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.subtitle)
                .setCancelable(builder.cancelable);
        if (builder.positiveLabel != null) {
            alert.setPositiveButton(builder.positiveLabel, null);
        }
        if (builder.negativeLabel != null) {
            alert.setNegativeButton(builder.negativeLabel, null);
        }
        dialog = alert.create();
        positiveListener = builder.positiveListener;
        negativeListener = builder.negativeListener;
    }

    public void show() {
        dialog.show();
        // The buttons exist only once the dialog is shown; replacing their click handler stops
        // the AlertDialog from dismissing itself.
        listenOn(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
        listenOn(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
    }

    private void listenOn(Button button, iOSDialogClickListener listener) {
        if (button != null && listener != null) {
            button.setOnClickListener(v -> listener.onClick(this));
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
