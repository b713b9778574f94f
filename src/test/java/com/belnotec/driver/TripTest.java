/*
 * Drives a trip request through MainDrawerActivity against the test backend, checking both the
 * screen and the stored trip row. openRequest signs in, creates a request through HomeApi and
 * opens the home screen once the request panel shows. It sets activity and tripId, which every
 * helper reads, so it must run before them. Helpers press the accept, status, reject and cancel
 * buttons and wait on view text or fragment tags, while trip() reads the row back for assertions.
 * stopPolling ends the status schedule after each test.
 */
package com.belnotec.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnotec.backend.Backend;
import com.belnotec.backend.HomeApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The live trip: a request put into the stand-in, driven on TripFragment to the invoice
 * and the rating.
 */
public class TripTest extends AppTest {

    /**
     * Set by openRequest; stays null when a test fails before the activity starts, which
     * stopPolling checks.
     */
    private MainDrawerActivity activity;
    /**
     * The _id of the trip row openRequest creates; trip() looks it up on every call.
     */
    private String tripId;

    /**
     * Runs after every test, failed ones included, so the trip status schedule the activity
     * started does not keep polling into the next test.
     */
    @After
    public void stopPolling() {
        if (activity != null) {
            activity.stopTripStatusScheduled();
        }
    }

    /** Signs in, puts a trip request for the driver into the stand-in and opens home on it. */
    private void openRequest() throws Exception {
        // The request is created for the signed-in driver's provider id, so signIn must come
        // first.
        String providerId = signIn().getProviderId();
        tripId = HomeApi.requestTrip(providerId).getString("_id");
        // The permission is granted before start, so nothing the activity does while starting
        // meets an ungranted location permission.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = start(MainDrawerActivity.class);
        // The accept and reject buttons can be clicked only once the request panel shows.
        waitFor(() -> shown(R.id.llTripRequest));
    }

    /**
     * Returns null while no fragment with that tag is added; tests poll this to see screen changes
     * such as the return to MapFragment.
     */
    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * isShown also needs every ancestor to be visible, so a view inside a hidden panel counts as
     * not shown.
     */
    private boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the row afresh from Backend.data() each time, so assertions see what earlier clicks
     * wrote.
     */
    private JSONObject trip() {
        return Backend.data().find("trips", "_id", tripId);
    }

    /**
     * One press of the status button advances the trip one stage. The wait ends only when the
     * label reads the expected stage, so a press that fails to advance stalls here instead of
     * letting later steps run out of order.
     */
    private void step(int label) {
        click(activity, R.id.btnTripStatus);
        waitFor(() -> text(R.id.tvTripStatus).equals(activity.getString(label)));
    }

    /** Opens the request, drives the trip to started, then completes it with a trip fare of 20 and a toll of 2.50. */
    private void driveToInvoice() throws Exception {
        openRequest();
        completeWithToll("20");
    }

    /** Accepts the request shown and drives the trip to started, then completes it with a toll of 2.50. */
    private void completeWithToll(String tripFare) {
        // Stages must be stepped in order: coming, arrived, trip start. A fourth status press then
        // opens the toll dialog instead of changing the label.
        click(activity, R.id.btnTripAccept);
        waitFor(() -> shown(R.id.llTripProgress));
        step(R.string.text_coming);
        step(R.string.text_arrived);
        step(R.string.text_trip_start);
        click(activity, R.id.btnTripStatus);
        // The toll dialog is read as the latest dialog right after the fourth press, before
        // anything else can open one.
        Dialog tollDialog = ShadowDialog.getLatestDialog();
        // A null fare leaves the fare field as the screen filled it, which the fixed-price test
        // relies on.
        if (tripFare != null) {
            ((TextView) tollDialog.findViewById(R.id.etTripFare)).setText(tripFare);
        }
        ((TextView) tollDialog.findViewById(R.id.etToll)).setText("2.50");
        // Tapping this icon brings up a confirmation alert, and its positive button is pressed
        // next. The invoice appears only after that confirmation.
        tollDialog.findViewById(R.id.ivEnablePassword).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the invoice fragment and its scroll view must be present, so a fragment that is
        // added but not yet shown does not end the wait.
        waitFor(() -> fragment("invoice_fragment") != null && shown(R.id.scrollView));
    }

