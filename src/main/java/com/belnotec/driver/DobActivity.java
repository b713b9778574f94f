/*
 * Lets a driver book a ride for a passenger: the screen collects a pickup (an airport choice or
 * free locations), a drop-off, the passenger's name and phone, and a fare type, then posts a
 * create-trip request. Locations come from an address picker activity, from speech recognition
 * followed by geocoding, or from fixed points for two airport choices. All of them end up in
 * sourceLatLng and destLatLng and their address strings. At start it loads the country list and,
 * if a location extra was passed, reverse-geocodes it to preselect the phone code and length
 * limits. Request Now confirms and books at once, while the ride-later icon confirms, runs a date
 * picker then a time picker, and books with a start offset. Server replies come back through
 * onTaskCompleted, and a successful booking returns RESULT_OK and finishes.
 */
package com.belnotec.driver;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.model.LatLng;
import com.belnotec.driver.components.CustomCountryDialog;
import com.belnotec.driver.components.CustomDialogDobNotice;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextViewMedium;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.models.CountryCode;
import com.belnotec.driver.models.FareEstimate;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.LocationHelper;
import com.belnotec.driver.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view set up in initControl, as the completion
 * listener for several HTTP requests, as the location callback and as the text watcher for the two
 * hourly-fare fields.
 */
