/*
 * Robolectric tests drive the driver app's job, dispatch and trip-history screens against the
 * in-process Backend, whose tables the tests also read and edit directly. Most tests sign in,
 * start MainDrawerActivity at a simulated GPS fix, tap one of its buttons, and then start the
 * activity named by the captured intent themselves. Screens hand results back through
 * receiveResult on their shadow activity. Asynchronous replies are awaited with waitFor on views
 * or backend rows. The @After hook stops the home screen's trip-status polling and hides the
 * shared progress dialog so that neither carries into the next test.
 */
package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.backend.Backend;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

/**
 * Jobs, dispatch and trip history, each screen opened from the home screen or the drawer.
 */
public class JobsTest extends AppTest {

    /**
     * Provider id used with its own seed token to read another driver's available and accepted
     * lists, and written into a trip to make that trip taken.
     */
    private static final String DRIVER2 = "5f1a00000000000000000002";
    /**
     * Job that the signed-in driver accepts, rejects or finds already taken.
     */
    private static final String AVAILABLE_JOB = "5f2a00000000000000000005";
    private static final String MY_JOB = "5f2a00000000000000000006";
    private static final String DISPATCHED_JOB = "5f2a00000000000000000007";

    /**
     * Set by openHome and used after the first screen finishes, to tap home's buttons again; stays
     * null if a test fails before openHome starts it.
     */
    private MainDrawerActivity home;

    @After
    public void stopPolling() {
        // Null check keeps this hook from throwing when a test failed before home existed.
        if (home != null) {
            home.stopTripStatusScheduled();
        }
        Utils.hideCustomProgressDialog();
    }

    /** Signs in, opens home at a GPS fix and taps the map screen's button; returns the screen it opens. */
    private Activity openFromHome(int buttonId) throws Exception {
        openHome();
        click(home, buttonId);
        Intent intent = nextStarted(home);
        // classOf resolves the intent's component class, so callers need not know which activity
        // the button opens.
        return start(classOf(intent), intent);
    }

