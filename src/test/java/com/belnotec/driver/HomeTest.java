/*
 * Tests the signed-in home screen against the in-process Backend. Most tests sign the seed driver
 * in, grant location, build MainDrawerActivity through an ActivityController and feed it a GPS
 * fix. They then drive the online button, drawer rows, broadcasts, the notification action and
 * lifecycle changes. Assertions compare the provider row the backend holds with the flags the app
 * keeps in PreferenceHelper, and check which activity or service was started. The UpdateService
 * tests build the service directly and need no screen.
 */
package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.backend.Backend;
import com.belnotec.backend.HomeApi;
import com.belnotec.driver.components.CustomDialogBigLabel;
import com.belnotec.driver.fragments.MapFragment;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.maps.ShadowGoogleMap;
import com.google.android.gms.maps.model.Circle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen: MainDrawerActivity with its drawer, MapFragment, the trip poll and
 * the hand-over to UpdateService.
 */
public class HomeTest extends AppTest {

    /**
     * Kept so tests can drive the lifecycle (pause, stop, restart, resume) and deliver new
     * intents.
     */
    private ActivityController<MainDrawerActivity> controller;
    /**
     * Set only by openHome; it stays null in tests that never open home, which stopPolling checks.
     */
    private MainDrawerActivity activity;
    /**
     * The same PreferenceHelper instance the app uses, returned by signIn.
     */
    private PreferenceHelper preferenceHelper;

    @After
    public void stopPolling() {
        if (activity != null) {
            activity.stopTripStatusScheduled();
        }
    }

