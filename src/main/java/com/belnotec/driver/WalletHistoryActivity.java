/*
 * Shows the driver's wallet transaction history as a list grouped by date, or the cash-wallet
 * history when the intent extra "cash_wallet" is nonzero. onCreate sets up the views and calls
 * getWalletHistory, which posts the provider id and session token. The reply comes back through
 * onTaskCompleted under GET_WALLET_HISTORY and is passed to getWalletHistoryResponse. That method
 * has parseContent fill both history lists, picks one of them by the flag, and has
 * getShortHistoryList flatten it into separator rows and entries. The positions of the separator
 * rows are recorded in separatorSet. The lists and the set are created once in onCreate and are
 * cleared in place on every refresh before being refilled.
 */
package com.belnotec.driver;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.adapter.WalletHistoryAdaptor;
import com.belnotec.driver.models.WalletHistory;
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

import org.json.JSONObject;

public class WalletHistoryActivity extends BaseAppCompatActivity {

    private RecyclerView rvWalletHistory ;
    private TextView tvNoItemHistory ;
    private WalletHistoryAdaptor walletHistoryAdaptor;
    /**
     * walletHistoryList and cashWalletHistoryList receive the parsed response.
     * walletHistoryShortList is the flattened list, with separators, that is handed to the
     * adapter.
     */
    private ArrayList<WalletHistory> walletHistoryList,walletHistoryShortList,cashWalletHistoryList;
    /**
     * Indexes into walletHistoryShortList where a separator row sits. The same set object is
     * passed to the adapter on every refresh.
     */
    private TreeSet<Integer> separatorSet;
    /**
     * Distinct parsed dates in the order they were first seen, which is the sorted order of the
     * history list.
     */
    private ArrayList<Date> dateList;

