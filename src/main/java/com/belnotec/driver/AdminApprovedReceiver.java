/*
 * Forwards the provider approved and declined broadcasts to whichever listener is held in the
 * static adminApprovedListener; if none is set, they are dropped.
 */
package com.belnotec.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdminApprovedReceiver extends BroadcastReceiver {
    public static AdminApprovedListener adminApprovedListener;

    public interface AdminApprovedListener {
        void onAdminApproved();

        void onAdminDeclined();

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action is matched by no case and has no effect.
        switch (intent.getAction()) {
            case "eber.provider.PROVIDER_APPROVED":
                if (adminApprovedListener != null) {
                    adminApprovedListener.onAdminApproved();
                }
                break;
            case "eber.provider.PROVIDER_DECLINE":
                if (adminApprovedListener != null) {
                    adminApprovedListener.onAdminDeclined();
                }
                break;
        }
    }
}
