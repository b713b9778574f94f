/*
 * Shows the app version, four switches and the default navigation app, each backed by a
 * preference. onCreate copies every stored value into its control. After that, onCheckedChanged
 * writes each switch change straight back, and a two-item dialog opened from the navigation row
 * stores the chosen label. Connectivity and admin-approval listeners are registered in onResume
 * and answered with the base class's dialogs and redirects.
 */
package com.belnotec.driver;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.belnotec.driver.components.MyFontTextView;

/*
 * Provider can set his ride alert in this Activity.
 * how to set navigation option in this activity.
 * Provider can check version here
 * */
public class SettingActivity extends BaseAppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private MyFontTextView tvVersion,tvSelectedNavigationMap;
    private SwitchCompat switchRequestAlert, switchPickUpAlert,
            switchPushNotificationSound, switchHeatMap;
    private LinearLayout llSelectDefaultNavigationMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_settings));
        tvVersion = (MyFontTextView) findViewById(R.id.tvVersion);
        switchRequestAlert = (SwitchCompat) findViewById(R.id.switchRequestSound);
        // The request-alert switch has the view id switchRequestSound and is stored under the
        // IsSoundOn preference.
        switchRequestAlert.setOnCheckedChangeListener(this);
        switchPickUpAlert = (SwitchCompat) findViewById(R.id.switchPickUpSound);
        switchPickUpAlert.setOnCheckedChangeListener(this);
        switchPushNotificationSound = (SwitchCompat) findViewById(R.id.switchPushNotificationSound);
        switchPushNotificationSound.setOnCheckedChangeListener(this);
        switchHeatMap = (SwitchCompat) findViewById(R.id.switchHeatMap);
        switchHeatMap.setOnCheckedChangeListener(this);

        // Listeners are already attached, so any setChecked that changes a switch's state fires
        // onCheckedChanged, which writes the same value back.
        switchPushNotificationSound.setChecked(preferenceHelper.getIsPushNotificationSoundOn());
        switchRequestAlert.setChecked(preferenceHelper.getIsSoundOn());
        switchPickUpAlert.setChecked(preferenceHelper.getIsPickUpSoundOn());
        switchHeatMap.setChecked(preferenceHelper.getIsHeatMapOn());
        llSelectDefaultNavigationMap=(LinearLayout) findViewById(R.id.llSelectDefaultNavigationMap);
        llSelectDefaultNavigationMap.setOnClickListener(this);
        tvSelectedNavigationMap=(MyFontTextView) findViewById(R.id.selectedNavigationMap);
        // The stored preference is the option's label text itself, so it is shown unchanged.
        tvSelectedNavigationMap.setText(preferenceHelper.getDefaultNavigationMap());
        tvVersion.setText(getAppVersion());
    }

    /**
     * This screen sends no requests, so there are no replies to handle.
     */
    @Override
    public void onTaskCompleted(String response, int requestCode) {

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
        if (isGpsOn) {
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case stores isChecked under that switch's own preference key. A view id that is not
        // listed is ignored.
        switch (buttonView.getId()) {
            case R.id.switchRequestSound:
                if (isChecked) {
                    preferenceHelper.putIsSoundOn(true);
                } else {
                    preferenceHelper.putIsSoundOn(false);
                }
                break;
            case R.id.switchPickUpSound:
                if (isChecked) {
                    preferenceHelper.putIsPickUpSoundOn(true);
                } else {
                    preferenceHelper.putIsPickUpSoundOn(false);
                }
                break;
            case R.id.switchPushNotificationSound:
                if (isChecked) {
                    preferenceHelper.putIsPushNotificationSoundOn(true);
                } else {
                    preferenceHelper.putIsPushNotificationSoundOn(false);
                }
                break;
            case R.id.switchHeatMap:
                if (isChecked) {
                    preferenceHelper.putIsHeatMapOn(true);
                } else {
                    preferenceHelper.putIsHeatMapOn(false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so connectivity and approval callbacks reach this screen
        // while it is in front.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }
    /**
     * The item order fixes the indices: 0 is the first label and 1 the second. A choice updates
     * both the text view and the preference. Dismissing the dialog without a choice changes
     * nothing.
     */
    private void openNavigationOption() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_choose_option));
        builder.setItems(new CharSequence[]
                        {getResources().getString(R.string.text_waze),
                                getResources().getString(R.string.text_googlemap)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                tvSelectedNavigationMap.setText(getResources().getString(R.string.text_waze));
                                preferenceHelper.putDefaultNavigationMap(getResources().getString(R.string.text_waze));
                                break;
                            case 1:
                                tvSelectedNavigationMap.setText(getResources().getString(R.string.text_googlemap));
                                preferenceHelper.putDefaultNavigationMap(getResources().getString(R.string.text_googlemap));
                                break;
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Only the navigation row is routed here; any other view falls through to default.
        switch (v.getId()) {
            case R.id.llSelectDefaultNavigationMap:
                openNavigationOption();
                break;
            default:
                break;

        }
    }
}
