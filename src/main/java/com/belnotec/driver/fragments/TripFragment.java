/*
 * Drives one trip from the driver's side: a timed request the driver accepts, rejects or answers
 * with a price offer, then the steps coming, arrived, started and complete. Each button sends a
 * POST built on tripRequest's trip, provider and token fields. Every reply, including the periodic
 * status poll the activity runs, lands in onTaskCompleted keyed by service code. Replies are
 * parsed into the activity's shared currentTrip, and updateUi redraws from that object, so the
 * screen follows the last parsed reply. A cancelled trip returns to the map and an ended one opens
 * the invoice, while completing goes through the toll dialog, a destination check and then the
 * completion request.
 */
package com.belnotec.driver.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belnotec.driver.MainDrawerActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.components.CustomDialogBigLabel;
import com.belnotec.driver.components.CustomDialogOffer;
import com.belnotec.driver.components.CustomDialogWaitForAccept;
import com.belnotec.driver.components.CustomUserDetailDialog;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.Utils;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live trip: the request (accept, reject, offer a price), then coming, arrived, started and
 * complete with the toll dialog. The server's state comes in through the status poll (16).
 */
public class TripFragment extends BaseFragments {

    /**
     * Toll amount passed to completeTrip once the destination check succeeds; as a double field it
     * is 0.0 until something assigns it.
     */
    double tollPrice;
    /**
     * Captured in openTollDialog, so the completion sent after CHECK_DESTINATION uses the position
     * and address from when the dialog opened, not a later fix; a CHECK_DESTINATION reply before
     * openTollDialog has run would read a null location.
     */
    LatLng lastLocationLatLng;
    String destinationAddressCompleteTrip;
    TripTollDialog tollDialog;

