package com.belnotec.driver.interfaces;

/**
 * Told when the user cancels a cancelable progress dialog.
 */
public interface OnProgressCancelListener {

    void onProgressCancel();
}
