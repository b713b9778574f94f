/*
 * Shows the summary of the finished trip and sends the driver's star rating and comment for it to
 * the server. onCreateView only binds the views. onActivityCreated fills them from the shared
 * Invoice instance and the host's currentTrip, then attaches the click handler. A tap on the done
 * button with a non-zero rating calls giveFeedBack, which posts a JSON body through HttpRequester
 * and shows a progress dialog. The reply comes back through onTaskCompleted with the
 * PROVIDER_GIVE_RATING code. On success the trip data is cleared and the host returns to the map.
 * On failure the server's error code is shown.
 */
package com.belnotec.driver.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontButton;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.Invoice;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragments {

    private ImageView ivDriverImage;
    private MyFontTextView tvDriverFullName, tvTripDistance, tvTripTime;
    private MyFontEdittextView etComment;
    private MyFontButton btnFeedBackDone;
    private RatingBar ratingBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        activity.setTitleOnToolbar(activity.getResources().getString(R.string.text_feed_back));
        tvTripDistance = view.findViewById(R.id.tvTripDistance);
        tvTripTime = view.findViewById(R.id.tvTripTime);
        ivDriverImage = view.findViewById(R.id.ivDriverImage);
        etComment = view.findViewById(R.id.etComment);
        ratingBar = view.findViewById(R.id.ratingBar);
        tvDriverFullName = view.findViewById(R.id.tvDriverFullName);
        btnFeedBackDone = view.findViewById(R.id.btnFeedBackDone);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleOnToolbar(activity.getResources().getString(R.string.text_feed_back));
        Invoice invoice = Invoice.getInstance();
        Double fare = 0.0d;
        // A negative time is shown as the 0.0 held in fare, so -1 gives "0.00" and 12.5 gives
        // "12.50", each followed by the minutes unit. The format uses the default locale, so the
        // decimal separator can be a comma.
        tvTripTime.setText((invoice.getTime() >= 0 ? String.format("%.2f", invoice.getTime()) : String.format("%.2f", fare)) + " " + getResources().getString(R.string.text_unit_mins));
        // The distance follows the same rule as the time. The unit text comes from Utils.showUnit
        // with the invoice's unit.
        tvTripDistance.setText((invoice.getDistance() >= 0 ? String.format("%.2f", invoice.getDistance()) : String.format("%.2f", fare)) + " " + Utils.showUnit(activity, invoice.getUnit()));
        // The user's profile image is loaded at 200 by 200 pixels. The ellipse drawable shows
        // while it loads and is used as the fallback when the URL is null.
        GlideApp.with(activity)
                .load(activity.currentTrip.getUserProfileImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ellipse)
                        .fallback(R.drawable.ellipse)
                        .override(200, 200)
                        .dontAnimate())
                .into(ivDriverImage);
        tvDriverFullName.setText(activity.currentTrip.getUserFirstName() + " " + activity.currentTrip.getUserLastName());
        btnFeedBackDone.setOnClickListener(this);
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // TextUtils.isEmpty also covers null. Either way only the progress dialog is closed and
        // nothing else changes.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        // Responses with any other request code are ignored, and the progress dialog is not hidden
        // for them.
        if (requestCode == Const.ServiceCode.PROVIDER_GIVE_RATING) {
            AppLog.Log("PROVIDER_GIVE_RATING", response);
            getProviderRatingResponse(response);
        }

    }

    private void getProviderRatingResponse(String response) {
        String error_code;
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                // Trip data is cleared before the host switches to the map fragment, so the map
                // starts without the finished trip.
                activity.currentTrip.clearData();
                activity.goToMapFragment();
            } else {
                // If error_code is missing, getString throws JSONException, and the catch below
                // still hides the dialog.
                error_code = jsonObject.getString("error_code");
                Utils.showErrorToast(error_code, activity);
            }
            // The progress dialog is closed on success, on server error and when the response does
            // not parse.
            Utils.hideCustomProgressDialog();
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("FeedbackFragment", e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFeedBackDone:
                // A rating of 0 means no star was chosen, so a toast asks for a rating and nothing
                // is sent.
                if (ratingBar.getRating() != 0.0f) {
                    giveFeedBack();
                } else {
                    Utils.showToast(activity.getResources().getString(R.string.msg_give_ratting), activity);
                }
                break;
        }
    }

    /**
     * The JSON body carries the provider id, trip id, session token, free-text review and the
     * float rating. Passing this fragment with PROVIDER_GIVE_RATING routes the reply to
     * onTaskCompleted.
     */
    public void giveFeedBack() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", activity.preferenceHelper.getProviderId());
            jsonObject.accumulate("trip_id", activity.preferenceHelper.getTripId());
            jsonObject.accumulate("review", etComment.getText().toString());
            jsonObject.accumulate("token", activity.preferenceHelper.getSessionToken());
            jsonObject.accumulate("rating", ratingBar.getRating());
            new HttpRequester(activity, "https://api.example/providergiverating", jsonObject, Const.ServiceCode.PROVIDER_GIVE_RATING, this, "POST");
            // The dialog is shown after the request object is created and stays up until
            // onTaskCompleted or getProviderRatingResponse hides it.
            Utils.showCustomProgressDialog(activity, activity.getResources().getString(R.string.msg_waiting_for_ratting), false, null);
        } catch (JSONException e) {
            // If building the JSON fails, no request is made and no progress dialog is shown.
            AppLog.handleException("FeedbackFragment", e);
        }
    }
}
