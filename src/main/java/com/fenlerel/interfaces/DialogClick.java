/*
 * Callback reporting a status dialog button press with a done flag.
 */
package com.fenlerel.interfaces;

public interface DialogClick {
    public void statusDialogButtonClick(boolean isDone);
}
