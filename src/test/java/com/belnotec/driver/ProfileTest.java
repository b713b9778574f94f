/*
 * Robolectric tests cover the driver's profile edits, phone OTP check, bank details, document
 * uploads, vehicles and profile photo against the in-process Backend. Each test signs in, starts a
 * screen directly or through a captured intent, drives its views and dialogs, and then checks the
 * backend rows. Saves go through the current-password dialog, answered by confirmPassword. Gallery
 * picks are answered through receiveResult with a file Uri to a PNG written by ImageIO. Helpers
 * idle the main looper after each click so posted work runs before the next step.
 */
package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.backend.Backend;
import com.belnotec.driver.components.CustomCountryDialog;
import com.belnotec.driver.components.CustomDialogVerifyAccount;
import com.belnotec.driver.components.CustomDialogVerifyDetail;
import com.belnotec.driver.utils.PreferenceHelper;
import com.google.android.gms.maps.model.LatLng;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

/**
 * Profile, phone check, photo, bank account, documents and vehicles.
 */
public class ProfileTest extends AppTest {

    /**
     * Provider id of the signed-in driver; driver() looks the row up on each call, so saved
     * changes show at once.
     */
    private static final String DRIVER = "5f1a00000000000000000001";

    private static JSONObject driver() {
        return Backend.data().find("providers", "_id", DRIVER);
    }

