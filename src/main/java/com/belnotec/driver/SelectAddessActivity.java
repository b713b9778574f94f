/*
 * Lets the driver pick an address by typing with Places autocomplete predictions, by speaking into
 * the field, or by dragging a map whose centre is reverse-geocoded. Every path fills the shared
 * fields addressLatLng, selectedAddress and address. goWithConfrimAddress then packs them into a
 * result intent or a ParkingModActivity launch and finishes. A typed prediction is resolved
 * through the Geocoding web service via HttpRequester and onTaskCompleted; a map move is resolved
 * by a background Geocoder task. The camera moves to the last known location only once both the
 * map and the location client are ready.
 */
package com.belnotec.driver;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.belnotec.driver.adapter.PlacesAdapter;
import com.belnotec.driver.components.CustomEventMapView;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.CurrentTrip;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.LocationHelper;
import com.belnotec.driver.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Implements TextWatcher on the address field, so every edit refilters predictions, and
 * OnMapReadyCallback plus the location helper's callbacks to position the map.
 */
public class SelectAddessActivity extends BaseAppCompatActivity implements LocationHelper.OnLocationReceived, OnMapReadyCallback, TextWatcher {

    /**
     * Request code for the speech recognizer; onActivityResult fills the address field only for
     * results returned under this code.
     */
    private final int REQ_CODE_PICKUP = 101;

    private CustomEventMapView destinationMapView;

    private GoogleMap googleMap;

    private ImageView ivCurrentLocation, ivDragPin, ivSpeaker, ivClearPickUpText;

    private MyFontEdittextView acPickupAddress;

    private MyFontTextView tvPickupAddress;

    /**
     * Static, so it is shared by every instance of this activity. Touches on the drag overlay set
     * it, and the camera-idle listener skips reverse geocoding while it is true.
     */
    private static boolean isMapTouched;

    private PlacesAdapter placesAdapter;

    private RecyclerView rcvAddressPrediction;

    private LinearLayout llMapPin, llMain, llSetLocation;

    private MyFontButton btnConfirmAddress;

    private FrameLayout frameDragLocation;

    private LocationHelper locationHelper;

    /**
     * Coordinates of the chosen place, taken from the map centre on camera idle or from the
     * geocoding response, and read by goWithConfrimAddress.
     */
    private LatLng addressLatLng;

    /**
     * selectedAddress holds the text waiting for confirmation and is emptied after each confirm;
     * addressType is echoed back in the result intent.
     */
    private String selectedAddress, addressType;

    private Location currentLocation;

    /**
     * isSetPickupAddress lets the first reverse-geocoded address fill an initially empty text
     * field, once.
     */
    private boolean isSetPickupAddress, isSetUpdata;

    /**
     * Country code that restricts predictions; it comes from the intent extra and is overwritten
     * by each reverse-geocoded address.
     */
    private String coutryCode;

    /**
     * Plain style passed to getFullText, so prediction text comes back without match highlighting.
     */
    private static final CharacterStyle STYLE_NORMAL = new StyleSpan(Typeface.NORMAL);

    private CameraPosition cameraPosition;

    /**
     * Object handed to the next screen or the caller; reverse geocoding fills country and
     * sub-locality, and confirmation fills coordinates and locality.
     */
    private Address address;

