/*
 * Lets a driver either verify a vehicle's number plate with the server or go on to the parking
 * flow. Tapping Check reveals plate entry and labels btnAction "Verify". onClick then dispatches
 * on that button's current label, so the label works as the screen's state. Verify calls
 * checkNumberPlate, and onTaskCompleted relabels the button "ok" or "Report"; Report calls
 * sendEmail, addressed to the email from the server's reply. When the launching intent carries a
 * "location" LatLng, a background reverse geocode fills coutryCode for the Park flow, and
 * sendEmail puts the coordinates in the email body.
 */
package com.belnotec.driver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.LocationHelper;
import com.belnotec.driver.utils.Utils;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVehicleActivity extends BaseAppCompatActivity {

    private LocationHelper locationHelper;
    private LinearLayout llPlatData,llFare,llCheckParkBtn;
    private MyFontEdittextView etPlatNo;


    private MyFontTextView tvStatus;

    private MyFontButton btnAction,btnCheck,btnPark;

    /**
     * Null until GetDestAddressFromLocation finishes with an address; passed on as
     * "country_phone_code" when Park is tapped.
     */
    private String coutryCode;
    /**
     * Only slot 0 is written, from the "email" field of a failed plate check, and it is the sole
     * recipient in sendEmail.
     */
    private String [] adminEmail = new String[10];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_vehicle);
        initToolBar();

        initControls();
    }


    /**
     * Binds views, makes this activity the click listener for all three buttons, installs the
     * plate filter and watcher, and starts geocoding if a location was passed in.
     */
    private void initControls() {

        llPlatData = findViewById(R.id.llPlatData);
        llFare = findViewById(R.id.llFare);
        etPlatNo = findViewById(R.id.etPlatNo);
        tvStatus = findViewById(R.id.tvStatus);
        llCheckParkBtn = findViewById(R.id.llCheckParkBtn);

        btnCheck = findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(this);
        btnPark =  findViewById(R.id.btnPark);
        btnPark.setOnClickListener(this);

        btnAction = findViewById(R.id.btnAction);
        btnAction.setOnClickListener(this);

        // filter's return value replaces every inserted chunk, so typing or pasting "AB 12"
        // inserts "ab12": lowercase with spaces removed.
        etPlatNo.setFilters(new InputFilter[] {new InputFilter.AllCaps(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return String.valueOf(source).toLowerCase().replace(" ","");
            }
        }});

        etPlatNo.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The watcher detaches itself before calling setText below, so that call doesn't
                // re-enter onTextChanged; it is re-attached at the end.
                etPlatNo.removeTextChangedListener(this);
                // The fare box turns yellow only when the text has non-whitespace content,
                // otherwise gray.
                if(!TextUtils.isEmpty(etPlatNo.getText()) && !TextUtils.isEmpty(etPlatNo.getText().toString().trim())){
                    llFare.setBackgroundResource(R.drawable.selector_rect_light_yellow);
                }else{
                    llFare.setBackgroundResource(R.drawable.selector_rect_shape_gray);
                }

                // Rewriting the text moves the caret, so it is put back at the end to keep typing
                // in order.
                etPlatNo.setText(s);
                etPlatNo.setSelection(etPlatNo.getText().length());

                etPlatNo.addTextChangedListener(this);
            }

            public void afterTextChanged(Editable s) {}
        });

        // The location extra is optional; without it coutryCode stays null and the report email
        // has no coordinates line.
        if (getIntent().hasExtra("location")) {

            LatLng latLngPickup = getIntent().getExtras().getParcelable("location");
            if (latLngPickup != null) {
                new GetDestAddressFromLocation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, latLngPickup);
            }
        }
    }

    /**
     * HttpRequester callback; flag names the request. An empty plate-check response only hides the
     * progress dialog, leaving the field editable and the button on "Verify" so the user can
     * retry.
     */
    @Override
    public void onTaskCompleted(String response, int flag) {

        if (TextUtils.isEmpty(response)) {
            if (flag == Const.ServiceCode.CHECK_NUMBER_PLATE) {
                Utils.hideCustomProgressDialog();
            }
            return;
        }

        if (flag == Const.ServiceCode.CHECK_NUMBER_PLATE) {
            Utils.hideCustomProgressDialog();
            AppLog.Log("CHECK_NUMBER_PLATE", response);
            try {
                // These steps run before parsing, so a malformed body still locks the plate field
                // and shows tvStatus, but with no icon.
                tvStatus.setVisibility(View.VISIBLE);
                etPlatNo.setFocusableInTouchMode(false);
                etPlatNo.setEnabled(false);
                JSONObject jsonObject = new JSONObject(response);

                // On success the button reads "ok", so the next tap closes the screen.
                if(jsonObject.getBoolean("success")){
                    btnAction.setText("ok");
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_status_true, 0);
                }
                else {

                    // Error code "711" also ends on "ok" and shows a toast for that code, with no
                    // status icon.
                    if (jsonObject.optString("error_code").equals("711")) {
                        btnAction.setText("ok");
                        Utils.showErrorToast(jsonObject.getString("error_code"),this);
                    }
                    else {
                        // Any other failure keeps the server's email and turns the button red with
                        // "Report", so the next tap opens sendEmail.
                        adminEmail[0] = jsonObject.optString("email");
                        btnAction.setBackgroundResource(R.drawable.selector_round_ract_shape_red);
                        btnAction.setText("Report");
                        tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_status_false, 0);
                    }

                }

            } catch (JSONException e) {
                AppLog.handleException("CheckVehicleActivity", e);
            }
        }
    }

    /**
     * Sends the entered plate number to the server for verification.
     */
    private void checkNumberPlate() {
        // Posts {"vehicle_plate_no": entered text}. The reply comes back through onTaskCompleted
        // with CHECK_NUMBER_PLATE, which hides the progress dialog shown here.
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("vehicle_plate_no", etPlatNo.getText());

            new HttpRequester(this, "https://driver-api.example/check_number_plate",
                    jsonObject, Const.ServiceCode.CHECK_NUMBER_PLATE, this, "POST");
            Utils.showCustomProgressDialog(this, "", false, null);

        } catch (JSONException e) {
            AppLog.handleException("CheckVehicleActivity", e);
        }
    }

    /**
     * Shows the base class's GPS dialog while GPS is off and closes it when GPS returns.
     */
    @Override
    public void onGpsConnectionChanged(boolean isGpsConnected) {
        if (isGpsConnected) {
            closeGpsDialog();
        } else {
            // GPS is not connected.
            openGpsDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isNetworkConnected) {
        if (isNetworkConnected) {
            closeInternetDialog();
        } else {
            // InterNet is not connected.
            openInternetDialog();
        }
    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    /**
     * btnAction's labels are compared ignoring case, so the "ok" set in onTaskCompleted matches
     * "Ok" here.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btnCheck: {

                llPlatData.setVisibility(View.VISIBLE);
                llCheckParkBtn.setVisibility(View.GONE);
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText("Verify");

                break;
            }
            case R.id.btnPark: {

                // Passes a "PARK" marker and the geocoded country code, then finishes so Back
                // won't return to this screen.
                Intent intent = new Intent(this, SelectAddessActivity.class);
                intent.putExtra("PARK", "PARK");
                intent.putExtra("country_phone_code", coutryCode);
                startActivity(intent);
                finish();
                break;
            }

            case R.id.btnAction: {

                if(btnAction.getText().toString().equalsIgnoreCase("Verify")){
                    if (validatePlateNumber()) {
                        checkNumberPlate ();
                    }
                }else if(btnAction.getText().toString().equalsIgnoreCase("Ok")){
                    finish();
                }else if(btnAction.getText().toString().equalsIgnoreCase("Report")){
                    sendEmail();
                }
                break;
            }
        }
    }




    /**
     * Sends as message/rfc822 so the chooser offers email apps. The body holds these lines in
     * order: coordinates if known, plate, app name, current time in parseContent.webFormat, driver
     * first name, and contact.
     */
    private void sendEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("message/rfc822");
        String extraText = "";

        if (getIntent().hasExtra("location")) {

            LatLng latLngPickup = getIntent().getExtras().getParcelable("location");
            if (latLngPickup != null) {
                extraText = "Lat="+latLngPickup.latitude+", Lan="+latLngPickup.longitude;
            }
        }

        sendIntent .putExtra(Intent.EXTRA_TEXT,extraText + "\n" +
                "Plat no="+etPlatNo.getText().toString() +"\n" +
                getString(R.string.app_name) + "\n" +
                parseContent.webFormat.format(new Date()) + "\n" +
                preferenceHelper.getFirstName() + "\n" +
                preferenceHelper.getContact());
        sendIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{adminEmail[0]});

        try {
            startActivity(Intent.createChooser(sendIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(CheckVehicleActivity.this,
                    "There are no email clients installed.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Shows a toast and returns false only when the plate field is empty; otherwise returns true.
     */
    protected boolean validatePlateNumber() {

        if (TextUtils.isEmpty(etPlatNo.getText()) && TextUtils.isEmpty(etPlatNo.getText().toString().trim())) {
            Utils.showToast("Please enter plat number.", this);
            return false;
        }

        return true;
    }

    /**
     * Reverse-geocodes one LatLng in Locale.US off the UI thread. onPreExecute shows a progress
     * dialog and onPostExecute, back on the UI thread, records the country code and hides it.
     */
    private class GetDestAddressFromLocation extends AsyncTask<LatLng, Integer, Address> {

        @Override
        protected Address doInBackground(LatLng... locations) {

            Geocoder geocoder = new Geocoder(getBaseContext(), Locale.US);
            List<Address> addressList = null;

            try {

                LatLng latLng = locations[0];
                // Requests at most one result. An IOException is logged and the method returns
                // null, as does an empty list.
                addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addressList != null && addressList.size() > 0) {

                    return addressList.get(0);
                }

            } catch (IOException e) {
                AppLog.handleException("MapFragment", e);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showCustomProgressDialog(CheckVehicleActivity.this, "", false, null);
        }

        @Override
        protected void onPostExecute(Address address) {
            super.onPostExecute(address);

            StringBuilder returnAddress = new StringBuilder();

            if (address != null) {

                AppLog.Log("ADDRESS", address.toString());

                if (address.getMaxAddressLineIndex() > 0) {
                    for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                        returnAddress.append(address.getAddressLine(i)).append(",").append("\n");
                    }
                    returnAddress.append(address.getCountryName());
                } else {
                    returnAddress.append(address.getAddressLine(0));
                }

                String addressStr = returnAddress.toString().replace(",null", "").replace("null", "").replace("Unnamed", "");

                String countryName = address.getCountryName();
                // The country code is the only value kept from the address; with a null address it
                // keeps its previous value.
                coutryCode = address.getCountryCode();
            }

            // Runs for null results too, so the dialog opened in onPreExecute is always dismissed.
            Utils.hideCustomProgressDialog();
        }
    }

    /**
     * The toolbar arrow behaves exactly like the system back key.
     */
    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

}
