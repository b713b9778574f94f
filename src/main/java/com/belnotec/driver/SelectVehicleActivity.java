/*
 * Lists the provider's vehicles in a RecyclerView and lets the provider switch the current one.
 * Each onStart posts a list request, and onTaskCompleted routes replies by service code: the list
 * reply rebuilds listVehicle, stores the selected vehicle's plate and service type in preferences
 * and refreshes the adapter. Tapping an unselected, approved vehicle posts a change request. A
 * progress dialog is shown before each request and hidden in the reply handlers. listVehicle is
 * passed to the adapter once, then only cleared and refilled, followed by notifyDataSetChanged.
 */
package com.belnotec.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.adapter.VehicleSelectionAdapter;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.models.CurrentTrip;
import com.belnotec.driver.models.VehicleModel;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This Activity shows the vehicle list of the current provider
 * and lets the provider change the current vehicle.
 * */
public class SelectVehicleActivity extends BaseAppCompatActivity {
    private MyFontButton btnAddVehicle;
    private RecyclerView rcvSelectVehicle;
    /**
     * Created once in initVehicleList; the selection and click callbacks index into it by adapter
     * position.
     */
    private ArrayList<VehicleModel> listVehicle;
    private VehicleSelectionAdapter vehicleSelectionAdapter;
    /**
     * Shared trip instance; here it only records the id of a tapped vehicle before its detail
     * screen opens.
     */
    private CurrentTrip currentTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_manage_vehicles));
        btnAddVehicle = (MyFontButton) findViewById(R.id.btnAddVehicle);
        rcvSelectVehicle = (RecyclerView) findViewById(R.id.rcvSelectVehicle);
        currentTrip = CurrentTrip.getInstance();
        // The activity itself is the click listener, and onClick routes by view id.
        btnAddVehicle.setOnClickListener(this);
        // Must run here, before onStart sends the first request, so listVehicle and the adapter
        // exist when the list reply is parsed.
        initVehicleList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the add or edit screen, so changed vehicles
        // are reloaded.
        getProviderVehicleList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddVehicle:
                // Add mode, so no vehicle id or vehicle data is passed.
                goToAddVehicleDetailActivity(true, null, null);
                break;
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // Both requests name this activity as listener, so their replies arrive here and are told
        // apart only by the service code.
        switch (requestCode) {
            case Const.ServiceCode.GET_PROVIDER_VEHICLE_LIST:
                AppLog.Log("GET_PROVIDER_VEHICLE_LIST", response);
                getProviderVehicleResponse(response);
                break;
            case Const.ServiceCode.CHANGE_CURRENT_VEHICLE:
                AppLog.Log("CHANGE_CURRENT_VEHICLE", response);
                getChangeCurrentVehicleResponse(response);
                break;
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
    public void onGpsConnectionChanged(boolean isGpsOn) {

    }

    /**
     * Closes the progress dialog opened by changeCurrentVehicle. The new selection and plate
     * number were already applied locally before the request was sent; if the server rejects the
     * change, the list is reloaded so the stored and shown selection follow the server again.
     */
    private void getChangeCurrentVehicleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                Utils.hideCustomProgressDialog();
            }
            Utils.hideCustomProgressDialog();
            if (!jsonObject.getBoolean("success")) {
                getProviderVehicleList();
            }
        } catch (JSONException e) {
            // A reply that is not JSON or has no success key still closes the dialog, but the list
            // is not reloaded.
            Utils.hideCustomProgressDialog();
            AppLog.handleException("change vehicle", e);
        }
    }

    /**
     * Posts provider id, session token and the chosen vehicle id; the reply comes back under
     * CHANGE_CURRENT_VEHICLE. The dialog is shown only after every field is added, so a
     * JSONException here leaves no dialog open.
     */
    private void changeCurrentVehicle(String vehicleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            jsonObject.accumulate("vehicle_id", vehicleId);
            Utils.showCustomProgressDialog(this, "", false, null);
            new HttpRequester(this, "https://api.example/change_current_vehicle", jsonObject,
                    Const.ServiceCode.CHANGE_CURRENT_VEHICLE, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("change vehicle", e);
        }
    }

    /**
     * Same request pattern without a vehicle id; called from onStart and after a rejected vehicle
     * change.
     */
    private void getProviderVehicleList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            Utils.showCustomProgressDialog(this, "", false, null);
            new HttpRequester(this, "https://api.example/get_provider_vehicle_list", jsonObject,
                    Const.ServiceCode.GET_PROVIDER_VEHICLE_LIST, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("GetProviderVehicleList", e);
        }
    }

    /**
     * Parses the list reply and hides the progress dialog on the success, failure and exception
     * paths. Every field except service_type must be present, or getString or getBoolean throws
     * and parsing stops at that vehicle.
     */
    private void getProviderVehicleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONArray vehicleList = jsonObject.getJSONArray("vehicle_list");
                // Cleared only after success and the array have been read, so an unsuccessful
                // reply keeps the previous list on screen.
                listVehicle.clear();
                for (int i = 0; i < vehicleList.length(); i++) {
                    JSONObject vehicleObj = vehicleList.getJSONObject(i);
                    VehicleModel vehicleModel = new VehicleModel();
                    vehicleModel.setVehicleId(vehicleObj.getString("_id"));
                    vehicleModel.setVehicleModel(vehicleObj.getString("model"));
                    vehicleModel.setSelected(vehicleObj.getBoolean("is_selected"));
                    vehicleModel.setVehiclePlateNo(vehicleObj.getString("plate_no"));
                    // The server's picture path is appended to a fixed base address to form the
                    // insurance image URL.
                    vehicleModel.setInsuranceImageUrl("https://api.example/" +
                            vehicleObj.getString("picture"));
                    vehicleModel.setInsuranceImageDate(vehicleObj.getString("expiry_date"));
                    // isNull is true both for a missing key and for a JSON null, so either gives
                    // an empty service type id; the type image URL is set only in this branch.
                    if (vehicleObj.isNull("service_type")) {
                        vehicleModel.setServiceTypeId("");
                        vehicleModel.setTypeImageUrl("");
                    } else {
                        vehicleModel.setServiceTypeId(vehicleObj.getString("service_type"));
                    }
                    // Stores the plate and service type of the vehicle flagged as selected. If
                    // several are flagged, the last one in the array wins.
                    if (vehicleModel.isSelected()) {
                        preferenceHelper.putPlatNo(vehicleModel.getVehiclePlateNo());
                        preferenceHelper.putServiceTypeId(vehicleModel.getServiceTypeId());
                    }
                    listVehicle.add(vehicleModel);
                }
                // A single notify after the loop redraws the whole rebuilt list.
                vehicleSelectionAdapter.notifyDataSetChanged();
                Utils.hideCustomProgressDialog();
            } else {
                Utils.hideCustomProgressDialog();
            }
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("VehicleList", e);
        }
    }

    /**
     * Builds the adapter as an anonymous subclass that supplies the select and click callbacks.
     * Selection is turned on or off from the isEnable intent extra, which is false when absent.
     */
    private void initVehicleList() {
        listVehicle = new ArrayList<>();
        rcvSelectVehicle.setLayoutManager(new LinearLayoutManager(this));
        (vehicleSelectionAdapter = new VehicleSelectionAdapter(this, listVehicle) {
            @Override
            public void onVehicleSelect(int position, String vehicleId, boolean isApproved) {
                // Tapping the vehicle that is already selected does nothing; an unapproved one
                // only shows a toast.
                if (!listVehicle.get(position).isSelected()) {
                    if (!isApproved) {
                        String msgAdminDidNotApprove = getString(R.string.message_vehicle_not_approved);
                        Utils.showToast(msgAdminDidNotApprove, SelectVehicleActivity.this);
                    } else {
                        // Sends the change, stores the plate and service type and moves the
                        // highlight at once, without waiting for the server's answer.
                        changeCurrentVehicle(listVehicle.get(position).getVehicleId());
                        preferenceHelper.putPlatNo(listVehicle.get(position).getVehiclePlateNo());
                        preferenceHelper.putServiceTypeId(listVehicle.get(position).getServiceTypeId());
                        vehicleSelectionAdapter.changeSelection(position);
                    }
                }
            }

            @Override
            public void onVehicleClick(String vehicleId, int vehicleDetailFlow) {
                // The second argument is used as the position in listVehicle; that vehicle's model
                // goes to the detail screen in edit mode, with its id.
                currentTrip.setVehicleId(vehicleId);
                VehicleModel vehicle = listVehicle.get(vehicleDetailFlow);
                goToAddVehicleDetailActivity(false, vehicleId, vehicle);
            }
        }).setVehicleChangeEnable(getIntent().getBooleanExtra("isEnable", false));
        rcvSelectVehicle.setAdapter(vehicleSelectionAdapter);
    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    /**
     * Hides the add button for a partner provider and shows it otherwise.
     */
    private void updateUIPartnerProvider(boolean isPartnerProvider) {
        /*making Add button invisible*/
        btnAddVehicle.setVisibility(isPartnerProvider ? View.GONE : View.VISIBLE);
    }

    /**
     * In add mode both the id and the vehicle extras are null. Putting a VehicleModel into an
     * extra needs it to be Parcelable or Serializable.
     */
    private void goToAddVehicleDetailActivity(boolean isAdd, String vehicleId, VehicleModel vehicle) {
        Intent intent = new Intent(this, AddVehicleDetailActivity.class);
        intent.putExtra("is_add_vehicle", isAdd);
        intent.putExtra("vehicle_id", vehicleId);
        intent.putExtra("vehicle_data", vehicle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse of the slide used when screens are opened from here.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void goWithBackArrow() {
        // The toolbar back arrow takes the same path as the system back key.
        onBackPressed();
    }
}
