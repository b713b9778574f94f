package com.belnotec.driver.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;

/**
 * Location on Android's LocationManager. After onStart the listener gets onConnected once, then,
 * when it calls startLocationUpdate, onLocationChanged for every GPS or network fix until onStop.
 * Without a location permission no updates are requested and getLastLocation returns the last fix
 * received, or null.
 */
public class LocationHelper implements LocationListener {

    /**
     * Minimum time in ms and distance in metres between two updates.
     */
    private static final long INTERVAL = 5000;
    private static final float DISPLACEMENT = 5;

    private Context context;
    private LocationManager locationManager;
    private OnLocationReceived locationReceived;
    private Location lastLocation;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable connected = new Runnable() {
        @Override
        public void run() {
            if (locationReceived != null) {
                locationReceived.onConnected(null);
            }
        }
    };

    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationReceivedLister(OnLocationReceived locationReceived) {
        this.locationReceived = locationReceived;
    }

    /**
     * Like a client connecting, onConnected arrives later on the main thread.
     */
    public void onStart() {
        handler.removeCallbacks(connected);
        handler.post(connected);
    }

    public void onStop() {
        handler.removeCallbacks(connected);
        locationManager.removeUpdates(this);
    }

    public void startLocationUpdate() {
        if (!hasPermission()) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, INTERVAL, DISPLACEMENT, this, Looper.getMainLooper());
            }
        }
    }

    /**
     * Returns the newest of the last fix received and the providers' last known locations.
     */
    public Location getLastLocation() {
        if (hasPermission()) {
            for (String provider : locationManager.getAllProviders()) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            }
        }
        return lastLocation;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        lastLocation = location;
        if (locationReceived != null) {
            locationReceived.onLocationChanged(location);
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Implemented by the screens that use this helper. onConnectionSuspended and
     * onConnectionFailed are never called by LocationManager.
     */
    public interface OnLocationReceived {

        void onLocationChanged(Location location);

        void onConnected(@Nullable Bundle bundle);

        void onConnectionSuspended(int i);

        void onConnectionFailed(@NonNull ConnectionResult connectionResult);
    }
}
