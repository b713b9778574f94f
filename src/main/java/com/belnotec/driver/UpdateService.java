/*
 * A single-thread scheduler fires every Const.SCHEDULED_SECONDS and posts tick to a main-looper
 * handler, so the location send and trip poll run on the main thread. LocationHelper callbacks
 * keep currentLocation current, and tick stops the service once the session token is gone. A
 * successful GET_TRIP reply records the trip in preferences and launches MainDrawerActivity, after
 * which ticks stop polling and send the trip id with each location. Repeated start commands reuse
 * the running schedule; a STOPFOREGROUND_ACTION intent ends the service, and onDestroy tears down
 * the schedule, location updates and overlay.
 */
package com.belnotec.driver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.parse.ParseContent;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.LocationHelper;
import com.belnotec.driver.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Foreground service that stands in for MainDrawerActivity while it is stopped and the driver is
 * online: every Const.SCHEDULED_SECONDS it sends the location and, without a trip, polls for a new
 * one, which brings the home screen back. It also shows the overlay button that reopens the app.
 */
public class UpdateService extends Service implements LocationHelper.OnLocationReceived, AsyncTaskCompleteListener {

    private static final String CHANNEL_ID = "update_service";
    private PreferenceHelper preferenceHelper;
    private LocationHelper locationHelper;
    private Location currentLocation;
    private ScheduledExecutorService schedule;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A session ended elsewhere (error 451 clears the token): nothing more to send.
            if (preferenceHelper.getSessionToken() == null) {
                stopSelf();
                return;
            }
            providerLocationUpdate();
            // While a trip is stored there is no polling; only the location is sent.
            if (!preferenceHelper.getIsHaveTrip()) {
                getTrips();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceHelper = PreferenceHelper.getInstance(this);
        ParseContent.getInstance().getContext(this);
        locationHelper = new LocationHelper(this);
        locationHelper.setLocationReceivedLister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts a START_STICKY service, and it falls
        // through to a normal start.
        if (intent != null && Const.Action.STOPFOREGROUND_ACTION.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // Called on every start command, including repeats, so the ongoing notification is posted
        // again each time.
        startForeground(Const.FOREGROUND_NOTIFICATION_ID, getNotification());
        // schedule doubles as the started flag: only the first start command begins location
        // updates, the overlay and the timer.
        if (schedule == null) {
            locationHelper.onStart();
            // Below API 23 the overlay permission is granted at install; from 23 on the overlay
            // starts only if the user allowed drawing over other apps.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                startService(new Intent(this, OverlayShowingService.class));
            }
            schedule = Executors.newSingleThreadScheduledExecutor();
            schedule.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    handler.post(tick);
                }
            }, 0L, Const.SCHEDULED_SECONDS, TimeUnit.SECONDS);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (schedule != null) {
            // shutdownNow stops further posts, and removeCallbacks drops a tick already queued on
            // the handler, so none runs after destroy.
            schedule.shutdownNow();
        }
        handler.removeCallbacks(tick);
        locationHelper.onStop();
        stopService(new Intent(this, OverlayShowingService.class));
        super.onDestroy();
    }

    private Notification getNotification() {
        // Notification channels exist only from API 26; low importance keeps the ongoing
        // notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.text_home_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Tapping the notification opens the home screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainDrawerActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.msg_online_in_background))
                .setSmallIcon(R.drawable.ic_stat_eber)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    private void providerLocationUpdate() {
        // Nothing is sent until a first fix arrives from onConnected or onLocationChanged.
        if (currentLocation != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
                jsonObject.accumulate("token", preferenceHelper.getSessionToken());
                jsonObject.accumulate("latitude", currentLocation.getLatitude());
                jsonObject.accumulate("longitude", currentLocation.getLongitude());
                jsonObject.accumulate("bearing", currentLocation.getBearing());
                jsonObject.accumulate("trip_id", preferenceHelper.getIsHaveTrip() ? preferenceHelper.getTripId() : "");
                new HttpRequester(this, "https://driverapp.example/provider_location", jsonObject, Const.ServiceCode.PROVIDER_LOCATION, this, "POST");
            } catch (JSONException e) {
                AppLog.handleException("UpdateService", e);
            }
        }
    }

    private void getTrips() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, "https://driverapp.example/gettrips", jsonObject, Const.ServiceCode.GET_TRIP, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("UpdateService", e);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        if (TextUtils.isEmpty(response))
            return;
        // A new trip is handed to the home screen, which then shows it; the location goes on
        // being sent with the trip id.
        if (serviceCode == Const.ServiceCode.GET_TRIP && ParseContent.getInstance().parsUser(response)) {
            try {
                // A reply without trip_id throws here, so nothing is stored and the home screen is
                // not opened.
                preferenceHelper.putTripId(new JSONObject(response).getString("trip_id"));
                // With this flag set, later ticks skip getTrips and providerLocationUpdate sends
                // this trip id.
                preferenceHelper.putIsHaveTrip(true);
                Intent intent = new Intent(this, MainDrawerActivity.class);
                // A Service context needs NEW_TASK to start an activity; CLEAR_TOP clears
                // activities above an existing MainDrawerActivity instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (JSONException e) {
                AppLog.handleException("UpdateService", e);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Seeding from the last known location lets the next tick send without waiting for a fresh
        // update; if it is null the send is skipped.
        locationHelper.startLocationUpdate();
        currentLocation = locationHelper.getLastLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        AppLog.Log("UpdateService", "Location suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        AppLog.Log("UpdateService", connectionResult.getErrorMessage());
    }
}
