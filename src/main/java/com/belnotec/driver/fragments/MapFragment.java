/*
 * Runs the driver's home screen: a map centred on the latest location, a button that toggles the
 * online state, and buttons that open the jobs, dispatcher request, booking and dispatch screens.
 * The online state lives in preferenceHelper. The toggle sends a request through the activity, and
 * the TOGGLE_STATE reply stores the new state, resets the location update counters, and starts or
 * stops the activity's trip status poll. While the heat map preference is on, a handler repeats
 * the heat map request between onResume and onPause. Each reply is parsed into heatMapLocations
 * and drawn as translucent circles. Trip replies are passed on to the activity.
 */
package com.belnotec.driver.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.belnotec.driver.DobActivity;
import com.belnotec.driver.GeneralDispatchActivity;
import com.belnotec.driver.MainDrawerActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Home screen: the map, going online and offline, the trip poll while online, the heat map of
 * pickups and the entries to the jobs and dispatch screens.
 */
public class MapFragment extends BaseFragments implements OnMapReadyCallback, MainDrawerActivity.LocationReceivedListener {

    private MapView mapView;
    private GoogleMap googleMap;
    private MyFontButton btnGoOnline;
    /**
     * Filled by the activity's parser on each heat map reply; drawHeatMap draws whatever the list
     * holds at the time it runs.
     */
    private ArrayList<LatLng> heatMapLocations = new ArrayList<>();
    private Handler heatMapHandler = new Handler();
    /**
     * Requests the heat map now and posts itself again, so it repeats every
     * HEAT_MAP_SCHEDULED_SECOND seconds until onPause removes it; e.g. a value of 30 sends a
     * request every 30000 ms.
     */
    private Runnable heatMapRunnable = new Runnable() {
        @Override
        public void run() {
            getHeatMap();
            heatMapHandler.postDelayed(this, Const.HEAT_MAP_SCHEDULED_SECOND * 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        activity.setTitleOnToolbar(activity.getResources().getString(R.string.app_name));
        // The invoice leaves its share icon and submit button on the toolbar.
        activity.ivShare.setVisibility(View.GONE);
        activity.findViewById(R.id.btnToolBar).setVisibility(View.GONE);
        activity.isHaveTrip = false;
        mapView = view.findViewById(R.id.mapView);
        // The MapView must receive the fragment's lifecycle calls itself; this onCreate is matched
        // by the onResume, onPause, onDestroy and onLowMemory calls below.
        mapView.onCreate(savedInstanceState);
        // The map arrives later in onMapReady; until then googleMap is null and the camera and
        // drawing code skip it.
        mapView.getMapAsync(this);
        btnGoOnline = view.findViewById(R.id.btnGoOnline);
        btnGoOnline.setOnClickListener(this);
        view.findViewById(R.id.btnAvailableJobs).setOnClickListener(this);
        view.findViewById(R.id.btnMyJobs).setOnClickListener(this);
        view.findViewById(R.id.btnDispatcherRequest).setOnClickListener(this);
        view.findViewById(R.id.btnBookTrip).setOnClickListener(this);
        view.findViewById(R.id.btnDispatch).setOnClickListener(this);
        // Registers this fragment for location updates so the camera follows each new fix.
        activity.setLocationListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        setOnlineButton();
        // The activity stops the poll in onStop, so it starts again here while online.
        if (activity.preferenceHelper.getIsProviderOnline() == 1) {
            activity.startTripStatusScheduled();
        } else {
            activity.stopTripStatusScheduled();
        }
        if (activity.preferenceHelper.getIsHeatMapOn()) {
            // post runs the first request at once instead of after one interval; removing it in
            // onPause keeps one chain per resume.
            heatMapHandler.post(heatMapRunnable);
        }
    }

    @Override
    public void onPause() {
        // Removed before the map pauses so no further heat map request is scheduled while the
        // fragment is paused.
        heatMapHandler.removeCallbacks(heatMapRunnable);
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // A fix that came before the map was ready is applied now, since onLocationReceived drops
        // fixes while googleMap is null.
        if (activity.currentLocation != null) {
            onLocationReceived(activity.currentLocation);
        }
        // Draws points whose reply may have arrived before the map was ready.
        drawHeatMap();
    }

    @Override
    public void onLocationReceived(Location location) {
        if (googleMap != null) {
            // Each fix moves the camera smoothly to that point at zoom level 15.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoOnline:
                // Sends the opposite of the stored state: 1 becomes 0 and any other value becomes
                // 1. The button text changes only when the reply is handled, or at the next
                // resume.
                activity.setProviderIsOnline(activity.preferenceHelper.getIsProviderOnline() == 1 ? 0 : 1, this);
                break;
            case R.id.btnAvailableJobs:
                activity.goToAvailableJobsActivity();
                break;
            case R.id.btnMyJobs:
                activity.goToMyJObsActivity();
                break;
            case R.id.btnDispatcherRequest:
                activity.goToDispatcherRequestActivity();
                break;
            case R.id.btnBookTrip:
                goToActivityWithLocation(DobActivity.class);
                break;
            case R.id.btnDispatch:
                goToActivityWithLocation(GeneralDispatchActivity.class);
                break;
            default:
                break;
        }
    }

    private void goToActivityWithLocation(Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        // The location extra is added only when a fix exists, so the target activity can start
        // without it.
        if (activity.currentLocation != null) {
            intent.putExtra("location", new LatLng(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude()));
        }
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void setOnlineButton() {
        // Shows "go offline" while online and "go online" otherwise.
        btnGoOnline.setText(activity.getResources().getString(activity.preferenceHelper.getIsProviderOnline() == 1 ? R.string.text_go_offline : R.string.text_go_online));
    }

    private void getHeatMap() {
        JSONObject jsonObject = new JSONObject();
        try {
            // accumulate on a fresh object stores a single value under each key.
            jsonObject.accumulate("provider_id", activity.preferenceHelper.getProviderId());
            jsonObject.accumulate("token", activity.preferenceHelper.getSessionToken());
            new HttpRequester(activity, "https://driverapp.example/provider_heat_map", jsonObject, Const.ServiceCode.PROVIDER_HEAT_MAP, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
    }

    private void drawHeatMap() {
        if (googleMap != null) {
            // clear removes every shape and marker on the map, not only earlier circles, so each
            // redraw starts from an empty map.
            googleMap.clear();
            for (LatLng latLng : heatMapLocations) {
                // Each point becomes a 150 m circle with no outline; the fill is ARGB with alpha
                // 0x44, about 27% opaque, so overlapping circles look darker where points cluster.
                googleMap.addCircle(new CircleOptions().center(latLng).radius(150).strokeWidth(0).fillColor(0x44D32F2F));
            }
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Null or empty replies are ignored for every service code.
        if (TextUtils.isEmpty(response))
            return;
        switch (serviceCode) {
            case Const.ServiceCode.GET_TRIP:
                // The activity's own handler opens the trip screen when a trip comes.
                activity.onTaskCompleted(response, serviceCode);
                break;
            case Const.ServiceCode.TOGGLE_STATE:
                AppLog.Log("TOGGLE_STATE", response);
                getProviderOnlineStatusResponse(response);
                break;
            case Const.ServiceCode.PROVIDER_HEAT_MAP:
                AppLog.Log("PROVIDER_HEAT_MAP", response);
                activity.parseContent.parseHeatMapLocation(response, heatMapLocations);
                drawHeatMap();
                break;
            default:
                break;
        }
    }

    private void getProviderOnlineStatusResponse(String response) {
        // Hidden first, so the progress dialog closes whether the reply succeeds, fails or does
        // not parse.
        Utils.hideCustomProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                // On success the is_active value from the server, not the value that was
                // requested, becomes the stored state.
                activity.preferenceHelper.putIsProviderOnline(jsonObject.getInt("is_active"));
                // Both the stored and the in-memory location update counters restart at zero on
                // each change of state.
                activity.preferenceHelper.putCheckCountForLocation(0);
                activity.countUpdateForLocation = 0;
                activity.clearNotification();
                if (activity.preferenceHelper.getIsProviderOnline() == 1) {
                    activity.startTripStatusScheduled();
                } else {
                    activity.stopTripStatusScheduled();
                }
                // The button text follows the newly stored state.
                setOnlineButton();
            } else {
                // On failure the stored state and the poll stay unchanged, and the server's error
                // code is shown.
                Utils.showErrorToast(jsonObject.getString("error_code"), activity);
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the progress dialog was already hidden at the
            // start.
            AppLog.handleException("MapFragment", e);
        }
    }
}
