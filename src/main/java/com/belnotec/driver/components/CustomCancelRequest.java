/*
 * Full-screen dialog that fills its views from a TripList: pickup and destination addresses,
 * creation date, service type name, payment icon, rounded fixed fare and an optional note. All
 * setup happens in the constructor, and the only behaviour left to a subclass is cancelTrip, which
 * runs when the reject image is tapped.
 */
package com.belnotec.driver.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotec.driver.R;
import com.belnotec.driver.models.TripList;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;

public abstract class CustomCancelRequest extends Dialog implements View.OnClickListener {
    private TextView tvMapPickupAddress;
    private TextView tvMapDestinationAddress;
    private MyFontTextView tvFareCurrency;
    private MyFontTextView tvFareEstimate;
    private MyFontTextView tvRespondType;
    private ImageView ivPaymentType;
    private MyFontTextView tvEstimateDistance;
    private MyFontTextView tvEstimateTime;
    private LinearLayout llRepondRequest;
    private ImageView ivReject;
    private Context context;
    private TextView tvNote;
    private LinearLayout llScheduleDateNorm;
    private MyAppTitleFontTextView tvDateNorm;

    public CustomCancelRequest(Activity context, final TripList trip) {
        super(context);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is added after content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_respond_trip);
        llScheduleDateNorm = findViewById(R.id.llScheduleDateNorm);
        tvDateNorm = findViewById(R.id.tvDateNorm);
        
        tvFareCurrency = findViewById(R.id.tvFareCurrency);
        tvFareEstimate = findViewById(R.id.tvFareEstimate);
        tvRespondType = findViewById(R.id.tvRespondType);
        tvEstimateDistance = findViewById(R.id.tvEstimateDistance);
        tvEstimateTime = findViewById(R.id.tvEstimateTime);
        ivPaymentType = findViewById(R.id.ivPaymentType);
        tvMapPickupAddress = findViewById(R.id.tvMapPickupAddress);
        tvMapDestinationAddress = findViewById(R.id.tvMapDestinationAddress);
        tvNote = findViewById(R.id.tvNote);
        llRepondRequest = findViewById(R.id.llRepondRequest);
        ivReject = findViewById(R.id.ivReject);
        tvMapPickupAddress.setText(trip.getSourceAddress());
        tvMapDestinationAddress.setText(trip.getDestinationAddress());
        // The date row is always shown here, holding the trip's creation date converted by Utils.
        llScheduleDateNorm.setVisibility(View.VISIBLE);
        tvDateNorm.setText(Utils.convertDateTimeToLocalNorm(context, trip.getTripCreateDate()));
        tvRespondType.setText(PreferenceHelper.getInstance(context).getProviderTypeName());
        Utils.showUnit(context, trip.getUnit());
        // payment mode 1 is cash, 0 is card
        switch (trip.getPaymentMode()) {
            // Any payment mode other than 0 or 1 leaves the icon at whatever the layout defines.
            case 1:
                ivPaymentType.setImageResource(R.drawable.cash);
                break;
            case 0:
                ivPaymentType.setImageResource(R.drawable.card);
                break;
        }
        // Math.round on a double returns a long, so %d prints a whole number: a fixed price of
        // 12.5 with currency "USD" shows "USD 13", and 12.4 shows "USD 12".
        Double f = Double.valueOf(trip.getFixedPrice());
        tvFareEstimate.setText(String.format("%s %d", trip.getCurrency(),
                Math.round(f)));

        // TextUtils.isEmpty treats null and "" alike, so a missing note hides the note view
        // entirely.
        if(!TextUtils.isEmpty(trip.getNote())){
            tvNote.setText(trip.getNote());
        } else {
            tvNote.setVisibility(View.GONE);
        }

        // The tap passes the same trip given to the constructor; the dialog is not dismissed here,
        // so cancelTrip decides what happens to it.
        ivReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTrip(trip);
            }
        });
        // Set after the content is in place so the dialog window spans the full width and height
        // of the screen.
        WindowManager.LayoutParams lWindowParams = getWindow().getAttributes();
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height =  WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lWindowParams);
    }

    /**
     * Called with the displayed trip when the reject image is tapped.
     */
    public abstract void cancelTrip(TripList trip);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }
}
