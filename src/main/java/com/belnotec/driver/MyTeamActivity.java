/*
 * Lets a provider browse their team's drivers and groups. A main panel offers two entries, and
 * tapping one swaps in a list panel whose recycler is backed by one adapter class in driver or
 * group mode. Both modes read the same two lists. Data loads as a chain: getMyTeam fetches
 * drivers, then always calls getProviderGroups, which fetches groups, refreshes whichever list is
 * on screen and hides the progress dialog. The add-driver dialog reruns the same chain when it
 * reports a change.
 */
package com.belnotec.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnotec.driver.adapter.MyTeamAndGruopAdapter;
import com.belnotec.driver.components.CustomDialogAddTeam;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.models.ProviderTeam;
import com.belnotec.driver.models.datamodel.ProviderGroup;
import com.belnotec.driver.models.responseModel.GetTypeAndGroupResponse;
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

public class MyTeamActivity extends BaseAppCompatActivity {
    /**
     * llMain and llList are swapped by onClick and the back arrow so that only one of them is
     * visible at a time.
     */
    private LinearLayout llMain, llDrivers, llGroup, llList;
    private ImageView ivAddDriver;
    private RecyclerView rcvDriverAndGroupList;
    private TextView tvNoItem;
    /**
     * Stays null until the user first opens a list, so getProviderGroups checks it before
     * refreshing.
     */
    private MyTeamAndGruopAdapter myTeamAdapter;
    /**
     * Both lists are refilled in place with clear and addAll, so any adapter already built over
     * them shows new data after a notify.
     */
    private ArrayList<ProviderTeam> teamArrayList = new ArrayList<>();
    private ArrayList<ProviderGroup> providerGroupList = new ArrayList<>();
    private MyFontTextView tvListItemTitle;
    private CustomDialogAddTeam customDialogAddTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        initToolBar();
        setTitleOnToolbar(this.getResources().getString(R.string.my_team));
        initViewById();
        // The back arrow first closes an open list and returns to the main panel, and only leaves
        // the activity from the main panel.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llList.getVisibility() == View.VISIBLE) {
                    llList.setVisibility(View.GONE);
                    llMain.setVisibility(View.VISIBLE);
                    setTitleOnToolbar(getResources().getString(R.string.my_team));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    MyTeamActivity.this.goWithBackArrow();
                }
            }
        });
    }

    @Override
    public void onGpsConnectionChanged(boolean isEnable) {
        if (isEnable) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isEnable) {
        if (isEnable) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Each list entry builds a new adapter over the same two lists; the first argument is true
        // for drivers and false for groups.
        switch (v.getId()) {
            case R.id.llDrivers:
                setTitleOnToolbar(getResources().getString(R.string.text_driver));
                tvListItemTitle.setText("List of My Drivers");
                myTeamAdapter = new MyTeamAndGruopAdapter(true, this, teamArrayList, providerGroupList);
                rcvDriverAndGroupList.setAdapter(myTeamAdapter);
                // Whether the empty text or the recycler shows is decided when the entry is
                // tapped, from the list size at that moment, and again when the data reloads.
                if (teamArrayList.size() == 0) {
                    rcvDriverAndGroupList.setVisibility(View.GONE);
                    tvNoItem.setVisibility(View.VISIBLE);
                } else {
                    rcvDriverAndGroupList.setVisibility(View.VISIBLE);
                    tvNoItem.setVisibility(View.GONE);
                    myTeamAdapter.notifyDataSetChanged();
                }
                llMain.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);
                // Adding is offered only in driver mode, and getProviderGroups reads this
                // visibility to learn which list is open.
                ivAddDriver.setVisibility(View.VISIBLE);
                break;
            case R.id.llGroup:
                setTitleOnToolbar(getResources().getString(R.string.text_group));
                tvListItemTitle.setText("List of My Groups");
                myTeamAdapter = new MyTeamAndGruopAdapter(false, this, teamArrayList, providerGroupList);
                rcvDriverAndGroupList.setAdapter(myTeamAdapter);
                if (providerGroupList.size() == 0) {
                    rcvDriverAndGroupList.setVisibility(View.GONE);
                    tvNoItem.setVisibility(View.VISIBLE);
                } else {
                    rcvDriverAndGroupList.setVisibility(View.VISIBLE);
                    tvNoItem.setVisibility(View.GONE);
                    myTeamAdapter.notifyDataSetChanged();
                }
                llMain.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);
                ivAddDriver.setVisibility(View.GONE);
                break;
            case R.id.ivAddDriver:
                openAddMyTeamDialog();
                break;
        }
    }

    /**
     * Posts the stored provider id and session token. On success the driver list is replaced with
     * the "provider_team" array; on failure an error toast shows. In both cases the group request
     * follows, and that request hides the progress dialog.
     */
    private void getMyTeam() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.accumulate("provider_id", PreferenceHelper.getInstance(this).getProviderId());
            jsonObj.accumulate("token", PreferenceHelper.getInstance(this).getSessionToken());

            new HttpRequester(this,
                    "https://api.driverapp.example/get_provider_team", jsonObj,
                    Const.ServiceCode.GET_PROVIDER_TEAM, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int serviceCode) {

                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getBoolean("success")) {
                            JSONArray jsonArray = json.getJSONArray("provider_team");
                            Gson gson = new Gson();
                            // A TypeToken is needed because a plain List class would lose the
                            // element type, and Gson would then produce untyped maps instead of
                            // ProviderTeam objects.
                            Type listTeamType = new TypeToken<List<ProviderTeam>>() {
                            }.getType();
                            List<ProviderTeam> teamList =
                                    gson.fromJson(jsonArray.toString(), listTeamType);
                            teamArrayList.clear();
                            teamArrayList.addAll(teamList);
                        } else {
                            Utils.showErrorToast(json.optString("error_code"), MyTeamActivity.this);
                        }
                        // The groups are requested only once the team reply has arrived, so the
                        // two calls run one after the other under one loading dialog.
                        getProviderGroups();
                    } catch (JSONException e) {
                        // A malformed team reply ends the chain here, so the groups are not
                        // reloaded and the dialog is closed directly.
                        AppLog.handleException("MyTeamActivity", e);
                        Utils.hideCustomProgressDialog();
                    }
                }
            }, "POST");
            // The dialog is opened after the request is handed off and stays up until
            // getProviderGroups or the error path above closes it.
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("MyTeamActivity", e);
        }
    }

    /**
     * Sends the same id and token body and maps the whole reply onto GetTypeAndGroupResponse,
     * replacing the group list on success.
     */
    private void getProviderGroups() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.accumulate("provider_id", PreferenceHelper.getInstance(this)
                    .getProviderId());
            jsonObj.accumulate("token", PreferenceHelper
                    .getInstance(this).getSessionToken());

            new HttpRequester(this,
                    "https://api.driverapp.example/get_provider_groups", jsonObj,
                    Const.ServiceCode.GET_PROVIDER_GROUPS, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int requestCode) {
                    Gson gson = new Gson();
                    AppLog.Log("GROUP", response);
                    GetTypeAndGroupResponse responseObj =
                            gson.fromJson(response, GetTypeAndGroupResponse.class);
                    // Gson returns null for an empty reply, in which case the lists are left
                    // untouched but the dialog is still hidden below.
                    if (responseObj != null) {
                        if (responseObj.getSuccess()) {
                            providerGroupList.clear();
                            providerGroupList.addAll(responseObj.getProviderGroups());
                            // If no list has been opened yet, the data only waits in the lists,
                            // and onClick decides what to show when an entry is tapped.
                            if (myTeamAdapter != null) {
                                myTeamAdapter.notifyDataSetChanged();
                                // The add button is shown only in driver mode, so it tells which
                                // list the open screen is showing.
                                boolean isEmpty = ivAddDriver.getVisibility() == View.VISIBLE
                                        ? teamArrayList.isEmpty() : providerGroupList.isEmpty();
                                rcvDriverAndGroupList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                                tvNoItem.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            Utils.showErrorToast(responseObj.getErrorCode(), MyTeamActivity.this);
                        }
                    }
                    Utils.hideCustomProgressDialog();
                }
            }, "POST");
            // The dialog from getMyTeam is still open at this point; this call is skipped once the
            // activity is finishing.
            if (!isFinishing()) {
                Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
            }
        } catch (JSONException e) {
            AppLog.handleException("MyTeamActivity", e);
        }
    }

    private void initViewById() {
        llMain = findViewById(R.id.llMain);
        llDrivers = findViewById(R.id.llDrivers);
        llDrivers.setOnClickListener(this);
        llGroup = findViewById(R.id.llGroup);
        llGroup.setOnClickListener(this);
        llList = findViewById(R.id.llList);
        tvListItemTitle = findViewById(R.id.tvListItemTitle);
        tvNoItem = findViewById(R.id.tvNoItem);
        ivAddDriver = findViewById(R.id.ivAddDriver);
        ivAddDriver.setOnClickListener(this);
        rcvDriverAndGroupList = findViewById(R.id.rcvDriverAndGroupList);
        rcvDriverAndGroupList.setLayoutManager(new LinearLayoutManager(this));
        // The first load starts only after every view is bound, because both callbacks touch the
        // recycler, the empty-text view and the add button.
        getMyTeam();
    }

    private void openAddMyTeamDialog() {
        // This guard keeps a second add dialog from stacking on one that is already showing.
        if (customDialogAddTeam != null && customDialogAddTeam.isShowing()) {
            return;
        }
        customDialogAddTeam = new CustomDialogAddTeam(this, true) {
            @Override
            public void doWithEnable() {
                // Reloading through getMyTeam refreshes both lists, not just the drivers.
                getMyTeam();
            }
        };
        customDialogAddTeam.show();
    }
}
