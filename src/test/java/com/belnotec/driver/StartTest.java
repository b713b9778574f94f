/*
 * Drives the app from its launcher screen under Robolectric and checks where it leads. A fresh
 * start reaches the entry and sign-in screens, and a stored session reaches the home map and a
 * trip request. Other tests cover the update dialog for a newer server version, the GPS dialog,
 * and a single start after a sticky connectivity broadcast. launch starts SplashScreenActivity and
 * hands it to follow, which builds each activity the current one asks for until none is asked for
 * within five seconds, granting the overlay permission on the way. Tests read backend data through
 * Backend.data() and preferences through PreferenceHelper; those needing a session call signIn
 * before launching.
 */
package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

import com.belnotec.backend.Backend;
import com.belnotec.backend.HomeApi;
import com.belnotec.driver.components.CustomDialogBigLabel;
import com.belnotec.driver.components.CustomDialogEnable;
import com.belnotec.driver.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start: SplashScreenActivity, the launcher, run as a driver opens the app. Prints each
 * screen it reaches (the README's start command runs its two start tests).
 */
public class StartTest extends AppTest {

    /** Follows the screens the app opens from the launcher, granting the overlay permission. */
    private static Activity launch() {
        Activity activity = start(SplashScreenActivity.class);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        return follow(activity);
    }

    /** Follows the screens the app opens from the given one, until none opens. */
    private static Activity follow(Activity activity) {
        // Each pass handles one started intent. The overlay settings intent is answered and the
        // same activity is polled again. An intent without a component ends the walk. Any other
        // intent is built into the next activity, which becomes the one polled.
        while (true) {
            // Copied into an effectively final local so the lambdas below can capture it while
            // activity is reassigned.
            Activity current = activity;
            // The deadline bounds the wait: the condition turns true once an intent is queued or
            // five seconds have passed, and the get below then yields null if nothing was started.
            long end = System.currentTimeMillis() + 5000;
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > end);
            // Unlike the peek above, getNextStartedActivity takes the intent off the queue, so
            // each intent is handled once.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            // The test flips the shadow overlay flag and delivers RESULT_OK to the same activity,
            // which may then start its next screen, so the loop polls current again instead of
            // moving on.
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                System.out.println("screen: overlay permission (system settings), granted");
                ShadowSettings.setCanDrawOverlays(true);
                shadowOf(current).receiveResult(next, Activity.RESULT_OK, null);
                continue;
            }
            // An intent without a component names no app class to build, so the walk stops at the
            // current screen.
            if (next.getComponent() == null) {
                System.out.println("outside the app: " + next.getAction());
                return current;
            }
            try {
                // setup() runs the new activity through create, start and resume with the intent,
                // so anything it launches is queued for the next pass.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                // A component naming a class that cannot be loaded fails the test instead of
                // ending the walk.
                throw new AssertionError(e);
            }
            System.out.println("screen: " + activity.getClass().getSimpleName());
        }
    }

    /** A new user reaches the entry screen with the settings stored, then signs in. */
    @Test
    public void freshInstallReachesEntryScreenAndSignsIn() throws Exception {
        Activity entry = launch();
        assertEquals(MainActivity.class, entry.getClass());
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(entry);
        // The splash screen must have copied the backend settings into preferences before handing
        // over; the contact email is the value checked.
        assertEquals(Backend.data().one("settings").getString("contactUsEmail"), preferenceHelper.getContactUsEmail());
        click(entry, R.id.btnGoSignIn);
        Activity signIn = follow(entry);
        type(signIn, R.id.etSignInEmail, "driver@example.com");
        type(signIn, R.id.etSignInPassword, "123456");
        click(signIn, R.id.cbTerms);
        click(signIn, R.id.btnSignIn);
        assertEquals(MainDrawerActivity.class, follow(signIn).getClass());
    }

    /** Signed in, the driver lands on home, goes online and a trip request reaches the screen. */
    @Test
    public void storedSessionReachesHomeAndATripRequest() throws Exception {
        // With a stored session the launcher walk skips the entry screen and is cast to
        // MainDrawerActivity.
        PreferenceHelper preferenceHelper = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainDrawerActivity home = (MainDrawerActivity) launch();
        FragmentManager fragments = home.getSupportFragmentManager();
        // The map fragment is added after launch, so the test waits for its tag before tapping the
        // online button.
        waitFor(() -> fragments.findFragmentByTag("MapFragment") != null);
        System.out.println("screen: MapFragment");
        click(home, R.id.btnGoOnline);
        // Going online is read back from preferences, where 1 marks the driver online.
        waitFor(() -> preferenceHelper.getIsProviderOnline() == 1);
        System.out.println("online; a trip request is put into the stand-in");
        // The trip is created on the backend side for this driver; the app must pick it up on its
        // own, and the id is kept to compare with the one the app stores.
        String tripId = HomeApi.requestTrip(preferenceHelper.getProviderId()).getString("_id");
        waitFor(() -> fragments.findFragmentByTag("trip_fragment") != null);
        System.out.println("screen: TripFragment");
        assertEquals(tripId, preferenceHelper.getTripId());
        // Stops the scheduled trip-status work so it does not keep running after the test.
        home.stopTripStatusScheduled();
    }

    /**
     * A server version code of 9.0 must keep the splash screen on CustomDialogBigLabel; overlay
     * permission is granted first so the splash does not leave for system settings.
     */
    @Test
    public void newerServerVersionShowsUpdateDialog() throws Exception {
        Backend.data().one("settings").put("android_provider_app_version_code", "9.0");
        ShadowSettings.setCanDrawOverlays(true);
        start(SplashScreenActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogBigLabel);
    }

    /**
     * The test expects 1.0.0 to count as the app's own version, so the trailing zero part does not
     * trigger the update dialog and the walk still reaches MainActivity.
     */
    @Test
    public void sameVersionWithAnExtraZeroPartGoesOnWithoutUpdateDialog() throws Exception {
        Backend.data().one("settings").put("android_provider_app_version_code", "1.0.0");
        assertEquals(MainActivity.class, launch().getClass());
    }

    /**
     * The GPS dialog is read right after start with no wait, so the splash must show it while
     * starting.
     */
    @Test
    public void gpsOffShowsGpsDialog() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start(SplashScreenActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogEnable && dialog.isShowing());
    }

    /**
     * A sticky broadcast is delivered again when a receiver registers; the test checks that this
     * replay and the splash's own flow together queue MainActivity only once.
     */
    @Test
    public void stickyNetworkBroadcastDoesNotStartTwice() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowSettings.setCanDrawOverlays(true);
        Activity splash = start(SplashScreenActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The pause lets any second, later launch be queued before the queue is read.
        settle(1000);
        // The first read must be MainActivity and the second must find nothing further queued.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertNull(nextStarted(splash));
    }
}
