package ir.androidexception.andexalertdialog;

/**
 * Stand-in for ir.androidexception's AndExAlertDialogListener, which is not served here: called
 * with the pressed button's text, after which the dialog closes.
 */
public interface AndExAlertDialogListener {
    void OnClick(String string);
}
