/*
 * Gives every screen its shared setup and behaviour. onCreate fetches the preference, parser and
 * timer singletons. onResume points the parser and the static connectivity listener at the
 * activity now in front, then registers a receiver for network and GPS broadcasts, which onPause
 * unregisters. Those broadcasts open or close a settings dialog for internet or GPS, and an admin
 * approval or decline stores the approval flag and restarts at the home screen. Subclasses supply
 * goWithBackArrow, which the toolbar arrow calls once initToolBar has run, and override
 * onTaskCompleted to handle replies to the requests they send, the logout here included.
 */
package com.belnotec.driver;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnotec.driver.components.CustomDialogEnable;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.parse.ParseContent;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.TimerSingleton;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen: preferences, parser, toolbar, the no-internet and GPS-off dialogs, the
 * admin approval broadcasts and the shared navigation.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener,
        AsyncTaskCompleteListener, AdminApprovedReceiver.AdminApprovedListener,
        ConnectivityReceiver.ConnectivityListener {

    /**
     * These are filled in onCreate and used directly by subclasses, so none of them can be used
     * before super.onCreate returns.
     */
    public PreferenceHelper preferenceHelper;
    public ParseContent parseContent;
    public Toolbar toolbar;
    public TimerSingleton timerSingleton;
    private TextView tvToolbarTitle;
    private CustomDialogEnable internetDialog, gpsDialog;
    /**
     * Created once per activity and registered only between onResume and onPause, so the same
     * instance is the one that onPause unregisters.
     */
    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = PreferenceHelper.getInstance(this);
        parseContent = ParseContent.getInstance();
        // ParseContent is a shared singleton, so it is handed this activity as its context here
        // and again in onResume, which keeps it tied to the screen in front.
        parseContent.getContext(this);
        timerSingleton = TimerSingleton.getInstance();
        connectivityReceiver = new ConnectivityReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        parseContent.getContext(this);
        // The listener is a static field on ConnectivityReceiver, so only the last activity to
        // resume receives network and GPS callbacks. Setting it on every resume takes it back
        // after another screen has been in front.
        setConnectivityListener(this);
        IntentFilter filter = new IntentFilter(Const.NETWORK_ACTION);
        filter.addAction(Const.GPS_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause pairs with the registration in onResume. Without it
        // the receiver would stay registered and keep calling back into a screen that is no longer
        // in front.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    /**
     * Called by the toolbar navigation arrow that initToolBar wires up. Each subclass decides
     * whether this finishes the screen, goes home or acts like system back.
     */
    public abstract void goWithBackArrow();

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Opening and closing are both guarded, so repeated broadcasts of the same state neither
        // stack dialogs nor fail on a missing one.
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {
        if (isGpsOn) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    /**
     * The default reply handler only logs. Subclasses that send requests override it, switch on
     * serviceCode and hide their own progress dialog.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        AppLog.Log(getClass().getSimpleName(), serviceCode + ": " + response);
    }

    /**
     * Needs a layout with the toolbar and tvToolbarTitle ids already set by setContentView.
     * setTitleOnToolbar depends on this having run, because tvToolbarTitle stays null until then.
     */
    protected void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because tvToolbarTitle shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWithBackArrow();
            }
        });
    }

    public void setTitleOnToolbar(String title) {
        tvToolbarTitle.setText(title);
    }

    /**
     * A null drawable hides the icon; the listener is kept for the next icon.
     */
    public void setToolbarIcon(Drawable drawable, View.OnClickListener onClickListener) {
        ImageView ivToolbarIcon = findViewById(R.id.ivToolbarIcon);
        ivToolbarIcon.setImageDrawable(drawable);
        ivToolbarIcon.setOnClickListener(onClickListener);
        ivToolbarIcon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setToolbarRightSideButton(String text, View.OnClickListener onClickListener) {
        TextView btnToolBar = findViewById(R.id.btnToolBar);
        btnToolBar.setText(text);
        btnToolBar.setOnClickListener(onClickListener);
        // This only ever shows the button; nothing in this class hides it again.
        btnToolBar.setVisibility(View.VISIBLE);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        // This is a static assignment, so one listener serves all activities and whichever
        // activity calls this last replaces it.
        ConnectivityReceiver.connectivityListener = listener;
    }

    public void setAdminApprovedListener(AdminApprovedReceiver.AdminApprovedListener listener) {
        // Same static pattern as setConnectivityListener: AdminApprovedReceiver calls whichever
        // listener was stored last.
        AdminApprovedReceiver.adminApprovedListener = listener;
    }

    public void openInternetDialog() {
        // A new dialog is built only when none exists or the earlier one is no longer showing, so
        // repeated disconnect events show one dialog at a time.
        if (internetDialog == null || !internetDialog.isShowing()) {
            internetDialog = openSettingsDialog(R.string.msg_internet_enable, Settings.ACTION_SETTINGS);
        }
    }

    public void closeInternetDialog() {
        // A null or already dismissed dialog is left alone, so a "connected" event before any
        // dialog was opened does nothing.
        if (internetDialog != null && internetDialog.isShowing()) {
            internetDialog.dismiss();
        }
    }

    public void openGpsDialog() {
        if (gpsDialog == null || !gpsDialog.isShowing()) {
            gpsDialog = openSettingsDialog(R.string.msg_gps_enable, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }

    public void closeGpsDialog() {
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
    }

    /**
     * Shows the message with exit, which closes the app, and settings, which opens the given
     * settings screen.
     */
    private CustomDialogEnable openSettingsDialog(int message, final String settingsAction) {
        // The settings choice calls no dismiss here. Closing is left to closeInternetDialog or
        // closeGpsDialog when a later broadcast reports the service back.
        CustomDialogEnable dialog = new CustomDialogEnable(this, getString(message),
                getString(R.string.text_exit_caps), getString(R.string.text_settings)) {
            @Override
            public void doWithDisable() {
                dismiss();
                // finishAffinity finishes this activity and the ones below it with the same
                // affinity, which closes the app's screens.
                finishAffinity();
            }

            @Override
            public void doWithEnable() {
                startActivity(new Intent(settingsAction));
            }
        };
        dialog.show();
        return dialog;
    }

    public void goWithAdminApproved() {
        // The flag is stored before the restart, so the new home screen reads the updated approval
        // state.
        preferenceHelper.putIsApproved(Const.TRUE);
        goToHomeActivity();
    }

    public void goWithAdminDecline() {
        preferenceHelper.putIsApproved(Const.FALSE);
        goToHomeActivity();
    }

    public void hideKeyBord() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns an empty string when the package lookup fails, so callers such as register send an
     * empty app_version rather than null.
     */
    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.handleException("BaseAppCompatActivity", e);
            return "";
        }
    }

    public void goToLoginActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back from the login
        // screen cannot return to a signed-in screen. finish then closes this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void goToHomeActivity() {
        Intent intent = new Intent(this, MainDrawerActivity.class);
        // Same task clearing as goToLoginActivity, so home becomes the only screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shared step after a sign in or a registration; here it only goes home.
     */
    public void continueAfterSignIn() {
        goToHomeActivity();
    }

    public void exitApp(Activity activity) {
        // Finishes the given activity's affinity, which is not necessarily this activity's.
        activity.finishAffinity();
    }

    /**
     * The given activity is used for the progress dialog and the request, but the reply comes to
     * this activity's onTaskCompleted with LOGOUT_CODE. The base version only logs, so the
     * progress dialog is hidden and the reply acted on only where a subclass overrides it.
     */
    public void logOut(Activity activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            Utils.showCustomProgressDialog(activity, getString(R.string.msg_loading), false, null);
            new HttpRequester(activity, "https://backend.example/providerlogout", jsonObject, Const.ServiceCode.LOGOUT_CODE, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("BaseAppCompatActivity", e);
        }
    }

    public Intent getAppSettingsIntent() {
        // Addresses this app's own details page in system settings through a package: URI built
        // from the app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        return intent;
    }

    /**
     * Uses replace rather than add: any fragment already in contain_frame is swapped out, and with
     * isAddToBackStack back restores it under the same tag. commitAllowingStateLoss lets the
     * change run after the state has been saved, but the change is lost if the activity is
     * restored. executePendingTransactions applies it at once, so the fragment can be found by its
     * tag right after this returns.
     */
    public void addFragment(Fragment fragment, boolean isAddToBackStack, boolean isAnimate, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isAnimate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        transaction.replace(R.id.contain_frame, fragment, tag);
        if (isAddToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    public void contactUsByEmail(String email) {
        // Builds a mailto URI from the given address; the chooser, titled with the app name, lets
        // the user pick a mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }
}
