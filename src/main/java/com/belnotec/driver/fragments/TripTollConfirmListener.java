/*
 * Handles the OK button of the toll confirmation. It stores the confirmed amount on the trip
 * fragment, then either completes the trip at the last known location or rechecks the destination.
 * After that it closes the toll entry dialog.
 */
package com.belnotec.driver.fragments;

import android.content.DialogInterface;

class TripTollConfirmListener implements DialogInterface.OnClickListener {

    final String tollAmount;
    final TripTollDialog dialog;

    TripTollConfirmListener(TripTollDialog dialog, String amount) {
        this.dialog = dialog;
        this.tollAmount = amount;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // The parameter is the confirmation dialog. It shadows the dialog field, which is reached
        // through this.dialog.
        dialog.cancel();

        // The amount arrives as a Locale.US "%.2f" string from TripTollDialog, such as "7.46", so
        // Double.valueOf can parse it.
        this.dialog.tripFragment.tollPrice = Double.valueOf(tollAmount);

        if (this.dialog.shouldCompleteTrip) {
            this.dialog.tripFragment
                    .completeTrip(this.dialog.tripFragment.lastLocationLatLng.latitude,
                            this.dialog.tripFragment.lastLocationLatLng.longitude,
                            this.dialog.tripFragment.destinationAddressCompleteTrip,
                            this.dialog.tripFragment.tollPrice);
        } else {
            this.dialog.tripFragment.checkDestination(this.dialog.tripFragment.lastLocationLatLng.latitude,
                    this.dialog.tripFragment.lastLocationLatLng.longitude);
        }

        // Closes the fragment's toll entry dialog as well, so both dialogs are gone after OK.
        this.dialog.tripFragment.tollDialog.dismiss();
    }
}
