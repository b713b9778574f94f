/*
 * Shows the driver's referral code, fetches the referral credit balance, and lets the driver share
 * a link with the code through the system share sheet. onCreate sends the credit request, binds
 * the views and sets the code from preferences; the reply reaches onTaskCompleted, which writes
 * the credit text. onResume registers this activity for connectivity and admin-status callbacks,
 * which open or close dialogs or hand off to the base class.
 */
package com.belnotec.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.CurrentTrip;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralDisplayActivtiy extends BaseAppCompatActivity {

    private MyFontTextView tvUserReferralCode;
    private MyFontTextView tvUserReferralCredit;
    private MyFontButton btnShareReferralCode;
    /**
     * Taken from the CurrentTrip singleton in onCreate.
     */
    private CurrentTrip currentTrip;

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The internet dialog follows the connection state: closed when connected, opened when
        // not.
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {
        // The GPS dialog follows the GPS state in the same way.
        if (isConnected) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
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
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        // Only the share button is handled; other ids fall through.
        switch (view.getId()) {
            case R.id.btnShareReferralCode:
                shareReferralCode();
                break;
        }
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_display);
        currentTrip = CurrentTrip.getInstance();
        // The request is created before the views are bound; the credit text view is set only when
        // the reply is handled.
        getProviderReferralCredit();
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_referral));
        tvUserReferralCode = (MyFontTextView) findViewById(R.id.tvUserReferralCode);
        tvUserReferralCredit = (MyFontTextView) findViewById(R.id.tvUserReferralCredit);
        btnShareReferralCode = (MyFontButton) findViewById(R.id.btnShareReferralCode);
        // Clicks go to this activity's onClick, which switches on the view id.
        btnShareReferralCode.setOnClickListener(this);
        tvUserReferralCode.setText(preferenceHelper.getReferralCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are registered again on every resume.
        setAdminApprovedListener(this);
        setConnectivityListener(this);
    }

    private void getProviderReferralCredit() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            // The body carries provider id and token; the reply is tagged
            // GET_PROVIDER_REFERRAL_CREDIT.
            new HttpRequester(this, "https://api.example/get_provider_referalcredit", jsonObject, Const.ServiceCode.GET_PROVIDER_REFERRAL_CREDIT, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("ReferralDisplayActivity", e);
        }

        // Opened outside the try block; onTaskCompleted closes it on empty, successful,
        // unsuccessful or unparseable replies.
        Utils.showCustomProgressDialog(this,
                getResources().getString(R.string.msg_loading), false,
                null);

    }

    private void shareReferralCode() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The link is the base URL with the referral code appended as the Id parameter, after a
        // leading space.
        share.putExtra(Intent.EXTRA_TEXT, " https://api.example/user?Id=" + preferenceHelper.getReferralCode());
        startActivity(Intent.createChooser(share, getResources().getString(R.string.text_referral_share_with_)));
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // A null or empty reply only closes the dialog.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }

        switch (serviceCode) {
            case Const.ServiceCode.GET_PROVIDER_REFERRAL_CREDIT:
                AppLog.Log("GET_USER_REFERRAL_CREDIT", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {

                        // Currency and credit are joined by a space, so "USD" and "15" give "USD
                        // 15".
                        tvUserReferralCredit.setText(jsonObject.getString("currency") + " " + jsonObject.getString("referral_credit"));

                    }
                    // Reached whether success is true or false, so the dialog closes either way.
                    Utils.hideCustomProgressDialog();

                } catch (JSONException e) {
                    // A malformed reply or missing key also closes the dialog.
                    AppLog.handleException("ReferralDisplayActivity", e);
                    Utils.hideCustomProgressDialog();
                }
                break;
            default:
                break;
        }


    }
}
