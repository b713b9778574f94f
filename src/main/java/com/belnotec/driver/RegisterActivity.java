/*
 * Collects a new provider's details and registers them with the server. Choosing a country
 * requests its cities, and choosing a city requests that city's service types. Each reply arrives
 * in onTaskCompleted by service code and fills the list that the next dialog shows. A new country
 * clears the city and type, and a new city clears the type, so no selection outlives the one it
 * depended on.
 */
package com.belnotec.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belnotec.driver.components.CustomCountryDialog;
import com.belnotec.driver.components.CustomDialogSimpleList;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.CountryCode;
import com.belnotec.driver.models.VehicleType;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/*
 * this Activity is used to register a new provider: the country comes from the bundled country
 * codes, then the cities of that country and the service types of the chosen city are loaded.
 * on success the provider is signed in like after a sign in.*/
public class RegisterActivity extends BaseAppCompatActivity {

    private MyFontEdittextView etRegisterFirstName, etRegisterLastName, etRegisterEmail,
            etRegisterPassword, etRegisterContactNumber;
    private MyFontTextView tvRegisterCountryCode, tvRegisterCity, tvRegisterType;
    private MyFontButton btnRegister;
    private CustomCountryDialog customCountryDialog;
    private CustomDialogSimpleList customDialogSimpleList;
    /**
     * countryList is filled once from the bundled codes in onCreate. cityList and typeList change
     * only when server replies are parsed.
     */
    private ArrayList<CountryCode> countryList;
    private ArrayList<String> cityList;
    private ArrayList<VehicleType> typeList;
    /**
     * country holds the country name. The phone code is kept only as the text of
     * tvRegisterCountryCode, which register reads back.
     */
    private String country, city;
    /**
     * Stays null until a type is picked and is reset whenever the country or city changes;
     * validation relies on that null.
     */
    private VehicleType selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_register));
        etRegisterFirstName = (MyFontEdittextView) findViewById(R.id.etRegisterFirstName);
        etRegisterLastName = (MyFontEdittextView) findViewById(R.id.etRegisterLastName);
        etRegisterEmail = (MyFontEdittextView) findViewById(R.id.etRegisterEmail);
        etRegisterPassword = (MyFontEdittextView) findViewById(R.id.etRegisterPassword);
        etRegisterContactNumber = (MyFontEdittextView) findViewById(R.id.etRegisterContactNumber);
        tvRegisterCountryCode = (MyFontTextView) findViewById(R.id.tvRegisterCountryCode);
        tvRegisterCountryCode.setOnClickListener(this);
        tvRegisterCity = (MyFontTextView) findViewById(R.id.tvRegisterCity);
        tvRegisterCity.setOnClickListener(this);
        tvRegisterType = (MyFontTextView) findViewById(R.id.tvRegisterType);
        tvRegisterType.setOnClickListener(this);
        btnRegister = (MyFontButton) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        countryList = new ArrayList<>();
        cityList = new ArrayList<>();
        typeList = new ArrayList<>();
        // Parsed here, before any click, so the country dialog always has its list.
        parseContent.parseCountryCodes(countryList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRegisterCountryCode:
                openCountryCodeDialog();
                break;
            case R.id.tvRegisterCity:
                openCityDialog();
                break;
            case R.id.tvRegisterType:
                openTypeDialog();
                break;
            case R.id.btnRegister:
                if (validateRegisterInput()) {
                    register();
                }
                break;
            default:
                break;
        }
    }

    private void openCountryCodeDialog() {
        customCountryDialog = new CustomCountryDialog(this, countryList) {
            @Override
            public void onSelect(int pos, ArrayList<CountryCode> countryCodeArrayList) {
                tvRegisterCountryCode.setText(countryCodeArrayList.get(pos).getCountryPoneCode());
                country = countryCodeArrayList.get(pos).getCountryName();
                customCountryDialog.dismiss();
                // A new country drops the city and type chosen for the old one.
                city = null;
                selectedType = null;
                tvRegisterCity.setText("");
                tvRegisterType.setText("");
                // The city request goes out at once; cityList changes only when onTaskCompleted
                // parses the reply.
                getCities();
            }
        };
        customCountryDialog.show();
    }

    private void openCityDialog() {
        // The dialog is given cityList itself, and doWithEnable indexes that same list with the
        // chosen position.
        customDialogSimpleList = new CustomDialogSimpleList(this, getResources().getString(R.string.text_select_city), cityList) {
            @Override
            public void doWithEnable(int position) {
                city = cityList.get(position);
                tvRegisterCity.setText(city);
                // A different city may offer different types, so the old type is dropped before
                // the new types are requested.
                selectedType = null;
                tvRegisterType.setText("");
                customDialogSimpleList.dismiss();
                getTypes();
            }
        };
        customDialogSimpleList.show();
    }

    private void openTypeDialog() {
        // Names are rebuilt on every open in typeList order, so a position in the dialog matches a
        // typeList index; for example, position 1 picks typeList.get(1).
        ArrayList<String> typeNames = new ArrayList<>();
        for (VehicleType type : typeList) {
            typeNames.add(type.getTypename());
        }
        customDialogSimpleList = new CustomDialogSimpleList(this, getResources().getString(R.string.text_select_service_type), typeNames) {
            @Override
            public void doWithEnable(int position) {
                selectedType = typeList.get(position);
                tvRegisterType.setText(selectedType.getTypename());
                customDialogSimpleList.dismiss();
            }
        };
        customDialogSimpleList.show();
    }

    private void getCities() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Cities are requested by country name only.
            jsonObject.accumulate("country", country);
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
            new HttpRequester(this, "https://backend.example/citilist_selectedcountry", jsonObject, Const.ServiceCode.CITY_LIST_SELECTED_COUNTRY, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("RegisterActivity", e);
        }
    }

    private void getTypes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("country", country);
            // Both country and city are sent, so the type list belongs to one city.
            jsonObject.accumulate("city", city);
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
            new HttpRequester(this, "https://backend.example/typelist_selectedcountrycity", jsonObject, Const.ServiceCode.GET_VEHICLE_TYPE, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("RegisterActivity", e);
        }
    }

    /**
     * Checks run in order and only the first failure is reported, as on the sign in screen.
     */
    protected boolean validateRegisterInput() {
        String msg = null;
        String email = etRegisterEmail.getText().toString().trim();
        String password = etRegisterPassword.getText().toString().trim();
        if (TextUtils.isEmpty(etRegisterFirstName.getText().toString().trim())) {
            msg = getString(R.string.msg_enter_name);
        } else if (TextUtils.isEmpty(etRegisterLastName.getText().toString().trim())) {
            msg = getString(R.string.msg_enter_lname);
        } else if (TextUtils.isEmpty(email)) {
            msg = getString(R.string.msg_enter_email);
        } else if (!Utils.eMailValidation(email)) {
            msg = getString(R.string.msg_enter_valid_email);
        } else if (TextUtils.isEmpty(password)) {
            msg = getString(R.string.msg_enter_password);
        } else if (password.length() < 6) {
            msg = getString(R.string.msg_enter_valid_password);
        } else if (TextUtils.isEmpty(country)) {
            msg = getString(R.string.msg_select_country);
        } else if (TextUtils.isEmpty(etRegisterContactNumber.getText().toString().trim())) {
            msg = getString(R.string.msg_enter_number);
        } else if (TextUtils.isEmpty(city)) {
            msg = getString(R.string.msg_select_city);
        } else if (selectedType == null) {
            msg = getString(R.string.msg_select_service_type);
        }
        if (msg != null) {
            Utils.showToast(msg, this);
            return false;
        }
        return true;
    }

    /**
     * Runs only after validateRegisterInput passes, so selectedType is not null when getId is
     * called.
     */
    private void register() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("first_name", etRegisterFirstName.getText().toString().trim());
            jsonObject.accumulate("last_name", etRegisterLastName.getText().toString().trim());
            jsonObject.accumulate("email", etRegisterEmail.getText().toString().trim());
            jsonObject.accumulate("password", etRegisterPassword.getText().toString().trim());
            // The phone code is taken from the label set when the country was picked, not from the
            // country field.
            jsonObject.accumulate("country_phone_code", tvRegisterCountryCode.getText().toString());
            jsonObject.accumulate("phone", etRegisterContactNumber.getText().toString().trim());
            jsonObject.accumulate("country", country);
            jsonObject.accumulate("city", city);
            jsonObject.accumulate("service_type", selectedType.getId());
            jsonObject.accumulate("device_type", "android");
            jsonObject.accumulate("device_token", preferenceHelper.getDeviceToken());
            jsonObject.accumulate("login_by", "manual");
            // Empty when the package lookup failed.
            jsonObject.accumulate("app_version", getAppVersion());
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_register), false, null);
            new HttpRequester(this, "https://backend.example/providerregister", jsonObject, Const.ServiceCode.REGISTER, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("RegisterActivity", e);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // An empty reply only hides the progress dialog, so no parser is handed an empty string.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (serviceCode) {
            case Const.ServiceCode.CITY_LIST_SELECTED_COUNTRY:
                AppLog.Log("CITY_LIST_SELECTED_COUNTRY", response);
                Utils.hideCustomProgressDialog();
                parseContent.parsCity(response, cityList);
                break;
            case Const.ServiceCode.GET_VEHICLE_TYPE:
                AppLog.Log("TYPE_LIST", response);
                Utils.hideCustomProgressDialog();
                parseContent.parseTypes(response, typeList);
                break;
            case Const.ServiceCode.REGISTER:
                AppLog.Log("REGISTER", response);
                Utils.hideCustomProgressDialog();
                // Only a reply the parser judges successful moves on; otherwise the driver stays
                // here with every field kept.
                if (parseContent.isSuccessWithStoreId(response, serviceCode)) {
                    // This leads to goToHomeActivity, which clears the task, so back cannot return
                    // to registration.
                    continueAfterSignIn();
                }
                break;
        }
    }

    @Override
    public void goWithBackArrow() {
        // The arrow acts like system back and returns to the screen that opened this one.
        onBackPressed();
    }
}
