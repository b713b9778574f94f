/*
 * Brings the main driver screen forward when a new-trip broadcast arrives, unless the stored
 * preference says it is already visible. The intent needs FLAG_ACTIVITY_NEW_TASK because a
 * receiver context has no task; the clear flags drop any activities stacked above it.
 */
package com.belnotec.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belnotec.driver.utils.PreferenceHelper;

/* Receiver to  receive the trip distribution
 *
 */
public class NewTripReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("eber.provider.PROVIDER_HAVE_NEW_TRIP")) {
            // Returning here keeps a screen that is already visible from being restarted.
            if (PreferenceHelper.getInstance(context).getIsMainScreenVisible()) {
                return;
            }
            Intent mainIntent = new Intent(context, MainDrawerActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startActivity(mainIntent);
            } else {
                context.startActivity(mainIntent);
            }
        }
    }
}