public class DobActivity extends BaseAppCompatActivity implements LocationHelper.OnLocationReceived, TextWatcher {
    /**
     * Each label serves both as dialog item text and as the value checked later. The dialogs
     * compare with ==, which matches because the array items are these same String instances.
     * validateInputs compares the displayed text with equals, so the displayed text must stay
     * exactly these strings.
     */
    private final String AIRPORT_TERMINAL = "From Airport";
    private final String OTHER_LOCATIONS = "From Other Locations ";
    /**
     * These request codes mark the two speech-recognition launches. Results from the address
     * picker come back under 123 instead.
     */
    private final int REQ_CODE_PICKUP = 101;
    private final int REQ_CODE_DEST = 102;
    private final String FIXED_FARE = "Fixed Fare";
    private final String METER_FARE = "Meter ";
    private final String HOURLY_RENTAL = "Hourly Booking ";
    private final String SELECT_AIRPORT_LOCATION = "Select Airport";
    private final String KLIA_ARRIVAL = "KLIA Arrival ";
    private final String KLIA_ARRIVAL2 = "KLIA2 Arrival ";
    private final String OTHER_AIRPORT = "Other Airport";
    private final String SELECT_FARE = "Select Fare";
    /**
     * These are the items of the terminal-type dialog, in display order.
     */
    private String[] terminals= {
            AIRPORT_TERMINAL,
            OTHER_LOCATIONS
    };
    /**
     * The order of these items does not set fareType. The fare dialog maps each label to 0, 1 or 2
     * by equals.
     */
    private String[] fareTypes = {
            FIXED_FARE,
            METER_FARE,
            HOURLY_RENTAL,
    };
    /**
     * These are the items of the airport dialog. The first item means nothing is chosen yet, and
     * validateInputs rejects it.
     */
    private String[] airport = {
            SELECT_AIRPORT_LOCATION,
            KLIA_ARRIVAL,
            KLIA_ARRIVAL2,
            OTHER_AIRPORT
    };
    private LinearLayout llFlightNumber, llSelectAirport, llAirportLocation, llPickupLocation, llDestinationLocation, llFareAmount, llHours;
    private MyFontEdittextView etFlightNumber, etPassenger, etAirportLocation, etPickup, etDropOff, etFareAmount, etTotalHour, etRatePerHour;
    private MyFontTextViewMedium tvTerminalType, tvSelectAirportLocation, tvFareType;
    private MyFontButton btnRequestNow;
    private ImageView ivPickSpeaker, ivDestSpeaker;
    private ImageView ivRideLater;
    /**
     * Both stay null until a location is chosen. validateInputs refuses to go on while either is
     * null, and createTrip and getTimeAndDDuration read their fields directly.
     */
    private LatLng sourceLatLng, destLatLng;
    private String sourceAddress, destAddress;
    private CustomDialogDobNotice customDialogDobNotice;
    /**
     * Sent as fare_type: 0 is fixed, 1 is meter and 2 is hourly, as set in the fare dialog. It
     * starts at 0 before any choice.
     */
    private int fareType = 0;
    /**
     * Replaced as a whole by getFareEstimate on each successful reply.
     */
    private ArrayList<FareEstimate> fareEstimateArrayList= new ArrayList<>();
    /**
     * Holds the delay in milliseconds from the moment the time is chosen to the chosen start, not
     * an absolute time. selectedTime sets it, and createTrip sends it as start_time.
     */
    private long startDateAndTimeForFutureTrip;
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    /**
     * Shared by the date and time pickers. openDatePickerDialog and openTimePicker each reset it
     * to now, so what it holds depends on which step ran last.
     */
    private Calendar calendar;
    /**
     * Holds the chosen day in milliseconds. It keeps the time of day from when the date picker
     * opened.
     */
    private long selectDateLong;
    private MyFontTextViewMedium tvCountryCode;
    private MyFontEdittextView etContactNumber;
    /**
     * Upper and lower bounds for the length of the contact number, taken from the selected
     * country. Both are 0 until setCountry or the country dialog sets them, so validateInputs
     * rejects any non-empty number before then.
     */
    private int phoneNumberLength;
    private int phoneNumberMinLength;
    /**
     * Filled by parseContent from the all_country_list reply. It is searched by name in
     * getCountryCodeList and shown in the country dialog.
     */
    private ArrayList<CountryCode> countryList = new ArrayList<>();
    private String countryName, countryCode;
    private CustomCountryDialog customCountryDialog;
    private LocationHelper locationHelper;
    private Location currentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dob);
        initToolBar();
        // initControl also starts the country list request, so the progress dialog appears as soon
        // as the screen opens.
        initControl();
        locationHelper = new LocationHelper(this);
        // Location callbacks such as onConnected arrive at this activity once the helper connects.
        locationHelper.setLocationReceivedLister(this);
        calendar = Calendar.getInstance();
    }

    private void initControl() {

        // Every view given this activity as click listener is handled in onClick, which switches
        // on the view id.
        tvTerminalType = (MyFontTextViewMedium) findViewById(R.id.tvTerminalType);
        tvTerminalType.setOnClickListener(this);
        tvSelectAirportLocation = (MyFontTextViewMedium) findViewById(R.id.tvSelectAirportLocation);
        tvSelectAirportLocation.setOnClickListener(this);
        llFlightNumber = (LinearLayout) findViewById(R.id.llFlightNumber);
        llSelectAirport = (LinearLayout) findViewById(R.id.llSelectAirport);
        llAirportLocation = (LinearLayout) findViewById(R.id.llAirportLocation);
        etAirportLocation = (MyFontEdittextView) findViewById(R.id.etAirportLocation);
        etAirportLocation.setOnClickListener(this);
        llPickupLocation = (LinearLayout) findViewById(R.id.llPickupLocation);
        etPickup = (MyFontEdittextView) findViewById(R.id.etPickup);
        etPickup.setOnClickListener(this);
        llDestinationLocation = (LinearLayout) findViewById(R.id.llDestinationLocation);
        etDropOff = (MyFontEdittextView) findViewById(R.id.etDropOff);
        etDropOff.setOnClickListener(this);
        ivPickSpeaker = (ImageView) findViewById(R.id.ivPickSpeaker);
        ivPickSpeaker.setOnClickListener(this);
        ivDestSpeaker = (ImageView) findViewById(R.id.ivDestSpeaker);
        ivDestSpeaker.setOnClickListener(this);
        etFlightNumber = (MyFontEdittextView) findViewById(R.id.etFlightNumber);
        etPassenger = (MyFontEdittextView) findViewById(R.id.etPassenger);
        tvCountryCode = (MyFontTextViewMedium) findViewById(R.id.tvCountryCode);
        tvCountryCode.setOnClickListener(this);
        etContactNumber = (MyFontEdittextView) findViewById(R.id.etContactNumber);
        etContactNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches needs the whole text to match, so the field is cleared only when
                // its full content is the single digit 0. This keeps 0 from being the first digit
                // typed.
                if (etContactNumber.getText().toString().matches("^0")) {
                    etContactNumber.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnRequestNow = (MyFontButton) findViewById(R.id.btnRequestNow);
        btnRequestNow.setOnClickListener(this);
        ivRideLater = (ImageView) findViewById(R.id.ivRideLater);
        ivRideLater.setOnClickListener(this);
        tvFareType = (MyFontTextViewMedium) findViewById(R.id.tvFareType);
        tvFareType.setOnClickListener(this);
        llFareAmount = (LinearLayout) findViewById(R.id.llFareAmount);
        etFareAmount = (MyFontEdittextView) findViewById(R.id.etFareAmount);
        llHours = (LinearLayout) findViewById(R.id.llHours);
        etTotalHour = (MyFontEdittextView) findViewById(R.id.etTotalHour);
        // The activity watches both the hours and the rate field, so updateMultiply can refill the
        // fare amount when either changes.
        etTotalHour.addTextChangedListener(this);
        etRatePerHour = (MyFontEdittextView) findViewById(R.id.etRatePerHour);
        etRatePerHour.addTextChangedListener(this);

        // The reply to this request goes through onTaskCompleted to getAvailableCountryResponse.
        getServicesCountry();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts and stops the location helper in step with the activity's visible lifetime.
        locationHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves any location chosen earlier in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_PICKUP) {
                // The recognizer returns a list of candidate phrases. Only the first is shown and
                // geocoded.
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (result != null) {
                    etPickup.setText(String.format("%s", result.get(0)));
                    // Geocoding runs on the thread pool because Geocoder lookups block. The field
                    // shows the spoken text at once, while sourceLatLng keeps its previous value
                    // until the lookup ends.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> getGeocodeLocationFromAddress(result.get(0).toString(), true));
                }
            } else if (requestCode == 123) {

                // Code 123 is the address picker. Its address_type extra says which slot the
                // returned Address fills.
                if (data != null) {
                    Address address= data.getExtras().getParcelable("address");
                    String type= data.getStringExtra("address_type");
                    if(type.equals("source")) {
                        // Only the locality is kept as the shown and sent address, together with
                        // the exact coordinates.
                        etPickup.setText(address.getLocality());
                        sourceAddress= address.getLocality();
                        sourceLatLng= new LatLng(address.getLatitude(), address.getLongitude());
                    }
                    if(type.equals("destination")) {
                        etDropOff.setText(address.getLocality());
                        destAddress= address.getLocality();
                        destLatLng= new LatLng(address.getLatitude(), address.getLongitude());
                    }

                    // An airport address fills the source slot in the same way a pickup does.
                    if(type.equals("airport")) {
                        etAirportLocation.setText(address.getLocality());
                        sourceAddress= address.getLocality();
                        sourceLatLng= new LatLng(address.getLatitude(), address.getLongitude());
                    }


                }


            } else if (requestCode == REQ_CODE_DEST) {
                // This is the speech result for the drop-off. It is geocoded into destLatLng and
                // destAddress in the same way.
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (result != null) {
                    etDropOff.setText(String.format("%s", result.get(0)));
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> getGeocodeLocationFromAddress(result.get(0).toString(), false));
                }
            }
        }
    }

    @Override
    public void onAdminApproved() {
        // Admin approval and decline are handed to the base class handlers.
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows or hides the base class's no-internet dialog as connectivity changes.
        if (isConnected)
            closeInternetDialog();
        else
            openInternetDialog();
    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {
        // Shows or hides the base class's GPS dialog as GPS availability changes.
        if (isConnected)
            closeGpsDialog();
        else
            openGpsDialog();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;
        switch (v.getId()) {
            case R.id.tvTerminalType:

                // Choosing From Airport shows the flight-number and airport rows and hides the
                // free pickup and drop-off rows. Choosing other locations does the reverse and
                // also hides the airport address row.
                builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Location");

                builder.setItems(terminals, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int item) {

                                if (terminals[item]== AIRPORT_TERMINAL) {

                                    llFlightNumber.setVisibility(View.VISIBLE);
                                    llSelectAirport.setVisibility(View.VISIBLE);
                                    llPickupLocation.setVisibility(View.GONE);
                                    llDestinationLocation.setVisibility(View.GONE);
                                }

                                else if (terminals[item]== OTHER_LOCATIONS) {

                                    llFlightNumber.setVisibility(View.GONE);
                                    llSelectAirport.setVisibility(View.GONE);
                                    llPickupLocation.setVisibility(View.VISIBLE);
                                    llDestinationLocation.setVisibility(View.VISIBLE);
                                    llAirportLocation.setVisibility(View.GONE);

                                }

                                // validateInputs reads this label later to decide which location
                                // rules apply.
                                tvTerminalType.setText(terminals[item]);
                                dialog.dismiss();
                            }
                }).create().show();

                break;
            case R.id.tvSelectAirportLocation:

                builder = new AlertDialog.Builder(this);

                builder.setItems(airport, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {

                        // Select Airport hides every location row, so validateInputs stops at the
                        // airport check.
                        if(airport[item]== SELECT_AIRPORT_LOCATION) {

                            llAirportLocation.setVisibility(View.GONE);
                            llPickupLocation.setVisibility(View.GONE);
                            llDestinationLocation.setVisibility(View.GONE);

                        }

                        else if(airport[item]== KLIA_ARRIVAL) {

                            llAirportLocation.setVisibility(View.GONE);
                            llPickupLocation.setVisibility(View.GONE);
                            llDestinationLocation.setVisibility(View.VISIBLE);

                            // Both fixed arrival choices set the pickup directly, so only a
                            // drop-off row is shown. These coordinates and labels go unchanged
                            // into createTrip.
                            sourceLatLng= new LatLng(2.755151,101.703879);
                            sourceAddress= "Jalan CTA ";

                        }

                        else if(airport[item]== KLIA_ARRIVAL2) {

                            llAirportLocation.setVisibility(View.GONE);
                            llPickupLocation.setVisibility(View.GONE);
                            llDestinationLocation.setVisibility(View.VISIBLE);

                            sourceLatLng= new LatLng(2.745939,101.685032);
                            sourceAddress= "KLIA Arrival2";

                        }

                        else if(airport[item]== OTHER_AIRPORT) {

                            // Other Airport leaves the pickup to the airport address picker, which
                            // fills sourceLatLng on return. Switching choices never clears
                            // sourceLatLng, so a pickup set by an earlier choice stays until it is
                            // replaced.
                            llAirportLocation.setVisibility(View.VISIBLE);
                            llPickupLocation.setVisibility(View.GONE);
                            llDestinationLocation.setVisibility(View.VISIBLE);

                        }

                        tvSelectAirportLocation.setText(airport[item]);
                        dialog.dismiss();
                    }
                }).create().show();

                break;

            case R.id.tvFareType:

                builder = new AlertDialog.Builder(this);
                builder.setTitle("Select FareType");

                builder.setItems(fareTypes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {

                        tvFareType.setText(fareTypes[item]);


                        // Fixed shows only the amount row. Meter hides both rows, and hourly shows
                        // both.
                        if(fareTypes[item].equals(FIXED_FARE)) {

                            llFareAmount.setVisibility(View.VISIBLE);
                            llHours.setVisibility(View.GONE);

                            fareType= 0;

                        }

                        else if(fareTypes[item].equals(METER_FARE)) {

                            llFareAmount.setVisibility(View.GONE);
                            llHours.setVisibility(View.GONE);

                            fareType= 1;

                        }

                        else if(fareTypes[item].equals(HOURLY_RENTAL)) {

                            // For hourly the amount row shows the product that updateMultiply
                            // writes from hours and rate.
                            llFareAmount.setVisibility(View.VISIBLE);
                            llHours.setVisibility(View.VISIBLE);

                            fareType= 2;

                          }

                        dialog.dismiss();
                    }
                });
                Dialog fareDialog = builder.create();

                // The amount fields are cleared when the dialog opens, before any choice is made.
                // Even dismissing the dialog without choosing wipes amounts already entered.
                etFareAmount.setText("");
                etTotalHour.setText("");
                etRatePerHour.setText("");

                fareDialog.show();

                break;

            case R.id.ivPickSpeaker:
                speechToText(REQ_CODE_PICKUP);
                break;
            case R.id.ivDestSpeaker:
                speechToText(REQ_CODE_DEST);
                break;
            case R.id.ivRideLater:
                // Ride later validates the form first, then opens the confirmation notice in
                // scheduling mode.
                if (validateInputs()) {
                    openAlertDialog(true);
                }
                break;

            case R.id.tvCountryCode:
                openCountryCodeDialog();
                break;
            case R.id.btnRequestNow:

                // Request Now validates the form, then opens the confirmation notice for an
                // immediate trip.
                if (validateInputs()) {
                    openAlertDialog(false);
                }
                break;

            case R.id.etPickup:
                // All three address fields open the same picker with request code 123. The
                // address_type extra tells onActivityResult which slot to fill, and the country
                // extra is fixed.
                Intent pickaddr = new Intent(DobActivity.this, SelectAddessActivity.class);
                pickaddr.putExtra("address_type", "source");
                pickaddr.putExtra("country_phone_code", "MY");
                startActivityForResult(pickaddr, 123);
                break;

            case R.id.etDropOff:
                Intent dropaddr = new Intent(DobActivity.this, SelectAddessActivity.class);
                dropaddr.putExtra("address_type", "destination");
                dropaddr.putExtra("country_phone_code", "MY");
                startActivityForResult(dropaddr, 123);
                break;

            case R.id.etAirportLocation:
                Intent airportaddr = new Intent(DobActivity.this, SelectAddessActivity.class);
                airportaddr.putExtra("address_type", "airport");
                airportaddr.putExtra("country_phone_code", "MY");
                startActivityForResult(airportaddr, 123);
                break;


        }
    }

    private void speechToText(int requestCode) {
        // Launches the system recognizer in the device language. The requestCode returned to
        // onActivityResult tells pickup apart from drop-off.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now");
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException a) {
            // Shows a toast instead of crashing on devices that have no speech recognizer.
            Utils.showToast("Sorry your device not supported", DobActivity.this);
        }
    }

    /**
     * isScheduleTrip marks a scheduled trip, and start_time is sent only then. sourceLatLng and
     * destLatLng are dereferenced here, so both must be set before this runs.
     */
    private void createTrip(boolean isScheduleTrip) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Destination coordinates are sent as numbers, while the source coordinates further
            // down are sent as strings.
            jsonObject.accumulate("d_latitude", destLatLng.latitude);
            jsonObject.accumulate("d_longitude", destLatLng.longitude);
            jsonObject.accumulate("destination_address", destAddress);


            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            // The flight number goes out as vehicle_number, and terminal_type is the visible label
            // text.
            jsonObject.accumulate("vehicle_number", etFlightNumber.getText().toString());
            jsonObject.accumulate("terminal_type", tvTerminalType.getText().toString());
            jsonObject.accumulate("first_name", etPassenger.getText().toString());
            jsonObject.accumulate("phone", etContactNumber.getText().toString());
            jsonObject.accumulate("country_phone_code", tvCountryCode.getText().toString());
            jsonObject.accumulate("user_id", null);
            jsonObject.accumulate("is_schedule_trip", isScheduleTrip);
            if (isScheduleTrip) {
                jsonObject.accumulate("start_time", startDateAndTimeForFutureTrip);
            }

            // The session token and provider id come from stored preferences.
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            jsonObject.accumulate("latitude", String.valueOf(sourceLatLng.latitude));
            jsonObject.accumulate("longitude", String.valueOf(sourceLatLng.longitude));

            jsonObject.accumulate("source_address", sourceAddress);
            jsonObject.accumulate("timezone", Utils.getTimeZoneName());
            jsonObject.accumulate("payment_mode", 1);
            jsonObject.accumulate("service_type_id", preferenceHelper.getServiceTypeId());
            jsonObject.accumulate("note", "");
            jsonObject.accumulate("is_surge_hours", false);
            // fixed_price is the amount field's text for every fare type. For hourly it holds the
            // product from updateMultiply, and for meter it is empty because the fare dialog
            // cleared it and hid the row.
            jsonObject.accumulate("fixed_price", etFareAmount.getText().toString());
            jsonObject.accumulate("fare_type", fareType);
            jsonObject.accumulate("total_hours", etTotalHour.getText().toString());
            // The constant trip_type is sent twice, once inside a one-element response array and
            // once at the top level.
            JSONArray jsonArray1 = new JSONArray();

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.accumulate("trip_type", 4);
            jsonArray1.put(jsonObject1);
            jsonObject.accumulate("response", jsonArray1);

            jsonObject.accumulate("trip_type", 4);
            // The reply comes back to onTaskCompleted under CREATE_TRIP. The progress dialog shown
            // next is hidden in getCreateTripResponse, or at once on an empty reply.
            new HttpRequester(this, "https://rides.example/createtrip", jsonObject, Const.ServiceCode.CREATE_TRIP, this,"POST");
            Utils.showCustomProgressDialog(this, "", false, null);
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
    }



    private void getGeocodeLocationFromAddress(String placeLocation, boolean isSource) {

        // Called off the main thread from the thread pool in onActivityResult, because
        // getFromLocationName blocks.
        Geocoder coder = new Geocoder(DobActivity.this);
        List<Address> address;
        LatLng p1 = null;

        // A failed device lookup falls back to the web lookup, and other exceptions are logged
        // below. The source and destination fields change only after a successful lookup.
        try {
            try {
                // Up to five matches are asked for, and only the first is used.
                address = coder.getFromLocationName(placeLocation, 5);
            } catch (IOException e) {
                AppLog.handleException("MapFragment", e);
                address = null;
            }
            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                String address1 = location.getAddressLine(0);
                String city = location.getLocality();
                String state = location.getAdminArea();
                String town = location.getSubAdminArea();
                String country = location.getCountryName();
                String country_code = location.getCountryCode();
                p1 = new LatLng(latitude, longitude);

                AppLog.Log("AUTO_DESTINATION", p1 + "");
                if (isSource) {
                    AppLog.Log("MapFragment", "pick=" + p1.latitude + "," + p1.longitude);
                    sourceLatLng = p1;
                    // The typed or spoken text, not the geocoder's formatted line, becomes the
                    // stored address. The match supplies only the coordinates and the country
                    // name.
                    sourceAddress = placeLocation;
                    countryName = country;
                } else {
                    countryName = country;
                    AppLog.Log("MapFragment", "dest=" + p1.latitude + "," + p1.longitude);
                    destLatLng = p1;
                    destAddress = placeLocation;
                }

            } else {
                // Web fallback: the text is added to the URL as it is, followed by the stored
                // server key. parseContent.parsGeocode turns the reply into lat, lng and country
                // values.
                String placesSearchStr = "https://maps.googleapis.com/maps/api/geocode/json?address=" +
                        placeLocation + "&key=" +
                        preferenceHelper.getGoogleServerKey();

                new HttpRequester(this, placesSearchStr, null, Const.ServiceCode.GEOCODE_API_FOR_DESTINATION, new AsyncTaskCompleteListener() {
                    @Override
                    public void onTaskCompleted(String response, int responseCode) {
                        Utils.hideCustomProgressDialog();

                        HashMap<String, String> latLngHashMap = parseContent.parsGeocode(response);

                        LatLng p1 = null;
                        // A null parse result leaves the source and destination fields as they
                        // were.
                        if (latLngHashMap != null) {

                            p1 = new LatLng(Double.parseDouble(latLngHashMap.get("lat").toString()), Double.parseDouble(latLngHashMap.get("lng").toString()));
                            AppLog.Log("AUTO_DESTINATION", p1 + "");
                            if (isSource) {
                                AppLog.Log("MapFragment", "pick=" + p1.latitude + "," + p1.longitude);
                                sourceLatLng = p1;
                                sourceAddress = placeLocation;
                                countryName = String.valueOf(latLngHashMap.get("country"));
                            } else {
                                countryName = String.valueOf(latLngHashMap.get("country"));
                                AppLog.Log("MapFragment", "dest=" + p1.latitude + "," + p1.longitude);
                                destLatLng = p1;
                                destAddress = placeLocation;
                            }
                        }
                    }
                }, "GET");
            }

        } catch (Exception ex) {
            AppLog.handleException("MapFragment", ex);
        }
    }


    private void openAlertDialog(final boolean isScheduleTrip) {
        // A notice that is already showing blocks a second one, so repeated taps open only one
        // dialog.
        if (customDialogDobNotice != null && customDialogDobNotice.isShowing()) {
            return;
        }

        customDialogDobNotice = new CustomDialogDobNotice(this) {
            @Override
            public void doWithEnable() {
                // Confirming dismisses the notice. It then either starts the date and time
                // pickers, which end in createTrip(true), or books the trip at once.
                dismiss();
                if (isScheduleTrip) {
                    openDatePickerDialog();
                } else
                    createTrip(false);
            }
        };

        customDialogDobNotice.show();

    }


    // Requests fare estimates for the route and stores them in fareEstimateArrayList
    private void getFareEstimate(double dist, double time, final LatLng firstLatLng, final LatLng lastLatLng) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            // Distance and time come from getTimeAndDDuration's distance-matrix reply.
            jsonObject.accumulate("distance", dist);
            jsonObject.accumulate("time", time);
            jsonObject.accumulate("pickup_latitude", String.valueOf(firstLatLng.latitude));
            jsonObject.accumulate("pickup_longitude", String.valueOf(firstLatLng.longitude));
            jsonObject.accumulate("destination_latitude", String.valueOf(destLatLng.latitude));
            jsonObject.accumulate("destination_longitude", String.valueOf(lastLatLng.longitude));
            jsonObject.accumulate("service_type_id", preferenceHelper.getServiceTypeId());
            jsonObject.accumulate("is_surge_hours", false);
            jsonObject.accumulate("city_id", preferenceHelper.getCityId());
            new HttpRequester(this, "https://rides.example/getfareestimate", jsonObject, Const.ServiceCode.GET_FARE_ESTIMATE, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int requestCode) {

                    // An empty reply is ignored and the existing list is kept.
                    if (TextUtils.isEmpty(response))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optBoolean("success")) {

                            JSONArray jsonArray = jsonObject.optJSONArray("response");
                            // Each successful reply replaces the list, even when its array is
                            // empty. A reply without success leaves the previous list untouched.
                            fareEstimateArrayList = new ArrayList<>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                    FareEstimate fareEstimate = new FareEstimate();
                                    fareEstimate.setEstimatedFare(jsonObject1.optDouble("estimated_fare"));
                                    fareEstimate.setDistance(jsonObject1.optDouble("distance"));
                                    fareEstimate.setTime(jsonObject1.optInt("time"));
                                    fareEstimate.setServiceTypeId(jsonObject1.optString("service_type_id"));
                                    fareEstimate.setTripType(jsonObject1.optString("trip_type"));
                                    fareEstimate.setIsMinFareUsed(jsonObject1.optInt("is_min_fare_used"));
                                    // optDouble gives NaN for a missing key, so the three price
                                    // fields are checked with has and default to 0. The fields
                                    // above fall back to NaN, 0 or an empty string when absent.
                                    fareEstimate.setBasePrice(jsonObject1.has("base_price") ? jsonObject1.optDouble("base_price") : 0);
                                    fareEstimate.setPricePerUnitTime(jsonObject1.has("price_per_unit_time") ? jsonObject1.optDouble("price_per_unit_time") : 0);
                                    fareEstimate.setPricePerUnitDistance(jsonObject1.has("price_per_unit_distance") ? jsonObject1.optDouble("price_per_unit_distance") : 0);
                                    fareEstimateArrayList.add(fareEstimate);

                                }
                            }
                        }

                    } catch (JSONException e) {
                        AppLog.handleException("trip_fragment", e);
                    }
                }
            }, "POST");
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    private void getTimeAndDDuration() {

        // Both coordinates must be set, because they are read directly here.
        double destLatitude = destLatLng.latitude;
        double destLongitude = destLatLng.longitude;
        double sourceLatitude = sourceLatLng.latitude;
        double sourceLongitude = sourceLatLng.longitude;

        final LatLng destinationPoint = new LatLng(destLatitude, destLongitude);
        final LatLng originPoint = new LatLng(sourceLatitude, sourceLongitude);

        // For example, origin (1.5, 103.7) and destination (1.6, 103.8) give
        // origins=1.5,103.7&destinations=1.6,103.8&key=, followed by the stored key.
        String estimatedDistanceAndTime = "origins=" + originPoint.latitude + "," + originPoint.longitude;
        estimatedDistanceAndTime += "&destinations=" + destinationPoint.latitude + "," + destinationPoint.longitude + "&key=";

        String search = "https://maps.googleapis.com/maps/api/distancematrix/json?" + estimatedDistanceAndTime + preferenceHelper.getGoogleServerKey();
        AppLog.Log("DurationAndDistance", estimatedDistanceAndTime);
        new HttpRequester(this, search, null, Const.ServiceCode.DISTANCE_MATRIX, new AsyncTaskCompleteListener() {
            @Override
            public void onTaskCompleted(String response, int responseCode) {

                // A null map stops the chain, so no fare estimate is requested.
                HashMap<String, String> latLngHashMap = parseContent.parsDistanceAndTime(response);
                if (latLngHashMap != null) {
                    // A missing or non-numeric distance or duration makes Double.valueOf throw
                    // here.
                    double dist = Double.valueOf(latLngHashMap.get("distance"));
                    double time = Double.valueOf(latLngHashMap.get("duration"));

                    // Chains straight into the fare estimate, using the same points that were used
                    // for the distance query.
                    getFareEstimate(dist, time, originPoint, destinationPoint);


                }
            }
        }, "GET");
    }

    private void getCreateTripResponse(String response) {
        Utils.hideCustomProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws when success is absent, which lands in the catch with only a stack
            // trace, so the screen stays open.
            if (jsonObject.getBoolean("success")) {

                Intent intent = new Intent();
                intent.putExtra("this", "this");
                // RESULT_OK with a marker extra tells the calling screen that the booking went
                // through, and finish closes the form.
                setResult(RESULT_OK, intent);
                finish();

            } else {
                Utils.showErrorToast(jsonObject.getString("error_code"), this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getRespondsTripResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Success returns to the caller as in getCreateTripResponse. A failure without
            // error_code shows nothing, and this path does not hide the progress dialog.
            if (jsonObject.getBoolean("success")) {
                Intent intent = new Intent();
                intent.putExtra("this", "this");
                setResult(RESULT_OK, intent);
                finish();
            } else if (jsonObject.has("error_code")) {
                Utils.showErrorToast(jsonObject.getString("error_code"), this);
            }
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    private void tripResponds(String tripId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Accepts the trip as this provider, with is_provider_accepted set to 1. The reply
            // goes through onTaskCompleted to getRespondsTripResponse.
            jsonObject.accumulate("trip_id", tripId);
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("is_provider_accepted", 1);
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, "https://rides.example/respondstrip", jsonObject, Const.ServiceCode.RESPONDS_TRIP, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    private void openDatePickerDialog() {
        // Resets to now. selectDate later sets only the year, month and day, so the chosen date
        // keeps the current time of day.
        calendar = Calendar.getInstance();
        calendar.clear();
        Date date = new Date();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The date listener does nothing because the positive button is replaced below and reads
        // the picker's values directly.
        final DatePickerDialog dialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                }, year, month, day);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.text_select), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectDate(dialog, dialog.getDatePicker().getYear(),
                        dialog.getDatePicker().getMonth(),
                        dialog.getDatePicker().getDayOfMonth());
            }
        });

        long now = System.currentTimeMillis();
        // The minimum sits one second before now so that today stays selectable. The maximum is
        // 1,123,200,000 ms, which is 13 days after now.
        dialog.getDatePicker().setMinDate(now - 1000);
        dialog.getDatePicker().setMaxDate(now + 1123200000);

        dialog.show();
    }

    private void selectDate(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Writes the picked date into the shared calendar while keeping the time of day set when
        // the picker opened.
        calendar.set(year, monthOfYear, dayOfMonth);
        long maxDate = dialog.getDatePicker().getMaxDate();
        long minDate = dialog.getDatePicker().getMinDate();
        long selectedDate = calendar.getTimeInMillis();
        selectDateLong = selectedDate;

        Date maximumDate = new Date(maxDate);
        Date minimumDate = new Date(minDate);
        Date selectedDatee = new Date(selectedDate);

        AppLog.Log("maxDate", "" + maxDate);
        AppLog.Log("minDate", "" + minDate);
        AppLog.Log("selectedDate", "" + selectedDate);

        // Date.compareTo returns 1 or -1 only when the date is strictly after or before, so any
        // moment from min to max inclusive passes. A date outside that range shows a toast and
        // ends the flow.
        if (selectedDatee.compareTo(maximumDate) == 1 || selectedDatee.compareTo(minimumDate) == -1) {
            AppLog.Log("selectedDate=", "notValid");
            Utils.showToast(getResources().getString(R.string.msg_create_request_48_hrs), this);
        } else {
            AppLog.Log("selectedDate=", parseContent.dateFormat.format(selectedDate));
            // Only the day of month is passed on. selectDateLong already holds the full date for
            // selectedTime.
            openTimePicker(dayOfMonth);
        }
    }

    private void openTimePicker(int dayOfMonth) {
        // Resets the shared calendar to now. The date is not lost because selectDateLong holds it.
        calendar.clear();
        Date date = new Date();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        AppLog.Log("hour", "" + hour);
        AppLog.Log("minute", "" + minute);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hours, int minutes) {
                // The time is acted on only while the picker view is shown.
                if (view.isShown()) {
                    AppLog.Log("onTimeSet", "onTimeSetCalled");
                    // Within the 13-day range of the date picker, a matching day number can only
                    // mean today.
                    if (dayOfMonth == calendar.get(Calendar.DAY_OF_MONTH)) {
                        // on the current day the time must lie at least the scheduling lead time ahead
                        if ((hours * 60 + minutes) - (hour * 60 + minute) < preferenceHelper.getScheduledMinute()) {
                            // Example with a 15-minute lead at 10:20: 10:05 and 10:30 are rejected
                            // and 10:40 passes. At 10:50, 11:00 is rejected and 11:05 passes.
                            Utils.showToast(getResources().getString(R.string.msg_create_trip_for_onward_time), DobActivity.this);
                            return;
                        } else {
                            AppLog.Log("TimeIs=", "valid");
                        }
                    }
                    // Any day after today accepts any time. selectedTime builds the start offset
                    // and books the trip.
                    selectedTime(view, hours, minutes);
                }
            }
        }, hour, minute, true);
        if (dayOfMonth == calendar.get(Calendar.DAY_OF_MONTH)) {
            // For today the initial time is now plus the lead minutes. Calendar's lenient set
            // carries minute overflow into the hour, so 10:50 with a 15-minute lead shows 11:05.
            calendar.set(Calendar.MINUTE, minute + preferenceHelper.getScheduledMinute());
            timePickerDialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } else
            timePickerDialog.updateTime(hour, minute);


        timePickerDialog.show();
    }

    private void selectedTime(TimePicker view, int hours, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Starts from the chosen date and replaces the hour and minute. Seconds and milliseconds
        // stay as they were when the date picker opened.
        Date date = new Date(selectDateLong);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        // Example: choosing 14:30 today when it is 12:00 gives 2.5 hours, which is 9,000,000 ms.
        startDateAndTimeForFutureTrip = (calendar.getTimeInMillis() - System.currentTimeMillis());
        AppLog.Log("selectedDateAndTime", "" + startDateAndTimeForFutureTrip);
        createTrip(true);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Keeps the helper's last known location once the location client connects.
        currentLocation = locationHelper.getLastLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void goWithBackArrow() {
        // The toolbar back arrow behaves like the system back button.
        onBackPressed();
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // An empty reply hides the progress dialog and stops there, so no response handler runs.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }

        // Dispatches by service code. The geocode, distance and fare requests use their own
        // listeners and never arrive here.
        switch (requestCode) {

            case Const.ServiceCode.CREATE_TRIP:
                AppLog.Log("CREATE_TRIP", response);
                getCreateTripResponse(response);
                break;

            case Const.ServiceCode.ALL_COUNTRY_LIST:
                AppLog.Log("COUNTRIES", response);
                getAvailableCountryResponse(response);

                break;

            case Const.ServiceCode.RESPONDS_TRIP:
                AppLog.Log("RESPONDS_TRIP", response);
                getRespondsTripResponse(response);
                break;
        }
    }

    private void setContactNoLength(int length) {
        // Replaces any existing input filters with a single length cap, so typing stops at the
        // given number of characters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        etContactNumber.setFilters(FilterArray);
    }

    private void getServicesCountry() {
        // The progress dialog shown here is hidden after a successful parse of the country list,
        // or by setCountry.
        Utils.showCustomProgressDialog(DobActivity.this, "", false, null);
        new HttpRequester(this, "https://rides.example/all_country_list", null, Const.ServiceCode.ALL_COUNTRY_LIST, this,"GET");
    }

    private void getAvailableCountryResponse(String response) {
        // Only after a successful parse: if the launching intent carried a location, it is
        // reverse-geocoded on a new single-thread executor to preselect the country.
        if (parseContent.paresALLServiceCountry(response, countryList)) {
            if(getIntent().hasExtra("location")) {
                LatLng location= getIntent().getExtras().getParcelable("location");
                if(location != null)
                    new GetCityAndCountryTask().executeOnExecutor(Executors.newSingleThreadExecutor(),location);
            }
            Utils.hideCustomProgressDialog();
        }

    }

    protected boolean validateInputs() {
        // Checks run from top to bottom and stop at the first failure with a toast. Which location
        // checks apply depends on the terminal label and airport label that are displayed.
        if (tvTerminalType.getText().equals(AIRPORT_TERMINAL)) {
            if (TextUtils.isEmpty(etFlightNumber.getText())) {
                Utils.showToast("Please enter  flight number.", this);
                return false;
            } else if (tvSelectAirportLocation.getText().equals(SELECT_AIRPORT_LOCATION)) {
                Utils.showToast("Please enter  select  airport.", this);
                return false;
            } else if (tvSelectAirportLocation.getText().equals(KLIA_ARRIVAL) ||
                        tvSelectAirportLocation.getText().equals(KLIA_ARRIVAL2)) {
                if (TextUtils.isEmpty(etDropOff.getText())) {
                    Utils.showToast("Please enter  drop-off  location.", this);
                    return false;
                }
            }else if (tvSelectAirportLocation.getText().equals(OTHER_AIRPORT)) {
                if (TextUtils.isEmpty(etAirportLocation.getText())) {
                    Utils.showToast("Please enter  airport location.", this);
                    return false;
                }else if (TextUtils.isEmpty(etDropOff.getText())) {
                    Utils.showToast("Please enter  drop-off  location.", this);
                    return false;
                }

            }
        }else if (tvTerminalType.getText().equals(OTHER_LOCATIONS)) {
            if (TextUtils.isEmpty(etPickup.getText())) {
                Utils.showToast("Please enter  pickup  location.", this);
                return false;
            } else if (TextUtils.isEmpty(etDropOff.getText())) {
                Utils.showToast("Please enter  drop-off  location.", this);
                return false;
            }
        }

        // Passenger name and contact number are required for every terminal type.
        if (TextUtils.isEmpty(etPassenger.getText())) {
            Utils.showToast("Please enter  passenger name.", this);
            return false;
        }
        if (TextUtils.isEmpty(etContactNumber.getText())) {
            Utils.showToast(getString(R.string.msg_enter_number), this);
            etContactNumber.requestFocus();
            return false;
        }
        // The length range is inclusive. With a minimum of 9 and a maximum of 10, numbers of 9 or
        // 10 digits pass, and 8 or 11 digits fail.
        if (etContactNumber.getText().length() > phoneNumberLength || etContactNumber.getText().length() < phoneNumberMinLength) {
            Utils.showToast(getString(R.string.msg_enter_valid_number), this);
            etContactNumber.requestFocus();
            return false;
        }

        // For hourly both rows are visible, but only rate and hours are checked because the amount
        // is computed from them. Fixed checks the amount, and meter, with both rows hidden, needs
        // no amount.
        if (tvFareType.getText().equals(SELECT_FARE)) {
            Utils.showToast("Please select fare type.", this);
            return false;
        } else if(llHours.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etRatePerHour.getText())) {
                Utils.showToast("Please enter per hour rate", this);
                return false;
            }
            if (TextUtils.isEmpty(etTotalHour.getText())) {
                Utils.showToast("Please enter trip hours", this);
                return false;
            }
        }
        else if (llFareAmount.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etFareAmount.getText())) {
                Utils.showToast("Please enter fare amount.", this);
                return false;
            }
        }
        // Coordinates are needed even when the text fields are filled. A spoken address is
        // geocoded later, and a failed lookup leaves the coordinates unset.
        if(sourceLatLng == null) {
            Utils.showToast("Please select proper location.",this);
            return false;
        }
        if(destLatLng == null) {
            Utils.showToast("Please select proper location.",this);
            return false;
        }
        return true;
    }


    /**
     * Reverse-geocodes one LatLng on a background thread into the address whose country preselects
     * the phone code.
     */
    protected class GetCityAndCountryTask extends AsyncTask<LatLng, Integer, Address> {

        @Override
        protected Address doInBackground(LatLng... longLat) {
            // Locale.US fixes the language of the returned country name, which getCountryCodeList
            // then matches against list names.
            Geocoder geocoder = new Geocoder(DobActivity.this, Locale.US);
            LatLng latLng = longLat[0];
            List<Address> addresses;
            try {
                Address address;
                // Only one result is asked for. An empty list or a failed lookup makes the task
                // return null.
                addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    address = addresses.get(0);
                    return address;
                }
                return null;
            } catch (IOException e) {
                AppLog.handleException("MapFragment", e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown only while the activity is not finishing.
            if (!DobActivity.this.isFinishing())
                Utils.showCustomProgressDialog(DobActivity.this, "Loading", false, null);
        }

        @Override
        protected void onPostExecute(Address mParam) {
            // When no address comes back, Malaysia is used as the default country.
            if (mParam != null) {
                countryName = mParam.getCountryName();
                countryCode = mParam.getCountryCode();
                AppLog.Log("RegisterActivity", "countryName= " + countryName);
                getCountryCodeList(countryName);
            }
            else
                getCountryCodeList("Malaysia");


        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Applies the same Malaysia default whenever a progress update is published.
            getCountryCodeList("Malaysia");
        }
    }

    private void getCountryCodeList(String countryName) {
        // Case-insensitive linear search. The first match is applied, and when nothing matches
        // setCountry does not run.
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getCountryName().equalsIgnoreCase(countryName)) {
                setCountry(i);
                break;
            }
        }
    }

    private void setCountry(int index) {
        // Applies the country's phone code and length limits, caps the input, and clears any typed
        // number because it may not fit the new limits. The progress dialog is hidden even when
        // the list is empty.
        if (countryList.size() > 0) {
            tvCountryCode.setText(countryList.get(index).getCountryPoneCode());
            phoneNumberLength = countryList.get(index).getPhoneNumberLength();
            phoneNumberMinLength = countryList.get(index).getPhoneNumberMinLength();
            setContactNoLength(phoneNumberLength);
            etContactNumber.getText().clear();
            countryName = countryList.get(index).getCountryName();
        }
        Utils.hideCustomProgressDialog();
    }

    private void openCountryCodeDialog() {
        customCountryDialog = null;
        customCountryDialog = new CustomCountryDialog(DobActivity.this, countryList) {
            @Override
            public void onSelect(int position, ArrayList<CountryCode> countryArray) {
                // Clears the typed number before new length limits apply, as setCountry does.
                etContactNumber.getText().clear();
                phoneNumberLength = countryArray.get(position).getPhoneNumberLength();
                phoneNumberMinLength = countryArray.get(position).getPhoneNumberMinLength();
                tvCountryCode.setText(countryArray.get(position).getCountryPoneCode());
                countryName = countryArray.get(position).getCountryName();
                setContactNoLength(phoneNumberLength);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // After the cap is set, the soft keyboard is brought back so typing can continue,
                // then the dialog closes.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                customCountryDialog.dismiss();
            }
        };
        customCountryDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reacts only while hours or rate has focus, so setText calls made while neither field has
        // focus do not recompute.
        if (etTotalHour.isFocused() || etRatePerHour.isFocused()) {
            if (isSet(etTotalHour) && isSet(etTotalHour)) {
                updateMultiply();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private boolean isSet(EditText editText) {
        // Returns true for any non-empty text, because matches("") succeeds only on the empty
        // string.
        if (!editText.getText().toString().matches("")) {
            return true;
        } else {
            return false;
        }
    }

    private void updateMultiply() {

        // Example: 3 hours at a rate of 50 writes 150 into the fare amount. Both values must be
        // whole numbers, since text such as 2.5 makes Integer.valueOf throw, and the int product
        // wraps past Integer.MAX_VALUE.
        if (!TextUtils.isEmpty(etTotalHour.getText().toString()) && !TextUtils.isEmpty(etRatePerHour.getText().toString())) {

            int hours = Integer.valueOf(etTotalHour.getText().toString());

            int rate = Integer.valueOf(etRatePerHour.getText().toString());

            etFareAmount.setText(String.valueOf(hours * rate));

        }

    }





}