    /**
     * 0 selects the wallet history list. Any other value selects the cash wallet history list.
     */
    private int isCashWalletHistory ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_wallet_transaction_history));
        tvNoItemHistory = findViewById(R.id.tvNoItemHistory);
        rvWalletHistory = findViewById(R.id.rvWalletHistory);
        rvWalletHistory.setLayoutManager(new LinearLayoutManager(this));

        // The refresh icon reruns the same request. The response then rebuilds the adapter from
        // scratch.
        setToolbarIcon(new BitmapDrawable(getResources(), Utils.vectorToBitmap(this, R.drawable.refresh)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWalletHistory();
            }
        });
        walletHistoryList = new ArrayList<>();
        walletHistoryShortList = new ArrayList<>();
        cashWalletHistoryList = new ArrayList<>();
        separatorSet = new TreeSet<>();
        dateList= new ArrayList<>();
        // Must be read before getWalletHistory, because the response handler branches on this
        // value.
        isCashWalletHistory = getIntent().getIntExtra("cash_wallet",0);
        getWalletHistory();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so that the slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * get history list grouped by date, with a separator item before each date
     * @param list wallet history list
     * @return holds short wallet history
     */
    private ArrayList<WalletHistory> getShortHistoryList(ArrayList<WalletHistory> list) {
        // The shared list and the separator state are reset here, so any earlier contents are
        // discarded on each call.
        walletHistoryShortList.clear();
        dateList.clear();
        separatorSet.clear();
        try {
            SimpleDateFormat dateFormat = parseContent.dateFormatMonth;
            Calendar tempDate = Calendar.getInstance();
            // compereTwoDate compares the second argument against the first, so entries end up
            // newest first. Collections.sort is stable, so entries that parse to an equal date
            // keep their response order.
            Collections.sort(list, new Comparator<WalletHistory>() {
                @Override
                public int compare(WalletHistory lhs, WalletHistory rhs) {
                    return compereTwoDate(lhs.getCreatedAt(), rhs.getCreatedAt());
                }
            });
            HashSet<Date> listToSet = new HashSet<Date>();

            for (int i = 0; i < list.size(); i++) {
                AppLog.Log("TripHistoryActivity", list.get(i).getCreatedAt() + "");
                // The HashSet rejects a date it already holds, so only the first entry on each
                // date adds that date to dateList.
                if (listToSet.add(parseContent.dateFormatMonth.parse(list.get(i).getCreatedAt())) == true) {
                    dateList.add(dateFormat.parse(list.get(i).getCreatedAt()));

                    AppLog.Log("dateList", "***************" + dateList.toString());
                }
            }
            // For each distinct date, a separator is emitted first and then every entry on that
            // date. For example, entries [a1, a2] on date A and [b1] on an earlier date B produce
            // [sepA, a2, a1, sepB, b1], and separatorSet becomes {0, 3}.
            for (int i = 0; i < dateList.size(); i++) {
                tempDate.setTime(dateList.get(i));
                // A separator is a bare WalletHistory whose only field set is createdAt, formatted
                // with the same dateFormatMonth used for grouping.
                WalletHistory separator = new WalletHistory();
                separator.setCreatedAt(dateFormat.format(dateList.get(i)));
                walletHistoryShortList.add(separator);
                // The separator's index is taken right after the add, so it is the separator's own
                // position in the flat list.
                separatorSet.add(walletHistoryShortList.size() - 1);
                AppLog.Log("separatorSet", "********size*********" + separatorSet.size());
                ArrayList<WalletHistory> tempData = new ArrayList<>();
                // Rescans the whole list once per date, so the work grows with the number of dates
                // times the number of entries.
                for (int k = 0; k < list.size(); k++) {
                    Calendar date = Calendar.getInstance();
                    date.setTime(dateFormat.parse(list.get(k).getCreatedAt()));
                    // An entry belongs to this group when its parsed date is exactly equal to the
                    // separator's date.
                    if (date.getTime().compareTo(tempDate.getTime()) == 0) {

                        tempData.add(list.get(k));
                    }

                }
                // Reverses the order of the entries within the day's group relative to the sorted
                // order.
                Collections.reverse(tempData);
                walletHistoryShortList.addAll(tempData);
                tempData.clear();
            }

            return walletHistoryShortList;
        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
            // If any createdAt fails to parse, the method returns null instead of a list.
            return null;
        }
    }

    /**
     * Returns how date2 orders against date1, so a call with (lhs, rhs) sorts descending. A
     * string that fails to parse yields 0, so it counts as equal.
     */
    private int compereTwoDate(String date1, String date2) {
        int order = 0;
        try {
            order = parseContent.dateFormatMonth.parse(date2).compareTo(parseContent.dateFormatMonth.parse(date1));

        } catch (ParseException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
        return order;
    }


    /**
     * The request carries the provider_id and token from preferenceHelper. The progress dialog
     * shown here is hidden in onTaskCompleted or in getWalletHistoryResponse.
     */
    private void getWalletHistory() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id",preferenceHelper.getProviderId());
            jsonObject.accumulate("token",preferenceHelper.getSessionToken());
                new HttpRequester(this,
                        "https://api.example/provider_get_wallet_history" , jsonObject, Const.ServiceCode.GET_WALLET_HISTORY, this,"POST");
                Utils.showCustomProgressDialog(this, null, false, null);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getWalletHistoryResponse(String response) {
        // Both lists are cleared before parsing, so a refresh replaces the previous data rather
        // than appending to it.
        walletHistoryList.clear();
        cashWalletHistoryList.clear();
        boolean allDataAdded = parseContent.parseWalletHistory(response, walletHistoryList,cashWalletHistoryList,isCashWalletHistory);
        // A false result from parseWalletHistory shows the empty-state text and leaves the current
        // adapter in place.
        if(allDataAdded) {
            if(isCashWalletHistory==0){
                walletHistoryAdaptor = new WalletHistoryAdaptor(this, getShortHistoryList(walletHistoryList),separatorSet,isCashWalletHistory);
                // Visibility depends on the raw list size, not on the flattened list, so a single
                // entry (flattened to two rows) still counts as showing the list.
                upDateUi(walletHistoryList.size()>0);
            }else{
                walletHistoryAdaptor = new WalletHistoryAdaptor(this, getShortHistoryList(cashWalletHistoryList),separatorSet,isCashWalletHistory);
                upDateUi(cashWalletHistoryList.size()>0);
            }
            rvWalletHistory.setAdapter(walletHistoryAdaptor);
        }else{
            upDateUi(false);
        }
        Utils.hideCustomProgressDialog();
    }

    @Override
    public void onTaskCompleted(String response, int taskId) {
        super.onTaskCompleted(response, taskId);
        // An empty response only dismisses the progress dialog. The previous list and visibility
        // stay as they were.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (taskId) {
            case Const.ServiceCode.GET_WALLET_HISTORY:
                AppLog.Log("PROVIDER_HISTORY", response);
                getWalletHistoryResponse(response);
                break;
        }

    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsConnected) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    /**
     * Toggles between the list and the "no history" text, so exactly one of the two is visible.
     */
    private void upDateUi(boolean showList){
        if (showList){
            tvNoItemHistory.setVisibility(View.GONE);
            rvWalletHistory.setVisibility(View.VISIBLE);
        }else{
            tvNoItemHistory.setVisibility(View.VISIBLE);
            rvWalletHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void goWithBackArrow() {

        onBackPressed();
    }
}
