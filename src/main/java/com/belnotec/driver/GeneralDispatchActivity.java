/*
 * Dispatch form on which a provider creates a trip for a passenger: pickup and drop-off, passenger
 * name and phone, fees, fare type, service types and driver group are collected, checked in
 * validateTripForm and posted by createTrip, either at once or for a chosen date and time. Loading
 * is a chain started from initControl. The country list arrives in onTaskCompleted, may be
 * followed by reverse geocoding of a location extra to preset the phone code, and then service
 * types and groups are fetched to fill the selection dialogs. Locations come from an address
 * picker under request code 123, or from speech that is geocoded on a background thread with a web
 * fallback. A scheduled trip passes through the date picker, the time picker and selectedTime,
 * which turns the chosen moment into an offset from now before calling createTrip(true); a
 * successful reply returns RESULT_OK and closes the screen.
 */
package com.belnotec.driver;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import com.google.gson.Gson;
import com.belnotec.driver.components.CustomCountryDialog;
import com.belnotec.driver.components.CustomDialogDobNotice;
import com.belnotec.driver.components.CustomGroupDialog;
import com.belnotec.driver.components.CustomTypeDialog;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextViewMedium;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.models.CountryCode;
import com.belnotec.driver.models.FareEstimate;
import com.belnotec.driver.models.ProviderTeam;
import com.belnotec.driver.models.TripList;
import com.belnotec.driver.models.datamodel.Citytype;
import com.belnotec.driver.models.datamodel.ProviderGroup;
import com.belnotec.driver.models.datamodel.UserDetail;
import com.belnotec.driver.models.responseModel.GetTypeAndGroupResponse;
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
 * Registered as the TextWatcher of the hour and rate fields only, so its text callbacks drive the
 * hourly fare; clicks and server replies arrive through the onClick and onTaskCompleted overrides
 * below.
 */
