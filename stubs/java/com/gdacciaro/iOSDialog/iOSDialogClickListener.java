package com.gdacciaro.iOSDialog;

/**
 * Stand-in for com.gdacciaro's iOSDialogClickListener, which is not served here: called when an
 * iOSDialog button is pressed; the dialog stays open until the listener dismisses it.
 */
public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
