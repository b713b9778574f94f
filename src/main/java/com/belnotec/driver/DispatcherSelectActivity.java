/*
 * Chooses how a trip is dispatched and posts that choice: to the dispatcher's own team, as open,
 * or to one picked team member. onCreate fetches the team and reads trip_id from the intent, and
 * replies for both requests come back through onTaskCompleted, keyed by service code. The three
 * checked views act as one exclusive choice that sets assignType; the specific-member option opens
 * a dialog that fills selectedDriverId through setSelectedDriver. A successful assignment sets
 * RESULT_OK and closes the screen.
 */
package com.belnotec.driver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnotec.driver.components.CustomDialogSelectDriver;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontCheckedTextView;
import com.belnotec.driver.models.ProviderTeam;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatcherSelectActivity extends BaseAppCompatActivity {

    private MyFontButton btnSubmit;
    private MyFontCheckedTextView tvMyTeam, tvOpen, tvAssign;
    /**
     * Team members from the last successful fetch. It stays empty until that reply arrives, so the
     * driver dialog can open with no entries.
     */
    private ArrayList<ProviderTeam> teamArrayList = new ArrayList<>();
    private CustomDialogSelectDriver customDialogSelectDriver;
    /**
     * tripId stays empty when the intent has no trip_id, and selectedDriverId stays empty until a
     * driver is picked.
     */
    private String selectedDriverId = "", tripId = "";
    /**
     * Set in onClick: 0 for own team, 1 for open, 2 for a specific driver. It starts at 0, so a
     * submit before any choice sends 0.
     */
    private int assignType;

    /**
     * Posts whatever selectedDriverId, assignType and tripId hold at the time; no value is checked
     * here.
     */
    private void assignTrip() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", PreferenceHelper.getInstance(this).getProviderId());
            jsonObject.accumulate("token", PreferenceHelper.getInstance(this).getSessionToken());
            jsonObject.accumulate("selected_provider_id", selectedDriverId);
            jsonObject.accumulate("assign_type", assignType);
            jsonObject.accumulate("trip_id",tripId);

            new HttpRequester(this, "https://api.example/assign_trip_to_team_member", jsonObject, Const.ServiceCode.ASSIGN_TRIP_TO_TEAM_MEMBER, this, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
    }

    private void getAssignProviderResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean and getString throw when a key is missing, which lands in the catch; the
            // progress dialog is closed on every path. On success RESULT_OK goes back to the
            // caller before the screen finishes.
            if (jsonObject.getBoolean("success")) {
                Utils.showMessageToast(jsonObject.getString("message"), this);
                setResult(RESULT_OK);
                finish();
            } else {
                Utils.showErrorToast(jsonObject.optString("error_code"), this);
            }
            Utils.hideCustomProgressDialog();
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
            Utils.hideCustomProgressDialog();
        }
    }

    private void getMyTeam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", PreferenceHelper.getInstance(this).getProviderId());
            jsonObject.accumulate("token", PreferenceHelper.getInstance(this).getSessionToken());
            new HttpRequester(this, "https://api.example/get_provider_team", jsonObject, Const.ServiceCode.GET_PROVIDER_TEAM, this, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
    }

    private void getProviderResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("provider_team");
                Gson gson = new Gson();
                // TypeToken keeps the generic element type so Gson builds ProviderTeam objects;
                // the array goes to Gson in its string form.
                Type listType = new TypeToken<List<ProviderTeam>>() {
                }.getType();
                List<ProviderTeam> providerList = gson.fromJson(jsonArray.toString(), listType);
                // Replaces the contents rather than appending, so a repeated fetch does not
                // duplicate members.
                teamArrayList.clear();
                teamArrayList.addAll(providerList);

            } else {
                Utils.showErrorToast(jsonObject.optString("error_code"), this);
            }
            Utils.hideCustomProgressDialog();
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
            Utils.hideCustomProgressDialog();
        }
    }

    private void initViews() {
        tvMyTeam = findViewById(R.id.tvMyTeam);
        tvMyTeam.setOnClickListener(this);
        tvOpen = findViewById(R.id.tvOpen);
        tvOpen.setOnClickListener(this);
        tvAssign = findViewById(R.id.tvAssign);
        tvAssign.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    private void openSelectDriverDialog(ArrayList<ProviderTeam> teamArrayList) {
        customDialogSelectDriver = null;
        customDialogSelectDriver = new CustomDialogSelectDriver(this, teamArrayList) {
            @Override
            public void onSelect(int position, ArrayList<ProviderTeam> list) {
                // Picking a row stores that member's id, toggles the soft keyboard and closes the
                // dialog.
                setSelectedDriver(list.get(position).getId(), list);
                InputMethodManager imm = (InputMethodManager) DispatcherSelectActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                customDialogSelectDriver.dismiss();
            }
        };
        customDialogSelectDriver.show();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMyTeam:
                tvAssign.setChecked(false);
                tvOpen.setChecked(false);
                tvMyTeam.setChecked(true);
                assignType = 0;
                // Switching to team or open clears any picked driver, so no driver id is sent with
                // those types.
                selectedDriverId = "";
                break;
            case R.id.tvOpen:
                tvOpen.setChecked(true);
                tvMyTeam.setChecked(false);
                tvAssign.setChecked(false);
                assignType = 1;
                selectedDriverId = "";
                break;
            case R.id.tvAssign:
                tvMyTeam.setChecked(false);
                tvAssign.setChecked(true);
                tvOpen.setChecked(false);
                assignType = 2;
                // The picker opens each time this option is chosen; selectedDriverId keeps its
                // earlier value until a new non-empty id is picked.
                openSelectDriverDialog(teamArrayList);
                break;
            case R.id.btnSubmit:
                assignTrip();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatcher_select);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_notification));
        initViews();
        getMyTeam();
        // tripId is only read when submit is pressed, so setting it after the team request has
        // started does not affect that request.
        if (getIntent().hasExtra("trip_id")) {
            tripId = getIntent().getStringExtra("trip_id");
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
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // An empty reply only closes the progress dialog; neither handler runs.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (requestCode) {
            case Const.ServiceCode.GET_PROVIDER_TEAM: {
                AppLog.Log("PROVIDER_GET", response);
                getProviderResponse(response);
            }
            break;
            case Const.ServiceCode.ASSIGN_TRIP_TO_TEAM_MEMBER: {
                AppLog.Log("PROVIDER_ASSIGN", response);
                getAssignProviderResponse(response);
            }
            break;
        }
    }

    /**
     * Stores the given driver id as the selected driver unless it is empty.
     */
    public void setSelectedDriver(String driverId, ArrayList<ProviderTeam> teamArrayList) {
        if (TextUtils.isEmpty(driverId)) {
            return;
        }
        selectedDriverId = driverId;
    }
}