public class GeneralDispatchActivity extends BaseAppCompatActivity
        implements
        LocationHelper.OnLocationReceived,
        TextWatcher {

    /**
     * The fare-type handler compares the picked label against these same constants, so their exact
     * text, trailing spaces included, only affects what the user sees.
     */
    private final String FIXED_FARE = "Fixed Fare";
    private final String METER_FARE = "Meter ";
    private final String HOURLY_RENTAL = "Hourly Booking ";
    /**
     * validateTripForm treats a fare label that still equals this text as no fare type chosen.
     */
    private final String SELECT_FARE = "Select Fare";

    private ImageView ivClose, ivPickSpeaker, ivDestSpeaker, ivRideLater;
    private LinearLayout llServiceType, llGroup, llPickupLocation, llDestinationLocation,
            llFareAmount, llHours;
    /**
     * Coordinates sent with the trip; validateTripForm fails while either one is null.
     */
    private LatLng sourceLatLng, destLatLng;
    private Location currentLocation;
    private LocationHelper locationHelper;
    /**
     * Text sent as source_address and destination_address; it comes from the picker's locality,
     * the spoken text, or a pre-filled trip.
     */
    private String sourceAddress, destAddress;
    private MyFontTextViewMedium tvServiceType, tvGroupType, tvCountryCode, tvFareType, tvTerminalType;
    private MyFontEdittextView etPickup, etDropOff, etPassenger, etContactNumber,
            etFareAmount, etTotalHour,etRatePerHour;
    private MyFontButton btnRequestNow;
    private EditText etTripTitle, etNotes, etDispatcherFree;
    /**
     * Inclusive bounds for the contact number length in validateTripForm; both start at 0, so any
     * number fails until a country is applied or a trip pre-fills them.
     */
    private int phoneNumberLength, phoneNumberMinLength;
    private CustomCountryDialog customCountryDialog;
    private CustomDialogDobNotice customDialogDobNotice;
    /**
     * Shared by the date and time pickers: openDatePickerDialog resets it to now, selectDate puts
     * the chosen date on it, and openTimePicker resets it to now again.
     */
    private Calendar calendar;
    /**
     * selectDateLong is the chosen date in epoch milliseconds, carrying the time of day at which
     * the date picker opened; startDateAndTimeForFutureTrip is the chosen moment minus the current
     * time, an offset in milliseconds sent as start_time.
     */
    private long selectDateLong, startDateAndTimeForFutureTrip;
    private CustomTypeDialog customTypeDialog;
    private CustomGroupDialog customGroupDialog;
    private String[] fareTypes = new String[]
            {
                    FIXED_FARE,
                    METER_FARE,
                    HOURLY_RENTAL
            };

    /**
     * Request codes for voice input; onActivityResult routes recognized text by them, while the
     * address picker uses 123 for both fields and tells them apart by address_type.
     */
    private final int REQ_CODE_PICKUP = 101, REQ_CODE_DEST = 102;

    private MyFontEdittextView etFlightNumber;

    private ArrayList<CountryCode> countryList = new ArrayList<>();
    private ArrayList<Citytype> citytypeArrayList = new ArrayList<>();
    private ArrayList<ProviderGroup> providerGroupArrayList = new ArrayList<>();
    private ArrayList<FareEstimate> fareEstimateArrayList = new ArrayList<>();
    /**
     * 0 for fixed fare, 1 for meter, 2 for hourly booking, set by the fare-type dialog and sent as
     * fare_type; it stays 0 until a type is picked.
     */
    private int fareType = 0;
    private String countryName, countryCode;
    /**
     * Ids of the chosen service types, sent as service_types; validateTripForm requires at least
     * one.
     */
    private ArrayList<String> servicetype = new ArrayList<>();

    /**
     * Ids of the chosen provider groups, sent as group_ids; filled only when the group dialog
     * returns a group list without its flag set, and emptied by every other group choice.
     */
    private ArrayList<String> groupId = new ArrayList<>();
    private String selectedProviderId;

    private ArrayList<ProviderTeam> providerTeamArrayList = new ArrayList<>();
    /**
     * Group option in effect: -1 none chosen yet (validation fails), 0 assign to
     * selectedProviderId, 1 my team, 2 the groups in groupId, 3 the selectedItems flag set; sent
     * as driver_type.
     */
    private int driverType = -1;
    /**
     * Passenger id taken from a pre-filled trip; it stays null for a new passenger and is sent as
     * user_id either way.
     */
    private String userId;

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_dispatch);
        initToolBar();
        // Binds the views, restores the saved trip title and starts the country-list request, so
        // the loading chain is under way before any trip data is applied.
        initControl();
        // The helper answers through the OnLocationReceived callbacks below and is started and
        // stopped with the activity in onStart and onStop.
        locationHelper = new LocationHelper(this);
        locationHelper.setLocationReceivedLister(this);
        calendar = Calendar.getInstance();

        // With a trip extra the form is pre-filled from it; any value that is null or empty in the
        // trip leaves its field as initControl set it.
        if (getIntent().hasExtra("trip")) {
            TripList tripList = getIntent().getExtras().getParcelable("trip");
            if (tripList != null) {
                if (tripList.getSourceLocation() != null)
                    sourceLatLng = tripList.getSourceLocation();
                if (tripList.getDestinationLocation() != null)
                    destLatLng = tripList.getDestinationLocation();
                if (!TextUtils.isEmpty(tripList.getTripTitle()))
                    etTripTitle.setText(tripList.getTripTitle());
                if (!TextUtils.isEmpty(tripList.getSourceAddress())) {
                    sourceAddress = tripList.getSourceAddress();
                    etPickup.setText(tripList.getSourceAddress());
                }
                if (!TextUtils.isEmpty(tripList.getDestinationAddress())) {
                    destAddress = tripList.getDestinationAddress();
                    etDropOff.setText(tripList.getDestinationAddress());
                }
                if (!TextUtils.isEmpty(tripList.getDestinationAddress())) {
                    destAddress = tripList.getDestinationAddress();
                    etDropOff.setText(tripList.getDestinationAddress());
                }

                // The fee is a double formatted with %s, so a fee of 10 appears as 10.0.
                if (tripList.getDispatcherFee() != Double.NaN)
                    etDispatcherFree.setText(String.format("%s", tripList.getDispatcherFee()));

                // Only the first user detail is used, and the passenger name is its first and last
                // name joined by one space.
                if (tripList.getUserDetails().size() > 0) {
                    UserDetail userDetail = tripList.getUserDetails().get(0);
                    tvCountryCode.setText(userDetail.getCountryPhoneCode());
                    etPassenger.setText(String.format("%s %s", userDetail.getFirstName(), userDetail.getLastName()));
                    etContactNumber.setText(userDetail.getPhone());
                    userId = userDetail.getId();
                    // Fixed bounds let a pre-filled number of 6 to 13 characters pass validation
                    // without a country being chosen; a later country choice replaces them.
                    this.phoneNumberLength = 13;
                    this.phoneNumberMinLength = 6;
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location updates run only between onStart and onStop.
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

        // Only successful results are handled; a cancelled picker or recognizer leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Both address fields use 123. The returned address_type says which field was filled,
            // only the locality is kept as address text, and the coordinates come from the Address
            // itself.
            if (requestCode == 123) {
                if (data != null) {
                    Address address = data.getExtras().getParcelable("address");
                    String addressType = data.getStringExtra("address_type");

                    if (addressType.equals("source")) {
                        etPickup.setText(address.getLocality());
                        sourceAddress = address.getLocality();
                        sourceLatLng = new LatLng(address.getLatitude(), address.getLongitude());
                    }
                    if (addressType.equals("destination")) {
                        etDropOff.setText(address.getLocality());
                        destAddress = address.getLocality();
                        destLatLng = new LatLng(address.getLatitude(), address.getLongitude());
                    }
                }
            } else if (requestCode == REQ_CODE_PICKUP) {
                // Only the first recognition result is used. Geocoder blocks on I/O, so the lookup
                // runs on the shared thread pool and sets sourceLatLng later; until it finishes
                // the coordinates keep their earlier value.
                ArrayList<String> result = data
                        .getStringArrayListExtra(
                                RecognizerIntent.EXTRA_RESULTS);
                if (result != null) {
                    etPickup.setText(String.format("%s", result.get(0)));
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> getGeocodeLocationFromAddress(result.get(0).toString(), true));
                }
            } else if (requestCode == REQ_CODE_DEST) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(
                                RecognizerIntent.EXTRA_RESULTS);
                // Same as the pickup branch, but the geocoded point becomes destLatLng and
                // destAddress.
                if (result != null) {
                    etDropOff.setText(String.format("%s", result.get(0)));
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> getGeocodeLocationFromAddress(result.get(0).toString(), false));
                }
            }
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // An empty reply to any request hides the progress dialog and is otherwise ignored.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (requestCode) {
            case Const.ServiceCode.ALL_COUNTRY_LIST:
                AppLog.Log("COUNTRIES", response);
                getAvailableCountryResponse(response);
                break;
            case Const.ServiceCode.CREATE_TRIP:
                AppLog.Log("CREATE_TRIP", response);
                getCreateTripResponse(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Caches the last known fix when the location client connects; later updates are not
        // handled by this screen.
        currentLocation = locationHelper.getLastLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsConnected) {
        // Opens the GPS dialog while GPS is off and closes it once it comes back; network changes
        // below work the same way.
        if (isGpsConnected) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isNetworkConnected) {
        if (isNetworkConnected)
            closeInternetDialog();
        else openInternetDialog();
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            // Voice input for drop-off or pickup; onActivityResult geocodes the spoken text under
            // the matching request code.
            case R.id.ivDestSpeaker:
                speechToText(REQ_CODE_DEST);
                break;
            case R.id.ivPickSpeaker:
                speechToText(REQ_CODE_PICKUP);
                break;
            case R.id.ivClose:
                // The tag, not the image, records the state. Tick means the title is editable, so
                // a press saves it and locks the field; close means it is locked, so a press
                // clears the saved title and unlocks it. Tag and image are always changed
                // together, because the next press reads the tag.
                if (ivClose.getTag().equals(R.drawable.ic_tick_small)) {
                    preferenceHelper.putTripTitle(etTripTitle.getText().toString());
                    etTripTitle.setEnabled(false);
                    ivClose.setImageResource(R.drawable.close_small);
                    ivClose.setTag(R.drawable.close_small);
                } else {
                    preferenceHelper.putTripTitle(null);
                    etTripTitle.setText("");
                    etTripTitle.setEnabled(true);
                    ivClose.setImageResource(R.drawable.ic_tick_small);
                    ivClose.setTag(R.drawable.ic_tick_small);
                }


                break;
            case R.id.etPickup:
                // Opens the address picker with country code MY; the result comes back under 123
                // with address_type source.
                i = new Intent(GeneralDispatchActivity.this, SelectAddessActivity.class);
                i.putExtra("address_type", "source");
                i.putExtra("country_phone_code", "MY");
                startActivityForResult(i, 123);
                break;

            case R.id.etDropOff:
                i = new Intent(GeneralDispatchActivity.this, SelectAddessActivity.class);
                i.putExtra("address_type", "destination");
                i.putExtra("country_phone_code", "MY");
                startActivityForResult(i, 123);
                break;
            case R.id.llServiceType:
            case R.id.tvServiceType:
                // Repeat taps while the dialog is open are ignored, so only one type dialog exists
                // at a time.
                if (customTypeDialog != null && customTypeDialog.isShowing())
                    return;

                customTypeDialog = new CustomTypeDialog(this, "Select service type", citytypeArrayList) {
                    @Override
                    public void selctedItems(ArrayList<Citytype> selectedCityArrayList) {
                        // Rebuilds servicetype from scratch on each confirmation and joins the
                        // type names with commas, then cuts at the last comma; Sedan and SUV give
                        // Sedan,SUV. With exactly three types chosen the label reads ALL instead.
                        servicetype.clear();
                        dismiss();
                        String selectedService = "";
                        for (int i = 0; i < selectedCityArrayList.size(); i++) {
                            servicetype.add(selectedCityArrayList.get(i).getId());
                            selectedService += selectedCityArrayList.get(i).getTypeDetails().getTypename() + ",";

                            if (i == 2) {

                                selectedService = null;
                                tvServiceType.setText("ALL");

                            }
                        }
                        if (!TextUtils.isEmpty(selectedService)) {
                            int lastComma = selectedService.lastIndexOf(",");
                            tvServiceType.setText(selectedService.substring(0, lastComma));

                        }
                    }
                };
                customTypeDialog.show();
                break;
            case R.id.btnRequestNow:
                // Immediate trip: createTrip runs only after validation, with no start time.
                if (validateTripForm()) {
                    createTrip(false);
                }
                break;
            case R.id.ivRideLater:

                // Scheduled trip: the form is validated before the date picker opens; the time
                // picker and selectedTime then lead to createTrip(true).
                if (validateTripForm()) {
                    openDatePickerDialog();
                }
                break;

            case R.id.llGroup:
            case R.id.tvGroupType:
                if (customGroupDialog != null && customGroupDialog.isShowing())
                    return;

                // Each callback sets driverType and the id fields that go with it, and the label
                // names the active option.
                customGroupDialog = new CustomGroupDialog(this, "SELECT GROUPS", providerGroupArrayList, providerTeamArrayList) {
                    @Override
                    public void selectedItems(boolean isSelected, ArrayList<ProviderGroup> providerGroups) {
                        dismiss();
                        groupId.clear();
                        // With the flag set no specific groups are sent, groupId stays empty and
                        // driverType is 3; otherwise every returned group id is collected and
                        // driverType is 2. Both cases show OTHER GROUP.
                        if (isSelected) {
                            driverType = 3;
                        } else {
                            for (int i = 0; i < providerGroups.size(); i++) {
                                groupId.add(providerGroups.get(i).getId());

                            }
                            driverType = 2;
                        }
                        tvGroupType.setText("OTHER GROUP");
                    }

                    @Override
                    public void selectedAssign(String id) {
                        groupId.clear();
                        selectedProviderId = id;
                        driverType = 0;
                        tvGroupType.setText("ASSIGN");
                    }

                    @Override
                    public void selectedMyTeam() {
                        groupId.clear();
                        driverType = 1;
                        tvGroupType.setText("MY TEAM");
                    }
                };
                customGroupDialog.show();
                break;

            case R.id.tvCountryCode:
                openCountryCodeDialog();
                break;
            case R.id.tvFareType:
                AlertDialog.Builder selectFareType = new AlertDialog.Builder(this);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Select FareType");
                alertDialogBuilder.setItems(fareTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int index) {
                        // The index maps back to a label that sets the visible inputs and
                        // fareType: fixed shows only the amount, meter hides both, hourly shows
                        // amount and hours.
                        tvFareType.setText(fareTypes[index]);

                        if (fareTypes[index].equals(FIXED_FARE)) {
                            llFareAmount.setVisibility((View.VISIBLE));
                            llHours.setVisibility(View.GONE);
                            fareType = 0;
                        } else if (fareTypes[index].equals(METER_FARE)) {
                            llFareAmount.setVisibility((View.GONE));
                            llHours.setVisibility(View.GONE);
                            fareType = 1;
                        } else if (fareTypes[index].equals(HOURLY_RENTAL)) {
                            llFareAmount.setVisibility((View.VISIBLE));
                            llHours.setVisibility(View.VISIBLE);
                            fareType = 2;
                        }

                        di.dismiss();
                    }
                });
                AlertDialog alert = alertDialogBuilder.create();
                // Amount, hours and rate are emptied whenever the dialog opens, before any choice
                // is made, so values typed for another fare type are not carried over.
                etFareAmount.setText("");
                etTotalHour.setText("");
                etRatePerHour.setText("");
                alert.show();
                break;
            default:
                break;
        }
    }


    /**
     * Starts the system speech recognizer; the result arrives in onActivityResult.
     *
     * @param requestCode request code for the recognized text
     */
    private void speechToText(int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // The language is the device default as a BCP 47 tag, such as en-US.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Speak Now");
        intent.putExtra(
                RecognizerIntent.EXTRA_PROMPT,
                "Speak Now");

        // A device without a speech recognizer throws ActivityNotFoundException, which becomes a
        // toast.
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Utils.showToast("Sorry your device not supported", this);
        }
    }

    /**
     * Reads destLatLng and sourceLatLng directly, so both must be set; the request and ride-later
     * buttons reach here only after validateTripForm has checked them.
     */
    private void createTrip(boolean isScheduleTrip) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("d_latitude", destLatLng.latitude);
            jsonObject.accumulate("d_longitude", destLatLng.longitude);
            jsonObject.accumulate("destination_address", destAddress);
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("first_name", etPassenger.getText().toString());
            jsonObject.accumulate("phone", etContactNumber.getText().toString());
            jsonObject.accumulate("country_phone_code", tvCountryCode.getText().toString());
            // trip_title is left out of the body entirely when the title field is empty.
            if (!TextUtils.isEmpty(etTripTitle.getText().toString())) {
                jsonObject.accumulate("trip_title", etTripTitle.getText().toString());
            }


            jsonObject.accumulate("user_id", userId);
            // start_time is the offset from now in milliseconds computed in selectedTime, and it
            // is sent only for a scheduled trip.
            if (isScheduleTrip)
                jsonObject.accumulate("start_time", startDateAndTimeForFutureTrip);
            jsonObject.accumulate("is_schedule_trip", isScheduleTrip ? Boolean.TRUE : Boolean.FALSE);
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            // Unlike the destination, the pickup coordinates are sent as strings.
            jsonObject.accumulate("latitude", String.valueOf(sourceLatLng.latitude));
            jsonObject.accumulate("longitude", String.valueOf(sourceLatLng.longitude));
            jsonObject.accumulate("source_address", sourceAddress);
            jsonObject.accumulate("timezone", Utils.getTimeZoneName());
            jsonObject.accumulate("payment_mode", 1);
            // The id lists become JSON arrays, so an empty servicetype or groupId gives [].
            JSONArray jsonArrayService = new JSONArray(servicetype);
            jsonObject.accumulate("service_types", jsonArrayService);
            jsonObject.accumulate("dispatcher_fee", etDispatcherFree.getText());
            JSONArray jsonArrayGroup = new JSONArray(groupId);
            jsonObject.accumulate("group_ids", jsonArrayGroup);
            jsonObject.accumulate("selected_provider_id", selectedProviderId);
            jsonObject.accumulate("driver_type", driverType);
            jsonObject.accumulate("note", etNotes.getText());
            jsonObject.accumulate("is_surge_hours", Boolean.FALSE);
            jsonObject.accumulate("fixed_price", etFareAmount.getText().toString());
            jsonObject.accumulate("fare_type", fareType);
            jsonObject.accumulate("total_hours", etTotalHour.getText().toString());
            jsonObject.accumulate("trip_type", 5);

            // The body also carries a response array that holds one object with the same
            // trip_type.
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.accumulate("trip_type", 5);
            JSONArray responseArray = new JSONArray();
            responseArray.put(jsonObject1);
            jsonObject.accumulate("response", responseArray);
            new HttpRequester(this, "https://dispatch.example/createtrip", jsonObject, Const.ServiceCode.CREATE_TRIP, this, "POST");
            // The dialog is hidden by onTaskCompleted, either on an empty reply or in
            // getCreateTripResponse.
            Utils.showCustomProgressDialog(this, "", false, null);
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
    }

    /**
     * Reverse-geocodes one point on a background thread and selects the matching country for the
     * phone code, falling back to Malaysia when no address comes back.
     */
    protected class GetCityAndCountryTask extends AsyncTask<LatLng, Integer, Address> {

        @Override
        protected Address doInBackground(LatLng... params) {
            // Locale.US fixes the language of the returned country name whatever the device
            // settings are, and only the best single match is requested.
            Geocoder gcd = new Geocoder(GeneralDispatchActivity.this, Locale.US);
            LatLng myLocation = params[0];
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(myLocation.latitude,
                        myLocation.longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    return addresses.get(0);
                }
            } catch (IOException e) {
                AppLog.handleException("MapFragment", e);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            getCountryCodeList("Malaysia");
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog shown here is hidden by setCountry, which runs only when a
            // country name matches.
            super.onPreExecute();
            Utils.showCustomProgressDialog(GeneralDispatchActivity.this, "Loadimg", false, null);
        }

        @Override
        protected void onPostExecute(Address result) {
            if (result != null) {
                countryName = result.getCountryName();
                countryCode = result.getCountryCode();
                AppLog.Log("RegisterActivity", "countryName= " + countryName);
                getCountryCodeList(countryName);
            } else {
                getCountryCodeList("Malaysia");
            }
        }
    }

    /**
     * Linear search for the first case-insensitive name match; with no match nothing changes and
     * setCountry is not called.
     */
    private void getCountryCodeList(String countryName) {
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getCountryName().equalsIgnoreCase(countryName)) {
                setCountry(i);
                break;
            }
        }
    }

    /**
     * Applies the country at index size: phone code, length bounds and input limit, and empties
     * the number because the old one may not fit the new limits. The progress dialog is hidden
     * even when the list is empty.
     */
    private void setCountry(int size) {
        if (countryList.size() > 0) {
            tvCountryCode.setText(countryList.get(size).getCountryPoneCode());
            phoneNumberLength = countryList.get(size).getPhoneNumberLength();
            phoneNumberMinLength = countryList.get(size).getPhoneNumberMinLength();
            setContactNoLength(phoneNumberLength);
            etContactNumber.getText().clear();
            countryName = countryList.get(size).getCountryName();
        }
        Utils.hideCustomProgressDialog();
    }

    /**
     * Applies the same values as setCountry, but from the list the dialog passes back, then
     * toggles the soft keyboard for typing the number.
     */
    private void openCountryCodeDialog() {
        customCountryDialog = null;
        customCountryDialog = new CustomCountryDialog(this, countryList) {
            @Override
            public void onSelect(int pos, ArrayList<CountryCode> countryCode) {
                etContactNumber.getText().clear();
                phoneNumberLength = countryCode.get(pos).getPhoneNumberLength();
                phoneNumberMinLength = countryCode.get(pos).getPhoneNumberMinLength();
                tvCountryCode.setText(countryCode.get(pos).getCountryPoneCode());
                countryName = countryCode.get(pos).getCountryName();
                setContactNoLength(phoneNumberLength);
                InputMethodManager imm = (InputMethodManager) GeneralDispatchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                customCountryDialog.dismiss();
            }


        };
        customCountryDialog.show();
    }

    /**
     * Replaces every filter on the field with one length filter; a limit of 10 stops input after
     * ten characters.
     */
    private void setContactNoLength(int length) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        etContactNumber.setFilters(filterArray);
    }

    /**
     * Runs in two stages: ordered form checks where the first failure wins, then selection checks
     * for service type, group and coordinates. Each failure shows its message as a toast and
     * returns false.
     */
    protected boolean validateTripForm() {

        String msg = null;
        if (TextUtils.isEmpty(etPickup.getText())) {
            msg = "Please enter  pickup  location.";
        } else if (TextUtils.isEmpty(etDropOff.getText())) {
            msg = "Please enter  drop-off  location.";
        } else if (TextUtils.isEmpty(etPassenger.getText())) {
            msg = "Please enter  passenger name.";
        } else if (TextUtils.isEmpty(etContactNumber.getText())) {
            etContactNumber.requestFocus();
            msg = getString(R.string.msg_enter_number);
        } else if (!(etContactNumber.getText().length() <= this.phoneNumberLength && etContactNumber.getText().length() >= this.phoneNumberMinLength)) {
            etContactNumber.requestFocus();
            msg = getString(R.string.msg_enter_valid_number);
        } else if (TextUtils.isEmpty(etDispatcherFree.getText())) {
            etContactNumber.requestFocus();
            msg = "Please enter dispatcher fee.";
        } else if (tvFareType.getText().equals(SELECT_FARE)) {
            msg = "Please select fare type.";
        } else if (llHours.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etRatePerHour.getText())) {
                msg = "Please enter per hour rate";
            } else if (TextUtils.isEmpty(etTotalHour.getText())) {
                msg = "Please enter trip hours";
            }
        } else if (llFareAmount.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etFareAmount.getText())) {
                msg = "Please enter fare amount.";
            }
        }

        if (msg != null) {
            Utils.showToast(msg, this);
            return false;
        } else if (servicetype != null && servicetype.size() > 0) {
            if (driverType == -1) {
                msg = "Please select group.";
            } else if(sourceLatLng == null || destLatLng == null){
                msg = "Please select proper location.";
            }
        } else {
            msg = "Please select service type.";
        }


        if (msg != null) {
            Utils.showToast(msg, this);
            return false;
        }

        return true;
    }

    /**
     * The date listener does nothing; only the custom Select button continues, through selectDate,
     * and the picker's range is bounded by the min and max dates set below.
     */
    private void openDatePickerDialog() {
        // Resets the shared calendar to now, so selectDate later keeps the current time of day
        // with the chosen date.
        calendar = Calendar.getInstance();
        calendar.clear();

        Date date = new Date();
        calendar.setTime(date);
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSet = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSet, mYear, mMonth, mDay);
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.text_select), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectDate(datePickerDialog, datePickerDialog.getDatePicker().getYear(), datePickerDialog.getDatePicker().getMonth(), datePickerDialog.getDatePicker().getDayOfMonth());
            }
        });
        long dateActual = System.currentTimeMillis();
        // The one-second margin keeps today's date, rebuilt in selectDate with the time captured
        // above, from comparing as earlier than this minimum.
        datePickerDialog.getDatePicker().setMinDate(dateActual - 1000);
        // up to 13 days ahead
        datePickerDialog.getDatePicker().setMaxDate(dateActual + 1123200000L);

        datePickerDialog.show();
    }

    /**
     * The chosen date at the captured time of day must not be after the picker's maximum or before
     * its minimum; Date.compareTo gives 1 or -1 in those cases.
     */
    private void selectDate(DatePickerDialog datePickerDialog, int year, int month, int day) {
        calendar.set(year, month, day);

        long maxDate = datePickerDialog.getDatePicker().getMaxDate();
        long minDate = datePickerDialog.getDatePicker().getMinDate();
        long selectedDate = calendar.getTimeInMillis();
        this.selectDateLong = selectedDate;

        Date date1 = new Date(maxDate);
        Date date2 = new Date(minDate);
        Date date3 = new Date(selectedDate);

        AppLog.Log("maxDate", "" + maxDate);
        AppLog.Log("minDate", "" + minDate);
        AppLog.Log("selectedDate", "" + selectedDate);

        int c1 = date3.compareTo(date1);
        int c2 = date3.compareTo(date2);

        if (c1 == 1 || c2 == -1) {
            AppLog.Log("selectedDate=", "notValid");
            Utils.showToast(getResources().getString(R.string.msg_create_request_48_hrs), this);
        } else {
            AppLog.Log("selectedDate=", parseContent.dateFormat.format(selectedDate));
            // day goes to the time picker so it can tell whether today was chosen.
            openTimePicker(day);
        }
    }

    /**
     * Opens a 24-hour time picker. For today it starts at now plus the scheduled minutes and
     * rejects earlier picks; for other days it starts at the current time and accepts any time.
     */
    private void openTimePicker(final int day) {
        calendar.clear();

        Date date = new Date();
        calendar.setTime(date);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        AppLog.Log("hour", hour + "");
        AppLog.Log("minute", minute + "");

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                if (view.isShown()) {
                    AppLog.Log("onTimeSet", "onTimeSetCalled");
                    // The date range spans less than two weeks, so an equal day of month means
                    // today. At 14:50 with 30 scheduled minutes, a pick of 15:10 gives 910 - 890 =
                    // 20, below 30, so a toast appears and no trip is made.
                    if (day == calendar.get(Calendar.DAY_OF_MONTH)) {
                        // When the chosen day is today, the time must be at least
                        // getScheduledMinute minutes later than now. Other days skip this check.
                        if ((h * 60 + m) - (hour * 60 + minute) >= preferenceHelper.getScheduledMinute()) {
                            AppLog.Log("TimeIs=", "valid");
                        } else {
                            Utils.showToast(getResources().getString(R.string.msg_create_trip_for_onward_time), GeneralDispatchActivity.this);
                            return;
                        }
                    }
                    selectedTime(view, h, m);
                }
            }
        }, hour, minute, true);
        if (day == calendar.get(Calendar.DAY_OF_MONTH)) {
            // Calendar is lenient, so minute overflow rolls into the hour: at 14:50 with 30
            // scheduled minutes, minute 80 becomes 15:20, the picker's starting time.
            calendar.set(Calendar.MINUTE, minute + preferenceHelper.getScheduledMinute());
            timePickerDialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } else {
            timePickerDialog.updateTime(hour, minute);
        }
        timePickerDialog.show();
    }

    /**
     * Puts the picked hour and minute on the chosen date from selectDateLong in a local calendar,
     * leaving the shared one alone. A time two hours from now gives an offset of about 7,200,000
     * ms.
     */
    private void selectedTime(TimePicker time, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        Date date = new Date(selectDateLong);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        long selectedDateAndTime = calendar.getTimeInMillis();

        long currentTime = System.currentTimeMillis();
        this.startDateAndTimeForFutureTrip = selectedDateAndTime - currentTime;
        AppLog.Log("selectedDateAndTime", "" + startDateAndTimeForFutureTrip);
        createTrip(true);
    }

    /**
     * Once the country list parses, a location extra starts the reverse-geocode task on its own
     * single thread, and the type and group request is sent either way. A parse failure ends the
     * chain and hides the dialog.
     */
    private void getAvailableCountryResponse(String response) {

        if (parseContent.paresALLServiceCountry(response, countryList)) {
            if (getIntent().hasExtra("location")) {
                LatLng location = getIntent().getExtras().getParcelable("location");
                if (location != null)
                    new GetCityAndCountryTask().executeOnExecutor(Executors.newSingleThreadExecutor(), location);
            }
            getServiceTypeAndGroup();
        } else
            Utils.hideCustomProgressDialog();

    }

    /**
     * Requests service types and groups for the provider's stored country, city and position; the
     * reply goes to its own listener, not to onTaskCompleted.
     */
    private void getServiceTypeAndGroup() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("country", preferenceHelper.getCurrentCountry());
            jsonObject.accumulate("city", preferenceHelper.getCity());
            jsonObject.accumulate("latitude", preferenceHelper.getLat());
            jsonObject.accumulate("longitude", preferenceHelper.getLan());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, "https://dispatch.example/type_and_group_list", jsonObject,
                    Const.ServiceCode.TYPE_AND_GROUP_LIST, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int requestCode) {
                    Gson gson = new Gson();
                    AppLog.Log("TYPE_AND_GROUP", response);
                    GetTypeAndGroupResponse getTypeAndGroupResponse = gson.fromJson(response, GetTypeAndGroupResponse.class);
                    // On an unsuccessful reply, or a "null" body that Gson reads as no object, the
                    // lists keep their previous contents. The progress dialog is hidden either way.
                    if (getTypeAndGroupResponse != null && getTypeAndGroupResponse.getSuccess()) {
                        citytypeArrayList.clear();
                        citytypeArrayList.addAll(getTypeAndGroupResponse.getCitytypes());
                        providerGroupArrayList.clear();
                        // Three fixed entries with empty ids lead the list, in order ASSIGN, MY
                        // TEAM and the server's open group name, so the server's own groups start
                        // at index 3.
                        ProviderGroup assignGroup = new ProviderGroup();
                        assignGroup.setId("");
                        assignGroup.setGroupName("ASSIGN");
                        providerGroupArrayList.add(0, assignGroup);
                        ProviderGroup myTeamGroup = new ProviderGroup();
                        myTeamGroup.setId("");
                        myTeamGroup.setGroupName("MY TEAM");
                        providerGroupArrayList.add(1, myTeamGroup);
                        ProviderGroup openGroup = new ProviderGroup();
                        openGroup.setId("");
                        openGroup.setGroupName(getTypeAndGroupResponse.getOpenDriverGroupName());
                        providerGroupArrayList.add(2, openGroup);
                        providerGroupArrayList.addAll(getTypeAndGroupResponse.getProviderGroups());
                        providerTeamArrayList.clear();
                        providerTeamArrayList.addAll(getTypeAndGroupResponse.getProviderTeam());
                    }
                    Utils.hideCustomProgressDialog();
                }
            }, "POST");
            // The dialog is shown only while the activity is not finishing.
            if (!isFinishing())
                Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_history), false, null);
        } catch (JSONException e) {
            AppLog.handleException("GeneralDispatchActivity", e);
        }
    }

    /**
     * Runs on a background thread. Forward-geocodes the spoken text with the device geocoder,
     * taking the first of up to five results; with none it calls the Google Geocoding web API and
     * applies the result in the reply callback. Either way the spoken text, not a formatted
     * address, becomes the stored address, and countryName is updated.
     */
    private void getGeocodeLocationFromAddress(final String location, final boolean isPicklocation) {

        Geocoder geocoder = new Geocoder(this);
        List<Address> addresses = null;
        try {
            try {
                addresses = geocoder.getFromLocationName(location, 5);
            } catch (IOException e) {
                AppLog.handleException("MapFragment", e);
                addresses = null;
            }
            if (addresses != null && addresses.size() > 0) {
                com.google.android.gms.maps.model.LatLng p1 = new com.google.android.gms.maps.model.LatLng(addresses.get(0).getLatitude(),
                        addresses.get(0).getLongitude());

                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String subCity = addresses.get(0).getSubAdminArea();
                String country = addresses.get(0).getCountryName();
                String countryCode = addresses.get(0).getCountryCode();
                LatLng point = new LatLng(p1.latitude, p1.longitude);
                AppLog.Log("AUTO_DESTINATION", point + "");
                // isPicklocation chooses which coordinate pair and address the point fills.
                if (isPicklocation) {
                    AppLog.Log("MapFragment", "pick=" + point.latitude + "," + point.longitude);
                    sourceLatLng = point;
                    sourceAddress = location;
                    this.countryName = country;
                } else {

                    countryName = country;
                    AppLog.Log("MapFragment", "dest=" + point.latitude + "," + point.longitude);
                    destLatLng = point;
                    destAddress = location;
                }
            } else {
                // device geocoder found nothing, fall back to the Google Geocoding web API
                String url = "https://maps.googleapis.com/maps/api/geocode/json?" + "address=" + location + "&key=" + preferenceHelper.getGoogleServerKey();
                new HttpRequester(this, url, null, Const.ServiceCode.GEOCODE_API_FOR_DESTINATION, new AsyncTaskCompleteListener() {
                    @Override
                    public void onTaskCompleted(String response, int requestCode) {
                        Utils.hideCustomProgressDialog();
                        HashMap hashMap;
                        // A reply that parsGeocode turns into null leaves the coordinates as they
                        // were.
                        if ((hashMap = parseContent.parsGeocode(response)) != null) {
                            LatLng point;
                            point = new LatLng(Double.parseDouble(hashMap.get("lat").toString()), Double.parseDouble(hashMap.get("lng").toString()));
                            AppLog.Log("AUTO_DESTINATION", point + "");
                            if (isPicklocation) {
                                AppLog.Log("MapFragment", "pick=" + point.latitude + "," + point.longitude);
                                sourceLatLng = point;
                                sourceAddress = location;
                                String country = String.valueOf(hashMap.get("country"));
                                countryName = country;
                            } else {
                                String country = String.valueOf(hashMap.get("country"));
                                countryName = country;
                                AppLog.Log("MapFragment", "dest=" + point.latitude + "," + point.longitude);
                                destLatLng = point;
                                destAddress = location;
                            }

                        }
                    }
                }, "GET");
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Recomputes the fare only while the hour or rate field has focus, so text set by code while
     * neither is focused does not trigger it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((etTotalHour.isFocused() || etRatePerHour.isFocused()) && isSet(etTotalHour) && isSet(etTotalHour)) {
            updateMultiply();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * True for any non-empty text; matching the empty pattern succeeds only for an empty string.
     */
    private boolean isSet(EditText etAmount) {
        return !etAmount.getText().toString().matches("");
    }

    /**
     * The fare is hours times rate as whole numbers: 3 hours at rate 20 writes 60 into the amount
     * field.
     */
    private void updateMultiply() {

        if (!TextUtils.isEmpty(etTotalHour.getText().toString()) && !TextUtils.isEmpty(etRatePerHour.getText().toString())) {
            int hours = Integer.valueOf(etTotalHour.getText().toString());
            int rate = Integer.valueOf(etRatePerHour.getText().toString());
            etFareAmount.setText(String.valueOf(hours * rate));
        }


    }

    /**
     * Hides the progress dialog first. On success it returns RESULT_OK to the caller and closes;
     * otherwise it shows the server's error_code. Unparseable JSON is only printed and the screen
     * stays open.
     */
    private void getCreateTripResponse(String response) {
        Utils.hideCustomProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("success")) {
                    Intent intent = new Intent();
                    intent.putExtra("this", "this");

                    setResult(RESULT_OK,intent);
                    finish();

                } else {
                    Utils.showErrorToast(jsonObject.getString("error_code"), this);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * First request of the loading chain; its reply reaches getAvailableCountryResponse through
     * onTaskCompleted.
     */
    private void getServicesCountry() {
        Utils.showCustomProgressDialog(this, "", false, null);
        new HttpRequester(this, "https://dispatch.example/all_country_list", null, Const.ServiceCode.ALL_COUNTRY_LIST, this, "GET");
    }

    /**
     * Binds views and listeners: the activity handles clicks for every tappable view and text
     * changes for the hour and rate fields.
     */
    private void initControl() {
        etTripTitle = findViewById(R.id.etTripTitle);
        etNotes = findViewById(R.id.etNotes);
        etDispatcherFree = findViewById(R.id.etDispatcherFree);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        llServiceType = findViewById(R.id.llServiceType);
        llServiceType.setOnClickListener(this);
        tvServiceType = findViewById(R.id.tvServiceType);
        tvServiceType.setOnClickListener(this);
        llGroup = findViewById(R.id.llGroup);
        tvGroupType = findViewById(R.id.tvGroupType);
        llGroup.setOnClickListener(this);
        tvGroupType.setOnClickListener(this);
        llPickupLocation = findViewById(R.id.llPickupLocation);
        etPickup = findViewById(R.id.etPickup);
        etPickup.setOnClickListener(this);
        llDestinationLocation = findViewById(R.id.llDestinationLocation);
        etDropOff = findViewById(R.id.etDropOff);
        etDropOff.setOnClickListener(this);
        ivPickSpeaker = findViewById(R.id.ivPickSpeaker);
        ivPickSpeaker.setOnClickListener(this);
        ivDestSpeaker = findViewById(R.id.ivDestSpeaker);
        ivDestSpeaker.setOnClickListener(this);
        etPassenger = findViewById(R.id.etPassenger);
        tvCountryCode = findViewById(R.id.tvCountryCode);
        tvCountryCode.setOnClickListener(this);
        etContactNumber = findViewById(R.id.etContactNumber);
        // A field whose whole content is 0 is cleared, so typing cannot start the number with
        // zero. matches needs the entire text to equal 0, so pasted 05 stays, and the clearing
        // setText fires this watcher again with empty text, which does not match.
        etContactNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((etContactNumber.getText().toString()).matches("^0"))
                    etContactNumber.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnRequestNow = findViewById(R.id.btnRequestNow);
        btnRequestNow.setOnClickListener(this);
        ivRideLater = findViewById(R.id.ivRideLater);
        ivRideLater.setOnClickListener(this);

        tvFareType = (MyFontTextViewMedium) findViewById(R.id.tvFareType);
        tvFareType.setOnClickListener(this);
        llFareAmount = (LinearLayout) findViewById(R.id.llFareAmount);
        etFareAmount = (MyFontEdittextView) findViewById(R.id.etFareAmount);
        llHours = (LinearLayout) findViewById(R.id.llHours);
        etTotalHour = (MyFontEdittextView) findViewById(R.id.etTotalHour);
        etTotalHour.addTextChangedListener(this);
        etRatePerHour = (MyFontEdittextView) findViewById(R.id.etRatePerHour);
        etRatePerHour.addTextChangedListener(this);

        // With no saved title, the provider's first and last name becomes the default. The title
        // state then chooses the icon and the tag that onClick reads, and the field is locked when
        // a title exists.
        if (preferenceHelper.getTripTitle() == null)
            preferenceHelper.putTripTitle(preferenceHelper.getFirstName() + " " + preferenceHelper.getLastName());
        if (preferenceHelper.getTripTitle() == null) {
            ivClose.setImageResource(R.drawable.ic_tick_small);
            ivClose.setTag(R.drawable.ic_tick_small);
            etTripTitle.setEnabled(true);
        } else {
            etTripTitle.setText(preferenceHelper.getTripTitle());
            ivClose.setImageResource(R.drawable.close_small);
            ivClose.setTag(R.drawable.close_small);
            etTripTitle.setEnabled(false);
        }

        // Starts the country, service type and group loading chain.
        getServicesCountry();
    }

    /**
     * Shows the notice dialog at most once at a time; confirming it opens the date picker or
     * creates an immediate trip, depending on the flag.
     */
    private void openAlertDialog(final boolean isForDateSelection) {
        if (customDialogDobNotice != null && customDialogDobNotice.isShowing())
            return;

        customDialogDobNotice = new CustomDialogDobNotice(this) {
            @Override
            public void doWithEnable() {
                dismiss();
                if (isForDateSelection) {
                    openDatePickerDialog();
                } else {
                    createTrip(false);
                }
            }
        };

        customDialogDobNotice.show();
    }


}
