/*
 * Dialog that lets a driver look up another provider by email, add that provider to their team, or
 * list their current team, each through a POST request whose reply comes back to onTaskCompleted.
 * A successful search fills tvAddDriver and selectedId and reveals the checkbox; the submit button
 * then needs the box ticked before the add request is sent. Each request shows the shared progress
 * dialog and each response handler hides it again, whether the reply succeeded, failed or could
 * not be parsed. Subclasses supply doWithEnable, which runs after a successful add or, when opened
 * from the team screen, in place of loading the team.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnotec.driver.R;
import com.belnotec.driver.adapter.MyTeamAdapter;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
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

/**
 * Abstract so the caller decides what happens after a successful add; it is also the
 * AsyncTaskCompleteListener for all three requests, so every reply is routed back through this
 * same instance.
 */
public abstract class CustomDialogAddTeam extends Dialog implements View.OnClickListener, AsyncTaskCompleteListener {

    private Context context;
    private MyFontEdittextView etSearchDriver;
    private MyFontButton btnSubmit, btnViewMyTeam;
    private MyFontTextView tvAddDriver;
    private ImageView ivSearch;
    private RecyclerView rcvMyTeam;
    private LinearLayout llAddTeam, llCheck, llGetTeam;
    private CheckBox cbCheck;
    private TextView tvNoItem;
    /**
     * Server _id of the provider found by the last successful search; cleared before each new
     * search and after a successful add, and sent as provider_id_for_add.
     */
    private String selectedId;
    private MyTeamAdapter myTeamAdapter;
    /**
     * Backing list given to MyTeamAdapter in the constructor; getProviderResponse refills it with
     * clear and addAll and then notifies the adapter.
     */
    private ArrayList<ProviderTeam> teamArrayList = new ArrayList<>();
    /**
     * Chooses the constructor's layout changes and what the view-team button does.
     */
    private boolean isFromMyTeamActivity;

    /**
     * @param context             : Activity Context
     * @param isFromMyTeamActivity : Opened from the my team activity
     */
    public CustomDialogAddTeam(Context context, boolean isFromMyTeamActivity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_team);
        this.context = context;
        this.isFromMyTeamActivity = isFromMyTeamActivity;

        etSearchDriver = findViewById(R.id.etSearchDriver);
        tvAddDriver = findViewById(R.id.tvAddDriver);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnViewMyTeam = findViewById(R.id.btnViewMyTeam);
        ivSearch = findViewById(R.id.ivSearch);
        rcvMyTeam = findViewById(R.id.rcvMyTeam);
        tvNoItem = findViewById(R.id.tvNoItem);
        llAddTeam = findViewById(R.id.llAddTeam);
        llGetTeam = findViewById(R.id.llGetTeam);
        llCheck = findViewById(R.id.llCheck);
        llCheck.setOnClickListener(this);
        cbCheck = findViewById(R.id.cbCheck);
        cbCheck.setOnClickListener(this);

        myTeamAdapter = new MyTeamAdapter(teamArrayList);

        rcvMyTeam.setLayoutManager(new LinearLayoutManager(context));
        rcvMyTeam.setAdapter(myTeamAdapter);

        btnViewMyTeam.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        // In this mode submit is stretched to full width and relabelled as confirm, and the
        // view-team button is hidden.
        if (isFromMyTeamActivity) { // from my team activity layout changes
            btnSubmit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btnSubmit.setText(context.getResources().getString(R.string.text_confirm));
            btnSubmit.setBackgroundResource(R.drawable.selector_round_rect_shape_orange);
            btnViewMyTeam.setVisibility(View.GONE);
        }
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (cbCheck.isChecked() && (!TextUtils.isEmpty(tvAddDriver.getText()) || !TextUtils.isEmpty(selectedId)))
                    addDriver();
                else
                    Utils.showToast("Please select provider first", context);
                break;

            case R.id.btnViewMyTeam:

                // From the team screen the dialog closes and the caller's doWithEnable runs
                // instead of requesting the team here.
                if (isFromMyTeamActivity) {
                    dismiss();
                    doWithEnable();
                } else
                    getMyTeam();
                break;

            case R.id.ivSearch:
                if (!TextUtils.isEmpty(etSearchDriver.getText())) {
                    if (Utils.eMailValidation(etSearchDriver.getText().toString())) {
                        // Name and id are cleared before the request, so a failed search leaves
                        // nothing selected and submit refuses until a new match arrives.
                        tvAddDriver.setText("");
                        selectedId = null;
                        searchDriver(etSearchDriver.getText().toString());
                    } else
                        Utils.showToast(context.getString(R.string.msg_enter_valid_email), context);
                } else {
                    Utils.showToast(context.getString(R.string.msg_enter_email), context);
                }
                break;

