/*
 * Hosts the driver's main screen: a navigation drawer over a fragment container that shows the
 * map, an active trip, an invoice or feedback. After location permission and connection, approval
 * and document flags choose between the document screen, the map, or a trip lookup whose reply
 * picks the trip or the map fragment. While a scheduler is running, a single-thread executor posts
 * to a main-thread handler every five seconds, which polls trip status or pending trips and posts
 * the driver's position; replies return through onTaskCompleted keyed by service code. Each
 * accepted position feeds a stillness counter that first warns by notification and then switches
 * the driver offline. On stop the counter is saved and, for an online driver with a session,
 * UpdateService is started, to be stopped again on the next start.
 */
package com.belnotec.driver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.belnotec.driver.adapter.CircularProgressViewAdapter;
import com.belnotec.driver.adapter.DrawerAdapter;
import com.belnotec.driver.adapter.SelectTypeAdapter;
import com.belnotec.driver.components.CustomCircularProgressView;
import com.belnotec.driver.components.CustomDialogBigLabel;
import com.belnotec.driver.components.CustomDialogEnable;
import com.belnotec.driver.components.CustomDialogWaitForAccept;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.fragments.FeedbackFragment;
import com.belnotec.driver.fragments.InvoiceFragment;
import com.belnotec.driver.fragments.MapFragment;
import com.belnotec.driver.fragments.TripFragment;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.interfaces.ClickListener;
import com.belnotec.driver.interfaces.RecyclerTouchListener;
import com.belnotec.driver.models.CurrentTrip;
import com.belnotec.driver.models.VehicleType;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.ImageHelper;
import com.belnotec.driver.utils.LocationHelper;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDrawerActivity extends BaseAppCompatActivity implements LocationHelper.OnLocationReceived {
    /**
     * Latest fix, set by onLocationChanged and onConnected and cleared in onStop; while it is null
     * the location post and the stillness count are skipped.
     */
    public Location currentLocation;
    public CurrentTrip currentTrip;

    /**
     * Fix that the previous accepted location update was measured from; the bearing and the 10 m
     * stillness test compare currentLocation against it.
     */
    public Location lastLocation;
    public ImageHelper imageHelper;
    public LocationHelper locationHelper;
    /**
     * Consecutive accepted location updates without real movement; restored from preferences in
     * onStart, saved in onStop and reset to 0 when a toggle reply comes back here, so it survives
     * the activity being stopped.
     */
    public int countUpdateForLocation = 0;
    /**
     * Chooses the poll path in the handler: true polls the stored trip's status, false asks for
     * pending trips. onStop copies it into preferences before starting UpdateService.
     */
    public boolean isHaveTrip;
    /**
     * Index of the last tapped drawer row, acted on only when the drawer finishes closing; set to
     * 22 on open so a close without a tap matches no case.
     */
    private int drawerItemPosition;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerAdapter drawerAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private Dialog dialogProgress;
    private SelectTypeAdapter selectTypeAdatper;
    private ArrayList<VehicleType> selectedTypeList;
    public CustomDialogWaitForAccept customDialogWaitForAccept;
    private LocalBroadcastManager localBroadcastManager;
    private Handler handler;
    /**
     * Guards the scheduler so a start or stop takes effect once per cycle; only
     * startTripStatusScheduled and stopTripStatusScheduled change it.
     */
    public boolean isScheduleStart;
    private LocationReceivedListener locationReceivedListener;
    /**
     * Drives the five-second poll; a new executor is made at each start because a shut-down
     * executor cannot be reused.
     */
    private ScheduledExecutorService tripStatusSchedule;
    private DrawerLayout drawerLayout;
    private CustomDialogEnable customDialogEnable;
    private RecyclerView recycleView;
    private ResponseReceiver responseReceiver;
    private EncashResponseReceiver encashResponseReceiver;
    private CustomDialogBigLabel customDialogBigLabel;
    private CustomDialogBigLabel customDialogEVP;
    private Dialog typeSelectionDialog;
    public ImageView ivShare;
    /**
     * Passed to SelectVehicleActivity; getTripResponse sets it false when the reply holds a trip
     * and true otherwise.
     */
    public boolean isEnable = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        // With these window flags the screen stays on and shows over the lock screen, turning the
        // display on when the activity comes up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        currentTrip = CurrentTrip.getInstance();

        // LocationHelper reports fixes back through this activity's onLocationChanged once the
        // listener is set a few lines below.
        locationHelper = new LocationHelper(this);

        responseReceiver = new ResponseReceiver();
        encashResponseReceiver = new EncashResponseReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        locationHelper.setLocationReceivedLister(this);
        imageHelper = new ImageHelper(this);
        selectedTypeList = new ArrayList<>();
        // initDrawer follows initViews so the toolbar is set up before the drawer toggle attaches
        // to it; initTripHandler must run before any scheduler start, since each tick posts to its
        // handler.
        initViews();
        initDrawer();
        initTripHandler();
        // Places is initialized only with a non-empty key; a fresh autocomplete session token is
        // then stored in the shared CurrentTrip.
        if(preferenceHelper.getGoogleServerKey() != null && !TextUtils.isEmpty(preferenceHelper.getGoogleServerKey())){
            Places.initialize(this, preferenceHelper.getGoogleServerKey());
            CurrentTrip.getInstance().setAutocompleteSessionToken(AutocompleteSessionToken.newInstance());
        }

    }

    private void initHotLine() {
    }

    private void initViews() {
        initToolBar();
        // The drawer toggle puts its own icon on this toolbar in place of the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ivShare = findViewById(R.id.ivShare);
        // A tap on the title offers the choice of service types.
        findViewById(R.id.tvToolbarTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectedTypes();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void goWithBackArrow() {

    }

    private void initDrawer() {

        // openEVP and openProfile are callbacks the adapter invokes from its own rows, separate
        // from the position-based switch in onDrawerClosed.
        drawerAdapter = new DrawerAdapter(this) {
            @Override
            public void openEVP() {
                // A stored path is appended to the fixed base address and offered through a
                // chooser as a PDF; when no app can take it, a toast says no PDF viewer is
                // available instead of starting the intent.
                if (!TextUtils.isEmpty(preferenceHelper.getEVPDocUrl())) {
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                    intentUrl.setDataAndType(Uri.parse("https://driverapp.example/" + preferenceHelper.getEVPDocUrl()), "application/pdf");
                    Intent intentShareFile = Intent.createChooser(intentUrl, getString(R.string.text_upload_documents));
                    intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (isActivityForIntentAvailable(MainDrawerActivity.this, intentShareFile)) {
                        startActivity(intentShareFile);
                    } else {
                        Utils.showToast(getResources().getString(R.string.text_not_available_pdf_viewer), MainDrawerActivity.this);
                    }

                } else {
                    // With no stored path, the upload dialog offers to email the contact address.
                    openEVPUploadDialog();
                }


            }

            @Override
            public void openProfile() {
                goToProfileActivity();
            }
        };
        recycleView = (RecyclerView) findViewById(R.id.listViewDrawer);
        recycleView.setAdapter(drawerAdapter);
        layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        // The touch listener only records the tapped row and closes the drawer; the screen to open
        // is chosen in onDrawerClosed, so the drawer finishes closing first.
        recycleView.addOnItemTouchListener(new RecyclerTouchListener(this, recycleView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                drawerItemPosition = position;
                drawerLayout.closeDrawer(Gravity.LEFT);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        recycleView.addOnItemTouchListener(new RecyclerTouchListener(this, recycleView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                drawerItemPosition = position;
                drawerLayout.closeDrawer(Gravity.LEFT);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
        // Both description resources are passed as 0, and the toggle is built on the activity's
        // toolbar so its icon opens and closes the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0,
                0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Rows 1 to 13 map to screens or actions; position 0, the 22 set on open and any
                // other index match no case, so the drawer simply closes.
                switch (drawerItemPosition) {
                    case 1:
                        goToProfileActivity();
                        break;
                    case 2:
                        goToSelectVehicleActivity();
                        break;
                    case 3:
                        goToPaymentActivity();
                        break;
                    case 4:
                        goToHistoryActivity();
                        break;
                    case 5:
                        goToMyTeamMemActivity();
                        break;
                    case 6:
                        goToPriorityActivity();
                        break;
                    case 7:
                        // Row 7 opens parking mode when the preference is on; otherwise it opens
                        // the vehicle check, passing the latest fix as a LatLng extra named
                        // location only when a fix is held.
                        if (preferenceHelper.getIsParkingOn()) {
                            Intent goToParkingModActivity = new Intent(MainDrawerActivity.this, ParkingModActivity.class);
                            startActivity(goToParkingModActivity);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else {
                            Intent intent = new Intent(MainDrawerActivity.this, CheckVehicleActivity.class);
                            if (currentLocation != null) {
                                currentLocation = locationHelper.getLastLocation();
                                intent.putExtra("location", new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                            }
                            startActivity(intent);
                        }
                        break;
                    case 8:
                        goToPaymentDetailActivity();
                        break;
                    case 9:
                        goToReferralActivity();
                        break;
                    case 10:
                        goToNotificationActivity();
                        break;
                    case 11:
                        goToSettingsActivity();
                        break;
                    case 12:
                        goToContactUsActivity();
                        break;
                    case 13:
                        showLogoutDialog();
                        break;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Resetting the position means a later close caused by back or a swipe opens
                // nothing; notifyDataSetChanged redraws the rows on each open.
                drawerItemPosition = 22;
                drawerAdapter.notifyDataSetChanged();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    private void initTripHandler() {

        // The handler is built on the main thread in onCreate, so messages posted from the
        // scheduler thread run handleMessage there, where fragments and dialogs may be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stays empty when there is no trip, so the location post then carries an empty
                // trip_id.
                String msgTripId="";
                AppLog.Log("MainDrawerActivity", "Check Trip");
                MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("MapFragment");
                TripFragment tripFragment = (TripFragment) getSupportFragmentManager().findFragmentByTag("trip_fragment");

                // With a trip, TripFragment is the listener for the status reply; without one,
                // MapFragment gets the pending-trip reply. Both are looked up by tag, and the
                // location post runs on every tick in either case.
                if (isHaveTrip) {
                    getTripStatus(tripFragment);
                     msgTripId = preferenceHelper.getTripId();
                } else {
                    AppLog.Log("From map main call", "get trip");
                    getTrips(mapFragment);
                }
                providerLocationUpdate(msgTripId);
            }
        };
    }

    /**
     * Shown after a refusal the system will no longer prompt for: the enable action opens this
     * app's settings page and returns resultReq to onActivityResult, the disable action calls
     * finishAffinity, closing this activity and those below it in the task.
     */
    private void openPermissionNotifyDialog(final int resultReq) {
        // All permission dialogs share customDialogEnable, so this guard keeps only one of them on
        // screen at a time.
        if (customDialogEnable != null && customDialogEnable.isShowing())
            return;
        customDialogEnable = new CustomDialogEnable(this, getResources().getString(R.string.msg_permission_notification), getResources().getString(R.string.text_exit_caps), getResources().getString(R.string.text_settings)) {
            @Override
            public void doWithEnable() {
                closedPermissionDialog();
                startActivityForResult(getAppSettingsIntent(), resultReq);

            }

            @Override
            public void doWithDisable() {
                closedPermissionDialog();
                finishAffinity();
            }
        };
        customDialogEnable.show();
    }

    /**
     * Shown after a refusal the system will still ask about; the enable action requests CALL_PHONE
     * again, the disable action only closes the dialog.
     */
    private void openCallPermissionDialog() {
        if (customDialogEnable != null && customDialogEnable.isShowing())
            return;
        customDialogEnable = new CustomDialogEnable(this, getResources().getString(R.string.msg_reason_for_call_permission), getString(R.string.text_i_am_sure), getString(R.string.text_re_try)) {
            @Override
            public void doWithEnable() {
                ActivityCompat.requestPermissions(MainDrawerActivity.this, new String[]{Manifest.permission.CALL_PHONE}, Const.PERMISSION_FOR_CALL);
                closedPermissionDialog();
            }

            @Override
            public void doWithDisable() {
                closedPermissionDialog();
            }
        };
        customDialogEnable.show();
    }

    /**
     * Same pattern for location, but the disable action also closes the app through
     * finishAffinity.
     */
    private void openPermissionDialog() {
        if (customDialogEnable != null && customDialogEnable.isShowing())
            return;
        customDialogEnable = new CustomDialogEnable(this, getResources().getString(R.string.msg_reason_for_permission_location), getString(R.string.text_i_am_sure), getString(R.string.text_re_try)) {
            @Override
            public void doWithEnable() {
                ActivityCompat.requestPermissions(MainDrawerActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Const.PERMISSION_FOR_LOCATION);
                closedPermissionDialog();
            }

            @Override
            public void doWithDisable() {
                closedPermissionDialog();
                finishAffinity();
            }
        };
        customDialogEnable.show();
    }

    /**
     * Dismisses and drops the shared dialog only when it is on screen; one that exists but is
     * hidden stays referenced, which still lets the guards above build a new one.
     */
    private void closedPermissionDialog() {
        if (customDialogEnable != null) {
            if (customDialogEnable.isShowing()) {
                customDialogEnable.dismiss();
                customDialogEnable = null;
            }
        }
    }

    private void goToProfileActivity() {
        Intent gotoProfile = new Intent(this, ProfileActivity.class);
        startActivity(gotoProfile);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * isEnable carries the result of the last trip lookup: false after a lookup that found a trip.
     */
    private void goToSelectVehicleActivity() {
        Intent intent = new Intent(this, SelectVehicleActivity.class);
        intent.putExtra("isEnable", isEnable);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToReferralActivity() {
        Intent intent = new Intent(this, ReferralDisplayActivtiy.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToSettingsActivity() {
        Intent gotoSettings = new Intent(this, SettingActivity.class);
        startActivity(gotoSettings);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * is_click_inside_drawer marks the wallet as opened from the drawer; EncashResponseReceiver
     * opens it the same way.
     */
    private void goToPaymentActivity() {
        Intent gotoPayment = new Intent(this, WalletActivity.class);
        gotoPayment.putExtra("is_click_inside_drawer", true);
        startActivity(gotoPayment);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void goToPriorityActivity() {
        Intent intent = new Intent(this, PriorityActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToPaymentDetailActivity() {
        Intent intent = new Intent(this, PaymentDetailActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * onConnected passes false, so the document screen is told it was not opened from the drawer.
     */
    private void goToDocumentActivity(boolean isdrawer) {
        Intent goToDocument = new Intent(this, DocumentActivity.class);
        goToDocument.putExtra("is_click_inside_drawer", isdrawer);
        startActivity(goToDocument);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToContactUsActivity() {
        Intent intent = new Intent(this, ContactUsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToHistoryActivity() {
        Intent gotoHistory = new Intent(this, TripHistoryActivity.class);
        startActivity(gotoHistory);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToMyTeamMemActivity() {
        Intent intent = new Intent(this, MyTeamActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Each of these adds is skipped when a fragment with the same tag is attached, so repeated
     * polls that see the same state do not stack copies.
     */
    public void goToTripFragment() {
        if (getSupportFragmentManager().findFragmentByTag("trip_fragment") == null) {
            addFragment(new TripFragment(), false, true, "trip_fragment");
        }
    }

    public void goToFeedBackFragment() {
        if (getSupportFragmentManager().findFragmentByTag("FeedbackFragment") == null) {
            addFragment(new FeedbackFragment(), false, true, "FeedbackFragment");
        }
    }

    public void goToInvoiceFragment() {
        if (getSupportFragmentManager().findFragmentByTag("invoice_fragment") == null) {
            addFragment(new InvoiceFragment(), false, true, "invoice_fragment");
        }
    }

    private void goToNotificationActivity() {
        Intent gotoNotification = new Intent(this, NotificationActivity.class);
        startActivity(gotoNotification);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Runs for each PROVIDER_LOCATION reply. A reply without success, or without a success key
     * (which throws and is logged), changes nothing, so the next update still measures movement
     * from the older fix.
     */
    private void getProviderLocationResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                CurrentTrip currentTrip = CurrentTrip.getInstance();
                currentTrip.setTotalDistance(jsonObject.optDouble("total_distance"));
                currentTrip.setTotalTime(jsonObject.optInt("total_time"));
                // Counted once per update the server takes, before lastLocation moves.
                calculateProviderLocationChange();
                lastLocation = currentLocation;
            }
        } catch (JSONException e) {
            AppLog.handleException("MainDrawerActivity", e);
        }
    }

    /**
     * An empty result array arrives when the request is interrupted and is ignored; only the first
     * grant entry is read later, which for the location request is fine location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (grantResult.length > 0) {
            switch (requestCode) {
                case Const.PERMISSION_FOR_LOCATION:
                    goWithLocationPermission(grantResult);
                    break;
                case Const.PERMISSION_FOR_CALL:
                    goWithCallPermission(grantResult);
                    break;
                default:
                    break;
            }
        }
    }

    private void goWithCallPermission(@NonNull int[] grantResult) {
        if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            MakePhoneCallToUser(currentTrip.getPhoneCountryCode() + currentTrip.getUserPhone());
        } else if (grantResult[0] == PackageManager.PERMISSION_DENIED) {
            // shouldShowRequestPermissionRationale is true after a plain refusal and false once
            // the user chose not to be asked again, so the first branch explains and retries while
            // the second sends the user to settings.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                openCallPermissionDialog();
            } else {
                closedPermissionDialog();
                openPermissionNotifyDialog(Const.PERMISSION_FOR_CALL);
            }
        }
    }

    private void goWithLocationPermission(@NonNull int[] grantResult) {
        if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            locationHelper.onStart();
        } else if (grantResult[0] == PackageManager.PERMISSION_DENIED) {
            // Both location rationales must be true for a retry; if either is false the settings
            // dialog is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                openPermissionDialog();
            } else {
                openPermissionNotifyDialog(Const.PERMISSION_FOR_LOCATION);
            }
        }

    }

    /**
     * Requests both location permissions only when neither is granted; holding either one starts
     * location updates at once.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(MainDrawerActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainDrawerActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainDrawerActivity.this, new String[]
                    {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        } else {
            locationHelper.onStart();
        }
    }

    /**
     * Returning from app settings after the location prompt re-checks the permission, which either
     * starts location or asks again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Const.PERMISSION_FOR_LOCATION:
                checkPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Scans every running service for a matching class name; startTripStatusService starts
     * UpdateService only when absent and stopTripStatusService stops it only when present.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts provider id and session token to gettrips; the given listener receives the reply under
     * GET_TRIP. The handler passes MapFragment, and onConnected passes this activity, whose reply
     * goes to getTripResponse.
     */
    public void getTrips(AsyncTaskCompleteListener asyncTaskCompleteListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());

            HttpRequester getTrip = new HttpRequester(this, "https://driverapp.example/gettrips", jsonObject, Const.ServiceCode.GET_TRIP, asyncTaskCompleteListener, "POST");
        } catch (JSONException e) {
            AppLog.handleException("MainDrawerActivity", e);
        }
    }

    /**
     * Same request shape plus the stored trip id; the reply goes to the given listener under
     * PROVIDER_GET_TRIP_STATUS, a code this activity's onTaskCompleted has no branch for.
     */
    private void getTripStatus(AsyncTaskCompleteListener asyncTaskCompleteListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("trip_id", preferenceHelper.getTripId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            new HttpRequester(this, "https://driverapp.example/providergettripstatus", jsonObject, Const.ServiceCode.PROVIDER_GET_TRIP_STATUS, asyncTaskCompleteListener, "POST");
        } catch (JSONException e) {
            AppLog.handleException("MainDrawerActivity", e);
        }
    }

    /**
     * parsUser decides whether the reply holds a trip: on true the trip id is stored for later
     * status polls and the trip fragment opens; on false any waiting dialog closes and the map
     * returns. A missing trip_id on the true path throws after isEnable is already false, and is
     * logged.
     */
    private void getTripResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (parseContent.parsUser(response)) {

                isEnable = false;

                preferenceHelper.putTripId(jsonObject.getString("trip_id"));
                goToTripFragment();
            } else {
                closeWaitForConfirmDialog();
                goToMapFragment();
                isEnable = true;

            }
        } catch (JSONException e) {
            AppLog.handleException("MainDrawerActivity", e);
        }
    }

    /**
     * commitNowAllowingStateLoss applies the swap at once and does not throw when state is already
     * saved, so calls from network callbacks after onSaveInstanceState still switch screens; other
     * failures are logged.
     */
    public void goToMapFragment() {
        if (getSupportFragmentManager().findFragmentByTag("MapFragment") == null) {
            MapFragment mapFragment = new MapFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Replace whatever is in the container view with this fragment
            transaction.replace(R.id.contain_frame, mapFragment, "MapFragment");
            // Commit the transaction
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                AppLog.handleException("MainDrawerActivity", e);
            }
        }

    }

    /**
     * Reply to a toggle whose listener was this activity. The stored online flag follows
     * is_active, and 0 also stops the poll. In both directions the stillness count restarts at 0
     * in memory and in preferences, and the stillness notification is removed.
     */
    private void getProviderOnlineStatusResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                preferenceHelper.putIsProviderOnline((jsonObject.getInt("is_active")));
                if (preferenceHelper.getIsProviderOnline() == 0)
                    stopTripStatusScheduled();
                preferenceHelper.putCheckCountForLocation(0);
                countUpdateForLocation = 0;
                clearNotification();
            }
        } catch (JSONException e) {
            AppLog.handleException("MainDrawerActivity", e);
        }
    }

    /**
     * Yes dismisses and hands over to logOut; a reply under LOGOUT_CODE is routed by
     * onTaskCompleted to getLogoutResponse.
     */
    protected void showLogoutDialog() {
        customDialogBigLabel = new CustomDialogBigLabel(this, getString(R.string.text_logout), getString(R.string.msg_are_you_sure), getString(R.string.text_yes), getString(R.string.text_no)) {
            @Override
            public void negativeButton() {
                customDialogBigLabel.dismiss();
            }

            @Override
            public void positiveButton() {
                customDialogBigLabel.dismiss();
                logOut(MainDrawerActivity.this);
            }
        };
        customDialogBigLabel.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Marks the main screen visible and restores the saved stillness count before any new
        // update can add to it.
        preferenceHelper.putIsMainScreenVisible(true);
        countUpdateForLocation = preferenceHelper.getCheckCountForLocation();
        // The background service started in onStop is stopped again here, so it runs only while
        // this screen is stopped.
        stopTripStatusService();
        checkPermission();
        drawerAdapter.notifyDataSetChanged();
        // Receivers registered here are unregistered in onStop; unregistering one that is not
        // registered throws IllegalArgumentException, so the two must stay paired. The encash
        // actions go through LocalBroadcastManager, while the cancel action needs a system
        // registration because the notification sends it with PendingIntent.getBroadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eber.provider.ENCASH_REJECTED");
        intentFilter.addAction("eber.provider.ENCASH_ACCEPTED");
        localBroadcastManager.registerReceiver(encashResponseReceiver, intentFilter);
        registerReceiver(responseReceiver, new IntentFilter("eber.provider.CANCEL_NOTIFICATION"));

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        preferenceHelper.putIsMainScreenVisible(false);
        AppLog.Log("MainDrawerActivity", "onStop");
        // The poll stops before the receivers go and the count is saved; stopTripStatusScheduled
        // waits for the executor to finish.
        stopTripStatusScheduled();
        unregisterReceiver(responseReceiver);
        localBroadcastManager.unregisterReceiver(encashResponseReceiver);
        preferenceHelper.putCheckCountForLocation(countUpdateForLocation);
        locationHelper.onStop();
        // UpdateService is started only for an online driver with a session token, after
        // isHaveTrip has been written to preferences.
        if (preferenceHelper.getIsProviderOnline() == 1 && preferenceHelper.getSessionToken() != null) {
            preferenceHelper.putIsHaveTrip(isHaveTrip);
            startTripStatusService();
        }

        // With the fix cleared, the vehicle check in the drawer and the location post wait for a
        // new fix after the screen returns.
        currentLocation = null;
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
        // Back closes an open drawer first and only otherwise leaves through exitApp.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            exitApp(this);
        }

    }

    /**
     * Removes the notification posted under SERVICE_NOTIFICATION_ID, the same id sendNotification
     * uses, so either stillness notice is cleared.
     */
    public void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(Const.SERVICE_NOTIFICATION_ID);

    }

    /**
     * Starts location updates and takes the last known fix, then routes by approval. Approved: a
     * provider of type 1 whose partner is not admin-approved goes to the map when all documents
     * are uploaded and to documents otherwise, while any other approved provider triggers a trip
     * lookup. Not approved: map with all documents, documents without.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        locationHelper.startLocationUpdate();
        currentLocation = locationHelper.getLastLocation();

        if (1 == preferenceHelper.getIsApproved()) {

            if (preferenceHelper.getProviderType() == 1 && preferenceHelper.getIsPartnerApprovedByAdmin() != 1) {
                if (1 == (preferenceHelper.getAllDocUpload())) {
                    goToMapFragment();
                } else {
                    goToDocumentActivity(false);
                }
            } else {
                getTrips(this);
            }
        } else {
            if (1 == (preferenceHelper.getAllDocUpload())) {
                goToMapFragment();


            } else {
                goToDocumentActivity(false);

                return;
            }
        }
    }


    @Override
    public void onConnectionSuspended(int i) {
        AppLog.Log("MainDrawerActivity", "Google Client Suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        AppLog.Log("MainDrawerActivity", connectionResult.getErrorMessage());
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    /**
     * Every fix is stored and forwarded to the registered LocationReceivedListener, if any; the
     * location post and the stillness count read the stored value on the next tick.
     */
    @Override
    public void onLocationChanged(Location currentLocation) {
        this.currentLocation = currentLocation;
        if (locationReceivedListener != null) {
            locationReceivedListener.onLocationReceived(currentLocation);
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

    private void calculateProviderLocationChange() {
        // Called only from a successful location reply, and with no fix nothing is counted. On the
        // first counted update lastLocation is seeded with the current fix, so the distance is 0
        // and the update counts as still.
        if (currentLocation != null) {
            if (lastLocation == null) {
                lastLocation = currentLocation;
            }
            // Counts consecutive taken updates that moved less than 10 m (distanceTo is in
            // metres). A single move of 10 m or more resets the count to 0, so 179 still updates
            // followed by one 15 m move start again from 0.
            if (getDistanceOfTwoPoints(lastLocation, currentLocation) < 10) {
                countUpdateForLocation += 1;
            } else {
                countUpdateForLocation = 0;
            }
            lastLocation = currentLocation;
            // Equality checks make each stage fire once per run of still updates: the warning when
            // the count first equals DETERMINE_TIME_COUNT_ONE, the offline switch when it equals
            // DETERMINE_TIME_COUNT_TWO; counts beyond that trigger nothing more.
            if (Const.DETERMINE_TIME_COUNT_ONE == countUpdateForLocation) {
                sendNotification(getResources().getString(R.string.msg_want_to_move), getResources().getString(R.string.text_go_offline), getResources().getString(R.string.text_cancel));
            }
            if (Const.DETERMINE_TIME_COUNT_TWO == countUpdateForLocation) {
                // With the map attached, the fragment receives the toggle reply and the offline
                // notice is posted here; without it, this activity receives the reply through
                // TOGGLE_STATE and no offline notice is posted.
                MapFragment fragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("MapFragment");
                if (fragment != null) {
                    setProviderIsOnline(0, fragment);
                    sendNotification(getResources().getString(R.string.msg_you_are_offline), getResources().getString(R.string.text_go_online), getResources().getString(R.string.text_cancel));
                } else {
                    setProviderIsOnline(0, this);
                }
            }
            AppLog.Log("COUNT_UPDATE", "countUpdateForLocation=" + countUpdateForLocation);
        }
    }

    /**
     * Bearing from begin to end in degrees east of true north, as Location.bearingTo gives it; 0
     * when either fix is null.
     */
    public float getBearing(Location begin, Location end) {
        float bearing = 0;
        if (begin != null && end != null) {
            bearing = begin.bearingTo(end);
        }
        AppLog.Log("BEARING", String.valueOf(bearing));
        return bearing;
    }

    /**
     * Bearing in degrees from begin to end, or -1 when no quadrant matches.
     */
    private float getBearing(LatLng begin, LatLng end) {
        // Picks a quadrant from the order of the coordinates and turns the arctangent of longitude
        // difference over latitude difference into a compass angle. Example: begin (0, 0) to end
        // (1, 1) takes the first branch, atan(1/1) is 45 degrees, so 45 is returned.
        double latDiff = Math.abs(begin.latitude - end.latitude);
        double lngDiff = Math.abs(begin.longitude - end.longitude);
        if (begin.latitude < end.latitude && begin.longitude < end.longitude) {
            return (float) (Math.toDegrees(Math.atan(lngDiff / latDiff)));
        }
        // End (-1, 1) from (0, 0) lands here: 90 - 45 + 90 = 135. A zero latitude difference gives
        // atan of infinity, 90 degrees, so end (0, 1) returns 90 - 90 + 90 = 90.
        if (begin.latitude >= end.latitude && begin.longitude < end.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lngDiff / latDiff))) + 90);
        }
        // End (-1, -1) from (0, 0) gives 45 + 180 = 225; end (1, -1) falls to the last branch, 90
        // - 45 + 270 = 315.
        if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) {
            return (float) (Math.toDegrees(Math.atan(lngDiff / latDiff)) + 180);
        }
        if (begin.latitude < end.latitude && begin.longitude >= end.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(lngDiff / latDiff))) + 270);
        }
        return -1;
    }

    /**
     * Call Handler every 5 second
     */
    public void startTripStatusScheduled() {
        // Delay 0 posts the first tick at once, then each next one 5 seconds after the previous
        // run ends; the runnable only posts a message, so the work itself happens on the handler's
        // main thread.
        if (!isScheduleStart) {
            tripStatusSchedule = Executors.newSingleThreadScheduledExecutor();
            tripStatusSchedule.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    Message m = handler.obtainMessage();
                    handler.sendMessage(m);
                }
            }, 0L, 5L, TimeUnit.SECONDS);
            AppLog.Log("MainDrawerActivity", "Schedule Start");
            isScheduleStart = true;
        }
    }

    public void stopTripStatusScheduled() {
        // Lets a running tick finish and waits up to 60 s, then interrupts and waits up to 60 s
        // more; an interrupt while waiting forces shutdown and restores the thread's interrupt
        // flag. isScheduleStart is cleared in every path, so a later start makes a fresh executor.
        if (isScheduleStart) {
            AppLog.Log("MainDrawerActivity", "Schedule Stop");
            tripStatusSchedule.shutdown();
            try {
                if (!tripStatusSchedule.awaitTermination(60, TimeUnit.SECONDS)) {
                    tripStatusSchedule.shutdownNow();
                    if (!tripStatusSchedule.awaitTermination(60, TimeUnit.SECONDS))
                        AppLog.Log("MainDrawerActivity", "Pool did not terminate");
                }
            } catch (InterruptedException e) {
                AppLog.handleException("MainDrawerActivity", e);
                tripStatusSchedule.shutdownNow();
                Thread.currentThread().interrupt();
            }
            isScheduleStart = false;
        }
    }

    @SuppressLint("WrongConstant")
    public void startTripStatusService() {
        // On Android O and later startForegroundService is used, which requires the service to
        // call startForeground shortly after starting; older versions use startService.
        if (!isMyServiceRunning(UpdateService.class)) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction("com.eber.action.startforeground");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    public void stopTripStatusService() {
        // Stops the service only when the scan finds it running.
        if (isMyServiceRunning(UpdateService.class)) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.setAction("com.eber.action.stopforeground");
            stopService(intent);
        }
    }

    public void showProgressDialog(String msg) {
        // One progress dialog at a time: a call while one is showing keeps it and drops the new
        // message. The dialog is full width, not cancelable, and does not dim the screen; its
        // progress listener only logs.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            return;
        }
        dialogProgress = new Dialog(this);
        dialogProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogProgress.setContentView(R.layout.circuler_progerss_bar);
        MyFontTextView tvTitle = (MyFontTextView) dialogProgress.findViewById(R.id.tvTitleProgress);
        final CustomCircularProgressView ivProgressBar = (CustomCircularProgressView) dialogProgress.findViewById(R.id.ivProgressBar);
        ivProgressBar.addListener(new CircularProgressViewAdapter() {

            @Override
            public void onModeChanged(boolean isIndeterminate) {
                Log.d("CPV", "onModeChanged: " + (isIndeterminate ? "indeterminate" : "determinate"));
            }

            @Override
            public void onProgressUpdate(float currentProgress) {
                Log.d("CPV", "onProgressUpdate: " + currentProgress);
            }

            @Override
            public void onProgressUpdateEnd(float currentProgress) {
                Log.d("CPV", "onProgressUpdateEnd: " + currentProgress);
            }
          
            @Override
            public void onAnimationReset() {
                Log.d("CPV", "onAnimationReset");
            }
        });
        tvTitle.setText(msg);
        ivProgressBar.startAnimation();
        dialogProgress.setCancelable(false);
        WindowManager.LayoutParams lp = dialogProgress.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogProgress.getWindow().setAttributes(lp);
        dialogProgress.getWindow().setDimAmount(0);
        dialogProgress.show();
    }

    public void closedProgressDialog() {
        // Dismisses without clearing the field, so the next showProgressDialog builds a new
        // dialog.
        if (dialogProgress != null) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        }
    }

    public void setLocationListener(LocationReceivedListener listener) {
        this.locationReceivedListener = listener;
    }

    /**
     * Sends the wanted state (0 offline, 1 online, as the callers here use it) and shows the
     * shared progress dialog; the listener receives the TOGGLE_STATE reply.
     */
    public void setProviderIsOnline(int isActive, AsyncTaskCompleteListener asyncTaskCompleteListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            jsonObject.accumulate("is_active", isActive);
            HttpRequester getLocation = new HttpRequester(this, "https://driverapp.example/togglestate", jsonObject, Const.ServiceCode.TOGGLE_STATE, asyncTaskCompleteListener, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        }
    }

    private void openTypeSelectionDialog() {
        // The dialog is built once and reused; label, button text and adapter are refreshed on
        // each open from selectedTypeList.
        if (typeSelectionDialog == null) {
            typeSelectionDialog = new Dialog(this);
            typeSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            typeSelectionDialog.setContentView(R.layout.dialog_select_types);
        }
        // An empty list turns the dialog into a notice whose button reads OK.
        if (selectedTypeList.size() == 0) {
            ((TextView) typeSelectionDialog.findViewById(R.id.tvDialogLabel)).setText(getResources().getString(R.string.text_no_service_type));
            ((TextView) typeSelectionDialog.findViewById(R.id.tvSubmit)).setText(getResources().getString(R.string.text_ok));
        } else {
            ((TextView) typeSelectionDialog.findViewById(R.id.tvDialogLabel)).setText(getResources().getString(R.string.text_choose_service_type));
            ((TextView) typeSelectionDialog.findViewById(R.id.tvSubmit)).setText(getResources().getString(R.string.text_submit));
        }
        ((ListView) typeSelectionDialog.findViewById(R.id.lvSelectType)).setAdapter(selectTypeAdatper = new SelectTypeAdapter(this, selectedTypeList));
        typeSelectionDialog.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text is the mode switch: OK only closes, any other text submits
                // the selection and leaves the dialog open until the reply arrives.
                if (((TextView) typeSelectionDialog.findViewById(R.id.tvSubmit)).getText().equals(getResources().getString(R.string.text_ok)))
                    typeSelectionDialog.dismiss();
                else {
                    updateServiceTypes();
                }
            }
        });
        WindowManager.LayoutParams lp = typeSelectionDialog.getWindow().getAttributes();
        typeSelectionDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        typeSelectionDialog.getWindow().setAttributes(lp);
        typeSelectionDialog.setCancelable(true);
        typeSelectionDialog.show();
    }

    /**
     * First step of the type choice: the GET_PROVIDER_TYPES reply fills selectedTypeList and opens
     * the dialog.
     */
    private void getSelectedTypes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            new HttpRequester(this, "https://driverapp.example/provider_get_types", jsonObject, Const.ServiceCode.GET_PROVIDER_TYPES, this, "POST");
            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSelectedTypesResonse(String response) {
        try {
            // Clearing first stops types from an earlier open being repeated; the progress dialog
            // is hidden before parsing, so a parse error does not leave it up.
            selectedTypeList.clear();
            Utils.hideCustomProgressDialog();
            parseContent.parseSelectedTypes(response, selectedTypeList);
            openTypeSelectionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the ids of checked types only. Example: three types with the first and third checked
     * send [id1, id3]; none checked sends an empty array. The reply closes the dialog in
     * onTaskCompleted.
     */
    private void updateServiceTypes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < selectedTypeList.size(); i++) {
                if (selectedTypeList.get(i).isSelected())
                    jsonArray.put(selectedTypeList.get(i).getId());
            }
            jsonObject.accumulate("types", jsonArray);
            new HttpRequester(this, "https://driverapp.example/provider_update_priority_type", jsonObject, Const.ServiceCode.PROVIDER_UPDATE_PRIORITY_TYPE, this, "POST");
            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openEVPUploadDialog() {
        // Yes emails the contact address stored in preferences; No only closes.
        customDialogEVP = new CustomDialogBigLabel(this, getString(R.string.text_upload_documents), getString(R.string.msg_evp_not_aploaded), getString(R.string.text_yes), getString(R.string.text_no)) {
            @Override
            public void negativeButton() {
                customDialogEVP.dismiss();
            }

            @Override
            public void positiveButton() {
                customDialogEVP.dismiss();
                contactUsByEmail(preferenceHelper.getContactUsEmail());
            }
        };
        customDialogEVP.show();
    }

    public void goToAvailableJobsActivity() {
        Intent intent = new Intent(this, AvailableJobsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void goToMyJObsActivity() {
        Intent intent = new Intent(this, MyJobsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void goToDispatcherRequestActivity() {
        Intent intent = new Intent(this, DispatcherRequestActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void sendNotification(String msg, String textYes, String textNo) {
        Intent intent = new Intent(this, MainDrawerActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of this screen forward and
        // delivers the intent to onNewIntent instead of creating another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 0, 1 and 2 keep the three PendingIntents apart. Content and Yes differ only
        // in the extra that onNewIntent acts on, which PendingIntent matching ignores, so with
        // equal codes they would resolve to one PendingIntent. FLAG_IMMUTABLE is required when
        // targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pIntentYes = PendingIntent.getActivity(this, 1, new Intent(intent).putExtra("change_online_status", true), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // No sends the broadcast that ResponseReceiver answers by clearing the notification; that
        // receiver is registered only between onStart and onStop.
        PendingIntent pIntentNo = PendingIntent.getBroadcast(this, 2, new Intent("eber.provider.CANCEL_NOTIFICATION"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action actionYes = new NotificationCompat.Action.Builder(0, textYes, pIntentYes).build();
        NotificationCompat.Action actionNo = new NotificationCompat.Action.Builder(0, textNo, pIntentNo).build();

        String channelId = "main_drawer_alerts";
        // Creating a channel that already exists changes nothing, so calling this each time is
        // fine on O and later; older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

        // setAutoCancel(false) keeps the notice after a tap; it goes through clearNotification.
        // Sharing one id means the offline notice replaces the earlier warning.
        builder.addAction(actionYes).addAction(actionNo).setContentTitle(getResources().getString(R.string.app_name)).setContentText(msg).setSmallIcon(getNotificationIcon()).
                setPriority(Notification.PRIORITY_MAX).setContentIntent(pendingIntent).setAutoCancel(false);


        // Sound, vibration and lights follow the driver's push sound preference.
        if (PreferenceHelper.getInstance(this).getIsPushNotificationSoundOn()) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        }

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(Const.SERVICE_NOTIFICATION_ID, notification);


    }

    private int getNotificationIcon() {
        // Lollipop and later take the status-bar drawable, earlier versions the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_stat_eber : R.mipmap.ic_launcher;
    }

    public static boolean isActivityForIntentAvailable(Context context, Intent intent) {
        // True when at least one activity can take the intent with MATCH_DEFAULT_ONLY, so openEVP
        // avoids starting an intent no app can handle.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public double getDistanceOfTwoPoints(Location startPoint, Location endPoint) {
        // Straight-line distance in metres from Location.distanceTo, or 0 when either point is
        // null.
        double distance = 0;
        if (startPoint != null && endPoint != null) {
            float distanceTo = startPoint.distanceTo(endPoint);
            distance = distanceTo;
            AppLog.Log("DISTANCE", "distance=" + distanceTo);
        }
        return distance;
    }

    public void MakePhoneCallToUser(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and the user places the call;
        // callers pass the country code followed by the phone from CurrentTrip.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    public void closeWaitForConfirmDialog() {
        // Skipped while finishing; dismisses only a dialog that has been set.
        if (!isFinishing()) {
            if (customDialogWaitForAccept != null)
                customDialogWaitForAccept.dismiss();
        }
    }

    private void getLogoutResponse(String response) {
        // On success the poll stops and the session token is cleared before the login screen
        // opens, so the token check in onStop does not start UpdateService. A failure hides the
        // progress dialog and shows the server's error code.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                stopTripStatusScheduled();
                Utils.hideCustomProgressDialog();
                Utils.showMessageToast(jsonObject.getString("message"), this);
                preferenceHelper.putSessionToken(null);
                goToLoginActivity();
            } else {
                Utils.hideCustomProgressDialog();
                Utils.showErrorToast(jsonObject.getString("error_code"), this);
            }
        } catch (JSONException e) {
            AppLog.handleException("MainDrawerActivity", e);
        }
    }

    private void providerLocationUpdate(String tripId) {
        // Runs on every tick with a fix. The first fix seeds lastLocation, so bearing and
        // stillness start from it; the reply returns here under PROVIDER_LOCATION, and
        // lastLocation moves only when that reply reports success.
        if (currentLocation != null) {
            if (lastLocation == null)
                lastLocation = currentLocation;
            AppLog.Log("UPDATE_LOCATION", currentLocation.getLatitude() + " " + currentLocation.getLongitude() + " " + getBearing(lastLocation, currentLocation));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
                jsonObject.accumulate("token", preferenceHelper.getSessionToken());
                jsonObject.accumulate("latitude", currentLocation.getLatitude());
                jsonObject.accumulate("longitude", currentLocation.getLongitude());
                jsonObject.accumulate("bearing", getBearing(lastLocation, currentLocation));
                jsonObject.accumulate("trip_id", tripId);
                HttpRequester getLocation = new HttpRequester(this, "https://driverapp.example/provider_location", jsonObject, Const.ServiceCode.PROVIDER_LOCATION, this, "POST");

            } catch (JSONException e) {
                AppLog.handleException("MainDrawerActivity", e);
            }
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // An empty reply only hides the shared progress dialog, so no parser sees it.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (serviceCode) {
            case Const.ServiceCode.GET_TRIP:
                AppLog.Log("GET_TRIP", response);
                getTripResponse(response);
                break;
            case Const.ServiceCode.TOGGLE_STATE:
                AppLog.Log("SERVICE_RECEIVER", response);
                getProviderOnlineStatusResponse(response);
                break;
            case Const.ServiceCode.GET_PROVIDER_TYPES:
                AppLog.Log("GET_PROVIDER_TYPES", response);
                getSelectedTypesResonse(response);
                break;
            case Const.ServiceCode.PROVIDER_UPDATE_PRIORITY_TYPE:
                AppLog.Log("PROVIDER_UPDATE_PRIORITY_TYPE", response);
                Utils.hideCustomProgressDialog();
                // The type update closes the dialog whatever the reply says.
                if (typeSelectionDialog != null && typeSelectionDialog.isShowing())
                    typeSelectionDialog.dismiss();
                break;
            case Const.ServiceCode.PROVIDER_LOCATION:
                AppLog.Log("PROVIDER_LOCATION", response);
                getProviderLocationResponse(response);
                break;
            case Const.ServiceCode.LOGOUT_CODE:
                AppLog.Log("LOG_OUT", response);
                getLogoutResponse(response);
                break;
            default:
                break;
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The notification's Go offline / Go online action switches the online state, as the map's
        // button does.
        if (intent.getBooleanExtra("change_online_status", false)) {
            MapFragment fragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("MapFragment");
            // The reply goes to the map fragment when it is attached, otherwise to this activity's
            // TOGGLE_STATE branch.
            setProviderIsOnline(preferenceHelper.getIsProviderOnline() == 1 ? 0 : 1, fragment != null ? fragment : this);
        }
    }

    @Override
    protected void onPause() {
        // Pause and resume are reported to ProviderApplication around the super calls.
        ProviderApplication.mainActivityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ProviderApplication.mainActivityResumed();
        super.onResume();
        // Each resume sets this activity as connectivity and admin listener and closes a type
        // dialog left open.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
        if (typeSelectionDialog != null && typeSelectionDialog.isShowing())
            typeSelectionDialog.dismiss();
    }

    /**
     * Single-slot listener for fixes; setLocationListener replaces any earlier one.
     */
    public interface LocationReceivedListener {
        void onLocationReceived(Location location);
    }

    /**
     * Answers the notification's No button by removing the notification; other actions are
     * ignored.
     */
    public class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "eber.provider.CANCEL_NOTIFICATION":
                    clearNotification();
                    break;
            }
        }
    }

    /**
     * Hears only in-app local broadcasts; accepted and rejected both open the wallet screen as the
     * drawer does.
     */
    public class EncashResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.Log("EncashResponseReceiver", "*********onReceive*******");
            String action = intent.getAction();
            switch (action) {
                case "eber.provider.ENCASH_ACCEPTED":
                case "eber.provider.ENCASH_REJECTED":
                    goToPaymentActivity();
                    break;
            }
        }
    }


}
