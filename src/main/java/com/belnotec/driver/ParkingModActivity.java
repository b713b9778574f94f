/*
 * Runs a parking session screen that starts either from an address passed in the launching intent
 * or from an active session id kept in preferences. onCreate wires the views, fills the screen
 * through setData, and asks the server for the provider's vehicles. Every server reply comes back
 * through onTaskCompleted and is routed by service code to one response handler. The main button's
 * label acts as the session state: "start" sends a create request, "End" sends an end request, and
 * "Send" leaves the screen. The parking id and the isParkingOn flag in preferences are written on
 * create, cleared on end, and read when the screen is reopened to restore a running session.
 */
package com.belnotec.driver;

import android.content.DialogInterface;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.belnotec.driver.components.CustomChronometer;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontTextViewMedium;
import com.belnotec.driver.models.ParkingDetail;
import com.belnotec.driver.models.VehicleModel;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.parse.ParseContent;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingModActivity extends BaseAppCompatActivity {

    /**
     * Location chosen before the screen opened. It is set only when the intent carries an
     * "address" extra, and createParkingRequest reads its locality, coordinates, country and
     * sub-locality.
     */
    private Address address;
    private MyFontButton btnStart;

    private MyFontTextViewMedium tvParkingLocation;
    private MyFontTextViewMedium tvDate;
    private MyFontTextViewMedium tvTime;
    private MyFontTextViewMedium tvVehicleName;
    private MyFontTextViewMedium tvStartTime;
    private MyFontTextViewMedium tvEndTime;
    private MyFontTextViewMedium tvTotalTime;
    private MyFontTextViewMedium tvRate;
    private MyFontTextViewMedium tvPaymentType;
    private MyFontTextViewMedium tvTotalCost;
    private MyFontTextViewMedium tvStartTimer;

    private MyFontTextViewMedium tvPaymentMode;
    private MyFontTextViewMedium etPlateNo;

    private LinearLayout llVehiclePayment;
    private LinearLayout llDatetime;
    private LinearLayout llTimer;
    private LinearLayout llFirst;
    private LinearLayout llInVoice;
    private ScrollView scrollInvoice;

    /**
     * Elapsed-time display for the session. Its base is set from SystemClock.elapsedRealtime, so
     * it keeps counting correctly while the device sleeps.
     */
    private CustomChronometer tvTimer;
    /**
     * timeHandler with runnable, and startTimeHandler with runnableStartTimer, form two
     * self-reposting loops on the main looper. Each loop rewrites a time label once a second until
     * onDestroy or goCreateParkingResponse removes it.
     */
    private Handler timeHandler;
    private Runnable runnable;
    private Handler startTimeHandler;
    private Runnable runnableStartTimer;

    /**
     * Server code for the payment choice: 2 means Wallet (the default) and 0 means Card. The same
     * codes are mapped back to labels when a session is restored or ends.
     */
    private int paymentMode = 2;
    private long startTime = 0;

    private String selectedVehicleId;
    /**
     * Items of the payment dialog. onClick compares the chosen item against these exact words, so
     * renaming an entry would leave paymentMode unchanged.
     */
    private String[] paymentModes = {"Wallet", "Card"};
    /**
     * vehicleNameList and listVehicle are filled together, index by index, so a dialog position
     * picks the matching vehicle id. They stay empty until the vehicle list reply arrives.
     */
    private String[] vehicleNameList = new String[]{};
    private ArrayList<VehicleModel> listVehicle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_mode);
        initToolBar();
        // Views must be bound before setData, because setData writes labels and visibility
        // straight away.
        initControls();
        setData();
        getVehicleList();
    }

    private void initControls() {
        llFirst = findViewById(R.id.llFirst);
        llVehiclePayment = findViewById(R.id.llVehiclePayment);
        llDatetime = findViewById(R.id.llDatetime);
        llTimer = findViewById(R.id.llTimer);

        tvParkingLocation = findViewById(R.id.tvParkingLocation);
        tvDate = findViewById(R.id.tvDate);
        tvTime = findViewById(R.id.tvTime);
        tvStartTimer = findViewById(R.id.tvStartTimer);

        scrollInvoice = findViewById(R.id.scrollInvoice);
        llInVoice = findViewById(R.id.llInVoice);
        tvVehicleName = findViewById(R.id.tvVehicleName);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvTimer = findViewById(R.id.tvTimer);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        tvRate = findViewById(R.id.tvRate);
        tvPaymentType = findViewById(R.id.tvPaymentType);
        tvTotalCost = findViewById(R.id.tvTotalCost);

        etPlateNo = findViewById(R.id.etPlateNo);
        etPlateNo.setOnClickListener(this);
        // The filter replaces whatever text passes through it with a lowercased copy that has
        // spaces removed. For example, "AB 12" becomes "ab12".
        etPlateNo.setFilters(new InputFilter[]{new InputFilter.AllCaps(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return String.valueOf(source).toLowerCase().replace(" ", "");
            }
        }});
        tvPaymentMode = findViewById(R.id.tvPaymentMode);
        tvPaymentMode.setOnClickListener(this);
        btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
    }

    private void setData() {
        // Two cases are handled here. An address extra means a new session is being prepared;
        // otherwise a session already marked as running is fetched from the server. If neither
        // holds, the panels keep their layout visibility and no clock runs.
        if (getIntent() != null && getIntent().hasExtra("address")) {
            address = getIntent().getExtras().getParcelable("address");
            tvParkingLocation.setText(address.getLocality());
            llVehiclePayment.setVisibility(View.VISIBLE);
            llDatetime.setVisibility(View.VISIBLE);
            llTimer.setVisibility(View.VISIBLE);
            timeHandler = new Handler(getMainLooper());
            startTimeHandler = new Handler(getMainLooper());
            // Keeps the start label showing the current minute while the user has not started yet.
            // goCreateParkingResponse stops this loop so the label freezes at the start time.
            runnableStartTimer = new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                    tvStartTimer.setText(simpleDateFormat.format(new Date()));
                    startTimeHandler.postDelayed(this, 1000);
                }
            };
            // The first tick comes after 10 ms, so the labels show a time almost at once instead
            // of waiting a full second.
            startTimeHandler.postDelayed(runnableStartTimer, 10);

            runnable = new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                    tvTime.setText(simpleDateFormat.format(new Date()));
                    timeHandler.postDelayed(this, 1000);
                }
            };
            timeHandler.postDelayed(runnable, 10);
            // The date is formatted only once, so it does not change if the screen stays open past
            // midnight.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd/MM/yy", Locale.US);
            tvDate.setText(simpleDateFormat.format(new Date()));
        } else if (preferenceHelper.getIsParkingOn()) {
            getParkingData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPaymentMode:
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle("Select Payment");
                alertBuilder.setItems(paymentModes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen label is matched instead of the index, so the order of
                        // paymentModes does not affect the code that is sent.
                        if(paymentModes[which].equalsIgnoreCase("Wallet")){
                            paymentMode = 2;
                        }else if(paymentModes[which].equalsIgnoreCase("Card")){
                            paymentMode = 0;
                        }
                        tvPaymentMode.setText(paymentModes[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alertPayments = alertBuilder.create();
                alertPayments.show();
                break;
            case R.id.btnStart:
                // The label comparison ignores case, so "End" set in code matches "end" here.
                // Starting also requires a vehicle picked from the list.
                if (btnStart.getText().toString().equalsIgnoreCase("start")) {
                    if (validateVehicleSelection()) {
                        createParkingRequest();
                    }
                } else if (btnStart.getText().toString().equalsIgnoreCase("end")) {
                    endParking();
                } else if (btnStart.getText().toString().equalsIgnoreCase("Send")) {
                    goWithBackArrow();
                }
                break;
            case R.id.etPlateNo:
                AlertDialog.Builder alertBuilder2 = new AlertDialog.Builder(this);
                alertBuilder2.setTitle("Select Vehicle");
                alertBuilder2.setItems(vehicleNameList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position in the dialog also indexes listVehicle, because both arrays
                        // were built in the same loop. If no reply has arrived yet, the dialog has
                        // no items.
                        etPlateNo.setText(vehicleNameList[which]);
                        selectedVehicleId = listVehicle.get(which).getVehicleId();
                        dialog.dismiss();
                    }
                });
                AlertDialog alertVehicleList = alertBuilder2.create();
                alertVehicleList.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskCompleted(String response, int task) {
        // An empty reply only dismisses the progress dialog. The screen stays in its current
        // state, and the button can be pressed again.
        if(TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (task) {
            case Const.ServiceCode.GET_PROVIDER_VEHICLE_LIST:
                AppLog.Log("GET_PROVIDER_VEHICLE_LIST", response);
                getProviderVehicleResponse(response);
                break;
            case Const.ServiceCode.CREATE_PARKING:
                AppLog.Log("CREATE_PARKING", response);
                goCreateParkingResponse(response);
                break;
            case Const.ServiceCode.GET_PARKING:
                AppLog.Log("GET_PARKING", response);
                getParkingResponse(response);
                break;
            case Const.ServiceCode.END_PARKING:
                AppLog.Log("END_PARKING", response);
                endParkingResponse(response);
                break;
        }
    }

    /**
     * On success, rebuilds both vehicle arrays from vehicle_list. Both are reallocated, so a
     * repeated reply replaces entries instead of adding to them. If success is false, the earlier
     * lists are kept. The progress dialog is hidden on both the success and the exception path.
     */
    private void getProviderVehicleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONArray array = jsonObject.getJSONArray("vehicle_list");
                int len = array.length();
                listVehicle.clear();
                vehicleNameList = new String[len];
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    VehicleModel model = new VehicleModel();
                    model.setVehicleId(object.getString("_id"));
                    model.setVehiclePlateNo(object.getString("plate_no"));
                    vehicleNameList[i] = object.getString("plate_no");
                    listVehicle.add(model);
                }
            }
            Utils.hideCustomProgressDialog();
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("VehicleList", e);
        }

    }

    private void getVehicleList() {
        JSONObject object = new JSONObject();
        try {
            // accumulate on a fresh object behaves like put, because each key is added only once.
            object.accumulate("provider_id", preferenceHelper.getProviderId());
            object.accumulate("token", preferenceHelper.getSessionToken());
            Utils.showCustomProgressDialog(this, "", false, null);
            new HttpRequester(this, "https://api.example/get_provider_vehicle_list", object, Const.ServiceCode.GET_PROVIDER_VEHICLE_LIST, this, "POST");

        } catch (JSONException e) {
            AppLog.handleException("GetProviderVehicleList", e);
        }
    }

    private void createParkingRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The shared webFormat is switched to UTC before formatting, so start_time is sent in
            // UTC and the device's zone goes in a separate timezone field. The UTC setting stays
            // on that shared formatter after this call.
            parseContent.webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time = parseContent.webFormat.format(new Date());
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            jsonObject.accumulate("address", address.getLocality());
            jsonObject.accumulate("latitude", address.getLatitude());
            jsonObject.accumulate("longitude", address.getLongitude());
            jsonObject.accumulate("country", address.getCountryName());
            jsonObject.accumulate("city", address.getSubLocality());
            jsonObject.accumulate("vehicle_id", selectedVehicleId);
            // This sends the plate text exactly as it appears in the field, after the lowercase
            // filter has been applied.
            jsonObject.accumulate("vehicle_plate_no", etPlateNo.getText());
            jsonObject.accumulate("start_time", time);
            jsonObject.accumulate("timezone", Utils.getTimeZoneName());
            jsonObject.accumulate("payment_mode", paymentMode);

            new HttpRequester(this, "https://api.example/create_parking", jsonObject, Const.ServiceCode.CREATE_PARKING, this, "POST");
            Utils.showCustomProgressDialog(this, "", false, null);
        } catch (JSONException e) {
            AppLog.handleException("ParkingModActivity", e);
        }
    }

    private void goCreateParkingResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The chronometer is based at the current moment, so it counts from 00:00. The parking
            // id and flag are saved only when parking_detail deserializes to a non-null object,
            // because setData checks that flag when the screen is opened again.
            if (jsonObject.optBoolean("success")) {
                tvTimer.setBase(SystemClock.elapsedRealtime());
                tvTimer.start();
                // startTimeHandler exists only when the screen was opened with an address, which
                // is the only case in which the button reads "start".
                startTimeHandler.removeCallbacks(runnableStartTimer);
                btnStart.setBackgroundResource(R.drawable.selector_round_ract_shape_red);
                btnStart.setText("End");
                // Once a session is running, the plate field no longer takes focus when touched.
                etPlateNo.setFocusableInTouchMode(false);

                Gson gson = new Gson();
                JSONObject object = jsonObject.getJSONObject("parking_detail");
                ParkingDetail parkingDetail = gson.fromJson(object.toString(), ParkingDetail.class);
                if (parkingDetail != null) {
                    preferenceHelper.putParkingId(parkingDetail.getId());
                    preferenceHelper.putIsParkingOn(true);
                }
            } else {
                Utils.showErrorToast(jsonObject.optString("error_code"), this);
            }
        } catch (JSONException e) {
            AppLog.handleException("ParkingModActivity", e);
        }
        // Runs after the success, error and exception paths alike, so the progress dialog opened
        // in createParkingRequest is always closed.
        Utils.hideCustomProgressDialog();
    }

    private void endParking() {
        JSONObject jsonObject = new JSONObject();
        try {
            parseContent.webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time = parseContent.webFormat.format(new Date());
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            // Ends the session whose id was saved when it was created or restored. The end time is
            // formatted in UTC, the same way start_time is.
            jsonObject.accumulate("parking_id", preferenceHelper.getParkingId());
            jsonObject.accumulate("end_time", time);
            new HttpRequester(this, "https://api.example/end_parking", jsonObject, Const.ServiceCode.END_PARKING, this, "POST");
            Utils.showCustomProgressDialog(this, "", false, null);
        } catch (JSONException e) {
            AppLog.handleException("ParkingModActivity", e);
        }
    }

    private void endParkingResponse(String response) {
        Utils.hideCustomProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("success")) {
                Gson gson = new Gson();
                JSONObject object = jsonObject.getJSONObject("parking_detail");
                // The stored session is cleared before the invoice is filled in, so reopening the
                // screen will not try to restore a session that has ended.
                preferenceHelper.putIsParkingOn(false);
                preferenceHelper.putParkingId("");
                ParkingDetail detail = gson.fromJson(object.toString(), ParkingDetail.class);

                // Hides the input panels and shows the invoice. The location label is reused to
                // show the address stored by the server.
                llVehiclePayment.setVisibility(View.GONE);
                llDatetime.setVisibility(View.GONE);
                llTimer.setVisibility(View.GONE);
                scrollInvoice.setVisibility(View.VISIBLE);
                tvParkingLocation.setText(detail.getAddress());
                tvVehicleName.setText(detail.getVehiclePlateNo());
                if(detail.getPaymentMode() == 2){
                    tvPaymentType.setText("WALLET");
                } else if(detail.getPaymentMode() == 0){
                    tvPaymentType.setText("CARD");
                }

                // The server times are read as UTC. Each parse runs only after the formatter's
                // zone has been set, so the difference computed between them is correct.
                parseContent.webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                SimpleDateFormat startDate = ParseContent.getInstance().webFormat;
                Date startDate1 = startDate.parse(detail.getStartTime());
                SimpleDateFormat endDate = ParseContent.getInstance().webFormat;
                Date endDate1 = endDate.parse(detail.getEndTime());
                String finalDate = substractDates(startDate1, endDate1);
                tvTotalTime.setText(finalDate);
                DecimalFormat df = new DecimalFormat("0.00");
                // Rounds the total to two decimals after the currency symbol. For example, a total
                // of 12.5 with currency "$" shows "$ 12.50".
                tvTotalCost.setText(String.format("%s %s", preferenceHelper.getCurrency(), df.format(detail.getTotal())));
                tvRate.setText("" + detail.getRate());

                // This new formatter uses the device's default time zone, so the start and end
                // times appear in local time even though they were parsed as UTC.
                SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.US);
                tvStartTime.setText(time.format(startDate1));
                tvEndTime.setText(time.format(endDate1));

                btnStart.setBackgroundResource(R.drawable.selector_round_ract_shape_gery);
                // The "Send" label makes the next press leave the screen through goWithBackArrow.
                btnStart.setText("Send");
            } else {
                Utils.showErrorToast(jsonObject.optString("error_code"), this);
            }
        } catch (JSONException | ParseException e) {
            AppLog.handleException("ParkingModActivity", e);
        }

    }

    /**
     * Splits end minus start into whole hours and leftover minutes. For example, 5,430,000 ms is 1
     * h 30 m 30 s: hours = 1, minutes = 90 − 60 = 30, and the result is "1 hrs 30 min ". Anything
     * under one minute gives "00 min", and exactly two hours gives "2 hrs 00 min". The hours part
     * is left out when there are zero hours.
     */
    private String substractDates(Date startDate1, Date endDate1) {
        long difference = endDate1.getTime() - startDate1.getTime();
        long remainingHours = TimeUnit.MILLISECONDS.toHours(difference);
        long remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(difference);
        remainingMinutes = remainingMinutes - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference));

        long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(difference);
        remainingSeconds = remainingSeconds - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference));

        String secDisplay = "";
        if (remainingHours > 0) {
            secDisplay = remainingHours + " hrs ";
        }

        if (remainingMinutes > 0) {
            secDisplay += remainingMinutes + " min ";
        } else {
            secDisplay += "00 min";
        }

        return secDisplay;
    }

    private void getParkingData() {
        JSONObject object = new JSONObject();
        try {
            object.accumulate("provider_id", preferenceHelper.getProviderId());
            object.accumulate("token", preferenceHelper.getSessionToken());
            // Uses the parking id saved by goCreateParkingResponse to ask for the session that is
            // still marked as running.
            object.accumulate("parking_id", preferenceHelper.getParkingId());
            new HttpRequester(this, "https://api.example/get_parking", object, Const.ServiceCode.GET_PARKING, this, "POST");
            Utils.showCustomProgressDialog(this, "", false, null);
        } catch (JSONException e) {
            AppLog.handleException("ParkingModActivity", e);
        }
    }

    private void getParkingResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("success")) {
                Gson gson = new Gson();
                JSONObject object = jsonObject.getJSONObject("parking_detail");
                ParkingDetail detail = gson.fromJson(object.toString(), ParkingDetail.class);
                if (detail != null) {
                    // Restores the screen only when the session has not ended. If it has ended,
                    // the reply is ignored and the panels keep their default visibility.
                    if(detail.getIsParkingEnd() == 0){
                        parseContent.webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date startDate1 = parseContent.webFormat.parse(detail.getStartTime());
                        Date currentDate = new Date();

                        // Offsets the chronometer base by the time already elapsed, so it resumes
                        // instead of restarting. For example, a session that started 600,000 ms
                        // ago gets base = now − 600000 and shows 10:00.
                        long diff = currentDate.getTime() - startDate1.getTime();
                        tvTimer.setBase(SystemClock.elapsedRealtime() - diff);
                        tvTimer.start();
                        llTimer.setVisibility(View.VISIBLE);

                        llVehiclePayment.setVisibility(View.VISIBLE);
                        llDatetime.setVisibility(View.VISIBLE);
                        tvParkingLocation.setText(detail.getAddress());

                        if(detail.getPaymentMode() == 2){
                            tvPaymentMode.setText("Wallet");
                        } else if(detail.getPaymentMode() == 0){
                            tvPaymentMode.setText("Card");
                        }

                        etPlateNo.setFocusableInTouchMode(false);
                        etPlateNo.setText(detail.getVehiclePlateNo());

                        // Only the current-time clock is restarted here. startTimeHandler stays
                        // null on this path, which is why onDestroy checks it for null.
                        timeHandler = new Handler(getMainLooper());
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                                tvTime.setText(simpleDateFormat.format(new Date()));
                                timeHandler.postDelayed(this, 1000);
                            }
                        };
                        timeHandler.postDelayed(runnable, 10);


                        // The start label shows the stored start time instead of a ticking clock,
                        // and the date label shows the start day rather than today.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                        tvStartTimer.setText(simpleDateFormat.format(startDate1));
                        simpleDateFormat = new SimpleDateFormat("EEE, dd/MM/yy", Locale.US);
                        tvDate.setText(simpleDateFormat.format(startDate1));

                        btnStart.setBackgroundResource(R.drawable.selector_round_ract_shape_red);
                        btnStart.setText("End");
                    }
                }
            } else {
                Utils.showErrorToast(jsonObject.optString("error_code"), this);
            }
        } catch (JSONException | ParseException e) {
            AppLog.handleException("ParkingModActivity", e);
        }
        Utils.hideCustomProgressDialog();
    }

    /**
     * Rejects an empty plate, the "Plat no." placeholder text, and the case where no vehicle id
     * was picked from the list. Each rejection shows a toast and returns false.
     */
    protected boolean validateVehicleSelection() {
        if (TextUtils.isEmpty(etPlateNo.getText())) {
            Utils.showToast("Please enter vehicle.", this);
            return false;
        } else if (TextUtils.equals(etPlateNo.getText(), "Plat no.")) {
            Utils.showToast("Please select vehicle.", this);
            return false;
        } else if (TextUtils.isEmpty(selectedVehicleId)) {
            Utils.showToast("Please select vehicle.", this);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Stops the chronometer before the activity closes. The timing itself is kept on the
        // server through the stored start time.
        tvTimer.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks ends the self-reposting loops; otherwise they would keep posting
        // to the main looper after the activity is destroyed. The null checks cover paths on which
        // a handler was never created.
        if (timeHandler != null) {
            timeHandler.removeCallbacks(runnable);
        }
        if (startTimeHandler != null) {
            startTimeHandler.removeCallbacks(runnableStartTimer);
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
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
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void goWithBackArrow() {
        // Routes the toolbar back arrow and the "Send" button through onBackPressed, so the
        // chronometer is stopped on those paths too.
        ParkingModActivity.this.onBackPressed();
    }
}
