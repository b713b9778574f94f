/*
 * Shows the details of one past trip for the provider: fare, earnings, addresses, duration,
 * distance, the user's name and photo, a date label, and the driven path on a map. Trip id,
 * currency and unit come from the launching intent. Once the map is ready, setUpMap sends the
 * detail request, and onTaskCompleted hands the reply to the parser. The parser fills the views,
 * collects path points into a polyline, places pickup and drop markers, fits the camera and then
 * draws the path. For completed trips, or trips with a cancellation fee, a toolbar button opens an
 * invoice dialog filled from the shared Invoice instance.
 */
package com.belnotec.driver;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.belnotec.driver.components.CustomEventMapView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.Invoice;
import com.belnotec.driver.models.TripHistory;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.Utils;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the map-ready callback and, through the base class, receives network, GPS,
 * admin-approval and HTTP-completion events; the map must exist before the detail request goes
 * out, because the reply draws on it directly.
 */
public class TripHistoryDetailActivity extends BaseAppCompatActivity
        implements OnMapReadyCallback {
    private static final String TAG = "TripHistoryDetailActivity";
    private MyFontTextView tvHistoryDetailCost;
    private MyFontTextView tvHistoryTripCreateTime;
    private MyFontTextView tvHistoryDetailDest;
    private MyFontTextView tvHistoryDetailTripTime;
    private MyFontTextView tvHistoryDetailDistance;
    private MyFontTextView tvHistoryDetailSrc;
    private MyFontTextView tvHistoryTripDate;
    private MyFontTextView tvHistoryDetailDriverName;
    private MyFontTextView tvProviderEarning;
    private MyFontTextView tvHistoryTripNumber;
    private ImageView ivHistoryDetailPhotoDialog;
    /**
     * Set only in onMapReady; the request that leads to markers and polylines is sent from there,
     * so drawing code can rely on it being non-null.
     */
    private GoogleMap googleMap;
    /**
     * Created on the first call to setMarkerOnLocation and moved rather than re-added afterwards,
     * so repeated replies do not stack duplicate pins.
     */
    private Marker pickUpMarker;
    private Marker destinationMarker;
    /**
     * Rebuilt for every successful reply, so points from an earlier reply are not carried into a
     * later path.
     */
    private PolylineOptions currentPathPolylineOptions;
    /**
     * Both come from intent extras; openInvoiceDialog later overwrites currency with the invoice's
     * own currency.
     */
    private String tripId, currency;
    /**
     * Integer unit code from the intent, turned into a display label by Utils.showUnit when the
     * distance is shown.
     */
    private int unit;
    /**
     * Holds only the pickup and drop points used to fit the camera; it is cleared on each marker
     * update.
     */
    private ArrayList<LatLng> markerList;
    private MapView mapView;
    /**
     * Static, so one value is shared by every instance of this activity; here it is only ever
     * reset to false when the camera stops moving.
     */
    private static boolean isMapTouched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history_detail);
        initToolBar();
        // Picks the toolbar title from whether the "trip_type" extra is present at all; its value
        // is never read.
        if (getIntent().hasExtra("trip_type"))
            setTitleOnToolbar(getResources().getString(R.string.text_trip_detail));
        else
            setTitleOnToolbar(getResources().getString(R.string.text_trip_history_detail));
        Bundle bundle = getIntent().getExtras();
        // Without extras, tripId and currency stay null and unit stays 0, and the detail request
        // is still sent once the map is ready.
        if (bundle != null) {
            tripId = bundle.getString("trip_id");
            currency = bundle.getString("currency");
            unit = bundle.getInt("unit");
        }
        markerList = new ArrayList<>();

        // registering all views with their ids
        tvHistoryDetailCost = (MyFontTextView) findViewById(R.id.tvHistoryDetailCost);
        tvHistoryDetailDest = (MyFontTextView) findViewById(R.id.tvFareDest);
        tvHistoryDetailTripTime = (MyFontTextView) findViewById(R.id.tvHistoryDetailTripTime);
        tvHistoryDetailDistance = (MyFontTextView) findViewById(R.id.tvHistoryDetailDistance);
        tvHistoryTripCreateTime = (MyFontTextView) findViewById(R.id.tvHistoryTripCreateTime);
        tvHistoryDetailSrc = (MyFontTextView) findViewById(R.id.tvFareSrc);
        tvHistoryTripDate = (MyFontTextView) findViewById(R.id.tvHistoryDetailDate);
        tvHistoryDetailDriverName = (MyFontTextView) findViewById(R.id.tvHistoryDetailClientName);
        ivHistoryDetailPhotoDialog = (ImageView) findViewById(R.id.ivHistoryDetailPhotoDialog);
        tvProviderEarning = (MyFontTextView) findViewById(R.id.tvProviderEarning);
        tvHistoryTripNumber = (MyFontTextView) findViewById(R.id.tvHistoryTripNumber);

        // map view
        mapView = (CustomEventMapView) findViewById(R.id.mapView);
        // Only asks for the map here; the trip request waits for onMapReady so the reply never
        // arrives before the map exists.
        mapView.getMapAsync(this);
        // MapView needs each activity lifecycle call forwarded to it; onResume, onPause and
        // onDestroy below do the same.
        mapView.onCreate(savedInstanceState);

    }

    // network receiver blocks
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Hides the no-connection dialog when the network returns and shows it when it drops.
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so this screen gets connectivity and admin-approval
        // events while it is in the foreground.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has begun finishing, so the slide animation applies to the exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // blocks to draw the path
    private void initCurrentPathDraw() {
        // Called before any points are added; it replaces the options object, so calling it after
        // adding points would throw those points away.
        currentPathPolylineOptions = new PolylineOptions();
        currentPathPolylineOptions.color(ResourcesCompat.getColor(getResources(), R.color.color_app_red_path, null));
        // Width is in screen pixels, so the line looks thinner on denser screens.
        currentPathPolylineOptions.width(15f);
    }

    private void drawCurrentPath() {
        // Adds a new polyline on every call; nothing removes an earlier one.
        googleMap.addPolyline(currentPathPolylineOptions);
    }

    // block to parse the trip detail
    private void getProviderHistoryDetailResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A false "success" flag skips all view updates, but the progress dialog below is
            // still hidden.
            if (jsonObject.getBoolean("success")) {
                TripHistory tripHistory = parseContent.parseTripDetailHistory(response);
                if (tripHistory != null) {
                    initCurrentPathDraw();
                    // setting fields
                    tvHistoryDetailCost.setText(currency + " " + tripHistory.getTripTotalCost());
                    tvHistoryDetailDest.setText(tripHistory.getDestAddress());
                    tvHistoryDetailSrc.setText(tripHistory.getSrcAddress());

                    if (!TextUtils.isEmpty(tripHistory.getTripTime())) {
                        // Trip time is a string that is parsed and shown to two decimals with the
                        // minutes label, e.g. "7.456" shows as "7.46" plus the label; an empty
                        // value leaves the view unchanged.
                        tvHistoryDetailTripTime.setText(String.format("%.2f",
                                Double.parseDouble(tripHistory.getTripTime())) + " " + getResources().getString(R.string.text_unit_mins));
                    }
                    if (!TextUtils.isEmpty(tripHistory.getTripDistance())) {
                        // Distance follows the same rule, with the unit label made from the int
                        // unit passed in the intent.
                        tvHistoryDetailDistance.setText(String.format("%.2f", Double
                                .parseDouble(tripHistory.getTripDistance())) + " " + Utils.showUnit(this, unit));
                    }
                    tvHistoryTripCreateTime.setText(tripHistory.getTripCreateTime());
                    tvHistoryDetailDriverName.setText(tripHistory.getUserFirstName() + " " + tripHistory.getUserLastName());
                    tvProviderEarning.setText(currency + " " + String.format("%.2f", tripHistory.getProviderServiceFees()));
                    tvHistoryTripNumber.setText(getResources().getString(R.string.text_trip_number) + tripHistory.getTripNumber());
                    // The invoice button appears when the trip is completed (flag 1) or, failing
                    // that, when it carried a cancellation fee (flag 1); both branches add the
                    // same button and listener.
                    if (tripHistory.getIsTripCompleted() == 1) {
                        String openDocument = getResources().getString(R.string.text_invoice);
                        View.OnClickListener openDocumentFragment = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openInvoiceDialog();
                            }
                        };
                        setToolbarRightSideButton(openDocument, openDocumentFragment);
                }
                    else if (tripHistory.getIsTripCancellationFee() == 1){
                        String openDocument = getResources().getString(R.string.text_invoice);
                        View.OnClickListener openDocumentFragment = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openInvoiceDialog();
                            }
                        };
                        setToolbarRightSideButton(openDocument, openDocumentFragment);
                    }

                    // Glide scales the user's photo to 200 by 200 pixels; the ellipse drawable is
                    // shown while it loads and when the image source is null.
                    GlideApp.with(this)
                            .load(tripHistory.getUserImage())
                            .apply(new RequestOptions().placeholder(R.drawable.ellipse).fallback(R.drawable.ellipse).override(200, 200))
                            .into(ivHistoryDetailPhotoDialog);
                    // The trip date must be a string in the parser's date format; setTripDate
                    // compares it as text with today and yesterday.
                    setTripDate(tripHistory.getTripCreateDate());
                    // Getting the path Array from response
                    JSONArray objects = tripHistory.getStartTripToEndTripPathArray();
                    // Each path element is a two-number array read as latitude at index 0 and
                    // longitude at index 1, e.g. [12.97, 77.59]; a malformed element throws
                    // JSONException and stops parsing, with the catch below hiding the progress
                    // dialog.
                    for (int j = 0, len = objects.length(); j < len; j++) {
                        JSONArray obj = objects.getJSONArray(j);
                        LatLng latLng = new LatLng(obj.getDouble(0), obj.getDouble(1));
                        currentPathPolylineOptions.add(latLng);
                    }
                    // draw on map
                    setMarkerOnLocation(tripHistory.getSourceLocation(), tripHistory.getDestinationLocation());
                }
            }
            // Runs for both a true and a false success flag, so the waiting dialog closes either
            // way.
            Utils.hideCustomProgressDialog();
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(TAG, e);
        }
    }

    // get the yesterday date
    private String getYesterdayDateString() {
        // Uses the device's default time zone and calendar, so "yesterday" follows the phone's
        // local date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return parseContent.dateFormat.format(calendar.getTime());
    }

    // set the trip date
    private void setTripDate(String date) {
        Date todayDate = new Date();
        Date tripDate;
        String todayTripDate = parseContent.dateFormat.format(todayDate);
        // Compares the formatted strings, not dates, so the match depends on the trip date using
        // exactly the same pattern as parseContent.dateFormat.
        if (date.equals(todayTripDate)) {
            tvHistoryTripDate.setText(getResources().getString(R.string.text_today));
        } else {
            try {
                if (date.equals(getYesterdayDateString())) {
                    tvHistoryTripDate.setText(getResources().getString(R.string.text_yesterday));
                } else {
                    // Only reached for dates older than yesterday; if parsing fails, the exception
                    // is logged and the date label keeps its previous text.
                    tripDate = parseContent.dateFormat.parse(date);
                    String day = parseContent.day.format(tripDate);
                    String dayOfTheWeek = parseContent.dateFormatMonth.format(tripDate);
                    // Passes the day-of-month number, e.g. "05" becomes 5, so the suffix helper
                    // gets an integer, and the label becomes that result, a space, then the month
                    // text.
                    String dayStr = Utils.getDayOfMonthSuffix(Integer.valueOf(day));
                    tvHistoryTripDate.setText(dayStr + " " + dayOfTheWeek);
                }
            } catch (ParseException e1) {
                AppLog.handleException(TAG, e1);
            }
        }

    }

    // block to make initial changes on map
    private void setUpMap() {
        // Turns off the my-location button and the map toolbar, so users cannot leave this fixed
        // trip view through them.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Returning true tells the Maps SDK the click is handled, so the default behaviour of
        // showing the info window and centring on the marker does not happen.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            boolean consumeClick = true;

            @Override
            public boolean onMarkerClick(Marker marker) {
                /* return value as consume click */
                return consumeClick;
            }
        });

        // Each time the camera comes to rest, the shared touch flag is reset to false.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                setMapTouched(false);
            }
        });
        // Starts the trip request only here, after the map is ready and set up.
        getUserTripDetail(tripId);

    }

    // blocks to set the markers on the location
    private void setMarkerOnLocation(LatLng pickUpLatLng, LatLng destLatLng) {
        // Cleared first, so the bounds below cover only the points passed in this call.
        markerList.clear();
        // A null pickup leaves any existing pickup marker where it was and keeps it out of the
        // bounds.
        if (pickUpLatLng != null) {
            if (pickUpMarker == null) {
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap
                        (ResourcesCompat.getDrawable(getResources(), R.drawable.user_pin, null)));
                pickUpMarker = googleMap.addMarker(new MarkerOptions()
                        .position(pickUpLatLng).title(getResources().getString(R.string.text_from))
                        .icon(icon));
            } else
                pickUpMarker.setPosition(pickUpLatLng);
            markerList.add(pickUpLatLng);
        }
        // The destination uses the same create-or-move rule; if both points are null the list
        // stays empty and neither the camera nor the path is touched.
        if (destLatLng != null) {
            if (destinationMarker == null) {
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(
                        (ResourcesCompat.getDrawable(getResources(), R.drawable.destination_pin, null))));
                destinationMarker = googleMap.addMarker(new MarkerOptions()
                        .position(destLatLng).title(getResources().getString(R.string.text_to))
                        .icon(icon));
            } else
                destinationMarker.setPosition(destLatLng);
            markerList.add(destLatLng);
        }
        // Moves the camera at once without animating; the path is drawn inside setLocationBounds.
        setLocationBounds(false, markerList);
    }

    /**
     * Static, so it can only touch the static flag, not instance state.
     */
    private static void setMapTouched(boolean isTouched) {
        isMapTouched = isTouched;
    }

    // setting the bounds of the pick and drop location so that whole path is visible
    private void setLocationBounds(boolean animate, ArrayList<LatLng> list) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int listSize = list.size();
        // With an empty list LatLngBounds.Builder.build() would throw, so the camera move and path
        // drawing are skipped entirely.
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                // Only the pickup and drop points go into the bounds; the path points do not widen
                // them.
                bounds.include(list.get(i));
            }
            CameraUpdate cu;
            // Screens above high density (240 dpi) get Const.MAP_BOUNDS of pixel padding around
            // the bounds; lower-density screens get none, so the pins sit at the very edge.
            if (getResources().getDisplayMetrics().densityDpi > 240) {
                cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), Const.MAP_BOUNDS);
            } else {
                cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 0);
            }
            if (animate)
                googleMap.animateCamera(cu);
            else
                googleMap.moveCamera(cu);
            // Drawn only after the camera move and only when at least one endpoint exists; with no
            // endpoints the path is never added.
            drawCurrentPath();
        }
    }

    // block made for generating invoice dialog
    private void openInvoiceDialog() {
        MyFontTextView tvCash, tvRemainAmount, tvInvoiceNumber, tvPromoBonus, tvReferralBonus, tvTip, tvToll;
        MyFontTextView tvUserMiscellaneousTax, tvProviderMiscellaneousTax;
        MyFontTextView tvUserCityTax, tvProviderCityTax;
        MyFontTextView tvUserCityTaxPer ,tvProviderCityTaxPer;
        ImageView ivShareHistory;

        // Each call builds a new dialog from the layout, so every button press shows a freshly
        // filled invoice.
        Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_invoice);
        ivShareHistory = (ImageView) mDialog.findViewById(R.id.ivShareHistory);
        LinearLayout llUserCityTax = (LinearLayout) mDialog.findViewById(R.id.llUserCityTax);
        LinearLayout llProviderCityTax = (LinearLayout) mDialog.findViewById(R.id.llProviderCityTax);
        LinearLayout llTip = (LinearLayout) mDialog.findViewById(R.id.llTip);
        LinearLayout llToll = (LinearLayout) mDialog.findViewById(R.id.llToll);
        LinearLayout llUserMiscellaneousTax = (LinearLayout) mDialog.findViewById(R.id.llUserMiscellaneousTax);
        LinearLayout llProviderMiscellaneousTax = (LinearLayout) mDialog.findViewById(R.id.llProviderMiscellaneousTax);
        tvPromoBonus = (MyFontTextView) mDialog.findViewById(R.id.tvPromoBonusValue);
        tvTip = (MyFontTextView) mDialog.findViewById(R.id.tvTipValue);
        tvToll = (MyFontTextView) mDialog.findViewById(R.id.tvTollValue);
        tvUserMiscellaneousTax = (MyFontTextView) mDialog.findViewById(R.id.tvUserMiscellaneousTaxValue);
        tvUserCityTax = (MyFontTextView) mDialog.findViewById(R.id.tvUserCityTaxValue);
        tvProviderMiscellaneousTax = (MyFontTextView) mDialog.findViewById(R.id.tvProviderMiscellaneousTaxValue);
        tvReferralBonus = (MyFontTextView) mDialog.findViewById(R.id.tvReferralBonusValue);
        tvProviderCityTax = (MyFontTextView) mDialog.findViewById(R.id.tvProviderCityTaxValue);
        MyFontTextView tvBasePriceValue = (MyFontTextView) mDialog.findViewById(R.id.tvBasePriceValue);

        LinearLayout llExtra = (LinearLayout) mDialog.findViewById(R.id.llExtra);
        MyFontTextView tvExtraLabel = (MyFontTextView) mDialog.findViewById(R.id.tvExtraLabel);
        TextView tvExtraValue = (MyFontTextView) mDialog.findViewById(R.id.tvExtra);

        TextView tvDistanceCost = (MyFontTextView) mDialog.findViewById(R.id.tvDistanceCostValue);
        TextView tvTimeCost = (MyFontTextView) mDialog.findViewById(R.id.tvTimeCostValue);

        TextView tvTotalCost = (MyFontTextView) mDialog.findViewById(R.id.tvTotalCost);
        TextView tvInvoiceDistance = (MyFontTextView) mDialog.findViewById(R.id.tvInvoiceDistance);
        TextView tvInvoiceTripTime = (MyFontTextView) mDialog.findViewById(R.id.tvInvoiceTripTime);
        TextView tvTimePerCost = (MyFontTextView) mDialog.findViewById(R.id.tvTimePerCost);
        TextView tvDistancePerCost = (MyFontTextView) mDialog.findViewById(R.id.tvDistancePerCost);
        TextView tvTaxPrice = (MyFontTextView) mDialog.findViewById(R.id.tvTexPriceValue);
        TextView tvServiceFee = (MyFontTextView) mDialog.findViewById(R.id.tvTexValue);
        TextView tvMmDistance = (MyFontTextView) mDialog.findViewById(R.id.tvBasePriceDistance);

        TextView tvPricePerWaitingTime = (MyFontTextView) mDialog.findViewById(R.id.tvPricePerWaitingTime);
        TextView tvWaitingTimeCost = (MyFontTextView) mDialog.findViewById(R.id.tvWaitingTimeFeeValue);
        TextView tvSurgePrice = (MyFontTextView) mDialog.findViewById(R.id.tvSurgePriceValue);
        TextView tvSurgeMultiplier = (MyFontTextView) mDialog.findViewById(R.id.tvSurgeMultiplier);

        ImageView ivPaymentImage = (ImageView) mDialog.findViewById(R.id.ivPaymentImage);
        TextView tvPaymentWith = (MyFontTextView) mDialog.findViewById(R.id.tvPaymentWith);
        tvInvoiceNumber = (MyFontTextView) mDialog.findViewById(R.id.tvInvoiceNumber);
        tvCash = (MyFontTextView) mDialog.findViewById(R.id.tvInvoiceWalletAmount);
        tvRemainAmount = (MyFontTextView) mDialog.findViewById(R.id.tvInvoiceRemainAmount);
        tvUserCityTaxPer = (MyFontTextView) mDialog.findViewById(R.id.tvUserCityTaxPer);
        tvProviderCityTaxPer = (MyFontTextView) mDialog.findViewById(R.id.tvProviderCityTaxPer);


        // Reads whatever the shared Invoice instance holds when the dialog opens; nothing in this
        // class fills it.
        Invoice invoice = Invoice.getInstance();
        // Replaces the activity's currency field, so later use of that field shows the invoice's
        // currency.
        currency = invoice.getCurrency();
        String unit = Utils.showUnit(this, invoice.getUnit());


        tvPromoBonus.setText(currency + " " + String.format("%.2f", invoice.getPromoBonus()));
        tvReferralBonus.setText(currency + " " + String.format("%.2f", invoice.getReferralBonus()));
        // The tax is shown as a percentage, e.g. 5 becomes "5.00%".
        tvServiceFee.setText(String.format("%.2f", invoice.getTax()) + "%");
        // validSuffix puts the base-price distance in front of the unit only when it is above 1.
        tvMmDistance.setText(validSuffix(invoice.getBasePriceDistance(), unit));

        tvDistanceCost.setText(currency + " " + String.format("%.2f", invoice.getDistanceCost()));
        tvTimeCost.setText(currency + " " + String.format("%.2f", invoice.getTimeCost()));
        tvTotalCost.setText(currency + " " + String.format("%.2f", invoice.getTotal()));
        tvInvoiceDistance.setText(String.format("%.2f", invoice.getDistance()) + " " + unit);
        tvInvoiceTripTime.setText(String.format("%.2f", invoice.getTime()) + " " + getResources().getString(R.string.text_unit_mins));

        tvDistancePerCost.setText(currency + " " + String.format("%.2f", invoice.getDistancePerCost()) + "/" + unit);
        // The per-time rate takes the per-time unit string directly after the amount, with no
        // space, unlike the distance rate which uses "/" and the unit.
        tvTimePerCost.setText(currency + " " + String.format("%.2f", invoice.getTimePerCost()) + getResources().getString(R.string.text_unit_per_time));

        tvTaxPrice.setText(currency + " " + String.format("%.2f", invoice.getTaxPrice()));

        tvPricePerWaitingTime.setText(String.format("%.2f", invoice.getPricePerWaitingTime()) + " " + getResources().getString(R.string.text_unit_mins));
        tvWaitingTimeCost.setText(currency + " " + String.format("%.2f", invoice.getWaitingTimeCost()));
        tvSurgePrice.setText(currency + " " + String.format("%.2f", invoice.getSurgeTimeFee()));
        // The multiplier is shown with a leading x, e.g. 1.5 becomes "x1.50".
        tvSurgeMultiplier.setText("x" + String.format("%.2f", invoice.getSurgeMultiplier()));

        tvInvoiceNumber.setGravity(Gravity.START);
        ivShareHistory.setVisibility(View.VISIBLE);

        // A one-element array lets the click listener below assign the link, since an anonymous
        // class can only capture effectively final locals.
        final String[] link = new String[1];
        ivShareHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(invoice  != null) {
                    String Trip_Unique_ID = invoice.getTripUniqueId();
                    // Joins the base address and the trip's unique id into a share link; a null id
                    // is inserted as the text "null".
                    link[0] = String.format("%strip_invoice?id=%s", "https://api.example/", Trip_Unique_ID);
                    Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                    txtIntent.setType("text/plain");
                    txtIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "CabApp");
                    txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, link[0]);
                    // Wraps the text intent in a chooser, so the user picks the sharing app each
                    // time.
                    startActivity(Intent.createChooser(txtIntent, "Share "));
                }
            }
        });

        // Trip types 20, 4 and 5 show the fixed price as the base price, with an extra-charge row
        // only when extra is above zero; every other type shows the estimate fare and always hides
        // the extra row.
        if (invoice.getTripType() == 20 || invoice.getTripType() == 4 || invoice.getTripType() == 5) {
            tvBasePriceValue.setText(currency + " " + String.format("%.2f", invoice.getFixedPrice()));
            if (invoice.getExtra() > 0) {
                llExtra.setVisibility(View.VISIBLE);
                tvExtraValue.setText(currency + " " + String.format("%.2f", invoice.getExtra()));
            } else {
                llExtra.setVisibility(View.GONE);
            }
        } else {
            llExtra.setVisibility(View.GONE);
            // A negative estimate fare is shown as zero; a non-negative one is formatted to two
            // decimals, e.g. 12.5 becomes "12.50" after the currency.
            tvBasePriceValue.setText(invoice.getEstimateFare()>=0?
                    currency + " " + String.format("%.2f", invoice.getEstimateFare()*1d) : currency + "0.00");
        }

        String paymentStr = "";
        // Payment mode 1 gets the cash icon and text; every other mode is shown as card.
        if (invoice.getPaymentMode() == 1) {
            ivPaymentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.cash, null));
            paymentStr = getResources().getString(R.string.text_payment_with_cash);
        } else {
            ivPaymentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.card, null));
            paymentStr = getResources().getString(R.string.text_payment_with_card);
        }
        tvPaymentWith.setText(paymentStr);
        tvInvoiceNumber.setText(invoice.getInvoiceNumber());
        tvCash.setText(getResources().getString(R.string.text_wallet) + " : " + String.format("%.2f", invoice.getWalletAmount()));

        // For mode 0 the remaining amount shows the "remain" figure when it is positive and
        // otherwise the card-paid remainder; every other mode shows the cash remainder.
        if (invoice.getPaymentMode() == 0) {
            tvRemainAmount.setText(invoice.getRemainPayAmount() > 0 ?
                    getResources().getString(R.string.text_remain) + " : " + String.format("%.2f", invoice.getRemainPayAmount())
                    : getResources().getString(R.string.text_card) + " : " + String.format("%.2f", invoice.getCardPaymentRemain()));
        } else {
            tvRemainAmount.setText(getResources().getString(R.string.text_cash) + " : " + String.format("%.2f", invoice.getCashPaymentRemain()));
        }

        // The optional rows below follow one rule: a row is shown with its amount only when that
        // amount is above zero, otherwise it is removed from the layout with GONE.
        if (invoice.getTipAmount() > 0) {
            llTip.setVisibility(View.VISIBLE);
            tvTip.setText(currency + " " + String.format("%.2f", invoice.getTipAmount()));
        } else {
            llTip.setVisibility(View.GONE);
        }

        if (invoice.getTollAmount() > 0) {
            llToll.setVisibility(View.VISIBLE);
            tvToll.setText(currency + " " + String.format("%.2f", invoice.getTollAmount()));
        } else {
            llToll.setVisibility(View.GONE);
        }

        if (invoice.getUserMiscellaneousTaxAmount() > 0) {
            llUserMiscellaneousTax.setVisibility(View.VISIBLE);
            tvUserMiscellaneousTax.setText(currency + " " + String.format("%.2f", invoice.getUserMiscellaneousTaxAmount()));
        } else {
            llUserMiscellaneousTax.setVisibility(View.GONE);
        }

        // City tax rows also show their rate as a percentage next to the amount.
        if (invoice.getUserCityTaxAmount() > 0) {
            llUserCityTax.setVisibility(View.VISIBLE);
            tvUserCityTax.setText(currency + " " + String.format("%.2f", invoice.getUserCityTaxAmount()));
            tvUserCityTaxPer.setText(String.format("%.2f", invoice.getUserCityTaxPer()) + "%");
        } else {
            llUserCityTax.setVisibility(View.GONE);
        }

        if (invoice.getProviderMiscellaneousTaxAmount() > 0) {
            llProviderMiscellaneousTax.setVisibility(View.VISIBLE);
            tvProviderMiscellaneousTax.setText(currency + " " + String.format("%.2f", invoice.getProviderMiscellaneousTaxAmount()));
        } else {
            llProviderMiscellaneousTax.setVisibility(View.GONE);
        }

        if (invoice.getProviderCityTaxAmount() > 0) {
            llProviderCityTax.setVisibility(View.VISIBLE);
            tvProviderCityTax.setText(currency + " " + String.format("%.2f", invoice.getProviderCityTaxAmount()));
            tvProviderCityTaxPer.setText(String.format("%.2f", invoice.getProviderCityTaxPer()) + "%");
        } else {
            llProviderCityTax.setVisibility(View.GONE);
        }

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Widening the window to match the parent must happen before show, so the dialog opens at
        // full screen width instead of wrapping its content.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(wlp);
        mDialog.show();
    }

    @Override
    public void goWithBackArrow() {
        // Routes the toolbar back arrow through onBackPressed, so it plays the same slide-out
        // animation.
        onBackPressed();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    /**
     * Fetches an image from a URL on a background thread and puts it into the given ImageView on
     * the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try {
                // Opens and decodes the stream; the stream is not closed here.
                InputStream is = new URL(urlOfImage).openStream();
                logo = BitmapFactory.decodeStream(is);
            } catch (Exception e) { // Catch the download exception
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }

    // to get user's trip detail
    private void getUserTripDetail( String tripId) {
        // accumulate on a fresh object behaves like put for each new key, giving a flat body of
        // provider id, session token and trip id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            jsonObject.accumulate("trip_id", tripId);
            // This activity is passed as the listener, so the reply comes back through
            // onTaskCompleted tagged with PROVIDER_TRIP_DETAIL.
            new HttpRequester(this, "https://api.example/providertripdetail", jsonObject, Const.ServiceCode.PROVIDER_TRIP_DETAIL, this, "POST");
            // Shows the waiting dialog after the request is created; every reply path in
            // onTaskCompleted and the parser hides it again.
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_detail_history), false, null);
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // An empty or null reply only closes the waiting dialog; nothing is parsed and the screen
        // stays blank.
        if(TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        // Only the trip-detail code is handled; replies with any other code are ignored.
        switch (serviceCode){
            case Const.ServiceCode.PROVIDER_TRIP_DETAIL:
                AppLog.Log("PROVIDER_TRIP_DETAIL",response);
                getProviderHistoryDetailResponse(response);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after the activity's own teardown so the MapView releases its resources.
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        try {
            // A missing style resource is ignored and the map keeps its default look; setUpMap
            // runs in both cases.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
        } catch (Resources.NotFoundException e) {
        }
        setUpMap();
    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {
        // Shows the GPS dialog while location is off and closes it once it comes back on.
        if (isConnected)
            closeGpsDialog();
        else
            openGpsDialog();
    }

    /**
     * Appends the distance only when it is greater than 1, e.g. distance 3 with "km" gives "/3km",
     * while 0 or 1 gives just "km".
     */
    public String validSuffix(int distance, String unit) {
        return distance > 1 ? "/" + distance + unit : unit;
    }

    private void initWebView(){

    }
}
