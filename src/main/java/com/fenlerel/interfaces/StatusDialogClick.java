/*
 * Same single-method shape as DialogClick: a status button click with a done flag.
 */
package com.fenlerel.interfaces;

public interface StatusDialogClick {
    public void statusDialogButtonClick(boolean isDone);

}
