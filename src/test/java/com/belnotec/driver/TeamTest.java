/*
 * Exercises the driver's side screens against the in-process backend. It covers team members added
 * by email search and removed, leaving a group, priorities toggled and kept, plate checks, address
 * picking, and a parking session from start to bill. It also covers notifications, a switch kept
 * across reopening, contact details from settings, a failed driver search and resuming a running
 * parking. Each test signs in or runs the splash first, opens the screen with start, and drives
 * views with click, type and the row helpers. It then checks both the views and the backend tables
 * read through Backend.data(). The row helpers idle the main looper after clicking, so posted work
 * and dialogs exist before the next check.
 */
package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.backend.Backend;
import com.belnotec.driver.components.CustomDialogAddTeam;
import com.belnotec.driver.components.CustomDialogEnable;
import com.belnotec.driver.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Team and groups, priorities, plate check, parking, address picking, notifications, settings and contact us.
 */
public class TeamTest extends AppTest {

    /**
     * Id of the driver the tests act as; team rows, provider records and parkings are keyed by it.
     */
    private static final String DRIVER = "5f1a00000000000000000001";
    /**
     * Second driver, the one the email search finds and the one left in the group after DRIVER
     * leaves.
     */
    private static final String OTHER_DRIVER = "5f1a00000000000000000002";