    /** Signs in, grants location and opens home until the map is shown, at a first GPS fix. */
    private void openHome() throws Exception {
        preferenceHelper = signIn();
        Application application = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the screen finds both permissions when it
        // starts.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        activity = controller.get();
        // The map is waited for before the fix is simulated, so the screen is listening when the
        // fix arrives.
        waitFor(() -> map() != null);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(3.1466);
        // Later tests read index 1 of providerLocation as this longitude.
        location.setLongitude(101.7100);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled first, so the screen sees an active provider when the fix arrives.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MapFragment map() {
        // Found by the tag MapFragment; null until the activity has added it.
        return (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("MapFragment");
    }

    private JSONObject provider() {
        // Looked up by the provider id the app stored at sign-in, so each call reads the backend's
        // current row.
        return Backend.data().find("providers", "_id", preferenceHelper.getProviderId());
    }

    /** Opens the drawer, taps the row at the position and lets the drawer finish closing. */
    private void tapDrawerRow(int position) {
        DrawerLayout drawerLayout = activity.findViewById(R.id.DrawerLayout);
        RecyclerView list = activity.findViewById(R.id.listViewDrawer);
        // Opening and closing without animation avoids waiting for frames. The final idle lets the
        // close and anything the tap posted finish.
        drawerLayout.openDrawer(GravityCompat.START, false);
        tapRow(list, position);
        drawerLayout.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes online with the map's button and waits until both the server and the app hold it. */
    private void goOnline() {
        click(activity, R.id.btnGoOnline);
        // Both sides must agree: the backend's is_active flag and the app's stored online state.
        waitFor(() -> provider().optInt("is_active") == 1 && preferenceHelper.getIsProviderOnline() == 1);
    }

    /** Answers the given number of location updates as taken, with the driver standing still. */
    private void answerStillLocationUpdates(int count) {
        for (int i = 0; i < count; i++) {
            // Feeds the screen the success reply for a PROVIDER_LOCATION request, count times,
            // without sending requests. With no new fix in between, the driver has not moved for
            // any of these updates.
            activity.onTaskCompleted("{\"success\":true}", Const.ServiceCode.PROVIDER_LOCATION);
        }
    }

    @Test
    public void onlineSendsLocationAndOfflineIsStored() throws Exception {
        openHome();
        goOnline();
        // Waits until the backend holds the longitude of the fix from openHome.
        waitFor(() -> provider().optJSONArray("providerLocation").optDouble(1) == 101.7100);
        click(activity, R.id.btnGoOnline);
        waitFor(() -> provider().optInt("is_active") == 0 && preferenceHelper.getIsProviderOnline() == 0);
        // Going offline also stops the location schedule.
        assertTrue(!activity.isScheduleStart);
    }

    @Test
    public void stillDriverGoesOfflineAfter180TakenUpdatesAndAgainAfterGoingOnline() throws Exception {
        openHome();
        goOnline();
        answerStillLocationUpdates(180);
        // 180 still updates put the driver offline without any click.
        waitFor(() -> preferenceHelper.getIsProviderOnline() == 0);
        click(activity, R.id.btnGoOnline);
        waitFor(() -> preferenceHelper.getIsProviderOnline() == 1);
        // The same holds after going online again: another 180 updates set is_active back to 0 on
        // the server.
        answerStillLocationUpdates(180);
        waitFor(() -> provider().optInt("is_active") == 0);
    }

    @Test
    public void goOfflineOnTheMovePromptSetsTheDriverOffline() throws Exception {
        openHome();
        goOnline();
        // After 120 still updates, the screen posts a notification under SERVICE_NOTIFICATION_ID,
        // and its first action is the go-offline prompt.
        answerStillLocationUpdates(120);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification prompt = shadowOf(notificationManager).getNotification(Const.SERVICE_NOTIFICATION_ID);
        // The action's PendingIntent is not fired. Its saved intent is delivered to the running
        // activity as a new intent.
        controller.newIntent(shadowOf(prompt.actions[0].actionIntent).getSavedIntent());
        waitFor(() -> provider().optInt("is_active") == 0 && preferenceHelper.getIsProviderOnline() == 0);
        // Going offline this way also cancels the prompt notification.
        waitFor(() -> shadowOf(notificationManager).getNotification(Const.SERVICE_NOTIFICATION_ID) == null);
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        openHome();
        // Expected screens in drawer order. The loop starts at row 1, so row 0 is not tapped.
        Class<?>[] screens = {ProfileActivity.class, SelectVehicleActivity.class, WalletActivity.class,
                TripHistoryActivity.class, MyTeamActivity.class, PriorityActivity.class, CheckVehicleActivity.class,
                PaymentDetailActivity.class, ReferralDisplayActivtiy.class, NotificationActivity.class,
                SettingActivity.class, ContactUsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapDrawerRow(i + 1);
            Intent intent = nextStarted(activity);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The second screen, vehicle selection, must get isEnable set to true.
            if (i == 1) {
                assertTrue(intent.getBooleanExtra("isEnable", false));
            }
        }
        // Row 13 starts no screen; it asks for confirmation in a CustomDialogBigLabel.
        tapDrawerRow(13);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogBigLabel);
    }

    @Test
    public void logOutFromDrawerReturnsToEntryScreen() throws Exception {
        openHome();
        tapDrawerRow(13);
        // Confirming logs out: the app returns to MainActivity, drops its token, and the backend's
        // provider token becomes empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertNull(preferenceHelper.getSessionToken());
        assertEquals("", provider().optString("token"));
    }

    @Test
    public void approvalBroadcastReachesOpenScreen() throws Exception {
        openHome();
        // Cleared first so the broadcast's effect shows: it must set the flag back to 1 and start
        // the home screen again.
        preferenceHelper.putIsApproved(0);
        activity.sendBroadcast(new Intent("eber.provider.PROVIDER_APPROVED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preferenceHelper.getIsApproved());
        assertEquals(MainDrawerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void backgroundStartsUpdateServiceOnlyWhileOnline() throws Exception {
        openHome();
        Application application = RuntimeEnvironment.getApplication();
        controller.pause().stop();
        // Going to the background while offline starts no service.
        assertNull(shadowOf(application).getNextStartedService());
        controller.restart().resume();
        click(activity, R.id.btnGoOnline);
        waitFor(() -> preferenceHelper.getIsProviderOnline() == 1);
        // Once online, the next trip to the background starts UpdateService with the
        // startforeground action.
        controller.pause().stop();
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.eber.action.startforeground", service.getAction());
    }

    @Test
    public void titleOffersServiceTypesAndStoresTheChoice() throws Exception {
        openHome();
        click(activity, R.id.tvToolbarTitle);
        // The type dialog may appear only after a request, so the test waits for its list view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectType) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lvSelectType);
        // The seed data offers three service types.
        assertEquals(3, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        dialog.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> provider().optJSONArray("selected_types") != null);
        // One tap and submit must leave two entries in selected_types.
        assertEquals(2, provider().optJSONArray("selected_types").length());
    }

    @Test
    public void updateServiceBringsHomeBackForATripRequest() throws Exception {
        preferenceHelper = signIn();
        Application application = RuntimeEnvironment.getApplication();
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class,
                new Intent(application, UpdateService.class).setAction("com.eber.action.startforeground")).create().startCommand(0, 1);
        try {
            // The service must go to the foreground under notification id 2687.
            assertEquals(2687, shadowOf(service.get()).getLastForegroundNotificationId());
            // A trip requested for this driver on the backend must make the service start
            // MainDrawerActivity from the application.
            HomeApi.requestTrip(preferenceHelper.getProviderId());
            waitFor(() -> shadowOf(application).peekNextStartedActivity() != null);
            assertEquals(MainDrawerActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Destroyed in finally, so a failing assertion still stops it.
            service.destroy();
        }
    }

    @Test
    public void newTripBroadcastOpensHomeWhenItIsHidden() {
        Application application = RuntimeEnvironment.getApplication();
        // With the home screen marked hidden, the new-trip broadcast must open it, and no sign-in
        // is needed for that.
        PreferenceHelper.getInstance(application).putIsMainScreenVisible(false);
        application.sendBroadcast(new Intent("eber.provider.PROVIDER_HAVE_NEW_TRIP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainDrawerActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootWithSessionStartsUpdateService() throws Exception {
        signIn();
        Application application = RuntimeEnvironment.getApplication();
        // With a session stored by signIn, the boot broadcast must start UpdateService.
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpdateService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void heatMapDrawsACirclePerPickup() throws Exception {
        HomeApi.requestTrip("5f1a00000000000000000002");
        // Two trips requested before home opens, so the map's first load includes both.
        HomeApi.requestTrip("5f1a00000000000000000002");
        // Switched on before opening, so the screen finds the heat map enabled from the start.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putIsHeatMapOn(true);
        openHome();
        // googleMap is a private field reached by reflection; its shadow records the shapes drawn.
        ShadowGoogleMap map = Shadow.extract(ReflectionHelpers.getField(map(), "googleMap"));
        waitFor(() -> map.getShapes().size() == 2);
        // Every shape drawn must be a Circle.
        assertTrue(map.getShapes().stream().allMatch(Circle.class::isInstance));
    }

    @Test
    public void secondFixSendsTheBearingFromTheLastTakenLocation() throws Exception {
        openHome();
        click(activity, R.id.btnGoOnline);
        waitFor(() -> provider().optJSONArray("providerLocation").optDouble(1) == 101.7100);
        // The first fix must have been taken as the last location before the second one arrives.
        waitFor(() -> activity.countUpdateForLocation > 0);
        Location northEast = new Location(LocationManager.GPS_PROVIDER);
        northEast.setLatitude(3.1476);
        northEast.setLongitude(101.7110);
        // A move of 0.001 degrees north and 0.001 east from the first fix gives a bearing of about
        // 45 degrees near the equator. onLocationChanged is called directly instead of going
        // through the location manager.
        activity.onLocationChanged(northEast);
        waitFor(() -> provider().optJSONArray("providerLocation").optDouble(1) == 101.7110);
        // The bearing may be off by up to one degree.
        assertEquals(45, provider().getDouble("bearing"), 1);
    }

    @Test
    public void updateServiceStopsOnceTheSessionEndsElsewhere() throws Exception {
        preferenceHelper = signIn();
        // A second sign-in on the backend makes the token signIn stored stale before the service
        // starts.
        Backend.call("providerslogin", new JSONObject().put("email", "driver@example.com").put("password", "123456").put("login_by", "manual"));
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).setAction("com.eber.action.startforeground")).create().startCommand(0, 1);
        try {
            // The service must meet the rejected session, stop itself and clear the stored token.
            waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
            assertNull(preferenceHelper.getSessionToken());
        } finally {
            service.destroy();
        }
    }
}
