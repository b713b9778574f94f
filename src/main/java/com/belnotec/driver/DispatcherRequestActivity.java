/*
 * Lists a dispatcher's trips grouped into date sections and lets the user narrow them to a date
 * range, cancel a trip or resend it. onCreate wires the views and both date listeners, then
 * getDispatcherTrips posts a request. Its reply comes back through onTaskCompleted into
 * getDispatcherTripResponse, which parses into dispatcherTripList and hands a sectioned copy to a
 * new adapter. dispatcherTripList stays the full fetched list, and the search button and the
 * toolbar refresh icon rebuild the adapter from it without a network call. A successful cancel, or
 * an OK result from the resend screen, triggers a fresh fetch.
 */
package com.belnotec.driver;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.adapter.DispatcherRequestAdapterr;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.components.MyTitleFontTextView;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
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

public class DispatcherRequestActivity extends BaseAppCompatActivity {
    /**
     * Distinct section dates, in the order the sections are emitted; cleared and rebuilt on every
     * call to getShortHistoryList.
     */
    private ArrayList<Date> dateList;
    /**
     * Full list from the last successful fetch; date filtering never removes items from it, so
     * refresh can show everything again.
     */
    private ArrayList<TripList> dispatcherTripList;
    /**
     * Sectioned output: one divider item per date, followed by that date's trips. The same
     * instance is cleared and refilled on each build and passed to each new adapter.
     */
    private ArrayList<TripList> dispatcherTripShortList;
    private DispatcherRequestAdapterr dispatcherRequestAdapterr;
    /**
     * The picked dates act as picker bounds only while these are true; the refresh icon sets both
     * back to false.
     */
    private boolean isFromDateSet, isToDateSet;
    /**
     * Today's day, month and year, captured once in onCreate; both pickers open on this day
     * whatever was picked before.
     */
    private int day, month, year;
    public ImageHelper imageHelper;
    private ImageView ivSearchHistory;
    /**
     * Millis at local midnight of the picked from and to dates, used as the other picker's min or
     * max.
     */
    private long fromDateSetTime, toDateSetTime;
    private RecyclerView rcvDispatcherRequest;
    private MyFontTextView tvFromDate, tvToDate;
    private RelativeLayout rlFromDate, rlToDate;
    private MyTitleFontTextView tvNoItemHistory;
    /**
     * calendar is shared by both date listeners, which clear and overwrite it on every pick.
     */
    private Calendar calendarFrom, calendar;
    private DatePickerDialog.OnDateSetListener fromDateSet, toDateSet;
    private String userDate;
    /*All divider position added in this Set*/
    private TreeSet<Integer> separatorSet;

