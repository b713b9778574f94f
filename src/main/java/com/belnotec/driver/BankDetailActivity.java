/*
 * Loads the stored bank account details for the current provider, lets the user edit them, and
 * saves them after asking for the current password. onCreate sends a GET_BANK_DETAIL request whose
 * response is parsed into the shared bankDetail and copied into the fields. The toolbar check runs
 * validateFields, then the password dialog, then addOrUpdateBankDetail, which picks the add or
 * update endpoint by whether bankDetail has an id. Every request shows a progress dialog, and its
 * response returns through onTaskCompleted, which routes by service code to the handler that hides
 * the dialog.
 */
package com.belnotec.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.belnotec.driver.components.CustomDialogVerifyAccount;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.models.BankDetail;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailActivity extends BaseAppCompatActivity {
    private MyFontEdittextView etAccountHolderName, etAccountNumber, etBankName, etBankBranch, etBankUniqueCode,
            etBankSwiftCode, etBankBeneficiaryAddress;
    /**
     * Starts empty and is filled in place by parseBankDetail; its id decides whether a save adds a
     * new record or updates an existing one.
     */
    private BankDetail bankDetail;
    private CustomDialogVerifyAccount verifyDialog;
    /**
     * Set by the password dialog just before addOrUpdateBankDetail reads it, so it always holds
     * the password typed for the current save.
     */
    private String currentPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_bank_detail));
        // The save flow runs only when the required fields pass validation and the user then
        // confirms with a non-empty password.
        setToolbarIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.check, null), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateFields()) {
                    openVerifyAccountDialog();
                }
            }
        });
        etAccountNumber = findViewById(R.id.etAccountNumber);
        etAccountHolderName = findViewById(R.id.etAccountHolderName);
        etBankName = findViewById(R.id.etBankName);
        etBankBranch = findViewById(R.id.etBankBranch);
        etBankUniqueCode = findViewById(R.id.etBankUniqueCode);
        etBankSwiftCode = findViewById(R.id.etBankSwiftCode);
        etBankBeneficiaryAddress = findViewById(R.id.etBankBeneficiaryAddress);

        // Must exist before getBankDetail is called, because the response handler parses straight
        // into this object.
        bankDetail = new BankDetail();
        getBankDetail();
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // An empty response only hides the progress dialog, so no handler runs and the fields keep
        // their current text.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        // Service codes not listed here are ignored and leave the progress dialog as it is.
        switch (serviceCode) {
            case Const.ServiceCode.ADD_BANK_DETAIL:
                AppLog.Log("ADD_BANK_DETAIL", response);
                getAddBankDetailResponse(response);
                break;
            case Const.ServiceCode.GET_BANK_DETAIL:
                AppLog.Log("GET_BANK_DETAIL", response);
                getBankDetailResponse(response);
                break;
            case Const.ServiceCode.UPDATE_BANK_DETAIL:
                AppLog.Log("UPDATE_BANK_DETAIL", response);
                getUpdateBankDetailResponse(response);
                break;
        }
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
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide animation applies to the closing of this screen, including
        // the close after a successful save.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsConnected) {
        // Shows or hides the app-wide GPS dialog to match the reported state.
        if (isGpsConnected) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isNetworkConnected) {
        if (isNetworkConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are registered again on every resume so this screen receives connectivity and
        // admin-approval callbacks while it is in the foreground.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    private void getBankDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("bank_holder_id", preferenceHelper.getProviderId());
            // The same holder id and holder type 11 are sent when saving, so a load and a save
            // refer to the same record.
            jsonObject.accumulate("bank_holder_type", 11);
            new HttpRequester(this, "https://driver-api.example/get_bank_detail", jsonObject, Const.ServiceCode.GET_BANK_DETAIL, this, "POST");
            // Hidden again by getBankDetailResponse, or by the empty-response branch of
            // onTaskCompleted.
            Utils.showCustomProgressDialog(this, "", false, null);
        } catch (JSONException e) {
            AppLog.handleException("BankDetailActivity", e);
        }
    }

    /**
     * Sends all seven field values plus identity, session token and password, and reuses one JSON
     * body for both endpoints.
     */
    private void addOrUpdateBankDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("bank_account_holder_name", etAccountHolderName.getText());
            jsonObject.accumulate("bank_account_number", etAccountNumber.getText());
            jsonObject.accumulate("bank_name", etBankName.getText());
            jsonObject.accumulate("bank_branch", etBankBranch.getText());
            jsonObject.accumulate("bank_unique_code", etBankUniqueCode.getText());
            jsonObject.accumulate("bank_swift_code", etBankSwiftCode.getText());
            jsonObject.accumulate("bank_beneficiary_address", etBankBeneficiaryAddress.getText());
            jsonObject.accumulate("bank_holder_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("bank_holder_type", 11);
            jsonObject.accumulate("password", currentPassword);
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            jsonObject.accumulate("provider_id",
                    preferenceHelper.getProviderId());

            // No id from the load (for example, a first-time user) sends an add; an id such as one
            // returned by the server sends an update with that id in the body.
            if (TextUtils.isEmpty(bankDetail.getId())) {
                new HttpRequester(this, "https://driver-api.example/add_bank_detail", jsonObject, Const.ServiceCode.ADD_BANK_DETAIL, this, "POST");
            } else {
                jsonObject.accumulate("id", bankDetail.getId());
                // put replaces the token and provider_id values accumulated above instead of
                // adding a second value under the same key.
                jsonObject.put("token", preferenceHelper.getSessionToken());
                jsonObject.put("provider_id",
                        preferenceHelper.getProviderId());
                new HttpRequester(this, "https://driver-api.example/update_bank_detail", jsonObject, Const.ServiceCode.UPDATE_BANK_DETAIL, this, "POST");
            }
            // Hidden by getAddBankDetailResponse or getUpdateBankDetailResponse once the server
            // replies.
            Utils.showCustomProgressDialog(this, "", false, null);
        } catch (JSONException e) {
            AppLog.handleException("BankDetailActivity", e);
        }
    }

    private void openVerifyAccountDialog() {
        verifyDialog = new CustomDialogVerifyAccount(this, getResources().getString(R.string.text_verify_account),
                getResources().getString(R.string.text_yes), getResources().getString(R.string.text_no),
                getResources().getString(R.string.text_pass_current_hint), false) {
            @Override
            public void doWithEnable(EditText edit) {
                // The dialog stays open and shows a toast on an empty password; only a non-empty
                // password dismisses it and starts the request.
                currentPassword = edit.getText().toString();
                if (!currentPassword.isEmpty()) {
                    verifyDialog.dismiss();
                    addOrUpdateBankDetail();
                } else {
                    Utils.showToast(BankDetailActivity.this.getString(R.string.msg_enter_password), BankDetailActivity.this);
                }
            }

            @Override
            public void doWithDisable() {
                // Declining closes the dialog without sending anything.
                dismiss();
            }

            @Override
            public void clickOnText() {
                // Tapping the dialog's text also just closes it without saving.
                dismiss();
            }
        };
        verifyDialog.show();
    }

    /**
     * On success shows the server message and leaves the screen; on failure shows the error code
     * and keeps the user's edits on screen.
     */
    private void getAddBankDetailResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                Utils.hideCustomProgressDialog();
                Utils.showMessageToast(jsonObject.getString("message"), this);
                onBackPressed();
            } else {
                Utils.hideCustomProgressDialog();
                Utils.showErrorToast(jsonObject.getString("error_code"), this);
            }
        } catch (JSONException e) {
            // Hiding the dialog here keeps an unparseable response from leaving the spinner on
            // screen.
            Utils.hideCustomProgressDialog();
            AppLog.handleException("BankDetailActivity", e);
        }
    }

    /**
     * Handles the update response the same way as an add: the screen closes on success and shows
     * the error code on failure.
     */
    private void getUpdateBankDetailResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                Utils.hideCustomProgressDialog();
                Utils.showMessageToast(jsonObject.getString("message"), this);
                onBackPressed();
            } else {
                Utils.hideCustomProgressDialog();
                Utils.showErrorToast(jsonObject.getString("error_code"), this);
            }
        } catch (JSONException e) {
            AppLog.handleException("BankDetailActivity", e);
        }
    }

    private void getBankDetailResponse(String response) {
        // parseBankDetail writes into bankDetail and returns whether it succeeded; on failure the
        // fields are not filled, and the progress dialog is hidden either way.
        if (parseContent.parseBankDetail(response, bankDetail)) {
            etAccountHolderName.setText(bankDetail.getBankAccountHolderName());
            etAccountNumber.setText(bankDetail.getBankAccountNumber());
            etBankName.setText(bankDetail.getBankName());
            etBankBranch.setText(bankDetail.getBankBranch());
            etBankUniqueCode.setText(bankDetail.getBankUniqueCode());
            etBankSwiftCode.setText(bankDetail.getBankSwiftCode());
            etBankBeneficiaryAddress.setText(bankDetail.getBankBeneficiaryAddress());
        }
    Utils.hideCustomProgressDialog();
    }

    /**
     * Validating form details
     */
    protected boolean validateFields() {

        // Only bank name, holder name and account number are required, and they are checked in
        // that order; branch, unique code, SWIFT code and beneficiary address may stay empty.
        View focusView = null;
        String errorMessage = null;

        // The first empty field wins; for example, with bank name filled but holder name empty,
        // focus moves to the holder name and later fields are not checked.
        if (TextUtils.isEmpty(etBankName.getText())) {
            errorMessage = getString(R.string.msg_plz_enter_remain_detail);
            focusView = etBankName;
        } else if (TextUtils.isEmpty(etAccountHolderName.getText())) {
            errorMessage = getString(R.string.msg_plz_enter_remain_detail);
            focusView = etAccountHolderName;
        } else if (TextUtils.isEmpty(etAccountNumber.getText())) {
            errorMessage = getString(R.string.msg_plz_enter_remain_detail);
            focusView = etAccountNumber;
        }

        // focusView is always set whenever errorMessage is set, so requestFocus cannot run on null
        // here.
        if (errorMessage != null) {
            focusView.requestFocus();
            Toast.makeText(BankDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
