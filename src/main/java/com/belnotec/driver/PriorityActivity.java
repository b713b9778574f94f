/*
 * Lists the priority types from the server and lets the driver switch each one on or off. onCreate
 * binds the list and requests the types; onTaskCompleted routes each reply by service code to the
 * list parser or to the add/remove handler. Toggling a row stores its position in selectedPosition
 * and posts to the add or remove endpoint. The position is read back when the reply arrives, so a
 * second toggle before then overwrites it. An empty reply only closes the progress dialog.
 */
package com.belnotec.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.adapter.PrioritySelectionAdapter;
import com.belnotec.driver.adapter.WalletHistoryAdaptor;
import com.belnotec.driver.models.Priority;
import com.belnotec.driver.models.WalletHistory;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class PriorityActivity extends BaseAppCompatActivity {

    private TextView tvNoItemPriority;
    private PrioritySelectionAdapter prioritySelectionAdapter;
    private ArrayList<Priority> priorityArrayList;

    private ArrayList<WalletHistory> walletHistoryList;
    private WalletHistoryAdaptor walletHistoryAdaptor;
    private ArrayList<WalletHistory> walletHistoryShortList;
    private ArrayList<WalletHistory> cashWalletHistoryList;
    private TreeSet<Integer> separatorSet;
    private ArrayList<Date> dateList;
    private RecyclerView rvPriority;

    /**
     * Read from the "cash_wallet" intent extra, 0 when the extra is absent.
     */
    private int isCashWalletHistory;

    /**
     * Adapter position of the most recently toggled row, used by the add/remove reply handler.
     */
    private int selectedPosition;

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priority);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_priority));
        tvNoItemPriority = (TextView) findViewById(R.id.tvNoItemPriority);
        rvPriority = (RecyclerView) findViewById(R.id.rvPriority);
        // A LinearLayoutManager gives a single vertical list.
        rvPriority.setLayoutManager(new LinearLayoutManager(this));

        priorityArrayList = new ArrayList<>();
        walletHistoryList = new ArrayList<>();
        walletHistoryShortList = new ArrayList<>();
        cashWalletHistoryList = new ArrayList<>();
        separatorSet = new TreeSet<Integer>();
        dateList = new ArrayList<Date>();

        Intent intent = getIntent();
        isCashWalletHistory = intent.getIntExtra("cash_wallet", 0);

        getPriorityList();
    }

    /**
     * Posts provider id and token; the reply arrives as GET_PRIORITY.
     */
    private void getPriorityList() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, "https://api.example/priority_types", jsonObject,
                    Const.ServiceCode.GET_PRIORITY, this, "POST");
            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getPriorityListResponse(String response) {

        // Cleared first so a repeated fetch does not append duplicate rows; the parser fills the
        // list and returns false on failure.
        priorityArrayList.clear();
        if (parseContent.parsePriorityLIst(response, priorityArrayList)) {

            // An anonymous subclass routes each row toggle back to this activity with the row
            // position and type id.
            prioritySelectionAdapter = new PrioritySelectionAdapter(PriorityActivity.this, priorityArrayList) {
                @Override
                public void onPrioritySelect(int adapterPosition, String typeId, boolean isEnable) {
                    // Stored before the request is sent, because the reply carries no row index.
                    selectedPosition = adapterPosition;
                    addOrRemovePriorityList(isEnable, typeId);
                }
            };

            // A successful parse with zero items still shows the empty message instead of the
            // list.
            upDateUi(priorityArrayList.size() > 0);
            rvPriority.setAdapter(prioritySelectionAdapter);

        } else {
            upDateUi(false);
        }

        // The dialog is hidden on both branches.
        Utils.hideCustomProgressDialog();

    }

    /**
     * isEnable picks the endpoint: true posts to add, false posts to remove, both with provider
     * id, type id and token.
     */
    private void addOrRemovePriorityList(boolean isEnable, String typdId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("type_id", typdId);
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());

            // The two service codes let onTaskCompleted pass the matching boolean back to the
            // reply handler.
            if (isEnable) {
                new HttpRequester(this, "https://api.example/add_provider_priority", jsonObject,
                        Const.ServiceCode.ADD_PRIORITY, this, "POST");
            } else {
                new HttpRequester(this, "https://api.example/remove_provider_priority", jsonObject,
                        Const.ServiceCode.REMOVE_PRIORITY, this, "POST");
            }
            Utils.showCustomProgressDialog(this, null, false, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row state changes only after the server confirms, so a failed reply leaves the list as
     * it was.
     */
    private void addOrRemovePriorityListResponse(String response, boolean isEnable) {
        try {
            Utils.hideCustomProgressDialog();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {

                prioritySelectionAdapter.setPriorityEnable(isEnable);

                // For example, switching row 2 on sets selectedPosition to 2, and a successful
                // reply marks priorityArrayList.get(2) as selected.
                priorityArrayList.get(selectedPosition).setSelected(isEnable);
                prioritySelectionAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows either the empty-list message or the list, never both.
     */
    private void upDateUi(boolean isVisible) {
        if (isVisible) {
            tvNoItemPriority.setVisibility(View.GONE);
            rvPriority.setVisibility(View.VISIBLE);
        } else {
            tvNoItemPriority.setVisibility(View.VISIBLE);
            rvPriority.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        super.onTaskCompleted(response, serviceCode);
        // A null or empty reply closes the dialog and returns early, so no handler parses an empty
        // string.
        if(TextUtils.isEmpty(response)){
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (serviceCode) {
            case Const.ServiceCode.GET_PRIORITY:
                AppLog.Log("GET_PRIORITY", response);
                getPriorityListResponse(response);
                break;

            // The boolean passed here matches the endpoint chosen in addOrRemovePriorityList.
            case Const.ServiceCode.ADD_PRIORITY:
                AppLog.Log("ADD_PRIORITY", response);
                addOrRemovePriorityListResponse(response, true);
                break;

            case Const.ServiceCode.REMOVE_PRIORITY:
                AppLog.Log("REMOVE_PRIORITY", response);
                addOrRemovePriorityListResponse(response, false);
                break;
        }
    }
}