    /*Cancel the given trip as dispatcher and reload the list on success*/
    private void cancelTrip(TripList tripList) {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", tripList.getId());
            jsonObject.put("dispatcher_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("cancel_reason","");

            // The reply goes to this inline listener rather than onTaskCompleted, which only
            // handles the trip-list service code.
            new HttpRequester(this, "https://api.example/trip_cancelbydispatcher", jsonObject, Const.ServiceCode.TRIP_CANCELBYDISPATCHER, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int code) {
                    try {
                        AppLog.Log("CANCEL_TRIP", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // On success the list is fetched again, so the cancelled trip's new state
                        // comes from the server; on failure the server's error_code picks the
                        // toast text.
                        if (jsonObject.optBoolean("success")) {
                            Utils.hideCustomProgressDialog();
                            getDispatcherTrips();
                        } else {
                            Utils.showErrorToast(jsonObject.optString("error_code"), DispatcherRequestActivity.this);
                            Utils.hideCustomProgressDialog();
                        }
                    } catch (JSONException e) {
                        // A malformed reply still closes the progress dialog so the screen is not
                        // left blocked.
                        e.printStackTrace();
                        Utils.hideCustomProgressDialog();
                    }
                }
            }, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);

        } catch (JSONException e) {
            AppLog.handleException("DispatcherRequestActivity", e);
        }
    }



    /*Open date picker for to date*/
    private void openToDatePicker() {
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(DispatcherRequestActivity.this, toDateSet, year, month, day);

        // With a from date picked, the to picker cannot go earlier than that day; in both branches
        // it cannot go past the current time.
        if (isFromDateSet) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.getDatePicker().setMinDate(fromDateSetTime);
        } else {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
    }

    /*Open date picker for from date*/
    private void openFromDatePicker() {
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(this, fromDateSet, year, month, day);

        // The from picker's upper bound is the picked to date, or the current time when none is
        // set, so from can never be after to.
        if (isToDateSet) datePickerDialog.getDatePicker().setMaxDate(toDateSetTime);
        else datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    /*Compare two date*/
    private int compereTwoDate(String date1, String date2) {
        // Both strings parse with dateTimeFormat, and the arguments are swapped in the compare so
        // later times sort first. A parse failure is logged and returns 0, so that pair counts as
        // equal.
        SimpleDateFormat sdf = parseContent.dateTimeFormat;
        try {
            return sdf.parse(date2).compareTo(sdf.parse(date1));
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        return 0;
    }

    /*New list by arranging date wise*/
    private ArrayList<TripList> getShortHistoryList(ArrayList<TripList> trips) {
        // All three shared containers are reset, so each call fully replaces the previous
        // sections.
        dispatcherTripShortList.clear();
        dateList.clear();
        separatorSet.clear();
        try {
            SimpleDateFormat sdf = parseContent.dateFormat;
            Calendar calendar = Calendar.getInstance();
            // Sorts the caller's list in place, newest first by full create time.
            Collections.sort(trips, new Comparator<TripList>() {
                @Override
                public int compare(TripList r1, TripList r2) {
                    return compereTwoDate(r1.getTripCreateDate(), r2.getTripCreateDate());
                }
            });

            // Walking from the end visits the oldest trips first, so dateList gets each distinct
            // parsed date once, in ascending order. Example: sorted keys B, B, A read backwards
            // give A, B, B, and the set admits only A then B, giving dateList [A, B].
            HashSet set = new HashSet();
            /*Comparing date and store if date is not present to the date list*/
            for (int i = trips.size() - 1; i >= 0; i--) {
                AppLog.Log("TripHistoryActivity", "" + trips.get(i).getTripCreateDate());
                if (set.add(sdf.parse(trips.get(i).getTripCreateDate()))) {
                    dateList.add(sdf.parse(trips.get(i).getTripCreateDate()));
                }
            }

            /*Compare the date and set trip according to date and make separate section*/
            for (int i = 0; i < dateList.size(); i++) {
                calendar.setTime(dateList.get(i));
                // A divider is a bare TripList carrying only the formatted section date. Its index
                // goes into separatorSet so the adapter can tell dividers from trips.
                TripList divider = new TripList();
                divider.setTripCreateDate(sdf.format(dateList.get(i)));
                dispatcherTripShortList.add(divider);
                separatorSet.add(dispatcherTripShortList.size() - 1);
                // Each section scans the whole sorted list, so trips stay newest first inside a
                // section, and the work grows with dates times trips. A trip joins a section only
                // when its parsed date equals the section date exactly.
                for (int j = 0; j < trips.size(); j++) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(sdf.parse(trips.get(j).getTripCreateDate()));
                    if (calendar.getTime().compareTo(calendar1.getTime()) == 0) {
                        dispatcherTripShortList.add(trips.get(j));
                    }
                }
            }
            return dispatcherTripShortList;
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        return null;
    }


    /*Compare two date according to format and return data according to it*/
    private ArrayList<TripList> getParticularDateHistoryList(ArrayList<TripList> list, String dateToUser, String date) {
        // Keeps the trips whose parsed create date lies between the two parsed bounds, inclusive
        // at both ends, in input order, without changing the input list. Example: equal from and
        // to keep only trips whose parsed date equals that value. A parse failure on any string
        // returns null.
        try {
            ArrayList<TripList> detailList = new ArrayList<>();
            SimpleDateFormat sdf = parseContent.dateFormat;

            Date dToUser = sdf.parse(dateToUser);
            Date d = sdf.parse(date);

            for (int i = 0; i < list.size(); i++) {
                Date historyDate = sdf.parse(list.get(i).getTripCreateDate());
                if (historyDate.compareTo(dToUser) >= 0
                        && historyDate.compareTo(d) <= 0) {

                    detailList.add(list.get(i));
                }
            }
            return detailList;
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        return null;
    }

    /**
     * Clears the full list before parsing. isAvailable becomes true only when parsing succeeds and
     * yields at least one trip; otherwise the empty message shows and the recycler is hidden.
     */
    private void getDispatcherTripResponse(String response) {
        dispatcherTripList.clear();
        boolean isAvailable = false;
        if (parseContent.parseScheduleTripList(response, dispatcherTripList)) {
            dispatcherRequestAdapterr =
                    new DispatcherRequestAdapterr(this, getShortHistoryList(dispatcherTripList), separatorSet) {
                        @Override
                        public void cancel(TripList tripList) {
                            cancelTrip(tripList);
                        }

                        @Override
                        public void resend(TripList tripList) {
                            resendTrip(tripList);
                        }
                    };
            rcvDispatcherRequest.setAdapter(dispatcherRequestAdapterr);
            isAvailable = dispatcherTripList.size() > 0;
        }
        upDateUi(isAvailable);
        Utils.hideCustomProgressDialog();
    }

    /**
     * Opens the dispatch screen with the trip as an extra, under request code 125, which
     * onActivityResult checks.
     */
    private void resendTrip(TripList tripList) {
        Intent i = new Intent(DispatcherRequestActivity.this, GeneralDispatchActivity.class);
        i.putExtra("trip", tripList);
        startActivityForResult(i, 125);
    }

    /*Update UI according to given flag*/
    private void upDateUi(boolean isAvailable) {
        if (isAvailable) {
            tvNoItemHistory.setVisibility(View.GONE);
            rcvDispatcherRequest.setVisibility(View.VISIBLE);
        } else {
            tvNoItemHistory.setVisibility(View.VISIBLE);
            rcvDispatcherRequest.setVisibility(View.GONE);
        }
    }

    private void getDispatcherTrips() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, "https://api.example/get_provider_dispatcher_trip", jsonObject, Const.ServiceCode.GET_PROVIDER_DISPATCHER_TRIP, this, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_history), false, null);
        } catch (JSONException e) {
            AppLog.handleException("DispatcherRequestActivity", e);
        }
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 125 reloads the list; any other result leaves it as it is.
        if (requestCode == 125 && resultCode == RESULT_OK) {
            getDispatcherTrips();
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
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlFromDate:
                openFromDatePicker();
                break;
            case R.id.rlToDate:
                openToDatePicker();
                break;
            case R.id.ivSearchHistory:
                // Search needs both dates. A label still showing the placeholder text means that
                // date was never picked, and the toast says which one is missing, or both.
                if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))
                        || TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    String str;
                    if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))
                            && TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                        str = getResources().getString(R.string.msg_plz_select_valid_date);
                    } else if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                        str = getResources().getString(R.string.msg_plz_select_from_date);
                    } else {
                        str = getResources().getString(R.string.msg_plz_select_to_date);
                    }
                    Utils.showToast(str, this);
                } else {
                    // The filtered subset is sectioned and shown, but dispatcherTripList stays
                    // complete, so later searches and refresh start again from all trips.
                    dispatcherRequestAdapterr = new DispatcherRequestAdapterr(this,
                            getShortHistoryList(getParticularDateHistoryList(dispatcherTripList, tvFromDate.getText().toString(),
                                    tvToDate.getText().toString())), separatorSet){
                        @Override
                        public void cancel(TripList tripList) {
                            cancelTrip(tripList);
                        }

                        @Override
                        public void resend(TripList tripList) {
                            resendTrip(tripList);
                        }
                    };
                    rcvDispatcherRequest.setAdapter(dispatcherRequestAdapterr);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.title_dispatcher_request));
        setToolbarIcon(new BitmapDrawable(getResources(), Utils.vectorToBitmap(this, R.drawable.refresh)), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh puts both labels back to the placeholder and rebuilds sections from the
                // full list without refetching.
                tvFromDate.setText(getResources().getString(R.string.text_select_date));
                tvToDate.setText(getResources().getString(R.string.text_select_date));
                dispatcherRequestAdapterr = new DispatcherRequestAdapterr(DispatcherRequestActivity.this,
                        getShortHistoryList(dispatcherTripList),separatorSet) {
                    @Override
                    public void cancel(TripList tripList) {
                        cancelTrip(tripList);
                    }

                    @Override
                    public void resend(TripList tripList) {
                        resendTrip(tripList);
                    }
                };
                rcvDispatcherRequest.setAdapter(dispatcherRequestAdapterr);
                // Clearing the flags drops the picker bounds; the stored millis stay but are
                // ignored while the flags are false.
                isFromDateSet = false;
                isToDateSet = false;
            }
        });
        imageHelper = new ImageHelper(this);

        tvNoItemHistory = findViewById(R.id.tvNoItemHistory);
        rlFromDate = findViewById(R.id.rlFromDate);
        rlToDate = findViewById(R.id.rlToDate);

        rlFromDate.setOnClickListener(DispatcherRequestActivity.this);
        rlToDate.setOnClickListener(DispatcherRequestActivity.this);

        ivSearchHistory = findViewById(R.id.ivSearchHistory);
        ivSearchHistory.setOnClickListener(DispatcherRequestActivity.this);

        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);

        rcvDispatcherRequest = findViewById(R.id.history_recycler_view);
        rcvDispatcherRequest.setLayoutManager(new LinearLayoutManager(this));
        // The containers must exist before the getDispatcherTrips call at the end of onCreate,
        // since the response handler fills them.
        dispatcherTripList = new ArrayList<>();
        dispatcherTripShortList = new ArrayList<>();
        separatorSet = new TreeSet<>();
        dateList = new ArrayList<>();

        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        fromDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year1, int m, int d) {
                // DatePicker months count from 0, hence m + 1, and nothing is zero-padded: month
                // index 2 and day 7 produce the suffix "-3-7". calendar.clear() drops the time of
                // day, so the stored millis are local midnight of the picked date.
                userDate = year1 + "-" + (m + 1) + "-" + d;
                calendar.clear();
                calendar.set(year1, m, d);
                tvFromDate.setText(userDate);
                fromDateSetTime = calendar.getTimeInMillis();
                isFromDateSet = true;
            }
        };
        toDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year1, int m, int d) {
                userDate = year1 + "-" + (m + 1) + "-" + d;
                calendar.clear();
                calendar.set(year1, m, d);
                tvToDate.setText(userDate);
                toDateSetTime = calendar.getTimeInMillis();
                isToDateSet = true;
            }
        };
        // Initial fetch; the result arrives in onTaskCompleted.
        getDispatcherTrips();
    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {
        if (isConnected) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Both listeners are registered again on every resume.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // An empty reply only closes the progress dialog; nothing is parsed.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }

        // Only the trip-list reply is handled here; cancel replies go to the listener inside
        // cancelTrip.
        if (requestCode == Const.ServiceCode.GET_PROVIDER_DISPATCHER_TRIP) {
            AppLog.Log("GET_PROVIDER_DISPATCHER_TRIP", response);
            getDispatcherTripResponse(response);
        }

    }
}
