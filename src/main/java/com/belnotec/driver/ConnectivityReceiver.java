package com.belnotec.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

/**
 * Hands network and GPS changes to the screen in front.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public static ConnectivityListener connectivityListener;

    public interface ConnectivityListener {
        void onNetworkConnectionChanged(boolean isConnected);

        void onGpsConnectionChanged(boolean isGpsOn);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The network action's sticky broadcast comes at once on registration: not a change.
        if (connectivityListener == null || isInitialStickyBroadcast()) {
            return;
        }
        if (Const.NETWORK_ACTION.equals(intent.getAction())) {
            connectivityListener.onNetworkConnectionChanged(Utils.isInternetConnected(context));
        } else if (Const.GPS_ACTION.equals(intent.getAction())) {
            connectivityListener.onGpsConnectionChanged(Utils.isGpsEnable(context));
        }
    }
}