    private static Dialog dialog() {
        // The latest dialog may already be dismissed, so callers check isShowing where it matters.
        return ShadowDialog.getLatestDialog();
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile screen as drawer item 1 opens it, once its country list has come. */
    private static ProfileActivity openProfile() {
        // Starts the screen directly and waits until its phone field has a country.
        ProfileActivity profile = start(ProfileActivity.class);
        waitForPhoneCountry(profile, R.id.etProfileContactNumber);
        return profile;
    }

    /** Answers the current-password dialog and waits for the reply. */
    private static void confirmPassword(String password) {
        // The dialog appears only after the save click, so this waits for both its type and
        // isShowing; the seed password "123456" is accepted and "654321" refused.
        waitFor(() -> dialog() instanceof CustomDialogVerifyAccount && dialog().isShowing());
        Dialog verify = dialog();
        ((TextView) verify.findViewById(R.id.etVerifyAccount)).setText(password);
        clickIn(verify, R.id.btnPositive);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        // Checks that the expected screen was started, then runs it from that intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** A small real image file, given back by the gallery as a file Uri. */
    private static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // A 40×30 RGB PNG with the same file name on every call, so each call overwrites the last.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    private static void grantPhotoPermissions() {
        // Camera and storage permissions are granted before the photo dialog is used.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Chooses the gallery in the photo dialog and answers the gallery's request with a picture. */
    private static void pickFromGallery(Activity activity) throws Exception {
        pickFromGallery(activity, picture());
    }

    private static void pickFromGallery(Activity activity, Uri picture) {
        clickIn(dialog(), R.id.tvGallery);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery is started with request code 4, which the screen's result handler must
        // match.
        assertEquals(4, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(int year, int month, int day) {
        // The latest dialog must be a DatePickerDialog, or the cast throws; months count from 0,
        // so (2031, 0, 15) gives 2031-01-15.
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileEditSavedAndShownAgain() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        // The first fab tap puts the screen in edit mode; after typing, a second tap saves.
        click(profile, R.id.fab);
        click(profile, R.id.tvProfileCountryCode);
        assertTrue(dialog() instanceof CustomCountryDialog && dialog().isShowing());
        // The country dialog is closed without choosing.
        dialog().dismiss();
        type(profile, R.id.etProfileFirstName, "Danny");
        type(profile, R.id.etProfileBio, "Night shifts");
        click(profile, R.id.fab);
        confirmPassword("123456");
        waitFor(profile::isFinishing);
        // The backend row holds the new name, and a fresh profile screen shows both fields.
        assertEquals("Danny", driver().getString("first_name"));

        ProfileActivity again = openProfile();
        assertEquals("Danny", ((TextView) again.findViewById(R.id.etProfileFirstName)).getText().toString());
        assertEquals("Night shifts", ((TextView) again.findViewById(R.id.etProfileBio)).getText().toString());
    }

    @Test
    public void wrongCurrentPasswordRefused() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        click(profile, R.id.fab);
        type(profile, R.id.etProfileFirstName, "Danny");
        click(profile, R.id.fab);
        confirmPassword("654321");
        waitFor(() -> profile.getString(R.string.error_code_456).equals(lastToast()));
        assertFalse(profile.isFinishing());
        // After error 456 the screen stays open and first_name keeps its seed value "Daniel".
        assertEquals("Daniel", driver().getString("first_name"));
    }

    @Test
    public void changedPhoneAsksForOtpAndWrongCodeRefused() throws Exception {
        // With SMS verification on, a changed phone number brings up the OTP dialog before the
        // password dialog.
        signIn().putIsProviderSMSVerification(true);
        ProfileActivity profile = openProfile();
        click(profile, R.id.fab);
        type(profile, R.id.etProfileContactNumber, "123456777");
        click(profile, R.id.fab);
        waitFor(() -> dialog() instanceof CustomDialogVerifyDetail && dialog().isShowing());
        Dialog otp = dialog();

        ((TextView) otp.findViewById(R.id.etSmsOtp)).setText("000000");
        clickIn(otp, R.id.btnSubmit);
        assertEquals(profile.getString(R.string.msg_otp_wrong), lastToast());
        assertTrue(otp.isShowing());

        List<JSONObject> sms = Backend.data().table("sms");
        String text = sms.get(sms.size() - 1).getString("text");
        ((TextView) otp.findViewById(R.id.etSmsOtp)).setText(text.replaceAll("\\D", ""));
        clickIn(otp, R.id.btnSubmit);
        confirmPassword("123456");
        waitFor(profile::isFinishing);
        assertEquals("123456777", driver().getString("phone"));
    }

    @Test
    public void bankDetailsAddedThenUpdated() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        click(profile, R.id.fab);
        click(profile, R.id.btnBankDetails);
        BankDetailActivity bank = follow(profile, BankDetailActivity.class);
        // Gives the bank screen time to load before the fields are typed.
        settle(500);
        type(bank, R.id.etBankName, "Maybank");
        type(bank, R.id.etAccountHolderName, "Daniel Tan");
        type(bank, R.id.etAccountNumber, "1122334455");
        click(bank, R.id.ivToolbarIcon);
        confirmPassword("123456");
        waitFor(bank::isFinishing);
        // The bank row is keyed by bank_holder_id.
        assertEquals("1122334455", Backend.data().find("bank_details", "bank_holder_id", DRIVER).getString("bank_account_number"));

        BankDetailActivity again = start(BankDetailActivity.class);
        TextView number = again.findViewById(R.id.etAccountNumber);
        waitFor(() -> number.getText().toString().equals("1122334455"));
        number.setText("9988776655");
        click(again, R.id.ivToolbarIcon);
        confirmPassword("123456");
        waitFor(again::isFinishing);
        // The update rewrites the existing row and does not add a second one.
        assertEquals(1, Backend.data().table("bank_details").size());
        assertEquals("9988776655", Backend.data().find("bank_details", "bank_holder_id", DRIVER).getString("bank_account_number"));
    }

    @Test
    public void uploadedDocumentShowsAsUploaded() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        click(profile, R.id.fab);
        click(profile, R.id.btnDocuments);
        DocumentActivity documents = follow(profile, DocumentActivity.class);
        RecyclerView list = documents.findViewById(R.id.rcvDocumentList);
        // Waits for all three document rows to be laid out before row 2 is tapped.
        waitFor(() -> list.getChildCount() == 3);
        tapRow(list, 2);
        Dialog upload = dialog();
        clickIn(upload, R.id.ivDocumentImage);
        pickFromGallery(documents);
        clickIn(upload, R.id.etExpireDate);
        pickDate(2031, 0, 15);
        clickIn(upload, R.id.btnSubmit);

        JSONObject insurance = Backend.data().find("provider_documents", "document_id", "5f8a00000000000000000003");
        // Upload is done when the document is flagged uploaded and the dialog has closed; the row
        // then shows the new expiry date, and the stored image data is not empty.
        waitFor(() -> insurance.optInt("is_uploaded") == 1 && !upload.isShowing());
        waitFor(() -> ((TextView) list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tvExpireDate))
                .getText().toString().contains("2031-01-15"));
        assertTrue(insurance.getString("expired_date").startsWith("2031-01-15"));
        assertFalse(Backend.data().find("uploads", "path", insurance.getString("document_picture")).getString("data").isEmpty());
    }