    private ArrayList<AutocompletePrediction> placeIddistanceList = new ArrayList<>();

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();

    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_addess);

        locationHelper = new LocationHelper(this);
        locationHelper.setLocationReceivedLister(this);
        initToolBar();
        // initControls must run before the map view and touch listener below are used, since it
        // assigns destinationMapView and frameDragLocation.
        initControls();

        // Gets the MapView from the XML layout and creates it
        destinationMapView.onCreate(savedInstanceState);

        // Gets to GoogleMap from the MapView and does initialization stuff
        destinationMapView.getMapAsync(this);
        address = new Address(Locale.ENGLISH);

        getTouchEventOnMap();

        // Both extras are optional; without address_type the result carries null for it.
        if (getIntent().hasExtra("address_type")) {
            addressType = getIntent().getStringExtra("address_type");
        }

        if (getIntent().hasExtra("country_phone_code")) {
            coutryCode = getIntent().getExtras().getString("country_phone_code");
            if (!TextUtils.isEmpty(coutryCode)){
                // currentLocation is still null here, so only the country filter is applied, not
                // the location bounds.
                setPlaceFilter(coutryCode);
            }
        }
    }

    /**
     * Reached from onTaskCompleted for the geocode request. It hides the progress dialog first, so
     * the dialog closes even when parsing yields nothing. On success it confirms at once, so
     * picking a prediction ends the screen without a press of the confirm button.
     */
    private void getGeocodeDestinationResponse(String response) {
        Utils.hideCustomProgressDialog();
        HashMap addList = parseContent.parsGeocode(response);
        if (addList != null) {
            // The parsed map holds lat and lng as objects; their string forms are parsed to
            // doubles.
            LatLng latLng = new LatLng(Double.parseDouble(addList.get("lat").toString()), Double.parseDouble(addList.get("lng").toString()));
            AppLog.Log("AUTO_DESTINATION", "" + latLng);
            AppLog.Log("pickUpLatLng", "****getGeocodeDestinationResponse***" + latLng);
            addressLatLng = latLng;
            // The label is the field text, which onAddressSelect set to the prediction's full text
            // before sending the request.
            selectedAddress = acPickupAddress.getText().toString();
            goWithConfrimAddress();

        }
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    /**
     * Expects an already URL-encoded address; the reply arrives in onTaskCompleted tagged with
     * GEOCODE_API_FOR_DESTINATION.
     */
    private void getGeocodeLocationFromAddress(String pickAddress) {
        String urlGetLatLng = "https://maps.googleapis.com/maps/api/geocode/json?address=" + pickAddress + "&key=" + preferenceHelper.getGoogleServerKey();
        Utils.showCustomProgressDialog(SelectAddessActivity.this, "", false, null);
        new HttpRequester(SelectAddessActivity.this, urlGetLatLng, null, Const.ServiceCode.GEOCODE_API_FOR_DESTINATION, SelectAddessActivity.this, "GET");
    }

    /**
     * Confirms only when selectedAddress holds text. Both paths that fill selectedAddress set
     * addressLatLng first, so the coordinate reads below follow an assignment.
     */
    private void goWithConfrimAddress() {
        if (!TextUtils.isEmpty(selectedAddress)) {
            acPickupAddress.setText(selectedAddress);
            tvPickupAddress.setText(selectedAddress);
            address.setLatitude(addressLatLng.latitude);
            address.setLongitude(addressLatLng.longitude);
            address.setLocality(selectedAddress);
            // Cleared so a later confirm with no new selection does not submit the same text
            // again.
            selectedAddress = "";

            // With a PARK extra the address goes forward to ParkingModActivity; otherwise it is
            // returned to the caller with the address type.
            if (getIntent().hasExtra("PARK")) {
                Intent i = new Intent(this, ParkingModActivity.class);
                i.putExtra("address", address);
                startActivity(i);
            } else {
                Intent i = new Intent();
                i.putExtra("address_type", addressType);
                i.putExtra("address", address);
                setResult(RESULT_OK, i);
            }

            finish();
        } else if (TextUtils.isEmpty(selectedAddress) && addressLatLng == null) {
            Utils.showToast(getResources().getString(R.string.msg_plz_select_add)
                    , SelectAddessActivity.this);
        }
    }

    private void initControls() {

        ivSpeaker = (ImageView) findViewById(R.id.ivSpeaker);
        ivSpeaker.setOnClickListener(this);

        tvPickupAddress = (MyFontTextView) findViewById(R.id.tvPickupAddress);
        tvPickupAddress.setOnClickListener(this);
        ivCurrentLocation = (ImageView) findViewById(R.id.ivCurrentLocation);
        llMapPin = (LinearLayout) findViewById(R.id.llMapPin);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        ivDragPin = (ImageView) findViewById(R.id.ivDragPin);
        
        acPickupAddress = (MyFontEdittextView) findViewById(R.id.acPickupLocation);
        acPickupAddress.addTextChangedListener(this);

        // Only a field that is empty at start lets the first reverse-geocoded address be written
        // into it.
        if (TextUtils.isEmpty(acPickupAddress.getText())) {
            isSetPickupAddress = true;
        }

        llSetLocation = (LinearLayout) findViewById(R.id.llSetLocation);
        llSetLocation.setOnClickListener(this);

        ivClearPickUpText = (ImageView) findViewById(R.id.ivClearPickUpTextMap);
        ivClearPickUpText.setOnClickListener(this);

        btnConfirmAddress = (MyFontButton) findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(this);
        destinationMapView = (CustomEventMapView) findViewById(R.id.destinationMapView);
        frameDragLocation = (FrameLayout) findViewById(R.id.frameDragLocation);

        rcvAddressPrediction = (RecyclerView) findViewById(R.id.rcvAddressPrediction);
        rcvAddressPrediction.setLayoutManager(new LinearLayoutManager(this));
        rcvAddressPrediction.setNestedScrollingEnabled(true);

        // Anonymous adapter subclass: tapping a prediction sets the field text, starts the geocode
        // request and clears the list.
        placesAdapter = new PlacesAdapter(this) {
            @Override
            public void onAddressSelect(final int getPosition) {
                if (placesAdapter.getItemList() != null && placesAdapter.getItemList().size() > 0) {
                    new ArrayList<AutocompletePrediction>();
                    final ArrayList<AutocompletePrediction> itemList = placesAdapter.getItemList();
                    int listSize = itemList.size();
                    // Guards against a stale position after the list has changed.
                    if (getPosition < listSize) {
                        AutocompletePrediction selectedItem = itemList.get(getPosition);
                        hideKeyBord();
                        // Setting the text fires afterTextChanged and a new filter pass; the
                        // clearList call after it empties the list again.
                        acPickupAddress.setText(selectedItem.getFullText(STYLE_NORMAL).toString());
                        getGeocodeLocationFromAddress(Utils.UrlEncoding(selectedItem.getFullText(STYLE_NORMAL).toString()));
                        placesAdapter.clearList();
                        // Stores a new session token on the shared CurrentTrip, so later
                        // predictions start a fresh autocomplete session.
                        CurrentTrip.getInstance().setAutocompleteSessionToken(AutocompleteSessionToken.newInstance());
                    }
                }
            }
        };
        rcvAddressPrediction.setAdapter(placesAdapter);

    }

    /**
     * Reverse-geocodes the map centre off the main thread, then writes the result into the
     * screen's fields on the main thread.
     */
    private class GetDestAddressFromLocation extends AsyncTask<LatLng, Integer, Address> {

        @Override
        protected Address doInBackground(LatLng... params) {

            Address address1 = null;
            Geocoder geocoder = new Geocoder(getBaseContext(), new Locale("en", "US"));
            LatLng latLng = params[0];
            List<Address> addresses = null;

            try {
                // Asks for at most one match. An IOException is logged and the task yields null,
                // which onPostExecute ignores.
                addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    address1 = addresses.get(0);
                }

            } catch (IOException e) {
                AppLog.handleException("MapFragment", e);
            }

            return address1;
        }

        @Override
        protected void onPostExecute(Address address) {
            super.onPostExecute(address);
            StringBuilder sbStreetAddress = new StringBuilder();
            String area = null;
            String countryName = null;
            if (address != null) {
                AppLog.Log("ADDRESS", address.toString());
                if (address.getMaxAddressLineIndex() > 0) {
                    int index = address.getMaxAddressLineIndex();
                    for (int i = 0; i < index; i++) {
                        sbStreetAddress.append(address.getAddressLine(i));
                        sbStreetAddress.append(",");
                        sbStreetAddress.append("\n");
                    }
                    countryName = address.getCountryName();
                    sbStreetAddress.append(countryName);

                } else {
                    area = address.getAddressLine(0);
                    sbStreetAddress.append(area);
                }

                String streetAddress = sbStreetAddress.toString();
                // Strips null text left by missing parts, such as a null country name appended
                // above, and removes the word Unnamed.
                streetAddress = streetAddress.replace(",null", "");
                streetAddress = streetAddress.replace("null", "");
                streetAddress = streetAddress.replace("Unnamed", "");
                countryName = address.getCountryName();
                // Each lookup resets the country code and prediction filter to the country of the
                // map centre.
                coutryCode = address.getCountryCode();
                setPlaceFilter(address.getCountryCode());
                String subLocality = null;
                // Sub-locality falls back from locality to sub-admin area, then admin area, then
                // country name.
                if (address.getLocality() != null) {
                    subLocality = address.getLocality();
                } else if (address.getSubAdminArea() != null) {
                    subLocality = address.getSubAdminArea();
                } else if (address.getAdminArea() != null) {
                    subLocality = address.getAdminArea();
                } else {
                    subLocality = countryName;
                }

                // Fields change only for non-empty street text, so a blank lookup keeps the
                // earlier selection.
                if (!TextUtils.isEmpty(streetAddress)) {
                    SelectAddessActivity.this.address.setCountryName(countryName);
                    SelectAddessActivity.this.address.setSubLocality(subLocality);
                    selectedAddress = streetAddress;
                    tvPickupAddress.setText(streetAddress);

                    if (isSetPickupAddress) {
                        // Writing here also triggers a prediction filter pass through
                        // afterTextChanged.
                        acPickupAddress.setText(streetAddress);
                        isSetPickupAddress = false;
                    }

                }
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches from the search panel to the drag-on-map panel.
            case R.id.llSetLocation:
                hideKeyBord();
                llMain.setVisibility(View.GONE);
                frameDragLocation.setVisibility(View.VISIBLE);
                break;
            case R.id.ivSpeaker:
                speechToText(REQ_CODE_PICKUP);
                break;
            case R.id.ivClearPickUpTextMap:
                // Clearing the text triggers afterTextChanged, which empties and refilters the
                // prediction list.
                acPickupAddress.getText().clear();
                acPickupAddress.requestFocus();
                hideKeyBord();
                break;
            case R.id.btnConfirmAddress:
                goWithConfrimAddress();
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsConnected) {
        if (isGpsConnected) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    private void moveCameraToLocation() {
        // Does nothing until a location has been received and the map is ready. Zoom 17 frames street level.
        if (currentLocation != null && googleMap != null) {
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            cameraPosition = new CameraPosition.Builder()
                    .target(latLng) // Sets the center of the map to the current location
                    .zoom(17) // Sets the zoom
                    .build(); // Creates a CameraPosition from the builder
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Starts updates and uses the last known location to centre the map and set bounds. With no
     * country code yet, predictions fall back to a fixed default code.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        locationHelper.startLocationUpdate();
        currentLocation = locationHelper.getLastLocation();
        if (currentLocation != null) {
            moveCameraToLocation();
            setPlaceFilter(TextUtils.isEmpty(coutryCode) ? "MY" : coutryCode);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Either this or onConnected may run first; each calls moveCameraToLocation, which moves only
     * once both the map and a location exist.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.map_style));

        } catch (Resources.NotFoundException e) {
            // Oops, looks like the map style resource couldn't be found!
        }

        AppLog.Log("MapFragment", "GoogleMapReady");
        setUpMap();
        this.googleMap.clear();
        moveCameraToLocation();

    }

    private void setUpMap() {
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Returning true consumes marker taps, so the map's default info window and camera move do
        // not happen.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            boolean consumesMarkerClick = true;

            @Override
            public boolean onMarkerClick(Marker marker) {
                return consumesMarkerClick;
            }
        });

        // Each time the camera stops, unless the touch flag is set, the centre becomes
        // addressLatLng and is reverse-geocoded. The flag is then reset so the next idle is
        // handled.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (!isMapTouched) {
                    addressLatLng = googleMap.getCameraPosition().target;
                    new GetDestAddressFromLocation().executeOnExecutor(Executors.newSingleThreadExecutor(), addressLatLng);
                }
                setMapTouched(false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationHelper.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        destinationMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        destinationMapView.onResume();
    }

    /**
     * An empty response only closes the progress dialog; of the service codes, only the geocode
     * one is handled.
     */
    @Override
    public void onTaskCompleted(String response, int requestCode) {
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }

        if (requestCode == Const.ServiceCode.GEOCODE_API_FOR_DESTINATION) {
            AppLog.Log("GEOCODE_API_FOR_DESTINATION", response);
            getGeocodeDestinationResponse(response);
        }
    }

    private static void setMapTouched(boolean bMapTouched) {
        isMapTouched = bMapTouched;
    }

    /**
     * The overlay consumes every touch by returning true; it tracks only move and up events to set
     * the shared flag.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void getTouchEventOnMap() {
        frameDragLocation.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {

                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    setMapTouched(true);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    setMapTouched(false);
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        destinationMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Shows the clear icon only while the field has text.
        ivClearPickUpText.setVisibility(s.length() != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Old predictions are cleared before filtering on the new text, including empty text.
        placesAdapter.clearList();
        placesAdapter.getFilter().filter(s);
    }

    /**
     * Does nothing before initControls creates the adapter. Bounds are set only once a location is
     * known, as a rectangle whose two corners are both the current location.
     */
    private void setPlaceFilter(String countryCode) {
        if (placesAdapter != null) {

            if (currentLocation != null) {
                LatLng origin = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                RectangularBounds mbounds = RectangularBounds.newInstance(
                        origin,origin);

                placesAdapter.setBounds(mbounds);
            }

            placesAdapter.setPlaceFilter(countryCode);
        }
    }

    private void speechToText(int request_code) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks the recognizer for the device's current language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Speak Now");
        try {
            startActivityForResult(intent, request_code);
        } catch (ActivityNotFoundException a) {
            // Devices without a speech recognizer get a toast instead of a crash.
            Utils.showToast("Sorry your device not supported", SelectAddessActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The first recognition result replaces the field text and the cursor moves to its end;
        // the text change refilters predictions.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_PICKUP) {

            // Here we will fill the pickup address
            ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null) {
                acPickupAddress.setText(String.format("%s", result.get(0)));
                acPickupAddress.setSelection(acPickupAddress.getText().length());
            }
        }
    }
}
