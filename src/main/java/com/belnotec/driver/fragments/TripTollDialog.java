/*
 * A toll dialog for a running trip that feeds the entered toll back into the owning TripFragment.
 * "Disable" sets the toll to zero and goes straight to the destination check. "Enable" validates
 * the entered amounts, formats the toll to two decimals and opens a non-cancelable confirmation
 * whose OK button is a TripTollConfirmListener. The shouldCompleteTrip flag is read only by that
 * listener, to choose between completing the trip and checking the destination.
 */
package com.belnotec.driver.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.belnotec.driver.R;
import com.belnotec.driver.components.CustomTollDialog;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Utils;

import java.util.Locale;

class TripTollDialog extends CustomTollDialog {

    final boolean shouldCompleteTrip;
    final TripFragment tripFragment;

    TripTollDialog(TripFragment tripFragment, Context mContext, String currencyUnit,
                   double tollValue, boolean showTollPrice, boolean withAmount,
                   boolean shouldCompleteTrip) {
        super(mContext, currencyUnit, tollValue, showTollPrice, withAmount);
        this.tripFragment = tripFragment;
        this.shouldCompleteTrip = shouldCompleteTrip;
    }

    /**
     * This path always calls checkDestination, whatever shouldCompleteTrip is, and then closes the
     * dialog and the keyboard.
     */
    @Override
    public void doWithDisable() {

        tripFragment.tollPrice = 0.0;
        tripFragment.checkDestination(tripFragment.lastLocationLatLng.latitude,
                tripFragment.lastLocationLatLng.longitude);
        tripFragment.tollDialog.dismiss();
        tripFragment.activity.hideKeyBord();
    }

    @Override
    public void doWithEnable(EditText eTTollAmount, EditText amountEditTExt) {

        // For fare type "1" the separate amount field must be filled before the toll is even
        // looked at.
        if (tripFragment.activity.currentTrip.getFareType().equals("1")
                && TextUtils.isEmpty(amountEditTExt.getText())) {
            Utils.showToast(tripFragment.activity.getResources().getString(R.string.text_plz_enter_amount), tripFragment.activity);
            return;
        }

        if (!TextUtils.isEmpty(eTTollAmount.getText().toString().trim())) {
            try {
                // Any decimal text is rounded to two places with a '.' separator, so "7.456"
                // becomes "7.46". Non-numeric text such as "abc" throws NumberFormatException, and
                // the catch shows a toast.
                String tollPrice = String.format(Locale.US, "%.2f", Double.valueOf(eTTollAmount.getText().toString().trim()));

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        tripFragment.activity);

                AppLog.Log("currency", tripFragment.activity.currentTrip.getCurrency());
                // The currency string is placed directly before the amount, with no space between
                // them.
                alertDialogBuilder.setMessage(tripFragment.activity.getResources().getString(R.string.text_confirm_toll) + " " + tripFragment.activity.currentTrip.getCurrency() + tollPrice);
                alertDialogBuilder.setCancelable(false);
                // Because the dialog cannot be cancelled, only OK or Cancel closes it. OK hands
                // the formatted string to the listener.
                alertDialogBuilder.setPositiveButton(tripFragment.activity.getResources().getString(R.string.text_ok),
                        new TripTollConfirmListener(this, tollPrice));

                // Cancel closes only the confirmation and leaves the toll dialog open, so the
                // amount can be edited and sent again.
                alertDialogBuilder.setNegativeButton(tripFragment.activity.getResources().getString(R.string.text_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            } catch (NumberFormatException e) {
                Utils.showToast(tripFragment.activity.getResources().getString(R.string.text_plz_enter_amount), tripFragment.activity);
            }
        } else {
            // An empty or blank toll field only shows a toast and opens no dialog.
            Utils.showToast(tripFragment.activity.getResources().getString(R.string.text_plz_enter_amount), tripFragment.activity);
        }
    }

    /**
     * Tapping the dialog's text does nothing in this subclass.
     */
    @Override
    public void clickOnText() {

    }

}
