/*
 * Gates driver app startup. It requires GPS and network, then on Android 6.0+ the
 * draw-over-other-apps permission. It then fetches app settings from the server and stores them in
 * preferences. Finally it either offers a Play Store update or routes to home or login based on
 * the saved session token. Connectivity callbacks, restarts and the return from the permission
 * screen re-enter this chain at checkDrawOverlayPermission, or at the settings fetch on HUAWEI
 * restarts. The isRestarted flag is shared between onRestart and onActivityResult so that one
 * return from the permission screen is not handled twice.
 */
package com.belnotec.driver;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belnotec.driver.components.CustomDialogBigLabel;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseAppCompatActivity {

    /**
     * Tags the overlay-permission settings request; onActivityResult acts only on results carrying
     * this code.
     */
    public static final int REQUEST_CODE = 1;
    String deviceModel, deviceManufacturer;
    /**
     * Set by onRestart and read and cleared by onActivityResult, so when both fire only the
     * onRestart path repeats the permission check.
     */
    private boolean isRestarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets AppCompat load vector drawables from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        setContentView(R.layout.activity_splash_screen);
        // Starts the startup chain before device info is read; the two device fields below are
        // used only for the log line.
        checkIfGpsOrInternetIsEnable();
        deviceModel = Build.MODEL;
        deviceManufacturer = Build.MANUFACTURER;
        AppLog.Log("ABC", "deviceName:" + deviceModel + "\n MANUFACTURER" + deviceManufacturer);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestarted = true;
        // On HUAWEI devices a restart skips the overlay check and requests settings directly,
        // whatever the permission state.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            getSettingDetailFromWeb();
        } else {
            checkDrawOverlayPermission();
        }
    }

    @Override
    public void onClick(View v) {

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
    }

    /**
     * Check version code to know, weather new update available or not
     *
     * @param versionFromServer version code from server
     * @return true means its time to update
     */
    private boolean checkVersionCode(String versionFromServer) {
        boolean isNeedToUpdate = false;       //Means No need to update
        // Example: server "1.2.10" against installed "1.2.9" gives 1=1, 2=2, then 10>9 and returns
        // true. Server "1.3" against "1.3.1" compares 0 with 1 in the third part, which is neither
        // greater nor equal, so the loop breaks and returns false. Each part must be an integer
        // string, since the equality test uses Integer.valueOf.
        String[] serverPart = versionFromServer.split("\\.");
        String[] appInstalledPart = getAppVersion().split("\\.");
        int serverLength = serverPart.length;
        int clientLength = appInstalledPart.length;
        // Equal versions run the whole loop without returning and end as false.
        // A missing part counts as 0.
        int length = Math.max(serverLength, clientLength);
        for (int index = 0; index < length; index++) {
            String serverValue = index < serverLength ? serverPart[index] : "0";
            String appValue = index < clientLength ? appInstalledPart[index] : "0";
            if (Double.valueOf(serverValue) > Double.valueOf(appValue)) {
                return true;
            } else if (Integer.valueOf(serverValue).equals(Integer.valueOf(appValue))) {

            } else {
                // An older server part ends the comparison at once, and later parts are not
                // examined.
                break;
            }
        }
        return isNeedToUpdate;
    }

    /**
     * Check if Gps & Internet is enable or not.
     */
    private void checkIfGpsOrInternetIsEnable() {
        // GPS is tested before internet, so with both off only the GPS dialog opens here.
        if (!Utils.isGpsEnable(SplashScreenActivity.this)) {
            openGpsDialog();
        } else if (!Utils.isInternetConnected(SplashScreenActivity.this)) {
            openInternetDialog();
        } else {
            // Closes any dialog opened by an earlier check or connectivity callback.
            closeGpsDialog();
            closeInternetDialog();
            //Ask for the draw over other apps permission
            checkDrawOverlayPermission();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isEnable) {
        // Enabling GPS goes straight to the overlay check; the internet state is not re-tested on
        // this path.
        if (isEnable) {
            closeGpsDialog();
            checkDrawOverlayPermission();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeInternetDialog();
            checkDrawOverlayPermission();
        } else {
            openInternetDialog();
        }
    }

    /**
     * Fetch app settings from server
     */
    private void getSettingDetailFromWeb() {
        JSONObject jsGetSettingDetail = new JSONObject();
        // Sends an empty JSON body by POST with this activity as listener, so the reply is handled
        // in onTaskCompleted under GET_SETTING_DETAIL.
        new HttpRequester(this, "https://backend.example/getsettingdetail", jsGetSettingDetail, Const.ServiceCode.GET_SETTING_DETAIL, this, "POST");
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // An empty or null reply is dropped, leaving the splash screen shown with no navigation.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        switch (serviceCode) {
            case Const.ServiceCode.GET_SETTING_DETAIL:
                AppLog.Log("GET_SETTING_DETAIL", response);
                parseSettingDetail(response);
                break;

            case Const.ServiceCode.GET_APP_KEYS:
                AppLog.Log("GET_APP_KEYS", response);
                // Navigation happens only when parseApiKey reports success.
                if (parseContent.parseApiKey(response)) {
                    goToMain();
                }
                break;
        }
    }

    private void goToMain() {
        // A stored non-empty session token sends the driver to home; otherwise they go to login.
        if (!TextUtils.isEmpty(preferenceHelper.getSessionToken())) {
            goToHomeActivity();
        } else {
            goToLoginActivity();
        }
    }

    /**
     * Opens a Auto Update dialog
     *
     * @param isForceToUpadte whether the update is mandatory
     */
    private void openUpdateAppDialog(final boolean isForceToUpadte) {

        // A forced update labels the cancel button Exit, because declining closes the app. An
        // optional update offers "not now" and continues startup.
        String cancelText = getResources().getString(isForceToUpadte ? R.string.text_exit_caps : R.string.text_not_now);

        new CustomDialogBigLabel(this, getResources().getString(R.string.text_update_app), getResources().getString(R.string.meg_update_app), getResources().getString(R.string.text_update), cancelText) {
            @Override
            public void positiveButton() {
                String packgeName = getPackageName();
                try {
                    // The market: URI opens the store app. If no app handles it,
                    // ActivityNotFoundException is caught and the web store page opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packgeName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packgeName)));
                }
                dismiss();
                // finishAffinity closes this activity and those below it in the task, so the app
                // stops after handing off to the store.
                finishAffinity();
            }

            @Override
            public void negativeButton() {
                dismiss();
                if (isForceToUpadte) {
                    finishAffinity();
                } else {
                    goToMain();
                }
            }
        }.show();
    }

    public void parseSettingDetail(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // getBoolean throws if "success" is absent; the catch below then logs the error and no
            // navigation follows.
            if (responseJson.getBoolean("success")) {
                // The opt getters return false, "" or 0 for absent keys, so a missing setting
                // overwrites the stored one with that default.
                preferenceHelper.putIsProviderEmailVerification(responseJson.optBoolean("providerEmailVerification"));
                preferenceHelper.putIsProviderSMSVerification(responseJson.optBoolean("providerSms"));
                preferenceHelper.putContactUsEmail(responseJson.optString("contactUsEmail"));
                preferenceHelper.putAdminEmail(responseJson.optString("admin_email"));
                preferenceHelper.putWhatsAppNumber(responseJson.optString("admin_whatsapp_number"));
                preferenceHelper.putWhatsAppNumber2(responseJson.optString("admin_whatsapp_number2"));
                preferenceHelper.putScheduledMinute(responseJson.optInt("scheduledRequestPreStartMinute"));
                // admin_phone is written only when present, so a previously saved value survives a
                // reply without it.
                if (responseJson.has("admin_phone")) {
                    preferenceHelper.putAdminPhone(responseJson.optString("admin_phone"));
                }
                preferenceHelper.putIsPathDraw(responseJson.optBoolean("providerPath"));
                preferenceHelper.putGoogleServerKey(responseJson.optString("android_provider_app_google_key"));

                // The presence of eghl_merchant_name gates all four eGHL values, which are read
                // with getString. If any of the others is missing, the JSONException skips the
                // version check and navigation.
                if (responseJson.has("eghl_merchant_name")) {
                    preferenceHelper.putEghlPassword(responseJson.getString("eghl_password"));
                    preferenceHelper.putEghlUrl(responseJson.getString("eghl_url"));
                    preferenceHelper.putEghlUserName(responseJson.getString("eghl_merchant_name"));
                    preferenceHelper.putEghlServiceId(responseJson.getString("eghl_username"));
                }
                String appVersion = responseJson.getString("android_provider_app_version_code");
                if (checkVersionCode(appVersion)) {
                    // The force flag is read only when an update is due; if it is absent then, the
                    // exception ends the flow here.
                    boolean isForceUpdate = responseJson.getBoolean("android_provider_app_force_update");
                    openUpdateAppDialog(isForceUpdate);
                } else {
                    goToMain();
                }

            } else {
                // On failure the server's error_code is shown as a toast and the screen stays
                // without navigating.
                Utils.showErrorToast(responseJson.getString("error_code"), this);

            }
        } catch (JSONException e) {
            AppLog.handleException(SplashScreenActivity.class.getName(), e);
        }
    }

    public void checkDrawOverlayPermission() {
        Log.v("App", "Package Name: " + getApplicationContext().getPackageName());
        // Below Android 6.0 there is no runtime overlay permission, so the code falls through to
        // the settings fetch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(SplashScreenActivity.this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
                // Returning here defers the settings fetch until the user comes back from the
                // settings screen.
                return;
            } else {
                Log.v("App", "We already have permission for it.");
            }
        }
        getSettingDetailFromWeb();
    }


    @TargetApi(23)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("App", "OnActivity Result.");
        // onRestart has already repeated the check when the activity was stopped.
        boolean wasRestarted = isRestarted;
        isRestarted = false;

        // Handles only the overlay request, and only when onRestart has not run since the last
        // result.
        if (requestCode == REQUEST_CODE && !wasRestarted) {
            //Marshmallow+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the permission is still denied, nothing further happens. If it is granted,
                // checkDrawOverlayPermission passes its check and goes on to the settings fetch.
                if (Settings.canDrawOverlays(SplashScreenActivity.this)) {
                    checkDrawOverlayPermission();
                }
            } else {
                getSettingDetailFromWeb();
            }
        }
    }
}