    private void openHome() throws Exception {
        signIn();
        Context application = RuntimeEnvironment.getApplication();
        // Location permissions are granted before the activity starts, so its location request at
        // creation is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        home = start(MainDrawerActivity.class);
        // Waits until the home layout is in place before any fix is delivered.
        waitFor(() -> home.findViewById(R.id.btnMyJobs) != null);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(3.1466);
        location.setLongitude(101.7100);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled first, and then the fix at 3.1466, 101.7100 is pushed to
        // listeners.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
        // Home keeps this fix; the pickup-screen test later expects the map camera at exactly
        // 3.1466, 101.7100.
        waitFor(() -> home.currentLocation != null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> classOf(Intent intent) throws Exception {
        // Unchecked cast to whatever T the caller infers; an intent without a component makes
        // getComponent return null and this throws.
        return (Class<T>) Class.forName(intent.getComponent().getClassName());
    }

    private static void waitForReply() {
        // A dialog that was never shown counts as done, just like a dismissed one, so this returns
        // at once if no progress dialog appeared.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.history_recycler_view);
    }

    private static int rows(Activity activity) {
        RecyclerView list = list(activity);
        // Returns 0 while the list is hidden or has no adapter, so count waits don't throw before
        // data arrives; the tests open position 1, not 0, of a two-item list as the job.
        return list.isShown() && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    /** Answers the address picker the screen opened on a tap of the field. */
    private static void pickAddress(Activity activity, int fieldId, String type, String name, double lat, double lng) {
        click(activity, fieldId);
        // The field starts the picker for a result; the picker activity itself is never run here.
        Intent picker = nextStarted(activity);
        assertEquals(SelectAddessActivity.class.getName(), picker.getComponent().getClassName());
        Address address = new Address(Locale.US);
        address.setLocality(name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        // address_type "source" or "destination" tells the screen which field the Address fills;
        // the locality becomes the shown name.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("address", address).putExtra("address_type", type));
    }

    private static JSONObject trip(String id) {
        // jobs_trips is searched first, then trips; the first match wins, and null comes back if
        // neither holds the id.
        for (String table : new String[]{"jobs_trips", "trips"}) {
            JSONObject trip = Backend.data().find(table, "_id", id);
            if (trip != null) {
                return trip;
            }
        }
        return null;
    }

    private static JSONArray listOf(String route, String providerId, String token) throws Exception {
        // Calls the route by name with the provider's id and token; the reply must be an object
        // holding trip_list, or this throws.
        JSONObject reply = (JSONObject) Backend.call(route, new JSONObject().put("provider_id", providerId).put("token", token));
        return reply.getJSONArray("trip_list");
    }

    private static JSONArray driver2Available() throws Exception {
        return listOf("get_available_schedule_trip", DRIVER2, "seedtoken0000000000000002");
    }

    private static JSONArray driver2Accepted() throws Exception {
        return listOf("get_accepted_schedule_trip", DRIVER2, "seedtoken0000000000000002");
    }

    private static boolean has(JSONArray trips, String id) {
        for (int i = 0; i < trips.length(); i++) {
            // Ids are compared exactly; a non-object entry would make optJSONObject return null
            // here.
            if (trips.optJSONObject(i).optString("_id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The service type, "my team", a fixed fare and the fee: what a dispatch needs besides addresses and passenger. */
    private static void fillDispatch(Activity activity) {
        // The type and group dialogs below are filled from this private list, so the code waits
        // until the reply has loaded it.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(activity, "providerGroupArrayList")).isEmpty());
        click(activity, R.id.tvServiceType);
        Dialog types = ShadowDialog.getLatestDialog();
        row(types.findViewById(R.id.rcvTypeAndGroup), 0).performClick();
        types.findViewById(R.id.btnOk).performClick();
        click(activity, R.id.tvGroupType);
        Dialog groups = ShadowDialog.getLatestDialog();
        // Group row 1, after service-type row 0 above.
        row(groups.findViewById(R.id.rcvTypeAndGroup), 1).performClick();
        groups.findViewById(R.id.btnOk).performClick();
        click(activity, R.id.tvFareType);
        pickItem(0);
        // Fare 40 and dispatcher fee 5.
        type(activity, R.id.etFareAmount, "40");
        type(activity, R.id.etDispatcherFree, "5");
        // Idles the main looper so the typed values are handled before the caller sends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openAvailableJob(Activity jobs) {
        // A two-item list; position 1 is the job, and tapping it must show the accept/reject bar.
        waitFor(() -> rows(jobs) == 2);
        row(list(jobs), 1).findViewById(R.id.llHistory).performClick();
        assertTrue(jobs.findViewById(R.id.llRequestAccept).isShown());
    }

    @Test
    public void acceptedAvailableJobMovesToMyJobs() throws Exception {
        Activity jobs = openFromHome(R.id.btnAvailableJobs);
        openAvailableJob(jobs);
        click(jobs, R.id.lyAccept);
        waitFor(jobs::isFinishing);
        // Accepting writes the signed-in provider's id into the trip.
        assertEquals("5f1a00000000000000000001", trip(AVAILABLE_JOB).getString("provider_id"));

        // Home is still live behind the finished jobs screen, so its button is tapped again.
        click(home, R.id.btnMyJobs);
        Activity myJobs = start(MyJobsActivity.class, nextStarted(home));
        // The accepted job now shows in My Jobs, which has 4 items.
        waitFor(() -> rows(myJobs) == 4);
    }

    @Test
    public void rejectedAvailableJobLeavesTheList() throws Exception {
        Activity jobs = openFromHome(R.id.btnAvailableJobs);
        openAvailableJob(jobs);
        click(jobs, R.id.ivReject);
        waitFor(jobs::isFinishing);

        click(home, R.id.btnAvailableJobs);
        Activity again = start(AvailableJobsActivity.class, nextStarted(home));
        waitFor(() -> again.findViewById(R.id.tvNoItemHistory).isShown());
        // Rejecting clears provider_id to an empty string and leaves the available list empty.
        assertEquals("", trip(AVAILABLE_JOB).getString("provider_id"));
    }

    @Test
    public void jobTakenMeanwhileCannotBeAcceptedAndTheListReloads() throws Exception {
        Activity jobs = openFromHome(R.id.btnAvailableJobs);
        openAvailableJob(jobs);
        // Editing the backend row after the list loaded makes the job taken before accept is
        // tapped; the reply shows error 726 and the list reloads empty.
        trip(AVAILABLE_JOB).put("provider_id", DRIVER2);
        click(jobs, R.id.lyAccept);
        waitFor(() -> jobs.getString(R.string.error_code_726).equals(lastToast()));
        waitFor(() -> jobs.findViewById(R.id.tvNoItemHistory).isShown());
    }

    @Test
    public void dispatchingAJobToATeamMemberMakesItTheirs() throws Exception {
        Activity myJobs = openFromHome(R.id.btnMyJobs);
        waitFor(() -> rows(myJobs) == 2);
        // Menu item 0 starts the dispatcher screen for this trip, with trip_id MY_JOB.
        row(list(myJobs), 1).findViewById(R.id.imgMenu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = nextStarted(myJobs);
        assertEquals(MY_JOB, intent.getStringExtra("trip_id"));

        DispatcherSelectActivity select = start(DispatcherSelectActivity.class, intent);
        // Waits for the team driver list to arrive.
        waitForReply();
        click(select, R.id.tvAssign);
        Dialog drivers = ShadowDialog.getLatestDialog();
        RecyclerView driverList = drivers.findViewById(R.id.rcvDriver);
        ((TextView) drivers.findViewById(R.id.etDriverSearch)).setText("nobody");
        waitFor(() -> driverList.getAdapter().getItemCount() == 0);
        ((TextView) drivers.findViewById(R.id.etDriverSearch)).setText("");
        waitFor(() -> driverList.getAdapter().getItemCount() > 0);
        tapRow(driverList, 0);
        click(select, R.id.btnSubmit);
        waitFor(select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The chosen driver now has MY_JOB in their accepted list.
        assertTrue(has(driver2Accepted(), MY_JOB));

        // RESULT_OK goes back to My Jobs, which reloads and shows its empty view.
        shadowOf(myJobs).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> myJobs.findViewById(R.id.tvNoItemHistory).isShown());
    }

    @Test
    public void cancellingAsDispatcherRemovesTheJob() throws Exception {
        // Before the test the dispatched job is open to the other driver.
        assertTrue(has(driver2Available(), DISPATCHED_JOB));
        Activity dispatched = openFromHome(R.id.btnDispatcherRequest);
        waitFor(() -> rows(dispatched) == 2);
        row(list(dispatched), 1).findViewById(R.id.imgMenu).performClick();
        // Row 0 of the menu list cancels.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcvList), 0);
        // The backend flag changes first, then the row's cancelled-by label; both come from
        // asynchronous replies.
        waitFor(() -> trip(DISPATCHED_JOB).optInt("is_trip_cancelled") == 1);
        waitFor(() -> dispatched.getString(R.string.text_you_canceled_a_trip)
                .equals(((TextView) row(list(dispatched), 1).findViewById(R.id.tvCanceledBy)).getText().toString()));
        // Once cancelled, the job is gone from the other driver's available list.
        assertTrue(!has(driver2Available(), DISPATCHED_JOB));
    }

    @Test
    public void generalDispatchCreatesATripForTheTeamAndNeedsAPickup() throws Exception {
        Activity dispatch = openFromHome(R.id.btnDispatch);
        waitForPhoneCountry(dispatch, R.id.etContactNumber);
        waitForReply();
        // New trips are appended, so the one this dispatch creates sits at index before.
        int before = Backend.data().table("trips").size();
        click(dispatch, R.id.btnRequestNow);
        // Sending with no pickup is refused with a toast and no request.
        assertEquals("Please enter  pickup  location.", lastToast());

        pickAddress(dispatch, R.id.etPickup, "source", "Merdeka Square", 3.1478, 101.6953);
        pickAddress(dispatch, R.id.etDropOff, "destination", "KL Sentral", 3.1340, 101.6862);
        type(dispatch, R.id.etPassenger, "Ahmad");
        type(dispatch, R.id.etContactNumber, "123450000");
        fillDispatch(dispatch);
        // Filling the form alone creates nothing; only the send below does.
        assertEquals(before, Backend.data().table("trips").size());
        click(dispatch, R.id.btnRequestNow);
        waitFor(dispatch::isFinishing);

        JSONObject trip = Backend.data().table("trips").get(before);
        // General dispatch stores trip_type 5, where the own booking below stores 4.
        assertEquals(5, trip.getInt("trip_type"));
        assertEquals("Merdeka Square", trip.getString("source_address"));
        assertTrue(has(driver2Available(), trip.getString("_id")));
    }

    @Test
    public void dispatchScreenStaysUpWhenTheTypeAndGroupReplyIsNull() throws Exception {
        // The route now answers with the literal body "null".
        Backend.route("/type_and_group_list", request -> "null");
        try {
            Activity dispatch = openFromHome(R.id.btnDispatch);
            waitForPhoneCountry(dispatch, R.id.etContactNumber);
            waitForReply();
            // The screen stays up with an empty type/group list.
            assertTrue(((List<?>) ReflectionHelpers.getField(dispatch, "providerGroupArrayList")).isEmpty());
        } finally {
            // The real route is put back in finally, even when an assertion above throws.
            Backend.route("/type_and_group_list", request -> Backend.call("type_and_group_list", request));
        }
    }

    @Test
    public void ownBookingCreatesTheDriversOwnJob() throws Exception {
        Activity dob = openFromHome(R.id.btnBookTrip);
        waitForPhoneCountry(dob, R.id.etContactNumber);
        click(dob, R.id.tvTerminalType);
        // Terminal type item 1, before the addresses are picked.
        pickItem(1);
        pickAddress(dob, R.id.etPickup, "source", "Bukit Bintang", 3.1466, 101.7100);
        pickAddress(dob, R.id.etDropOff, "destination", "Central Market", 3.1456, 101.6954);
        type(dob, R.id.etPassenger, "Mei Ling");
        type(dob, R.id.etContactNumber, "123451111");
        click(dob, R.id.tvFareType);
        pickItem(0);
        type(dob, R.id.etFareAmount, "60");
        click(dob, R.id.btnRequestNow);
        // ivOk confirms the booking dialog before it is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivOk).performClick();
        waitFor(dob::isFinishing);

        // The last trip in the table is the one just booked.
        JSONObject trip = Backend.data().table("trips").get(Backend.data().table("trips").size() - 1);
        assertEquals(4, trip.getInt("trip_type"));
        assertEquals("5f1a00000000000000000001", trip.getString("provider_id"));
        // The booking is already in the driver's own accepted list, read with the token stored for
        // that provider.
        assertTrue(has(listOf("get_accepted_schedule_trip", "5f1a00000000000000000001",
                Backend.data().find("providers", "_id", "5f1a00000000000000000001").getString("token")), trip.getString("_id")));
    }

    @Test
    public void resendReloadsTheDispatchedList() throws Exception {
        Activity dispatched = openFromHome(R.id.btnDispatcherRequest);
        waitFor(() -> rows(dispatched) == 2);
        row(list(dispatched), 1).findViewById(R.id.imgMenu).performClick();
        // Row 1 of the menu list resends, opening the general dispatch screen filled from the job.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcvList), 1);
        Intent intent = nextStarted(dispatched);

        GeneralDispatchActivity resend = start(GeneralDispatchActivity.class, intent);
        waitForReply();
        // Only the first word of the prefilled passenger name is compared.
        assertEquals("Aina", ((TextView) resend.findViewById(R.id.etPassenger)).getText().toString().trim().split(" ")[0]);
        fillDispatch(resend);
        click(resend, R.id.btnRequestNow);
        waitFor(resend::isFinishing);

        shadowOf(dispatched).receiveResult(intent, Activity.RESULT_OK, new Intent());
        // After the resend's result the dispatched list reloads, now with 4 items.
        waitFor(() -> rows(dispatched) == 4);
    }

    /** Opens the drawer and taps "Trip history" (row 4). */
    private Activity openHistory() throws Exception {
        openHome();
        DrawerLayout drawerLayout = home.findViewById(R.id.DrawerLayout);
        // The drawer opens and closes without animation; idling after the close lets the item's
        // start run.
        drawerLayout.openDrawer(GravityCompat.START, false);
        tapRow(home.findViewById(R.id.listViewDrawer), 4);
        drawerLayout.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted(home);
        assertEquals(TripHistoryActivity.class.getName(), intent.getComponent().getClassName());
        Activity history = start(TripHistoryActivity.class, intent);
        // Returns once the history reply has filled at least one item.
        waitFor(() -> rows(history) > 0);
        return history;
    }

    @Test
    public void historyListsFinishedTripsAndARowOpensItsDetail() throws Exception {
        Activity history = openHistory();
        // Six items; position 5 holds the oldest trip, costing RM 25.50.
        assertEquals(6, rows(history));
        View oldest = row(list(history), 5);
        assertEquals("RM 25.50", ((TextView) oldest.findViewById(R.id.tvHistoryTripCost)).getText().toString());
        oldest.findViewById(R.id.llHistory).performClick();
        Intent intent = nextStarted(history);
        // The row's tap starts the detail screen with that trip's id.
        assertEquals("5f2a00000000000000000001", intent.getStringExtra("trip_id"));

        TripHistoryDetailActivity detail = start(TripHistoryDetailActivity.class, intent);
        TextView cost = detail.findViewById(R.id.tvHistoryDetailCost);
        waitFor(() -> cost.getText().length() > 0);
        assertEquals("RM 25.50", cost.getText().toString());
        // The detail shows the cost RM 25.50 and the provider earning RM 20.40, and the toolbar
        // button reads as the invoice label.
        assertEquals("RM 20.40", ((TextView) detail.findViewById(R.id.tvProviderEarning)).getText().toString());
        TextView invoice = detail.findViewById(R.id.btnToolBar);
        assertTrue(invoice.isShown());
        assertEquals(detail.getString(R.string.text_invoice), invoice.getText().toString());
    }

    private static void pickDate(Activity activity, int fieldId, int year, int month, int day) {
        click(activity, fieldId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so (2024, 2, 1) is 1 March 2024.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateFilterKeepsOnlyTheTripsInRange() throws Exception {
        Activity history = openHistory();
        click(history, R.id.ivSearchHistory);
        // Searching before both dates are set only shows a toast.
        assertEquals(history.getString(R.string.msg_plz_select_valid_date), lastToast());

        pickDate(history, R.id.rlFromDate, 2024, 2, 1);
        // Month 2 again, so the range runs from 1 to 31 March 2024 and keeps 4 items.
        pickDate(history, R.id.rlToDate, 2024, 2, 31);
        click(history, R.id.ivSearchHistory);
        assertEquals(4, rows(history));
        assertEquals("RM 14.00", ((TextView) row(list(history), 1).findViewById(R.id.tvHistoryTripCost)).getText().toString());
    }

    @Test
    public void pickupScreenOpensAtTheDriverAndAMapMoveGivesTheAddressOfTheNewCentre() throws Exception {
        Activity dispatch = openFromHome(R.id.btnDispatch);
        waitForReply();
        // The Google key is copied from backend settings into preferences before the picker
        // starts.
        PreferenceHelper.getInstance(dispatch).putGoogleServerKey(Backend.data().one("settings").getString("android_provider_app_google_key"));
        click(dispatch, R.id.etPickup);
        // This time the picker is started for real, instead of being answered.
        SelectAddessActivity select = start(SelectAddessActivity.class, nextStarted(dispatch));
        TextView shown = select.findViewById(R.id.tvPickupAddress);
        // The first address shown is the one at the home fix.
        waitFor(() -> "Jalan Bukit Bintang, 55100 Kuala Lumpur, Malaysia".equals(shown.getText().toString()));
        GoogleMap map = ReflectionHelpers.getField(select, "googleMap");
        // The camera opens centred on the driver's fix from openHome.
        assertEquals(new LatLng(3.1466, 101.7100), map.getCameraPosition().target);

        // Moving the camera to 3.1340, 101.6862 must bring up the address of that centre.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(3.1340, 101.6862), 17));
        waitFor(() -> "Jalan Stesen Sentral, 50470 Kuala Lumpur, Malaysia".equals(shown.getText().toString()));
        click(select, R.id.btnConfirmAddress);
        // Confirming returns an Address whose locality is the shown text and whose latitude is the
        // new centre, within 1e-6.
        Address address = shadowOf(select).getResultIntent().getParcelableExtra("address");
        assertEquals("Jalan Stesen Sentral, 50470 Kuala Lumpur, Malaysia", address.getLocality());
        assertEquals(3.1340, address.getLatitude(), 1e-6);
    }
}