    @Test
    public void acceptArriveStartCompleteWithToll_invoiceShowsTheComputedTotal() throws Exception {
        driveToInvoice();
        // Expects the stored status 9 once the invoice is reached, and the 2.50 toll typed into
        // the dialog.
        assertEquals(9, trip().getInt("is_provider_status"));
        assertEquals(2.5, trip().getDouble("toll_amount"), 0.001);
        // The total label is the trip currency, a space and the stored total with two decimals;
        // for example, RM and 32.5 give "RM 32.50".
        assertEquals(trip().getString("currency") + " " + String.format("%.2f", trip().getDouble("total")),
                text(R.id.tvTotalCost));
    }

    @Test
    public void rejectRequest_homeComesBack() throws Exception {
        openRequest();
        click(activity, R.id.btnTripReject);
        waitFor(() -> fragment("MapFragment") != null);
        // Rejecting empties the trip's current_provider.
        assertEquals("", trip().getString("current_provider"));
    }

    @Test
    public void cancelAcceptedTrip_homeComesBack() throws Exception {
        openRequest();
        click(activity, R.id.btnTripAccept);
        waitFor(() -> shown(R.id.llTripProgress));
        click(activity, R.id.btnCancelTrip);
        // The cancel dialog's confirm button is pressed directly on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        waitFor(() -> fragment("MapFragment") != null);
        assertEquals(1, trip().getInt("is_trip_cancelled_by_provider"));
    }

    @Test
    public void ratePassenger_homeComesBackWithTheTripCleared() throws Exception {
        driveToInvoice();
        // On the invoice, the toolbar button opens FeedbackFragment, which is checked for before
        // rating.
        click(activity, R.id.btnToolBar);
        assertNotNull(fragment("FeedbackFragment"));
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        click(activity, R.id.btnFeedBackDone);
        waitFor(() -> fragment("MapFragment") != null);
        assertEquals(4, trip().getDouble("provider_rating"), 0.001);
        // After feedback, the activity's current trip is reset to provider status 0.
        assertEquals(0, activity.currentTrip.getTripProviderStatus());
    }

    @Test
    public void fixedPriceCardTrip_invoiceBillsThePriceLeftToPay() throws Exception {
        openRequest();
        // The estimate is read before the fixed-price edits, while the trip still has its
        // requested fare.
        assertEquals("RM 5.3", text(R.id.tvFareEstimate));
        // The trip object is changed before accepting, so the flow sees fare type 0, a fixed price
        // of 30 and payment mode 0.
        trip().put("fare_type", "0").put("fixed_price", 30).put("payment_mode", 0);
        completeWithToll(null);
        // A fixed price of 30 plus the 2.50 toll gives 32.50, shown both as the total and as the
        // amount left to pay.
        assertEquals("RM 32.50", text(R.id.tvTotalCost));
        assertEquals(activity.getString(R.string.text_remain) + " : 32.50", text(R.id.tvInvoiceRemainAmount));
    }

    @Test
    public void offlineDriverBackHome_pollStops() throws Exception {
        openRequest();
        click(activity, R.id.btnTripReject);
        waitFor(() -> fragment("MapFragment") != null);
        // Back on the map after a reject, the activity's schedule flag must be cleared.
        assertFalse(activity.isScheduleStart);
    }

    @Test
    public void requestAndArrivalPlayTheNotificationSound() throws Exception {
        // Every MediaPlayer the app creates adds its shadow here in creation order, so the list
        // size counts the sounds started.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // An empty MediaInfo for any source lets players prepare without real media. The ring
        // stream is then set to volume 5 before the request opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        openRequest();
        click(activity, R.id.btnTripAccept);
        waitFor(() -> shown(R.id.llTripProgress));
        // The request has produced exactly one player by the time the progress panel shows.
        assertEquals(1, players.size());
        step(R.string.text_coming);
        step(R.string.text_arrived);
        // Reaching arrived creates a second player, and that player is in the STARTED state.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }
}