    @Test
    public void submitWaitsForEveryMandatoryDocument() throws Exception {
        // One document and the driver's upload flag are reset before sign-in, so submit starts out
        // blocked.
        Backend.data().find("provider_documents", "_id", "5f8b00000000000000000002").put("is_uploaded", 0);
        driver().put("is_document_uploaded", 0);
        signIn();
        // Opened as from home rather than the drawer; a full submit then goes on to
        // MainDrawerActivity.
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class)
                .putExtra("is_click_inside_drawer", false);
        DocumentActivity documents = start(DocumentActivity.class, fromHome);
        RecyclerView list = documents.findViewById(R.id.rcvDocumentList);
        waitFor(() -> list.getChildCount() == 3);
        click(documents, R.id.btnSubmit);
        assertEquals(documents.getString(R.string.msg_plz_select_document_image), lastToast());
        // A blocked submit starts nothing.
        assertEquals(null, nextStarted(documents));

        tapRow(list, 1);
        Dialog upload = dialog();
        clickIn(upload, R.id.ivDocumentImage);
        pickFromGallery(documents);
        ((TextView) upload.findViewById(R.id.etIdNumber)).setText("880101145678");
        clickIn(upload, R.id.btnSubmit);
        // Submitting the missing document sets the driver's is_document_uploaded back to 1.
        waitFor(() -> driver().optInt("is_document_uploaded") == 1 && !upload.isShowing());
        click(documents, R.id.btnSubmit);
        assertEquals(MainDrawerActivity.class.getName(), nextStarted(documents).getComponent().getClassName());
    }

    /** Vehicles as drawer item 2 opens them while no trip is running. */
    private static SelectVehicleActivity openVehicles(int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectVehicleActivity.class)
                .putExtra("isEnable", true);
        SelectVehicleActivity vehicles = start(SelectVehicleActivity.class, intent);
        RecyclerView list = vehicles.findViewById(R.id.rcvSelectVehicle);
        // Count and laid-out children must both match, because choose needs a bound view holder at
        // the position.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return vehicles;
    }

    private static void choose(SelectVehicleActivity vehicles, int position) {
        RecyclerView list = vehicles.findViewById(R.id.rcvSelectVehicle);
        // The radio button is clicked rather than the row, which opens the edit screen instead.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rbVehicleSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedVehicleAppearsAndBecomesCurrent() throws Exception {
        PreferenceHelper preferenceHelper = signIn();
        grantPhotoPermissions();
        SelectVehicleActivity vehicles = openVehicles(1);
        click(vehicles, R.id.btnAddVehicle);
        AddVehicleDetailActivity add = follow(vehicles, AddVehicleDetailActivity.class);
        type(add, R.id.edtVehicleModel, "Perodua Myvi");
        type(add, R.id.edtVehiclePlateNo, "BKK 4321");
        click(add, R.id.etExpireDate);
        // Month 5 is June, so the expiry is stored as 2031-06-30.
        pickDate(2031, 5, 30);
        click(add, R.id.tvDocumentTittle);
        pickFromGallery(add);
        click(add, R.id.ivToolbarIcon);
        waitFor(add::isFinishing);

        JSONObject added = Backend.data().find("vehicles", "plate_no", "BKK 4321");
        assertEquals("2031-06-30", added.getString("expiry_date"));
        // Gives the new vehicle a service type; the unapproved-vehicle test below chooses one
        // added without a service type and is refused.
        added.put("service_type", "5f1f00000000000000000002");
        SelectVehicleActivity again = openVehicles(2);
        choose(again, 1);
        waitFor(() -> added.optBoolean("is_selected"));
        // Choosing the new vehicle deselects the old one and stores its plate in preferences.
        assertFalse(Backend.data().find("vehicles", "plate_no", "WXY 1234").getBoolean("is_selected"));
        assertEquals("BKK 4321", preferenceHelper.getPlatNo());
    }

    @Test
    public void existingVehicleOpensLockedAndSavesAfterTheEditIcon() throws Exception {
        signIn();
        SelectVehicleActivity vehicles = openVehicles(1);
        RecyclerView list = vehicles.findViewById(R.id.rcvSelectVehicle);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AddVehicleDetailActivity edit = follow(vehicles, AddVehicleDetailActivity.class);
        // An existing vehicle opens with its fields disabled; the toolbar icon first enables them
        // and, tapped again, saves.
        assertFalse(edit.findViewById(R.id.edtVehicleModel).isEnabled());
        click(edit, R.id.ivToolbarIcon);
        assertTrue(edit.findViewById(R.id.edtVehicleModel).isEnabled());
        type(edit, R.id.edtVehicleModel, "Proton Saga 2020");
        click(edit, R.id.ivToolbarIcon);
        waitFor(edit::isFinishing);
        assertEquals("Proton Saga 2020", Backend.data().find("vehicles", "plate_no", "WXY 1234").getString("model"));
    }

    @Test
    public void unapprovedVehicleCannotBeChosen() throws Exception {
        PreferenceHelper preferenceHelper = signIn();
        // Adds a second vehicle through the backend directly, with empty picture data.
        Backend.call("provider_add_vehicle", new JSONObject().put("provider_id", DRIVER)
                .put("token", preferenceHelper.getSessionToken()).put("plate_no", "BKK 4321").put("model", "Perodua Myvi")
                .put("expiry_date", "2031-06-30").put("pictureData", ""));

        SelectVehicleActivity vehicles = openVehicles(2);
        choose(vehicles, 1);
        assertEquals(vehicles.getString(R.string.message_vehicle_not_approved), lastToast());
        // The refused choice leaves the original vehicle selected.
        assertTrue(Backend.data().find("vehicles", "plate_no", "WXY 1234").getBoolean("is_selected"));
    }

    @Test
    public void missingPlateNumberCaughtBeforeSending() throws Exception {
        signIn();
        SelectVehicleActivity vehicles = openVehicles(1);
        click(vehicles, R.id.btnAddVehicle);
        AddVehicleDetailActivity add = follow(vehicles, AddVehicleDetailActivity.class);
        type(add, R.id.edtVehicleModel, "Perodua Myvi");
        click(add, R.id.ivToolbarIcon);
        // The missing plate is caught on the screen with a toast.
        assertEquals(add.getString(R.string.text_message_provide_vehicle_plate_no), lastToast());
        settle(300);
        // After a pause the table still holds its 2 rows, so nothing was sent.
        assertEquals(2, Backend.data().table("vehicles").size());
    }

    @Test
    public void largePhotoGoesOutCompressed() throws Exception {
        signIn();
        grantPhotoPermissions();
        ProfileActivity profile = openProfile();
        click(profile, R.id.fab);
        click(profile, R.id.ivProfileImage);
        File large = new File(RuntimeEnvironment.getApplication().getCacheDir(), "large.png");
        // A 3000×2000 picture, far wider than the 1024 width expected after upload.
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "png", large);
        pickFromGallery(profile, Uri.fromFile(large));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The crop activity is built and run so that its real result code and intent are handed
        // back to the profile.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The compression is an AsyncTask; AsyncTasks run one after another, so this runs once it is done.
        AtomicBoolean compressed = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> compressed.set(true));
        waitFor(compressed::get);
        // Idling then lets the compressed result reach the screen before saving.
        shadowOf(Looper.getMainLooper()).idle();

        click(profile, R.id.fab);
        confirmPassword("123456");
        waitFor(profile::isFinishing);
        String data = Backend.data().find("uploads", "path", driver().getString("picture")).getString("data");
        // The stored picture is decoded from Base64 and must be 1024 pixels wide.
        assertEquals(1024, ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data))).getWidth());
    }

    @Test
    public void ownBookingCarriesTheCurrentVehiclesServiceType() throws Exception {
        signIn();
        // The vehicle list is opened first; the booking below must carry that current vehicle's
        // service type id.
        openVehicles(1);
        // The screen gets its starting position from the location extra.
        DobActivity dob = start(DobActivity.class, new Intent(RuntimeEnvironment.getApplication(), DobActivity.class)
                .putExtra("location", new LatLng(3.1466, 101.7100)));
        waitForPhoneCountry(dob, R.id.etContactNumber);
        click(dob, R.id.tvTerminalType);
        pickItem(0);
        type(dob, R.id.etFlightNumber, "MH 123");
        // Airport item 1 is chosen from a list here, not through the address picker.
        click(dob, R.id.tvSelectAirportLocation);
        pickItem(1);
        click(dob, R.id.etDropOff);
        Address address = new Address(Locale.US);
        address.setLocality("Central Market");
        address.setLatitude(3.1456);
        address.setLongitude(101.6954);
        // The drop-off picker is answered directly with a destination Address.
        shadowOf(dob).receiveResult(nextStarted(dob), Activity.RESULT_OK,
                new Intent().putExtra("address", address).putExtra("address_type", "destination"));
        type(dob, R.id.etPassenger, "Mei Ling");
        type(dob, R.id.etContactNumber, "123451111");
        click(dob, R.id.tvFareType);
        pickItem(0);
        type(dob, R.id.etFareAmount, "60");
        click(dob, R.id.btnRequestNow);
        dialog().findViewById(R.id.ivOk).performClick();
        waitFor(dob::isFinishing);

        List<JSONObject> trips = Backend.data().table("trips");
        // The newest trip is the booking, holding the vehicle's service type id.
        assertEquals("5f1f00000000000000000001", trips.get(trips.size() - 1).getString("service_type_id"));
    }
}
