/*
 * Shows the signed-in driver's name, photo and rating from stored preferences, then asks the
 * server for week, month, year and overall earning totals. onCreate binds the views, fills the
 * profile part and sends the request; the reply reaches onTaskCompleted, which routes the
 * GET_EARNING_DETAIL code to the parser that fills the four total fields. A progress dialog opens
 * when the request is created and closes when the reply is parsed. The network, GPS and
 * admin-status callbacks do nothing on this screen.
 */
package com.belnotec.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PaymentDetailActivity -> This File is used to get provider payment detail for week, month or year.
 */
public class PaymentDetailActivity extends BaseAppCompatActivity {

    private TextView tvDriverFullName, tvWeekTotal, tvTotalEarning, tvYearTotal, tvMonthTotal, tvRating;
    private ImageView ivDriverImage;

    /**
     * used to get earning detail of driver.
     */
    private void getEarningDetails() {
        // The request body holds only the provider id and the session token from stored
        // preferences.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());


            // This activity is passed as the listener, so the reply comes back through
            // onTaskCompleted tagged with GET_EARNING_DETAIL.
            new HttpRequester(PaymentDetailActivity.this, "https://api.example/get_earning_detail", jsonObject,
                    Const.ServiceCode.GET_EARNING_DETAIL, PaymentDetailActivity.this, "POST");

            // The dialog is shown only after the request object is built; if building the body
            // throws, neither happens.
            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get earning detail response.
     *
     * @param response the response
     */
    private void getEarningDetailsResponse(String response) {
        // Hidden before parsing so the dialog also closes when the reply is not valid JSON.
        Utils.hideCustomProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Utils.hideCustomProgressDialog();
            // When success is false nothing is written, and the fields keep their layout text.
            if (jsonObject.getBoolean("success")) {
                String currency = jsonObject.getString("currency");
                // The currency is prefixed with no space; for example, currency "$" and week_total
                // "120.50" give "$120.50".
                tvWeekTotal.setText(currency + jsonObject.getString("week_total"));
                tvMonthTotal.setText(currency + jsonObject.getString("month_total"));
                tvYearTotal.setText(currency + jsonObject.getString("year_total"));
                tvTotalEarning.setText(currency + jsonObject.getString("final_total"));
            }

        } catch (JSONException e) {
            // A missing key throws here, and any totals already set before it keep their new text.
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-right exit animation after the activity finishes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void goWithBackArrow() {
            // The toolbar arrow reuses onBackPressed, so it gets the same exit animation.
            onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_payment_detail));

        // The views must be bound before getEarningDetails runs, because the response handler
        // writes into them.
        ivDriverImage = (ImageView) findViewById(R.id.ivDriverImage);
        tvDriverFullName = (TextView) findViewById(R.id.tvDriverFullName);
        tvWeekTotal = (TextView) findViewById(R.id.tvWeekTotal);
        tvMonthTotal = (TextView) findViewById(R.id.tvMonthTotal);
        tvYearTotal = (TextView) findViewById(R.id.tvYearTotal);
        tvTotalEarning = (TextView) findViewById(R.id.tvTotalEarning);
        tvRating = (TextView) findViewById(R.id.tvRating);

        String name = preferenceHelper.getFirstName() + " " + preferenceHelper.getLastName();
        tvDriverFullName.setText(name);
        // The placeholder shows while loading, the fallback shows when the picture source is null,
        // and the image is resized to 200 by 200 pixels.
        GlideApp.with(this).load(preferenceHelper.getProfilePic()).apply(new RequestOptions().placeholder(R.drawable.ellipse).fallback(R.drawable.ellipse)
                .override(200, 200)).into(ivDriverImage);
        tvRating.setText(preferenceHelper.getRating());

        // The request is sent last, after every view it updates exists.
        getEarningDetails();

    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        super.onTaskCompleted(response, serviceCode);

        // Only the earning-detail code is handled here; other codes are ignored after the base
        // class call.
        switch (serviceCode) {

            case Const.ServiceCode.GET_EARNING_DETAIL:
                AppLog.Log("GET_EARNING_DETAIL", response);
                getEarningDetailsResponse(response);
                break;
        }
    }
}
