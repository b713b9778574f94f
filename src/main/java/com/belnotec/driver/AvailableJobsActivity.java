/*
 * Lists the scheduled trips this provider may take and lets the provider accept or reject one.
 * onCreate binds the views and date pickers, then getAvailableJobs posts a request whose reply
 * comes back through onTaskCompleted, keyed by service code. getAvailableJobsResponse parses the
 * trips into tripHistoryList, and getShortHistoryList sorts and groups them under per-date header
 * rows before they reach AvailableJobsAdaptor. Tapping a row fills the llRequestAccept panel, and
 * its accept and reject buttons call respondtrip. The optional from/to filter and the toolbar
 * refresh rebuild the adapter from the trips already loaded, without a new request.
 */
package com.belnotec.driver;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.adapter.AvailableJobsAdaptor;
import com.belnotec.driver.components.MyAppTitleFontTextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.components.MyTitleFontTextView;
import com.belnotec.driver.models.TripList;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.ImageHelper;
import com.belnotec.driver.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class AvailableJobsActivity extends BaseAppCompatActivity {
    /**
     * Detail panel for one tapped trip; while it is visible the toolbar shows a cancel icon that
     * hides it again.
     */
    private RelativeLayout llRequestAccept;
    private TextView tvMapPickupAddress, tvMapDestinationAddress, tvFareEstimate, tvPassengerOffer,
            tvNote;
    private MyFontTextView tvEstimateDistance, tvEstimateTime, tvFromDate, tvToDate, tvRespondType;
    private ImageView ivReject, ivAccept, ivPaymentType, ivSearchHistory;
    private LinearLayout lyAccept, btnOffer, llScheduleDateNorm;
    private MyAppTitleFontTextView tvDateNorm;

    public ImageHelper imageHelper;
    private AvailableJobsAdaptor tripHistoryAdaptor;
    private RecyclerView rcvHistory;
    private ArrayList<TripList> tripHistoryList;
    private ArrayList<TripList> tripHistoryShortList;
    /**
     * Positions of the header rows in tripHistoryShortList; refilled by getShortHistoryList and
     * handed to every adapter built here.
     */
    private TreeSet<Integer> separatorSet;
    /**
     * Distinct trip dates in list order, used to emit one header row per date.
     */
    private ArrayList<Date> dateList;
    /**
     * Gives today's day, month and year in onCreate, and both date listeners reuse it as scratch
     * space; day, month and year are not updated afterwards, so the pickers always open on the
     * onCreate date.
     */
    private Calendar calendar;
    private int day, month, year;
    private String userDate;
    /**
     * Set by the date listeners and cleared by the toolbar refresh; they decide whether the other
     * picker's bound is applied.
     */
    private boolean isFromDateSet, isToDateSet;
    private DatePickerDialog.OnDateSetListener fromDateSet, toDateSet;
    /**
     * Midnight, local time, of each chosen day, used as the opposite picker's limit.
     */
    private long fromDateSetTime, toDateSetTime;
    private RelativeLayout rlFromDate, rlToDate;
    private Calendar calendarFrom;
    private MyTitleFontTextView tvNoItemHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_jobs);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_available_jobs));
        setToolbarIcon(new BitmapDrawable(getResources(),
                        Utils.vectorToBitmap(AvailableJobsActivity.this, R.drawable.refresh)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refresh only clears the filter: it resets both labels to the placeholder
                        // that the search check tests for and regroups the full list already
                        // loaded. No new request is sent.
                        tvFromDate.setText(getResources().getString(R.string.text_select_date));
                        tvToDate.setText(getResources().getString(R.string.text_select_date));
                        // The adapter built here has an empty reassignClicked, so tapping a row
                        // after a refresh opens no detail panel.
                        tripHistoryAdaptor = new AvailableJobsAdaptor(AvailableJobsActivity.this, getShortHistoryList(tripHistoryList), separatorSet) {
                            @Override
                            public void reassignClicked(TripList trip) {

                            }
                        };
                        rcvHistory.setAdapter(tripHistoryAdaptor);
                        // Clearing the flags lifts the cross-limit between the two pickers; the
                        // stored times stay but are ignored.
                        isFromDateSet = false;
                        isToDateSet = false;
                    }
                });
        imageHelper = new ImageHelper(this);
        tvNoItemHistory = (MyTitleFontTextView) findViewById(R.id.tvNoItemHistory);
        rlFromDate = (RelativeLayout) findViewById(R.id.rlFromDate);
        rlToDate = (RelativeLayout) findViewById(R.id.rlToDate);
        // The activity is the click listener for both date rows and the search icon; onClick
        // routes them by view id.
        rlFromDate.setOnClickListener(this);
        llRequestAccept = (RelativeLayout) findViewById(R.id.llRequestAccept);
        rlToDate.setOnClickListener(this);
        ivSearchHistory = (ImageView) findViewById(R.id.ivSearchHistory);
        ivSearchHistory.setOnClickListener(this);
        tvFromDate = (MyFontTextView) findViewById(R.id.tvFromDate);
        tvToDate = (MyFontTextView) findViewById(R.id.tvToDate);
        rcvHistory = (RecyclerView) findViewById(R.id.history_recycler_view);
        rcvHistory.setLayoutManager(new LinearLayoutManager(this));
        tripHistoryList = new ArrayList<>();
        tripHistoryShortList = new ArrayList<>();
        separatorSet = new TreeSet<Integer>();
        dateList = new ArrayList<>();
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        fromDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so it is shifted by one for the label; picking the
                // first month shows "1" in the middle part.
                userDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                // clear() zeroes the time fields, so the stored time is the start of the chosen
                // day and a later limit set from it covers that whole day.
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                tvFromDate.setText(userDate);
                fromDateSetTime = calendar.getTimeInMillis();
                isFromDateSet = true;
            }
        };
        toDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                userDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                tvToDate.setText(userDate);
                toDateSetTime = calendar.getTimeInMillis();
                isToDateSet = true;
            }
        };
        tvEstimateDistance = (MyFontTextView) findViewById(R.id.tvEstimateDistance);
        tvEstimateTime = (MyFontTextView) findViewById(R.id.tvEstimateTime);
        ivPaymentType = (ImageView) findViewById(R.id.ivPaymentType);
        tvMapPickupAddress = (TextView) findViewById(R.id.tvMapPickupAddress);
        tvMapDestinationAddress = (TextView) findViewById(R.id.tvMapDestinationAddress);
        tvFareEstimate = (TextView) findViewById(R.id.tvFareEstimate);
        tvPassengerOffer = (TextView) findViewById(R.id.tvPassengerOffer);
        // The passenger offer and the offer button are hidden on this screen and nothing here
        // shows them again.
        tvPassengerOffer.setVisibility(View.GONE);
        tvNote = (TextView) findViewById(R.id.tvNote);
        ivReject = (ImageView) findViewById(R.id.ivReject);
        lyAccept = (LinearLayout) findViewById(R.id.lyAccept);
        btnOffer = (LinearLayout) findViewById(R.id.btnOffer);
        btnOffer.setVisibility(View.GONE);
        ivAccept = (ImageView) findViewById(R.id.ivAccept);
        llScheduleDateNorm = (LinearLayout) findViewById(R.id.llScheduleDateNorm);
        tvDateNorm = (MyAppTitleFontTextView) findViewById(R.id.tvDateNorm);
        tvRespondType = (MyFontTextView) findViewById(R.id.tvRespondType);
        // Loads the list as soon as the views are bound; the reply is handled in onTaskCompleted.
        getAvailableJobs();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlFromDate:
                openFromDatePicker();
                break;
            case R.id.rlToDate:
                openToDatePicker();
                break;
            case R.id.ivSearchHistory:
                // The labels still hold the placeholder text until a date is picked, so comparing
                // with it tells which dates are missing.
                if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date)) || TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    // Picks the message: both dates missing gives the generic prompt, only the
                    // from date missing gives the from-date prompt, otherwise the to-date prompt.
                    Utils.showToast(TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date)) &&
                            TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date)) ? getResources()
                            .getString(R.string.msg_plz_select_valid_date) : TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date)) ?
                            getResources().getString(R.string.msg_plz_select_from_date) : getResources().getString(R.string.msg_plz_select_to_date), this);
                } else {
                    // Filters to the inclusive date range, then regroups. This adapter's
                    // reassignClicked is also empty, so filtered rows open no detail panel.
                    tripHistoryAdaptor = new AvailableJobsAdaptor(AvailableJobsActivity.this, getShortHistoryList(getParticularDateHistoryList(tripHistoryList, tvFromDate.getText().toString(),
                            tvToDate.getText().toString())), separatorSet) {
                        @Override
                        public void reassignClicked(TripList trip) {

                        }
                    };
                    rcvHistory.setAdapter(tripHistoryAdaptor);
                }
                break;
            case R.id.ivToolbarIcon:
                // Only acts while the detail panel is open; it then restores the list's toolbar
                // title, back arrow and icon that reassignClicked replaced.
                if (llRequestAccept.getVisibility() == View.VISIBLE) {
                    setToolbarIcon(null, this);
                    setTitleOnToolbar(getResources().getString(R.string.text_available_jobs));
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    llRequestAccept.setVisibility(View.GONE);
                }
                break;

        }
    }

    // Requests the scheduled trips that are available to this provider
    private void getAvailableJobs() {
        final JSONObject jsonParams = new JSONObject();
        try {
            // The provider id and session token from preferences identify the caller.
            jsonParams.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonParams.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, "https://api.example/get_available_schedule_trip", jsonParams, Const.ServiceCode.GET_AVAILABLE_SCHEDULE_TRIP, this, "POST");
            // The progress dialog is hidden in getAvailableJobsResponse, or in onTaskCompleted
            // when the reply is empty.
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("AvailableJobActivity", e);
        }
    }

    /**
     * Handles the response with the available scheduled trips.
     */
    private void getAvailableJobsResponse(String response) {
        // Cleared before parsing so the list holds only this reply's trips, including when parsing
        // fails.
        tripHistoryList.clear();
        if (parseContent.parseScheduleTripList(response, tripHistoryList)) {
            tripHistoryAdaptor = new AvailableJobsAdaptor(AvailableJobsActivity.this, getShortHistoryList(tripHistoryList), separatorSet) {
                @Override
                public void reassignClicked(TripList trip) {
                    // Opening the panel swaps the toolbar into its cancel state; the ivToolbarIcon
                    // case in onClick reverses each of these steps.
                    llRequestAccept.setVisibility(View.VISIBLE);
                    setTitleOnToolbar(getResources().getString(R.string.app_name));
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.cancel_button, null), AvailableJobsActivity.this);
                    tvMapPickupAddress.setText(trip.getSourceAddress());
                    tvMapDestinationAddress.setText(trip.getDestinationAddress());
                    llScheduleDateNorm.setVisibility(View.VISIBLE);
                    String date = Utils.convertDateTimeToLocalNorm(AvailableJobsActivity.this, trip.getTripCreateDate());
                    tvDateNorm.setText(date);
                    tvRespondType.setText(preferenceHelper.getProviderTypeName());
                    String unitSet = Utils.showUnit(AvailableJobsActivity.this, trip.getUnit());
                    // A distance of zero or less is shown as a literal "0" with the unit;
                    // otherwise it goes through the shared distance format.
                    tvEstimateDistance.setText(trip.getEstDistance() > 0 ? String.valueOf(parseContent.distanceDecimalFormat.format(trip.getEstDistance())) + " " + unitSet : "0 " + unitSet);
                    tvEstimateTime.setText(trip.getEstTime() > 0 ? String.valueOf(trip.getEstTime()) + " " + getResources().getString(R.string.text_unit_mins) : "0 " + getResources().getString(R.string.text_unit_mins));
                    // Mode 1 shows the cash icon and 0 the card icon; any other value leaves
                    // whatever image the previous trip set.
                    switch (trip.getPaymentMode()) {
                        case 1:
                            ivPaymentType.setImageResource(R.drawable.cash);
                            break;
                        case 0:
                            ivPaymentType.setImageResource(R.drawable.card);
                            break;
                    }
                    // The fare is rounded half up to a whole number, so 12.5 becomes 13 and 12.49
                    // becomes 12.
                    tvFareEstimate.setText(trip.getCurrency() + " " + Math.round(Double.valueOf(trip.getEstimatedFare())));
                    if (!TextUtils.isEmpty(trip.getNote())) {
                        tvNote.setText(trip.getNote());
                        tvNote.setVisibility(View.VISIBLE);
                    } else {
                        tvNote.setVisibility(View.GONE);
                    }
                    // Both listeners are replaced on every tap, so the buttons always act on the
                    // trip tapped last.
                    lyAccept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Status 1 accepts the trip and 0 rejects it; see respondtrip.
                            respondtrip(trip, 1);
                        }
                    });
                    ivReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            respondtrip(trip, 0);
                        }
                    });

                }
            };
            rcvHistory.setAdapter(tripHistoryAdaptor);
            // The empty-state text shows when parsing fails or the reply holds no trips.
            upDateUi((tripHistoryList.size() > 0));
        } else {
            upDateUi(false);
        }
        Utils.hideCustomProgressDialog();
    }

    // Sorts the list by date and groups the trips under a separator entry per date
    private ArrayList<TripList> getShortHistoryList(ArrayList<TripList> tripHistoryList) {

        // The grouped list is a field that is cleared and refilled here, so each call replaces
        // what the previous call returned.
        this.tripHistoryShortList.clear();
        this.dateList.clear();
        this.separatorSet.clear();
        try {

            SimpleDateFormat dateFormat = parseContent.dateFormat;
            Calendar cal = Calendar.getInstance();
            // Sorts the caller's list in place. compereTwoDate compares the second date against
            // the first, so newer trips come first.
            Collections.sort(tripHistoryList, new Comparator<TripList>() {
                @Override
                public int compare(TripList trip1, TripList trip2) {
                    return compereTwoDate(trip1.getTripCreateDate(), trip2.getTripCreateDate());
                }
            });
            // Keeps each distinct parsed date once, in sorted order, so header rows follow the
            // same order as the trips.
            HashSet<Date> s = new HashSet<>();
            for (int i = 0; i < tripHistoryList.size(); i++) {
                AppLog.Log("TripHistoryActivity", "" + tripHistoryList.get(i).getTripCreateDate());
                if (s.add(dateFormat.parse(tripHistoryList.get(i).getTripCreateDate())))
                    this.dateList.add(dateFormat.parse(tripHistoryList.get(i).getTripCreateDate()));
            }

            for (int i = 0; i < this.dateList.size(); i++) {
                cal.setTime(this.dateList.get(i));
                // A header row is a bare TripList holding only the date, re-formatted with the
                // same format used for parsing.
                TripList trip = new TripList();
                trip.setTripCreateDate(dateFormat.format(this.dateList.get(i)));
                this.tripHistoryShortList.add(trip);
                // Records the header's index: trips A and C on one day and B on an earlier day
                // give [header, A, C, header, B] and indexes {0, 3}.
                this.separatorSet.add(this.tripHistoryShortList.size() - 1);
                // Scans the whole sorted list for every date, so trips of a date keep their sorted
                // order under its header.
                for (int j = 0; j < tripHistoryList.size(); j++) {
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(dateFormat.parse(tripHistoryList.get(j).getTripCreateDate()));
                    if (cal.getTime().compareTo(cal1.getTime()) == 0) {
                        this.tripHistoryShortList.add(tripHistoryList.get(j));
                    }
                }
            }
            return this.tripHistoryShortList;
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        // If any date fails to parse, the exception is logged and null is returned instead of a
        // list.
        return null;
    }

    // Accepts (1) or rejects (0) the given trip
    private void respondtrip(TripList trip, int status) {
        final JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.accumulate("trip_id", trip.getId());
            jsonParams.accumulate("provider_id", preferenceHelper.getProviderId());
            // The same status goes into both accept fields, so 1 marks the trip accepted from
            // available jobs and 0 marks it rejected.
            jsonParams.accumulate("is_provider_accepted", status);
            jsonParams.accumulate("token", preferenceHelper.getSessionToken());
            jsonParams.accumulate("is_accept_from_available_jobs", status);
            new HttpRequester(this, "https://api.example/respondstrip", jsonParams, Const.ServiceCode.RESPONDS_TRIP, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("AvailableJobActivity", e);
        }
    }

    /**
     * Handles the response after responding to a trip.
     */
    private void getRespondsTripResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("success")) {
                Utils.showMessageToast(object.getString("message"), this);
                // A successful reply shows the server message and leaves this screen.
                onBackPressed();
            } else {
                // A failed reply with no error_code shows nothing to the user.
                if (object.has("error_code")) {

                    String errorCode = object.getString("error_code");
                    switch (errorCode) {
                        // Error code "726" reloads the list, and its error toast is still shown
                        // below like every other code's.
                        case "726":
                            getAvailableJobs();
                            break;

                    }
                    Utils.showErrorToast(errorCode, this);
                }
            }
        } catch (Exception e) {
            AppLog.handleException("trip_fragment", e);
        }

    }

    /**
     * Keeps trips whose parsed date falls between the two parsed labels, both ends included; a
     * trip on the from date or on the to date is kept. Returns null if any date fails to parse.
     */
    private ArrayList<TripList> getParticularDateHistoryList(ArrayList<TripList> tripHistory,
                                                             String fromDate, String toDate) {
        try {
            ArrayList<TripList> tempHistoryList = new ArrayList<>();
            SimpleDateFormat dateFormat = parseContent.dateFormat;
            Date startDate = dateFormat.parse(fromDate);
            Date endDate = dateFormat.parse(toDate);
            for (int i = 0; i < tripHistory.size(); i++) {
                Date currentTripDate = dateFormat.parse(tripHistory.get(i).getTripCreateDate());
                if ((currentTripDate.compareTo(startDate) >= 0) && (currentTripDate.compareTo(endDate) <= 0)) {
                    tempHistoryList.add(tripHistory.get(i));
                }
            }
            return tempHistoryList;
        } catch (ParseException e) {
            AppLog.handleException("AvailableJobActivity", e);
        }
        return null;
    }

    // simple method to compare between two date
    private int compereTwoDate(String fromDate, String toDate) {
        int result = 0;
        // Parses with the date-and-time format, not the date-only format used for grouping, so
        // trips on one day are ordered by their full timestamp.
        SimpleDateFormat dateFormat = parseContent.dateTimeFormat;
        try {
            Date date1 = dateFormat.parse(fromDate);
            Date date2 = dateFormat.parse(toDate);
            // Reversed comparison, so the later date sorts first; a parse failure returns 0 and
            // treats the pair as equal.
            result = date2.compareTo(date1);

        } catch (ParseException e) {
            AppLog.handleException("AvailableJobActivity", e);
        }
        return result;
    }

    // when open the from date picker you cant choose date grater then current date and before second date
    private void openFromDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, fromDateSet, year, month, day);
        // With a to date chosen, the from date cannot be after it; otherwise it cannot be after
        // now.
        if (isToDateSet) {
            datePickerDialog.getDatePicker().setMaxDate(toDateSetTime);
        } else {
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        datePickerDialog.show();
    }

    // when open the to date picker you cant choose any date before the from date
    private void openToDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, toDateSet, year, month, day);
        // The to date can never be in the future, and once a from date is chosen it cannot be
        // earlier than it.
        if (isFromDateSet) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.getDatePicker().setMinDate(fromDateSetTime);
        } else {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
    }

    /**
     * True shows the list and hides the empty-state text; false does the reverse.
     */
    private void upDateUi(boolean flag) {
        if (flag) {
            tvNoItemHistory.setVisibility(View.GONE);
            rcvHistory.setVisibility(View.VISIBLE);
        } else {
            tvNoItemHistory.setVisibility(View.VISIBLE);
            rcvHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskCompleted(String response, int reqCode) {
        // An empty reply only closes the progress dialog, since neither handler can parse it.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }

        // Request codes other than these two are ignored.
        switch (reqCode) {
            case Const.ServiceCode.GET_AVAILABLE_SCHEDULE_TRIP:
                AppLog.Log("GET_AVAILABLE_SCHEDULE_TRIP", response);
                getAvailableJobsResponse(response);
                break;
            case Const.ServiceCode.RESPONDS_TRIP:
                AppLog.Log("RESPONDS_TRIP", response);
                getRespondsTripResponse(response);
                break;
        }

    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The slide transition is set after super so it applies to the exit this call starts.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on every resume, so connectivity and approval callbacks reach
        // this screen while it is in front.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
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
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Each change opens or closes the matching dialog; the GPS handler below does the same for
        // location.
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {
        if (isGpsOn) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }
}
