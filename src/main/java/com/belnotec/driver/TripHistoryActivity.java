/*
 * Loads the driver's whole trip history with one POST on create, then does all grouping and date
 * filtering locally on the cached tripHistoryList. getShortHistoryList rebuilds the shared
 * tripHistoryShortList and separatorSet, and each rebuild is followed by setting a fresh
 * TripHistoryAdaptor that reads both. The two date pickers limit each other through isFromDateSet,
 * isToDateSet and their millisecond bounds. The search button decides whether a date is chosen by
 * comparing the label text with the select-date placeholder string. The toolbar refresh icon
 * resets labels and flags and redisplays the full cached list without a new request.
 */
package com.belnotec.driver;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.adapter.TripHistoryAdaptor;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.components.MyTitleFontTextView;
import com.belnotec.driver.models.TripHistory;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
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

/**
 * The driver's past trips, grouped under one header row per day, with a from/to date filter.
 */
public class TripHistoryActivity extends BaseAppCompatActivity {

    private DatePickerDialog.OnDateSetListener fromDateSet, toDateSet;
    /**
     * Positions of header rows in tripHistoryShortList; the adapter holds this same instance, so
     * it must be rebuilt together with that list.
     */
    private TreeSet<Integer> separatorSet;
    private MyTitleFontTextView tvNoItemHistory;
    private MyFontTextView tvFromDate, tvToDate;
    /**
     * tripHistoryList is the unfiltered server result; tripHistoryShortList is the single reused
     * output of getShortHistoryList, cleared on every rebuild.
     */
    private ArrayList<TripHistory> tripHistoryList, tripHistoryShortList;
    private RecyclerView rcvHistory;
    private boolean isFromDateSet, isToDateSet;
    /**
     * Start of each chosen day in local time as epoch milliseconds, meaningful only while the
     * matching isFromDateSet or isToDateSet flag is true.
     */
    private long fromDateSetTime, toDateSetTime;
    /**
     * Today's date, captured once in onCreate; both pickers open on it.
     */
    private int day, month, year;
    private ArrayList<Date> dateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_trip_history));
        setToolbarIcon(new BitmapDrawable(getResources(),
                        Utils.vectorToBitmap(this, R.drawable.refresh)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restoring the placeholder text is what makes the search button treat
                        // both dates as unset again.
                        tvFromDate.setText(getResources().getString(R.string.text_select_date));
                        tvToDate.setText(getResources().getString(R.string.text_select_date));
                        rcvHistory.setAdapter(new TripHistoryAdaptor(TripHistoryActivity.this,
                                getShortHistoryList(tripHistoryList), separatorSet));
                        isFromDateSet = false;
                        isToDateSet = false;
                    }
                });
        tvNoItemHistory = findViewById(R.id.tvNoItemHistory);
        findViewById(R.id.rlFromDate).setOnClickListener(this);
        findViewById(R.id.rlToDate).setOnClickListener(this);
        findViewById(R.id.ivSearchHistory).setOnClickListener(this);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        rcvHistory = findViewById(R.id.history_recycler_view);
        rcvHistory.setLayoutManager(new LinearLayoutManager(this));
        tripHistoryList = new ArrayList<>();
        tripHistoryShortList = new ArrayList<>();
        separatorSet = new TreeSet<>();
        dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        fromDateSet = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based, so the label adds one; the search button later
                // parses this label text with parseContent.dateFormat.
                tvFromDate.setText(selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay);
                Calendar selected = Calendar.getInstance();
                // clear() drops the current time of day, so the stored bound is the start of the
                // chosen day rather than the moment the picker was opened.
                selected.clear();
                selected.set(selectedYear, selectedMonth, selectedDay);
                fromDateSetTime = selected.getTimeInMillis();
                isFromDateSet = true;
            }
        };
        toDateSet = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                tvToDate.setText(selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay);
                Calendar selected = Calendar.getInstance();
                selected.clear();
                selected.set(selectedYear, selectedMonth, selectedDay);
                toDateSetTime = selected.getTimeInMillis();
                isToDateSet = true;
            }
        };
        // The only network request of this screen; later filtering and refresh reuse the cached
        // result.
        getTripHistory();
    }

    private void openFromDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, fromDateSet, year, month, day);
        // The from date may not pass the chosen to date, or today when no to date is chosen.
        datePickerDialog.getDatePicker().setMaxDate(isToDateSet ? toDateSetTime : System.currentTimeMillis());
        datePickerDialog.show();
    }

    private void openToDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, toDateSet, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        if (isFromDateSet) {
            // With a from date chosen, earlier days are disabled so the range cannot be inverted.
            datePickerDialog.getDatePicker().setMinDate(fromDateSetTime);
        }
        datePickerDialog.show();
    }

    private void getTripHistory() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, Const.WebService.PROVIDER_HISTORY, jsonObject, Const.ServiceCode.PROVIDER_HISTORY, this, "POST");
            // The progress dialog is hidden in onTaskCompleted, on an empty response and after the
            // history result is handled.
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_history), false, null);
        } catch (JSONException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        if (serviceCode == Const.ServiceCode.PROVIDER_HISTORY) {
            AppLog.Log("PROVIDER_HISTORY", response);
            // Cleared before parsing so a repeated load replaces the trips rather than appending
            // to them.
            tripHistoryList.clear();
            boolean isSuccess = parseContent.parseTripHistory(response, tripHistoryList);
            if (isSuccess) {
                rcvHistory.setAdapter(new TripHistoryAdaptor(this, getShortHistoryList(tripHistoryList), separatorSet));
            }
            // The empty-state text shows when parsing fails or the server returns no trips.
            upDateUi(isSuccess && tripHistoryList.size() > 0);
            Utils.hideCustomProgressDialog();
        }
    }

    /**
     * Sorts the trips newest first and puts a header row (a TripHistory holding only the date) before each day.
     */
    private ArrayList<TripHistory> getShortHistoryList(ArrayList<TripHistory> historyList) {
        // All three collections are reused and emptied on each call, so a new adapter has to be
        // set after every call to show the rebuilt data.
        tripHistoryShortList.clear();
        dateList.clear();
        separatorSet.clear();
        try {
            SimpleDateFormat simpleDateFormat = parseContent.dateFormat;
            // Sorting compares full timestamps through compereTwoDate, so trips keep newest-first
            // order inside each day when copied below.
            Collections.sort(historyList, new Comparator<TripHistory>() {
                @Override
                public int compare(TripHistory tripHistory, TripHistory tripHistory2) {
                    return compereTwoDate(tripHistory.getTripCreateDate(), tripHistory2.getTripCreateDate());
                }
            });
            // The HashSet drops repeated days while dateList keeps first-seen, newest-first order.
            // Example: trips sorted A (day 2, later), B (day 2), C (day 1) give dateList [day 2,
            // day 1] and a result of [header day 2, A, B, header day 1, C] with separatorSet {0,
            // 3}.
            HashSet<Date> mHashSet = new HashSet<>();
            for (int i = 0; i < historyList.size(); i++) {
                Date date = simpleDateFormat.parse(historyList.get(i).getTripCreateDate());
                if (mHashSet.add(date)) {
                    dateList.add(date);
                }
            }
            for (int i = 0; i < dateList.size(); i++) {
                TripHistory title = new TripHistory();
                title.setTripCreateDate(simpleDateFormat.format(dateList.get(i)));
                tripHistoryShortList.add(title);
                // The header's index is the list size minus one right after it is added.
                separatorSet.add(tripHistoryShortList.size() - 1);
                for (int j = 0; j < historyList.size(); j++) {
                    // Every trip is reparsed once per day, so the work grows with days times
                    // trips.
                    if (dateList.get(i).compareTo(simpleDateFormat.parse(historyList.get(j).getTripCreateDate())) == 0) {
                        tripHistoryShortList.add(historyList.get(j));
                    }
                }
            }
            return tripHistoryShortList;
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        // Reached only when a create date fails to parse with dateFormat.
        return null;
    }

    /**
     * Positive when dateTwo is after dateOne, so a sort with it puts the newest trips first.
     */
    private int compereTwoDate(String dateOne, String dateTwo) {
        try {
            return parseContent.dateTimeFormat.parse(dateTwo).compareTo(parseContent.dateTimeFormat.parse(dateOne));
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
            // A parse failure returns 0, so the two trips count as equal for sorting.
            return 0;
        }
    }

    /**
     * The trips dated from firstDate to lastDate, both days included.
     */
    private ArrayList<TripHistory> getParticularDateHistoryList(ArrayList<TripHistory> historyList, String firstDate, String lastDate) {
        try {
            ArrayList<TripHistory> tempList = new ArrayList<>();
            SimpleDateFormat simpleDateFormat = parseContent.dateFormat;
            Date fromDate = simpleDateFormat.parse(firstDate);
            Date toDate = simpleDateFormat.parse(lastDate);
            for (int i = 0; i < historyList.size(); i++) {
                Date date = simpleDateFormat.parse(historyList.get(i).getTripCreateDate());
                // Comparing at dateFormat precision with >= and <= keeps both end days; if a label
                // or create date does not parse, the exception is logged and null is returned.
                if (date.compareTo(fromDate) >= 0 && date.compareTo(toDate) <= 0) {
                    tempList.add(historyList.get(i));
                }
            }
            return tempList;
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        return null;
    }

    private void upDateUi(boolean visible) {
        // Exactly one of the empty-state text and the list is visible.
        tvNoItemHistory.setVisibility(visible ? View.GONE : View.VISIBLE);
        rcvHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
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
                String selectDate = getResources().getString(R.string.text_select_date);
                // A date counts as chosen once its label no longer equals the placeholder, which
                // the toolbar refresh restores.
                boolean noFromDate = TextUtils.equals(tvFromDate.getText().toString(), selectDate);
                boolean noToDate = TextUtils.equals(tvToDate.getText().toString(), selectDate);
                if (noFromDate && noToDate) {
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_valid_date), this);
                } else if (noFromDate) {
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_from_date), this);
                } else if (noToDate) {
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_to_date), this);
                } else {
                    // Filters the cached full list to the chosen range, then regroups it with
                    // headers before display.
                    rcvHistory.setAdapter(new TripHistoryAdaptor(this, getShortHistoryList(getParticularDateHistoryList(tripHistoryList,
                            tvFromDate.getText().toString(), tvToDate.getText().toString())), separatorSet));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide-right exit, the reverse of the slide-left used when the adapter opens the detail
        // screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }
}
