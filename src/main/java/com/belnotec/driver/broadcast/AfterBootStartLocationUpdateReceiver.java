/*
 * Starts the location UpdateService after the device finishes booting, but only when a session
 * token is stored; on API 26 and above it uses startForegroundService, otherwise startService.
 */
package com.belnotec.driver.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.belnotec.driver.UpdateService;
import com.belnotec.driver.utils.PreferenceHelper;

/**
 * This actions class extends BroadcastReceiver which received When Device start from power off
 */
public class AfterBootStartLocationUpdateReceiver  extends BroadcastReceiver {

    public  PreferenceHelper preferenceHelper;
    @Override
    public void onReceive(Context context, Intent intent) {

        preferenceHelper=PreferenceHelper.getInstance(context);
        // Without a stored session token the receiver returns before even checking the action, so
        // nothing is started.
        if (TextUtils.isEmpty(preferenceHelper.getSessionToken())) {
            return;
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            Intent serviceIntent = new Intent(context, UpdateService.class);
            // This action string is what the service receives to identify the boot start.
            serviceIntent.setAction("com.eber.action.startforeground");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above the platform requires a service started this way to call
                // startForeground shortly after it starts.
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }

    }
}