            case R.id.llCheck:
                // Tapping the row flips the box; a direct tap on cbCheck also reaches onClick but
                // matches no case, so only the checkbox's own toggle applies.
                cbCheck.setChecked(!cbCheck.isChecked());
                break;
        }
    }

    /**
     * Sends provider id and session token with the email to look up; the reply arrives in
     * onTaskCompleted under GET_PROVIDER_FOR_ADD_TEAM. If building the JSON throws, nothing is
     * sent and no progress dialog is shown.
     */
    private void searchDriver(String email) {
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate("provider_id", PreferenceHelper.getInstance(context).getProviderId());
            obj.accumulate("token", PreferenceHelper.getInstance(context).getSessionToken());
            obj.accumulate("provider_email_for_add", email);
            new HttpRequester(context, "https://backend.example/get_provider_for_add_team", obj, Const.ServiceCode.GET_PROVIDER_FOR_ADD_TEAM,
                    this, "POST");
            Utils.showCustomProgressDialog(context, context.getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
    }

    private void providerSearchResponse(String response) {
        AppLog.Log("PROVIDER_SEARCH", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("provider_for_add");
                // Full name is first_name, a space, then last_name, so Ann and Lee give "Ann Lee".
                String name = jsonObject1.getString("first_name") + " " + jsonObject1.getString("last_name");
                tvAddDriver.setText(name);
                cbCheck.setVisibility(View.VISIBLE);
                selectedId = jsonObject1.getString("_id");
            } else {
                // optString yields an empty string when error_code is absent, and that is what
                // showErrorToast then receives.
                String errorCode = jsonObject.optString("error_code");
                Utils.showErrorToast(errorCode, context);
            }
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
        // Outside the try so the progress dialog closes even when the reply cannot be parsed.
        Utils.hideCustomProgressDialog();
    }

    /**
     * Sends the id chosen by the last search; the reply is handled by addProviderResponse.
     */
    private void addDriver() {
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate("provider_id", PreferenceHelper.getInstance(context).getProviderId());
            obj.accumulate("token", PreferenceHelper.getInstance(context).getSessionToken());
            obj.accumulate("provider_id_for_add", selectedId);
            new HttpRequester(context, "https://backend.example/add_provider_to_team", obj, Const.ServiceCode.ADD_PROVIDER_TO_TEAM,
                    this, "POST");
            Utils.showCustomProgressDialog(context, context.getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
    }

    private void addProviderResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                // The provider object only has to exist: getJSONObject throws when it is missing,
                // which skips the reset and dismissal below.
                jsonObject.getJSONObject("provider");
                tvAddDriver.setText("");
                Utils.showToast("Provider added successfully", context);
                etSearchDriver.setText("");
                selectedId = null;
                // Inputs are cleared first, then the dialog closes and doWithEnable lets the
                // caller react to the new team member.
                dismiss();
                doWithEnable();

            } else {
                String errorCode = jsonObject.optString("error_code");
                Utils.showErrorToast(errorCode, context);
            }
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
        Utils.hideCustomProgressDialog();
    }

    /**
     * Requests the caller's own team; the reply is handled by getProviderResponse.
     */
    private void getMyTeam() {
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate("provider_id", PreferenceHelper.getInstance(context).getProviderId());
            obj.accumulate("token", PreferenceHelper.getInstance(context).getSessionToken());
            new HttpRequester(context, "https://backend.example/get_provider_team", obj, Const.ServiceCode.GET_PROVIDER_TEAM,
                    this, "POST");
            Utils.showCustomProgressDialog(context, context.getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
    }

    private void getProviderResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                JSONArray jsonArray = jsonObject.getJSONArray("provider_team");

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<ProviderTeam> type so
                // Gson can map each element of provider_team to a ProviderTeam.
                Type listType = new TypeToken<List<ProviderTeam>>() {
                }.getType();
                List<ProviderTeam> providerList = gson.fromJson(jsonArray.toString(), listType);


                teamArrayList.clear();
                teamArrayList.addAll(providerList);

                // Switches the dialog from the add panel to the team panel.
                llAddTeam.setVisibility(View.GONE);
                llGetTeam.setVisibility(View.VISIBLE);

                // An empty team shows tvNoItem instead of the list, and the adapter is only
                // notified when there are rows to show.
                if (teamArrayList.size() == 0) {
                    rcvMyTeam.setVisibility(View.GONE);
                    tvNoItem.setVisibility(View.VISIBLE);
                } else {
                    rcvMyTeam.setVisibility(View.VISIBLE);
                    tvNoItem.setVisibility(View.GONE);
                    myTeamAdapter.notifyDataSetChanged();
                }

                Utils.showToast("Providers fetched successfully", context);

            } else {
                String errorCode = jsonObject.optString("error_code");
                Utils.showErrorToast(errorCode, context);
            }
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
        Utils.hideCustomProgressDialog();
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {

        // An empty response is dropped before dispatch, so no handler runs and the progress dialog
        // is hidden here instead.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }

        switch (serviceCode) {
            case Const.ServiceCode.GET_PROVIDER_FOR_ADD_TEAM:
                AppLog.Log("PROVIDER_SEARCH", response);
                providerSearchResponse(response);
                break;

            case Const.ServiceCode.ADD_PROVIDER_TO_TEAM:
                AppLog.Log("PROVIDER_ADD", response);
                addProviderResponse(response);
                break;

            case Const.ServiceCode.GET_PROVIDER_TEAM:
                AppLog.Log("PROVIDER_GET", response);
                getProviderResponse(response);
                break;
        }
    }

    /**
     * Called after dismiss, once an add succeeds or on the view-team path when opened from the
     * team screen.
     */
    public abstract void doWithEnable();

}