    private LinearLayout llRequest, llTrip;
    private ImageView ivTripUser, ivCall;
    private MyFontTextView tvTripUserName, tvTripUserRate, tvMapPickupAddress, tvMapDestinationAddress,
            tvFareEstimate, tvNote, tvTimeLeft, tvPassengerOffer, tvTripStatus;
    private MyFontButton btnTripAccept, btnTripReject, btnTripOffer, btnTripStatus, btnNavigate, btnCancelTrip;
    /**
     * Answer timer for a pending request; it stays null when the trip came with no time left,
     * which is why each cancel checks it first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Held in a field so the anonymous dialog's button handlers can dismiss it.
     */
    private CustomDialogBigLabel cancelDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip, container, false);
        llRequest = view.findViewById(R.id.llTripRequest);
        llTrip = view.findViewById(R.id.llTripProgress);
        ivTripUser = view.findViewById(R.id.ivTripUser);
        ivCall = view.findViewById(R.id.ivCall);
        tvTripUserName = view.findViewById(R.id.tvTripUserName);
        tvTripUserRate = view.findViewById(R.id.tvTripUserRate);
        tvMapPickupAddress = view.findViewById(R.id.tvMapPickupAddress);
        tvMapDestinationAddress = view.findViewById(R.id.tvMapDestinationAddress);
        tvFareEstimate = view.findViewById(R.id.tvFareEstimate);
        tvNote = view.findViewById(R.id.tvNote);
        tvTimeLeft = view.findViewById(R.id.tvTimeLeft);
        tvPassengerOffer = view.findViewById(R.id.tvPassengerOffer);
        tvTripStatus = view.findViewById(R.id.tvTripStatus);
        btnTripAccept = view.findViewById(R.id.btnTripAccept);
        btnTripReject = view.findViewById(R.id.btnTripReject);
        btnTripOffer = view.findViewById(R.id.btnTripOffer);
        btnTripStatus = view.findViewById(R.id.btnTripStatus);
        btnNavigate = view.findViewById(R.id.btnNavigate);
        btnCancelTrip = view.findViewById(R.id.btnCancelTrip);
        // One listener, this fragment, serves all tappable views; onClick tells them apart by id,
        // and the photo and the name share one action.
        for (View v : new View[]{ivTripUser, tvTripUserName, ivCall, btnTripAccept, btnTripReject, btnTripOffer,
                btnTripStatus, btnNavigate, btnCancelTrip}) {
            v.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleOnToolbar(activity.getResources().getString(R.string.app_name));
        tvTripUserName.setText(activity.currentTrip.getUserFirstName() + " " + activity.currentTrip.getUserLastName());
        tvTripUserRate.setText(activity.currentTrip.getRating());
        // Loaded at 200 by 200, with the ellipse drawable while loading and when the image source
        // is null.
        GlideApp.with(activity).load(activity.currentTrip.getUserProfileImage())
                .apply(new RequestOptions().placeholder(R.drawable.ellipse).fallback(R.drawable.ellipse).override(200, 200))
                .into(ivTripUser);
        // Both panels start hidden; the first successful status poll calls updateUi, which reveals
        // one of them, so nothing shows before the server's state is known.
        llRequest.setVisibility(View.GONE);
        llTrip.setVisibility(View.GONE);
        // An accepted trip comes back with no time left to answer.
        if (activity.currentTrip.getTimeLeft() > 0) {
            startCountDown(activity.currentTrip.getTimeLeft());
        }
        // The trip's details and state come with the status poll, which runs while isHaveTrip is set.
        activity.isHaveTrip = true;
        activity.startTripStatusScheduled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps onFinish from sending a rejection and touching views after this
        // view has been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown(int seconds) {
        tvTimeLeft.setText(String.valueOf(seconds));
        // Multiplying by 1000L keeps the product a long, so a large seconds value can't overflow
        // int; it ticks once a second.
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 29,999 ms left shows 29 rather than 30.
                tvTimeLeft.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // An unanswered request is turned down when its time is up.
                if (activity.currentTrip.getTripAccepted() != 1) {
                    respondsTrip(0);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Shows the request until the driver accepts it, then the step the trip is at.
     */
    private void updateUi() {
        tvMapPickupAddress.setText(activity.currentTrip.getPickUpAddress());
        tvMapDestinationAddress.setText(activity.currentTrip.getDestAddress());
        tvFareEstimate.setText(activity.currentTrip.getCurrency() + " " + activity.currentTrip.getEstimateFare());
        // The text is set with the currency prefix first and then hidden when the estimate is
        // empty, so a missing fare shows no bare currency.
        tvFareEstimate.setVisibility(TextUtils.isEmpty(activity.currentTrip.getEstimateFare()) ? View.GONE : View.VISIBLE);
        tvNote.setText(activity.currentTrip.getTripNote());
        tvNote.setVisibility(TextUtils.isEmpty(activity.currentTrip.getTripNote()) ? View.GONE : View.VISIBLE);
        if (activity.currentTrip.getTripAccepted() != 1) {
            // The sound plays only when the request panel goes from hidden to visible, not on each
            // poll that redraws a request already on screen.
            if (llRequest.getVisibility() != View.VISIBLE) {
                playSound(activity.preferenceHelper.getIsSoundOn());
            }
            llRequest.setVisibility(View.VISIBLE);
            llTrip.setVisibility(View.GONE);
            // The offer text is built even when there is no offer; this flag hides both it and the
            // offer button, so a counter price can only be sent once the passenger has named one.
            boolean hasOffer = !TextUtils.isEmpty(activity.currentTrip.getUserOfferPrice());
            tvPassengerOffer.setText(activity.getResources().getString(R.string.text_passenger_offer,
                    activity.currentTrip.getCurrency() + " " + activity.currentTrip.getUserOfferPrice()));
            tvPassengerOffer.setVisibility(hasOffer ? View.VISIBLE : View.GONE);
            btnTripOffer.setVisibility(hasOffer ? View.VISIBLE : View.GONE);
            // Called on each redraw while the passenger has yet to confirm the driver's offer;
            // openWaitForAcceptDialog returns early when one is already showing.
            if (activity.currentTrip.isWaitForUserConfirmation()) {
                openWaitForAcceptDialog();
            }
            return;
        }
        // Once accepted, the confirmation dialog and the answer timer are no longer needed, and
        // both are closed each time this branch runs.
        activity.closeWaitForConfirmDialog();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        llRequest.setVisibility(View.GONE);
        llTrip.setVisibility(View.VISIBLE);
        // The status picks a label for the current step and a button for the next: 2 shows coming
        // with arrived, 4 arrived with start, 6 started with complete, and any other value shows
        // accepted with coming.
        switch (activity.currentTrip.getTripProviderStatus()) {
            case 2:
                tvTripStatus.setText(R.string.text_coming);
                btnTripStatus.setText(R.string.text_action_arrived);
                break;
            case 4:
                tvTripStatus.setText(R.string.text_arrived);
                btnTripStatus.setText(R.string.text_action_start);
                break;
            case 6:
                tvTripStatus.setText(R.string.text_trip_start);
                btnTripStatus.setText(R.string.text_action_complete);
                break;
            default:
                tvTripStatus.setText(R.string.text_accepted);
                btnTripStatus.setText(R.string.text_action_coming);
                break;
        }
        // Cancelling is offered only before the trip starts: status 4 shows the button, 6 hides
        // it.
        btnCancelTrip.setVisibility(activity.currentTrip.getTripProviderStatus() < 6 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTripAccept:
                respondsTrip(1);
                break;
            case R.id.btnTripReject:
                respondsTrip(0);
                break;
            case R.id.btnTripOffer:
                openOfferDialog();
                break;
            case R.id.btnTripStatus:
                goToNextStep();
                break;
            case R.id.btnCancelTrip:
                openCancelTripDialog();
                break;
            case R.id.btnNavigate:
                openNavigation();
                break;
            case R.id.ivCall:
                callUser();
                break;
            case R.id.ivTripUser:
            case R.id.tvTripUserName:
                openUserDetailDialog();
                break;
        }
    }

    /**
     * Advances one step per press, mirroring updateUi's switch: any unknown status sends 2, 2
     * sends 4, 4 sends 6, and 6 opens the toll dialog instead of sending a status.
     */
    private void goToNextStep() {
        switch (activity.currentTrip.getTripProviderStatus()) {
            case 2:
                setTripStatus(4);
                break;
            case 4:
                setTripStatus(6);
                break;
            case 6:
                openTollDialog();
                break;
            default:
                setTripStatus(2);
                break;
        }
    }

    /**
     * Common body of every trip request: trip, provider and session token from preferences. On a
     * fresh object accumulate stores each key once, as put would.
     */
    private JSONObject tripRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.accumulate("trip_id", activity.preferenceHelper.getTripId());
        jsonObject.accumulate("provider_id", activity.preferenceHelper.getProviderId());
        jsonObject.accumulate("token", activity.preferenceHelper.getSessionToken());
        return jsonObject;
    }

    /**
     * isAccepted is 1 to accept and 0 to reject; the reply comes back as RESPONDS_TRIP, and the
     * progress dialog shown here stays until onTaskCompleted hides it.
     */
    private void respondsTrip(int isAccepted) {
        try {
            JSONObject jsonObject = tripRequest();
            jsonObject.accumulate("is_provider_accepted", isAccepted);
            Utils.showCustomProgressDialog(activity, activity.getResources().getString(R.string.msg_loading), false, null);
            new HttpRequester(activity, "https://driverapp.example/respondstrip", jsonObject, Const.ServiceCode.RESPONDS_TRIP, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    /**
     * What updateUi shows afterwards comes from the server's reply, parsed into currentTrip under
     * SET_TRIP_STATUS, not from this argument.
     */
    private void setTripStatus(int status) {
        try {
            JSONObject jsonObject = tripRequest();
            jsonObject.accumulate("is_provider_status", status);
            Utils.showCustomProgressDialog(activity, activity.getResources().getString(R.string.msg_loading), false, null);
            new HttpRequester(activity, "https://driverapp.example/settripstatus", jsonObject, Const.ServiceCode.SET_TRIP_STATUS, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    /**
     * Where the driver is now; before the first fix, the trip's destination.
     */
    private LatLng getCurrentLatLng() {
        if (activity.currentLocation != null) {
            return new LatLng(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude());
        }
        // The destination strings must parse as numbers, since parseDouble throws
        // NumberFormatException otherwise and nothing here catches it.
        return new LatLng(Double.parseDouble(activity.currentTrip.getDestLatitude()), Double.parseDouble(activity.currentTrip.getDestLongitude()));
    }

    private void openTollDialog() {
        // Position and address are saved now for the completion request that follows a successful
        // destination check.
        lastLocationLatLng = getCurrentLatLng();
        destinationAddressCompleteTrip = activity.currentTrip.getDestAddress();
        tollDialog = new TripTollDialog(this, activity, activity.currentTrip.getCurrency(),
                activity.currentTrip.getFixed_price(), activity.currentTrip.isToll(),
                "1".equals(activity.currentTrip.getFareType()), true);
        tollDialog.show();
    }

    /**
     * A successful CHECK_DESTINATION reply then completes the trip with the location and address
     * saved in openTollDialog, not with these coordinates.
     */
    void checkDestination(double lat, double lng) {
        try {
            JSONObject jsonObject = tripRequest();
            jsonObject.accumulate("latitude", lat);
            jsonObject.accumulate("longitude", lng);
            Utils.showCustomProgressDialog(activity, activity.getResources().getString(R.string.msg_loading), false, null);
            new HttpRequester(activity, "https://driverapp.example/check_destination", jsonObject, Const.ServiceCode.CHECK_DESTINATION, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    /**
     * Public so code outside this class can finish the trip; a successful reply is parsed into
     * currentTrip and opens the invoice.
     */
    public void completeTrip(double lat, double lng, String destAddress, double toll) {
        try {
            JSONObject jsonObject = tripRequest();
            jsonObject.accumulate("latitude", lat);
            jsonObject.accumulate("longitude", lng);
            jsonObject.accumulate("destination_address", destAddress);
            jsonObject.accumulate("toll_amount", toll);
            Utils.showCustomProgressDialog(activity, activity.getResources().getString(R.string.msg_loading), false, null);
            new HttpRequester(activity, "https://driverapp.example/completetrip", jsonObject, Const.ServiceCode.COMPLETE_TRIP, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    private void openCancelTripDialog() {
        cancelDialog = new CustomDialogBigLabel(activity, activity.getString(R.string.text_cancel_trip),
                activity.getString(R.string.msg_cancel_trip), activity.getString(R.string.text_yes), activity.getString(R.string.text_no)) {
            @Override
            public void positiveButton() {
                // Yes closes the dialog and sends the cancel; No only closes it.
                cancelDialog.dismiss();
                cancelTrip();
            }

            @Override
            public void negativeButton() {
                cancelDialog.dismiss();
            }
        };
        cancelDialog.show();
    }

    private void cancelTrip() {
        try {
            JSONObject jsonObject = tripRequest();
            jsonObject.accumulate("cancel_reason", "");
            // A successful reply returns to the map through goToHome.
            Utils.showCustomProgressDialog(activity, activity.getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);
            new HttpRequester(activity, "https://driverapp.example/tripcancelbyprovider", jsonObject, Const.ServiceCode.CANCEL_TRIP, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    private void openOfferDialog() {
        // The dialog gets the estimate, the passenger's offer and the currency, and its positive
        // button hands back the driver's price as a string, which is sent unchanged.
        new CustomDialogOffer(activity, activity.currentTrip.getEstimateFare(), activity.currentTrip.getUserOfferPrice(),
                activity.currentTrip.getCurrency()) {
            @Override
            public void positiveButton(String totalPrice) {
                offerPrice(totalPrice);
            }
        }.show();
    }

    private void offerPrice(String price) {
        try {
            JSONObject jsonObject = tripRequest();
            jsonObject.accumulate("provider_offer_price", price);
            Utils.showCustomProgressDialog(activity, activity.getResources().getString(R.string.msg_loading), false, null);
            // The reply arrives as PROVIDER_OFFER_PRICE, which marks the trip as waiting for the
            // passenger.
            new HttpRequester(activity, "https://driverapp.example/provider_offer_price", jsonObject, Const.ServiceCode.PROVIDER_OFFER_PRICE, this, "POST");
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    private void openWaitForAcceptDialog() {
        // Guards against stacking dialogs, since each poll reply can reach here while the
        // passenger has yet to answer.
        if (activity.customDialogWaitForAccept != null && activity.customDialogWaitForAccept.isShowing()) {
            return;
        }
        // Stored on the activity so the activity can close it later; cancelling from it rejects
        // the trip.
        activity.customDialogWaitForAccept = new CustomDialogWaitForAccept(activity) {
            @Override
            public void cancelTrip() {
                dismiss();
                respondsTrip(0);
            }
        };
        activity.customDialogWaitForAccept.show();
    }

    private void openUserDetailDialog() {
        // The name comes from the on-screen text and the number from country code plus phone, the
        // same number callUser dials.
        new CustomUserDetailDialog(activity, tvTripUserName.getText().toString(), activity.currentTrip.getRating(),
                activity.currentTrip.getPhoneCountryCode() + activity.currentTrip.getUserPhone(),
                activity.currentTrip.getUserProfileImage()) {
            @Override
            public void clickOnOkay() {
                dismiss();
            }
        }.show();
    }

    private void callUser() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // The number is the country code joined directly to the phone.
            activity.MakePhoneCallToUser(activity.currentTrip.getPhoneCountryCode() + activity.currentTrip.getUserPhone());
        } else {
            // The answer comes back to MainDrawerActivity.onRequestPermissionsResult (code 4).
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, Const.PERMISSION_FOR_CALL);
        }
    }

    /**
     * Opens the navigation app chosen in the settings: to the pickup until the trip starts, then
     * to the destination.
     */
    private void openNavigation() {
        // Status 6 or higher targets the destination, anything lower the pickup; at status 4
        // (arrived) navigation still leads to the pickup.
        boolean started = activity.currentTrip.getTripProviderStatus() >= 6;
        String lat = started ? activity.currentTrip.getDestLatitude() : activity.currentTrip.getPickUpLatitude();
        String lng = started ? activity.currentTrip.getDestLongitude() : activity.currentTrip.getPickUpLongitude();
        Intent intent;
        // The preference is compared with the localized text_waze string; any other value uses the
        // maps navigation intent pinned to one package.
        if (activity.getString(R.string.text_waze).equals(activity.preferenceHelper.getDefaultNavigationMap())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("waze://?ll=" + lat + "," + lng + "&navigate=yes"));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
            intent.setPackage("com.google.android.apps.maps");
        }
        // Checked first so a missing app gives a toast instead of startActivity failing with
        // ActivityNotFoundException.
        if (MainDrawerActivity.isActivityForIntentAvailable(activity, intent)) {
            startActivity(intent);
        } else {
            Utils.showToast(activity.getString(R.string.msg_no_navigation_app), activity);
        }
    }

    /**
     * Plays the system's default notification sound when the setting is on.
     */
    private void playSound(boolean isSoundOn) {
        if (isSoundOn) {
            Ringtone ringtone = RingtoneManager.getRingtone(activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // A device without a default notification sound gives no ringtone.
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    private void goToHome() {
        // Clearing isHaveTrip lets the status poll stop before the trip data is wiped and the map
        // is shown.
        activity.isHaveTrip = false;
        activity.closeWaitForConfirmDialog();
        activity.currentTrip.clearData();
        activity.goToMapFragment();
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // An empty body means no usable reply; only the progress dialog is hidden.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        AppLog.Log("trip_fragment", serviceCode + ": " + response);
        // Poll replies leave the progress dialog alone, so a poll arriving mid-request does not
        // hide a dialog shown for a driver's action.
        if (serviceCode != Const.ServiceCode.PROVIDER_GET_TRIP_STATUS) {
            Utils.hideCustomProgressDialog();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Failures from the poll stay silent; all other failures show the server's error code
            // as a toast.
            if (!jsonObject.optBoolean("success")) {
                if (serviceCode != Const.ServiceCode.PROVIDER_GET_TRIP_STATUS) {
                    Utils.showErrorToast(jsonObject.optString("error_code"), activity);
                }
                return;
            }
            switch (serviceCode) {
                // A cancellation is checked before the trip end, and only a live trip redraws.
                case Const.ServiceCode.PROVIDER_GET_TRIP_STATUS:
                    activity.parseContent.parsTrip(response);
                    if (activity.currentTrip.getTripCanceled() == 1) {
                        goToHome();
                    } else if (activity.currentTrip.getIsTripEnd() == 1) {
                        activity.goToInvoiceFragment();
                    } else {
                        updateUi();
                    }
                    break;
                // getJSONObject below throws when the reply has no trip object; the catch at the
                // end logs it and the screen stays as it is.
                case Const.ServiceCode.RESPONDS_TRIP:
                    // A rejected request leaves the trip without this driver: home comes back.
                    if (jsonObject.getJSONObject("trip").optInt("is_provider_accepted") != 1) {
                        goToHome();
                        break;
                    }
                // An accepted reply falls through to here with no break, so it is parsed and
                // redrawn like a status change.
                case Const.ServiceCode.SET_TRIP_STATUS:
                    activity.parseContent.parsTrip(response);
                    // Reaching status 4 plays the pickup sound when that setting is on.
                    if (activity.currentTrip.getTripProviderStatus() == 4) {
                        playSound(activity.preferenceHelper.getIsPickUpSoundOn());
                    }
                    updateUi();
                    break;
                case Const.ServiceCode.CHECK_DESTINATION:
                    // Uses the values captured in openTollDialog together with tollPrice; the
                    // checked coordinates are not resent.
                    completeTrip(lastLocationLatLng.latitude, lastLocationLatLng.longitude, destinationAddressCompleteTrip, tollPrice);
                    break;
                case Const.ServiceCode.COMPLETE_TRIP:
                    activity.parseContent.parsTrip(response);
                    activity.goToInvoiceFragment();
                    break;
                case Const.ServiceCode.PROVIDER_OFFER_PRICE:
                    // Setting the flag makes updateUi reopen the waiting dialog on later polls
                    // until the passenger answers.
                    activity.currentTrip.setWaitForUserConfirmation(true);
                    openWaitForAcceptDialog();
                    break;
                case Const.ServiceCode.CANCEL_TRIP:
                    // The cancel succeeded, so the trip is dropped and the map shown.
                    goToHome();
                    break;
            }
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }
}
