/*
 * Shows the provider's accepted scheduled trips as a list grouped under date headers, and lets the
 * user narrow it to an inclusive date range. onCreate wires the views and two date-picker
 * callbacks, then requests the trips; the reply comes back through onTaskCompleted into
 * getProviderHistoryResponse. getShortHistoryList turns a trip list into header-plus-trips rows
 * and fills separatorSet with the header positions for the adapter. Searching filters the full
 * list with getParticularDateHistoryList before grouping it. The refresh icon rebuilds the
 * unfiltered view and clears the chosen dates.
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

import com.belnotec.driver.adapter.MyJobsAdaptor;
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

public class MyJobsActivity extends BaseAppCompatActivity {

    public ImageHelper imageHelper;
    private DatePickerDialog.OnDateSetListener fromDateSet, toDateSet;
    /**
     * Row positions of the date header rows in the list handed to the adapter; the same instance
     * is passed to every adapter and is refilled in place by getShortHistoryList.
     */
    private TreeSet<Integer> separatorSet;
    private MyTitleFontTextView tvNoItemHistory;
    private MyFontTextView tvFromDate, tvToDate;
    /**
     * tripHistoryList holds every trip from the last successful reply; tripHistoryShortList is the
     * grouped list with headers, cleared and refilled on each grouping, so every adapter gets this
     * same instance.
     */
    private ArrayList<TripList> tripHistoryList, tripHistoryShortList;
    private RecyclerView rcvHistory;
    private MyJobsAdaptor tripHistoryAdaptor;
    private String userDate;
    /**
     * calendar is shared by both date callbacks; each one clears and resets it before reading the
     * time.
     */
    private Calendar calendar, calendarFrom;
    /**
     * These flags record whether a bound was picked, so each picker can limit the other; the
     * refresh action resets them to false.
     */
    private boolean isFromDateSet, isToDateSet;
    private long fromDateSetTime, toDateSetTime;
    /**
     * Today's date, read once in onCreate, is where both pickers open.
     */
    private int day, month, year;
    private ImageView ivSearchHistory;
    private ArrayList<Date> dateList;
    private RelativeLayout rlFromDate, rlToDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_my_jobs));
        setToolbarIcon(new BitmapDrawable(getResources(),
                        Utils.vectorToBitmap(MyJobsActivity.this, R.drawable.refresh)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Resetting the labels to the placeholder matters because the search check
                        // compares the label text against this same string to decide whether a
                        // date was picked.
                        tvFromDate.setText(getResources().getString(R.string.text_select_date));
                        tvToDate.setText(getResources().getString(R.string.text_select_date));
                        // Groups the full, unfiltered list again, which undoes any earlier date
                        // search.
                        tripHistoryAdaptor = new MyJobsAdaptor(MyJobsActivity.this,
                                getShortHistoryList(tripHistoryList),
                                separatorSet);
                        rcvHistory.setAdapter(tripHistoryAdaptor);
                        isFromDateSet = false;
                        isToDateSet = false;
                    }
                });

        imageHelper = new ImageHelper(this);
        tvNoItemHistory = findViewById(R.id.tvNoItemHistory);
        rlFromDate = findViewById(R.id.rlFromDate);
        rlToDate = findViewById(R.id.rlToDate);
        rlFromDate.setOnClickListener(this);
        rlToDate.setOnClickListener(this);
        ivSearchHistory = findViewById(R.id.ivSearchHistory);
        ivSearchHistory.setOnClickListener(this);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        rcvHistory = findViewById(R.id.history_recycler_view);
        rcvHistory.setLayoutManager(new LinearLayoutManager(this));
        tripHistoryList = new ArrayList<>();
        tripHistoryShortList = new ArrayList<>();
        separatorSet = new TreeSet<>();
        dateList = new ArrayList<>();
        // Kept only to read today's day, month and year here; the date callbacks later reuse it as
        // scratch.
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        fromDateSet = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                // Calendar months are zero-based, hence the plus one; the label is also the text
                // later parsed as the search's start bound.
                userDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
                // clear() drops the time fields, so the stored value is local midnight at the
                // start of the picked day.
                calendar.clear();
                calendar.set(selectedYear, selectedMonth, selectedDay);
                tvFromDate.setText(userDate);
                fromDateSetTime = calendar.getTimeInMillis();
                isFromDateSet = true;
            }
        };

        toDateSet = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                // Same as the start callback, but for the end bound; its label text is parsed as
                // the search's upper limit.
                userDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
                calendar.clear();
                calendar.set(selectedYear, selectedMonth, selectedDay);
                tvToDate.setText(userDate);
                // Kept only to flag that an end date exists; openFromDatePicker reads it.
                toDateSetTime = calendar.getTimeInMillis();
                isToDateSet = true;
            }
        };
        // Called last, after the lists and views exist, because the reply handler fills those
        // lists and views.
        getTripHistory();
    }


    /**
     * open a date picker to select the start date
     */
    private void openFromDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, fromDateSet, year, month, day);
        // Limits the start date to the chosen end date when there is one, otherwise to today.
        if (isToDateSet) {
            datePickerDialog.getDatePicker().setMaxDate(toDateSetTime);
        } else {
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    private void openToDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, toDateSet, year, month, day);
        // With a start date set, the end picker cannot go below that day's midnight; in both
        // branches it cannot go past now.
        if (isFromDateSet) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.getDatePicker().setMinDate(fromDateSetTime);
        } else {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        datePickerDialog.show();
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
    public void onGpsConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling, so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void goWithBackArrow() {
        // Sends the toolbar back arrow through the same path as the system back key, so both get
        // the slide animation.
        this.onBackPressed();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result with this request code makes the screen load the trips again.
        if (requestCode == 125 && resultCode == RESULT_OK) {
            getTripHistory();
        }
    }

    /**
     * compere two date String type
     * if dateOne is before dateTwo then the return value is a positive number
     * if dateOne is after dateTwo then the return value is a negative number
     * if both dates are the same the return value is 0
     *
     * @param dateOne date one in date time format
     * @param dateTwo date two in date time format
     * @return the value 0 if dateOne is equal to dateTwo;
     * a value less than 0 if dateTwo is before dateOne
     * and a value greater than 0 if dateTwo is after dateOne
     */
    private int compereTwoDate(String dateOne, String dateTwo) {
        // Both strings are parsed with the shared date-time format; a parse failure is logged and
        // counts as equal.
        SimpleDateFormat simpleDateFormat = parseContent.dateTimeFormat;
        try {
            Date firstDate = simpleDateFormat.parse(dateTwo);
            Date secondDate = simpleDateFormat.parse(dateOne);

            // Returns dateTwo compared to dateOne. If dateOne is earlier, the result is positive,
            // so a comparator built on this puts later trips first.
            return firstDate.compareTo(secondDate);

        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
            return 0;
        }
    }

    /**
     * get a list in between passed date range
     */
    private ArrayList<TripList> getParticularDateHistoryList(ArrayList<TripList> historyList, String firstDate, String lastDate) {
        try {
            ArrayList<TripList> tempList = new ArrayList<>();
            // The bounds and each trip's create date are parsed with the same day-level format;
            // trip dates then go through that format's parser to match the bounds.
            SimpleDateFormat simpleDateFormat = parseContent.dateFormat;
            Date fromDate = simpleDateFormat.parse(firstDate);
            Date toDate = simpleDateFormat.parse(lastDate);

            for (int i = 0; i < historyList.size(); i++) {
                Date date = simpleDateFormat.parse(historyList.get(i).getTripCreateDate());
                // Both bounds are inclusive: a trip counts when its date is at or after the start
                // and at or before the end.
                if (date.compareTo(fromDate) >= 0) {
                    if (date.compareTo(toDate) <= 0) {
                        tempList.add(historyList.get(i));
                    }
                }
            }
            return tempList;
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        // Reached only when a bound or a trip date fails to parse; the caller then receives null
        // instead of a list.
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume so that connectivity and admin-approval callbacks reach
        // this screen.
        setConnectivityListener(this);
        setAdminApprovedListener(this);

    }

    private void getProviderHistoryResponse(String response) {
        // Cleared before parsing so the parser fills the list from empty; if parsing fails, the
        // list may stay empty or partly filled, and the old adapter stays in place.
        tripHistoryList.clear();
        boolean isSuccess = parseContent.parseScheduleTripList(response, tripHistoryList);
        if (isSuccess) {
            tripHistoryAdaptor = new MyJobsAdaptor(this,
                    getShortHistoryList(tripHistoryList),
                    separatorSet);
            rcvHistory.setAdapter(tripHistoryAdaptor);
        }
        // Shows the empty-state text when parsing failed or no trips came back, and the list
        // otherwise.
        upDateUi(isSuccess && tripHistoryList.size() > 0);
        Utils.hideCustomProgressDialog();
    }


    private ArrayList<TripList> getShortHistoryList(ArrayList<TripList> historyList) {
        tripHistoryShortList.clear();
        dateList.clear();
        separatorSet.clear();
        try {
            SimpleDateFormat simpleDateFormat = parseContent.dateFormat;
            Calendar calendarShort = Calendar.getInstance();
            // Sorts the caller's list in place, latest first, so a call on tripHistoryList also
            // reorders the full list.
            Collections.sort(historyList, new Comparator<TripList>() {
                @Override
                public int compare(TripList tripList, TripList tripList2) {
                    return compereTwoDate(tripList.getTripCreateDate(), tripList2.getTripCreateDate());
                }
            });
            // The set keeps the first time each parsed day appears, so dateList holds each
            // distinct day once, latest first.
            HashSet<Date> mHashSet = new HashSet<Date>();

            for (int i = 0; i < historyList.size(); i++) {
                AppLog.Log("TripHistoryActivity", "" + historyList.get(i).getTripCreateDate());
                if (mHashSet.add(simpleDateFormat.parse(historyList.get(i).getTripCreateDate()))) {
                    dateList.add(simpleDateFormat.parse(historyList.get(i).getTripCreateDate()));
                }
            }

            // For each day, a header row that carries only the date is added, its index is
            // recorded as a separator, and then every trip that falls on that day follows.
            // Example: two trips on a later day and one on an earlier day give rows header, trip,
            // trip, header, trip, with separators 0 and 3.
            for (int i = 0; i < dateList.size(); i++) {
                calendarShort.setTime(dateList.get(i));
                // date header row, followed by the trips of that date
                TripList title = new TripList();
                title.setTripCreateDate(simpleDateFormat.format(dateList.get(i)));
                tripHistoryShortList.add(title);
                separatorSet.add(tripHistoryShortList.size() - 1);
                for (int j = 0; j < historyList.size(); j++) {
                    Calendar targetCal = Calendar.getInstance();
                    targetCal.setTime(simpleDateFormat.parse(historyList.get(j).getTripCreateDate()));
                    // Trips are matched by comparing parsed day values, so times within a day do
                    // not split a group.
                    if (calendarShort.getTime().compareTo(targetCal.getTime()) == 0) {
                        tripHistoryShortList.add(historyList.get(j));
                    }
                }
            }

            return tripHistoryShortList;

        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        // Reached only after a parse failure; the field lists may by then hold partial content.
        return null;
    }


    @Override
    public void onTaskCompleted(String response, int task_code) {
        // An empty reply only hides the progress dialog, and the current list stays on screen.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (task_code) {
            case Const.ServiceCode.GET_ACCEPTED_SCHEDULE_TRIP:
                AppLog.Log("GET_ACCEPTED_SCHEDULE_TRIP", response);
                getProviderHistoryResponse(response);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the provider id and session token; the reply arrives later in onTaskCompleted under
     * the scheduled-trip service code.
     */
    private void getTripHistory() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, "https://service.example/get_accepted_schedule_trip", jsonObject, Const.ServiceCode.GET_ACCEPTED_SCHEDULE_TRIP, this, "POST");
            // The progress dialog shown here is hidden in onTaskCompleted, either on an empty
            // reply or after the reply has been handled.
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_history), false, null);
        } catch (JSONException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
    }


    private void upDateUi(boolean visible) {
        if (visible) {
            tvNoItemHistory.setVisibility(View.GONE);
            rcvHistory.setVisibility(View.VISIBLE);
        } else {
            tvNoItemHistory.setVisibility(View.VISIBLE);
            rcvHistory.setVisibility(View.GONE);
        }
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
                // A search runs only when neither label still shows the placeholder; otherwise the
                // toast names the missing bound, or both when neither is set.
                if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))
                        || TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    String msg;
                    if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date)) && TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                        msg = getResources().getString(R.string.msg_plz_select_valid_date);
                    } else if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                        msg = getResources().getString(R.string.msg_plz_select_from_date);
                    } else {
                        msg = getResources().getString(R.string.msg_plz_select_to_date);
                    }
                    Utils.showToast(msg, this);
                } else {
                    // Filters the full list by the label dates, then groups the result, so
                    // tripHistoryList itself stays complete for later searches or a refresh.
                    tripHistoryAdaptor = new MyJobsAdaptor(this,
                            getShortHistoryList(getParticularDateHistoryList(tripHistoryList, tvFromDate.getText().toString(),
                                    tvToDate.getText().toString())), separatorSet);
                    rcvHistory.setAdapter(tripHistoryAdaptor);
                }
                break;
            default:
                break;
        }
    }
}
