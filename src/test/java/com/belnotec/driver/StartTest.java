package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.belnotec.backend.Backend;
import com.belnotec.driver.components.CustomDialogBigLabel;
import com.belnotec.driver.components.CustomDialogEnable;
import com.belnotec.driver.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start: SplashScreenActivity, the launcher, run as a driver opens the app. Prints each
 * screen it reaches (the README's start command runs this class).
 */
public class StartTest extends AppTest {

    /** Follows the screens the app opens from the launcher, granting the overlay permission. */
    private static Activity launch() {
        Activity activity = start(SplashScreenActivity.class);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        while (true) {
            Activity current = activity;
            long end = System.currentTimeMillis() + 5000;
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > end);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                System.out.println("screen: overlay permission (system settings), granted");
                ShadowSettings.setCanDrawOverlays(true);
                shadowOf(current).receiveResult(next, Activity.RESULT_OK, null);
                continue;
            }
            if (next.getComponent() == null) {
                System.out.println("outside the app: " + next.getAction());
                return current;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            System.out.println("screen: " + activity.getClass().getSimpleName());
        }
    }

    @Test
    public void freshInstallReachesEntryScreenWithSettingsStored() throws Exception {
        Activity last = launch();
        assertEquals(MainActivity.class, last.getClass());
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(last);
        assertEquals(Backend.data().one("settings").getString("contactUsEmail"), preferenceHelper.getContactUsEmail());
    }

    @Test
    public void storedSessionReachesHome() throws Exception {
        signIn();
        assertEquals(MainDrawerActivity.class, launch().getClass());
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() throws Exception {
        Backend.data().one("settings").put("android_provider_app_version_code", "9.0");
        ShadowSettings.setCanDrawOverlays(true);
        start(SplashScreenActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogBigLabel);
    }

    @Test
    public void gpsOffShowsGpsDialog() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start(SplashScreenActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogEnable && dialog.isShowing());
    }
}