    /**
     * Item counts from this adapter reflect what the screen has bound, not what the backend holds.
     */
    private static RecyclerView.Adapter<?> adapter(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** Clicks the view with the id in the row at the position (the row itself for 0). */
    private static void clickRow(Activity activity, int listId, int position, int viewId) {
        // A viewId of 0 clicks the whole row, as picking an address prediction needs.
        View row = row(activity.findViewById(listId), position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        // Idling runs the click's posted work, such as opening the confirm dialog that
        // confirmRemove then reads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Scans every team row owned by DRIVER; true if one lists the member id, false when there are
     * none.
     */
    private static boolean inTeam(String memberId) {
        for (JSONObject row : Backend.data().findAll("team_members", "provider_id", DRIVER)) {
            if (row.optString("member_id").equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    private static MyTeamActivity openMyTeam() {
        MyTeamActivity activity = start(MyTeamActivity.class);
        // waitLoaded lets the screen's first backend fetch finish so the lists are filled before
        // tests tap them.
        waitLoaded();
        return activity;
    }

    /** Confirms the CustomDialogEnable that a remove icon opened. */
    private static void confirmRemove() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the remove icon opened any other dialog or none.
        assertTrue(dialog instanceof CustomDialogEnable);
        // ivEnable confirms; idling afterwards lets the removal and list refresh be posted.
        dialog.findViewById(R.id.ivEnable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void driverFoundByEmailIsAddedToTeamAndRemoved() throws Exception {
        signIn();
        // Emptying the team table makes the added driver the only row, so the counts below start
        // from zero.
        Backend.data().table("team_members").clear();
        MyTeamActivity activity = openMyTeam();
        click(activity, R.id.llDrivers);
        click(activity, R.id.ivAddDriver);
        Dialog dialog = dialog(CustomDialogAddTeam.class);
        ((TextView) dialog.findViewById(R.id.etSearchDriver)).setText("driver2@example.com");
        dialog.findViewById(R.id.ivSearch).performClick();
        // The search answers asynchronously; a name appearing in tvAddDriver shows a match was
        // found before ticking and submitting.
        waitFor(() -> ((TextView) dialog.findViewById(R.id.tvAddDriver)).getText().toString().equals("Siti Aziz"));
        dialog.findViewById(R.id.llCheck).performClick();
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Success needs both the backend row to exist and the dialog to have closed itself.
        waitFor(() -> inTeam(OTHER_DRIVER) && !dialog.isShowing());
        waitFor(() -> adapter(activity, R.id.rcvDriverAndGroupList).getItemCount() == 1);
        // The list shows or hides by what was loaded when the entry is tapped: tap it again.
        click(activity, R.id.llDrivers);
        // Row 0 is the only member; its remove icon opens the confirm dialog.
        clickRow(activity, R.id.rcvDriverAndGroupList, 0, R.id.ivRemoveDriver);
        confirmRemove();
        // Both the backend row and the listed row must be gone.
        waitFor(() -> !inTeam(OTHER_DRIVER) && adapter(activity, R.id.rcvDriverAndGroupList).getItemCount() == 0);
    }

    @Test
    public void leavingGroupRemovesDriverFromIt() throws Exception {
        signIn();
        // The group record is edited in place, so the list loaded next shows it as the driver's
        // one group.
        JSONObject group = Backend.data().one("provider_groups");
        group.getJSONArray("provider_ids").put(DRIVER);
        MyTeamActivity activity = openMyTeam();
        click(activity, R.id.llGroup);
        assertEquals(1, adapter(activity, R.id.rcvDriverAndGroupList).getItemCount());
        clickRow(activity, R.id.rcvDriverAndGroupList, 0, R.id.ivRemoveDriver);
        confirmRemove();
        waitFor(() -> adapter(activity, R.id.rcvDriverAndGroupList).getItemCount() == 0);
        // Exactly one id must remain in provider_ids, OTHER_DRIVER, so leaving took out DRIVER
        // alone.
        assertEquals(new JSONArray().put(OTHER_DRIVER).toString(), group.getJSONArray("provider_ids").toString());
    }

    @Test
    public void priorityTurnedOnAndOffIsStored() throws Exception {
        signIn();
        PriorityActivity activity = start(PriorityActivity.class);
        waitLoaded();
        assertEquals(3, adapter(activity, R.id.rvPriority).getItemCount());
        // The waits below poll this object's priority_array as the app's update lands.
        JSONObject provider = Backend.data().find("providers", "_id", DRIVER);
        clickRow(activity, R.id.rvPriority, 0, R.id.cbPriority);
        // optJSONArray is null until the first save, so the null check comes before reading
        // length.
        waitFor(() -> provider.optJSONArray("priority_array") != null && provider.optJSONArray("priority_array").length() == 1);
        // Waiting again lets the save's reply settle before the screen is reopened.
        waitLoaded();

        // A fresh activity re-reads priorities, so a checked box here comes from storage and not
        // from the old view.
        PriorityActivity reopened = start(PriorityActivity.class);
        waitLoaded();
        CompoundButton checkBox = row(reopened.findViewById(R.id.rvPriority), 0).findViewById(R.id.cbPriority);
        assertTrue(checkBox.isChecked());
        checkBox.performClick();
        // Unticking the same box must leave the stored array empty.
        waitFor(() -> provider.optJSONArray("priority_array").length() == 0);
    }

    /**
     * Returns once the action button no longer reads Verify, which marks the plate lookup as
     * answered.
     */
    private static CheckVehicleActivity checkPlate(String plate) {
        CheckVehicleActivity activity = start(CheckVehicleActivity.class);
        click(activity, R.id.btnCheck);
        type(activity, R.id.etPlatNo, plate);
        click(activity, R.id.btnAction);
        waitFor(() -> !text(activity, R.id.btnAction).equalsIgnoreCase("Verify"));
        return activity;
    }

    @Test
    public void knownPlatePassesAndUnknownOneOffersReport() throws Exception {
        signIn();
        CheckVehicleActivity known = checkPlate("wxy 1234");
        // A known plate turns the button into OK, and pressing it finishes the screen.
        assertTrue(text(known, R.id.btnAction).equalsIgnoreCase("ok"));
        click(known, R.id.btnAction);
        assertTrue(known.isFinishing());

        // An unknown plate turns the button into Report, which starts an intent wrapping a mail
        // intent in EXTRA_INTENT.
        CheckVehicleActivity unknown = checkPlate("zz 999");
        assertEquals("Report", text(unknown, R.id.btnAction));
        click(unknown, R.id.btnAction);
        Intent mail = nextStarted(unknown).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Backend.data().one("settings").getString("admin_email"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body carries the plate with its space removed: the typed "zz 999" arrives as zz999.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Plat no=zz999"));
    }

    /** Signs in with the settings the splash screen stores, which hold the Google key. */
    private static PreferenceHelper signInWithKey() throws Exception {
        PreferenceHelper preferenceHelper = signIn();
        // The address screens need the Google key in preferences before they open.
        preferenceHelper.putGoogleServerKey(Backend.data().one("settings").getString("android_provider_app_google_key"));
        return preferenceHelper;
    }

    /** Types into the address screen until the predictions show, then picks the first. */
    private static void pickPlace(SelectAddessActivity activity, String typed) {
        type(activity, R.id.acPickupLocation, typed);
        // Predictions arrive asynchronously, so the wait must come before the pick.
        waitFor(() -> adapter(activity, R.id.rcvAddressPrediction).getItemCount() > 0);
        clickRow(activity, R.id.rcvAddressPrediction, 0, 0);
        // Picking a prediction finishes the activity with its result, which the caller reads or
        // forwards.
        waitFor(activity::isFinishing);
    }

    @Test
    public void typedPartOfPlaceNameIsListedAndConfirmedAddressReturned() throws Exception {
        signInWithKey();
        // address_type is passed in and must come back unchanged in the result intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddessActivity.class)
                .putExtra("address_type", "destination");
        SelectAddessActivity activity = start(SelectAddessActivity.class, intent);
        // The partial word "sentr" must match exactly one place.
        type(activity, R.id.acPickupLocation, "sentr");
        waitFor(() -> adapter(activity, R.id.rcvAddressPrediction).getItemCount() == 1);
        clickRow(activity, R.id.rcvAddressPrediction, 0, 0);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("destination", result.getStringExtra("address_type"));
        Address address = result.getParcelableExtra("address");
        // The full formatted address comes back in the locality field of the returned Address.
        assertEquals("KL Sentral, Jalan Stesen Sentral, 50470 Kuala Lumpur, Malaysia", address.getLocality());
        assertEquals(3.134, address.getLatitude(), 1e-6);
        assertEquals(101.6862, address.getLongitude(), 1e-6);
    }

    @Test
    public void parkingStartedForChosenVehicleAndEndedShowsBill() throws Exception {
        PreferenceHelper preferenceHelper = signInWithKey();
        CheckVehicleActivity check = start(CheckVehicleActivity.class);
        click(check, R.id.btnPark);
        // Each screen is built from the intent the previous one queued: the park button opens
        // address selection, and the picked address opens the parking screen.
        SelectAddessActivity select = start(SelectAddessActivity.class, nextStarted(check));
        pickPlace(select, "merdeka");
        ParkingModActivity parking = start(ParkingModActivity.class, nextStarted(select));
        waitLoaded();
        assertEquals("Merdeka Square, Jalan Raja, 50050 Kuala Lumpur, Malaysia", text(parking, R.id.tvParkingLocation));

        click(parking, R.id.etPlateNo);
        AlertDialog vehicles = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing row 0 of the vehicle list fills the plate field before the session starts.
        vehicles.getListView().performItemClick(null, 0, 0);
        click(parking, R.id.btnStart);
        waitFor(() -> text(parking, R.id.btnStart).equals("End"));
        // The parking id stored in preferences must name a backend parking whose vehicle is the
        // one chosen.
        JSONObject session = Backend.data().find("parkings", "_id", preferenceHelper.getParkingId());
        assertEquals("5f8c00000000000000000001", session.getString("vehicle_id"));
        assertTrue(preferenceHelper.getIsParkingOn());

        // Ninety minutes have passed: two started hours at the city's rate of 3.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // start_time is rewritten in UTC with the millisecond ISO pattern; 90 * 60000 ms puts it
        // 90 minutes before now.
        session.put("start_time", format.format(new java.util.Date(System.currentTimeMillis() - 90 * 60000L)));
        waitLoaded();
        click(parking, R.id.btnStart);
        // Ending turns the button into Send and fills the bill; the parking flag must then be off.
        waitFor(() -> text(parking, R.id.btnStart).equals("Send"));
        assertEquals("WXY 1234", text(parking, R.id.tvVehicleName));
        assertEquals("1 hrs 30 min ", text(parking, R.id.tvTotalTime));
        assertTrue(text(parking, R.id.tvTotalCost).endsWith("6.00"));
        assertFalse(preferenceHelper.getIsParkingOn());
    }

    @Test
    public void notificationsListStandInMessages() throws Exception {
        signIn();
        NotificationActivity activity = start(NotificationActivity.class);
        waitLoaded();
        // Two messages are listed, and row 0 is the one checked by its text.
        assertEquals(2, adapter(activity, R.id.rcvNotificationList).getItemCount());
        TextView message = row(activity.findViewById(R.id.rcvNotificationList), 0).findViewById(R.id.tvNotificationMsg);
        assertEquals("Airport queue is open again from 6 am.", message.getText().toString());
    }

    @Test
    public void settingSwitchedStaysSwitchedAfterReopening() throws Exception {
        signIn();
        SettingActivity activity = start(SettingActivity.class);
        CompoundButton heatMap = activity.findViewById(R.id.switchHeatMap);
        // The starting state is read rather than assumed, so the test holds for either default.
        boolean before = heatMap.isChecked();
        heatMap.performClick();
        // Finishing the first screen before reopening means the value shown must come from
        // storage.
        activity.finish();
        SettingActivity reopened = start(SettingActivity.class);
        assertEquals(!before, ((CompoundButton) reopened.findViewById(R.id.switchHeatMap)).isChecked());
    }

    @Test
    public void contactUsShowsAddressesFromSettings() throws Exception {
        JSONObject settings = Backend.data().one("settings");
        // The contact email is changed before the splash runs, so the checks prove it is copied
        // from the backend.
        settings.put("contactUsEmail", "help@backend.example");
        ShadowSettings.setCanDrawOverlays(true);
        Activity splash = start(SplashScreenActivity.class);
        // Waits until the splash has stored the new email in preferences.
        waitFor(() -> "help@backend.example".equals(PreferenceHelper.getInstance(splash).getContactUsEmail()));
        ContactUsActivity activity = start(ContactUsActivity.class);
        // etAdminEmail shows the stored contact email, while etContactUsEmail shows the settings'
        // admin email.
        assertEquals("help@backend.example", text(activity, R.id.etAdminEmail));
        assertEquals(settings.getString("admin_email"), text(activity, R.id.etContactUsEmail));
        // The phone field shows a wa.me link built from the admin number.
        assertEquals("https://wa.me/" + settings.getString("admin_whatsapp_number"), text(activity, R.id.etAdminPhoneNo));
    }

    @Test
    public void emailOfNoDriverFindsNobody() throws Exception {
        signIn();
        MyTeamActivity activity = openMyTeam();
        click(activity, R.id.llDrivers);
        click(activity, R.id.ivAddDriver);
        Dialog dialog = dialog(CustomDialogAddTeam.class);
        ((TextView) dialog.findViewById(R.id.etSearchDriver)).setText("nobody@example.com");
        dialog.findViewById(R.id.ivSearch).performClick();
        // A search with no match shows the error_code_483 string as a toast.
        waitFor(() -> activity.getString(R.string.error_code_483).equals(lastToast()));
        dialog.findViewById(R.id.llCheck).performClick();
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Ticking and submitting with no driver found is refused with a toast.
        assertEquals("Please select provider first", lastToast());
    }

    @Test
    public void runningParkingIsResumed() throws Exception {
        PreferenceHelper preferenceHelper = signIn();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Creates the running parking directly on the backend, with payment mode 0 and a start ten
        // minutes before now.
        JSONObject reply = (JSONObject) Backend.call("create_parking", new JSONObject().put("provider_id", DRIVER)
                .put("token", preferenceHelper.getSessionToken()).put("address", "Jalan Raja")
                .put("vehicle_id", "5f8c00000000000000000001").put("payment_mode", 0)
                .put("start_time", format.format(new java.util.Date(System.currentTimeMillis() - 10 * 60000L))));
        // The stored parking id and on flag are what the parking screen resumes from.
        preferenceHelper.putParkingId(reply.getJSONObject("parking_detail").getString("_id"));
        preferenceHelper.putIsParkingOn(true);

        ParkingModActivity activity = start(ParkingModActivity.class);
        waitLoaded();
        assertEquals("End", text(activity, R.id.btnStart));
        assertEquals("Jalan Raja", text(activity, R.id.tvParkingLocation));
        // Payment mode 0 is shown as Card.
        assertEquals("Card", text(activity, R.id.tvPaymentMode));
        // The plate is shown in lower case without its space.
        assertEquals("wxy1234", text(activity, R.id.etPlateNo));
    }
}
