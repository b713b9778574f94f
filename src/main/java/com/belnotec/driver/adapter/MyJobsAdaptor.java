/*
 * Shows trip history as a list that mixes date header rows with trip rows. Positions in
 * separatorsSet render as headers labelled Today, Yesterday, or a suffixed day plus month; other
 * positions show client name, price, time, a cancellation note and the client's photo. Both kinds
 * read tripHistoryList at the same position, so the caller must build the list and the separator
 * set together. Tapping a trip opens its detail screen, and its menu offers dispatch, an add-team
 * dialog, or a cancel dialog that posts the cancellation to the server.
 */
package com.belnotec.driver.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.DispatcherSelectActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.TripHistoryDetailActivity;
import com.belnotec.driver.components.CustomCancelRequest;
import com.belnotec.driver.components.CustomDialogAddTeam;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.models.TripList;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.parse.ParseContent;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJobsAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final String TAG = "TripHistoryAdaptor";
    private ArrayList<TripList> tripHistoryList;
    /**
     * Positions that render as date headers. getItemViewType looks each position up here, and
     * every header position still needs a TripList entry to read its date from.
     */
    private TreeSet<Integer> separatorsSet;
    private Activity historyActivity;
    private SimpleDateFormat dateFormat;
    private ParseContent parseContent;
    private CustomDialogAddTeam customDialogAddTeam;
    private CustomCancelRequest customCancelRequest;

    public MyJobsAdaptor(Activity activity, ArrayList<TripList> trip_list, TreeSet<Integer> separatorsSet) {
        this.historyActivity = activity;
        this.tripHistoryList = trip_list;
        this.separatorsSet = separatorsSet;
        // The shared ParseContent instance is given the activity, and its dateFormat is reused
        // both to format today's and yesterday's dates and to parse stored trip dates.
        parseContent = ParseContent.getInstance();
        parseContent.getContext(historyActivity);
        dateFormat = parseContent.dateFormat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trip_history, parent, false);
            return new ViewHolderHistory(v);
        } else if (viewType == TYPE_SEPARATOR) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_history_date, parent, false);
            return new ViewHolderSeparator(v);
        }
        // Reached only for a view type other than the two returned by getItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class, fixed by getItemViewType through onCreateViewHolder, decides which
        // branch binds this position.
        if (holder instanceof ViewHolderHistory) {
            ViewHolderHistory viewHolderHistory = (ViewHolderHistory) holder;
            TripList object = tripHistoryList.get(position);
            viewHolderHistory.clientName.setText(object.getUserFirstName() + " " + object.getUserLastName());


            // trip types 20, 4 and 5 show the fixed price instead of the estimated fare
            if (object.getTripType() == 20 || object.getTripType() == 4
                    || object.getTripType() == 5) {

                // A "NaN" fixed price is rewritten to "0" in the model itself, so the change stays
                // on the TripList object after this bind.
                if (object.getFixedPrice().equalsIgnoreCase("NaN")) {
                    object.setFixedPrice("0");
                }

                viewHolderHistory.tripCost.setText(object.getCurrency() + " " + object.getFixedPrice());

            } else {
                // All other trip types show the estimated fare, converted with String.valueOf.
                String distanceCost = String.valueOf(object.getEstimatedFare());
                viewHolderHistory.tripCost.setText(object.getCurrency() + " " + distanceCost);
            }

            viewHolderHistory.tripTime.setText(object.getTripCreateTime());


            // A value of 1 means the provider cancelled the trip. Any other value clears the text,
            // which a recycled holder may still carry from an earlier trip.
            if (tripHistoryList.get(position).getIsTripCancelledByProvider() == 1) {
                viewHolderHistory.canceledBy.setText(historyActivity.getResources().getString(R.string.text_you_canceled_a_trip));
            } else
                viewHolderHistory.canceledBy.setText("");


            // Glide shows the ellipse drawable while loading and when the picture is null, and
            // decodes the image at 200x200.
            GlideApp.with(historyActivity)
                    .load(object.getPicture()).transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().placeholder(R.drawable.ellipse)
                            .fallback(R.drawable.ellipse)
                            .override(200, 200))
                    .into(viewHolderHistory.clientPhoto);

        } else {
            ViewHolderSeparator viewHolderSeparator = (ViewHolderSeparator) holder;
            Date currentDate = new Date();
            // Today is formatted with the same pattern as the stored trip date, because the labels
            // are chosen by plain string equality.
            String cDate = dateFormat.format(currentDate);

            if (tripHistoryList.get(position).getTripCreateDate().equals(cDate)) {
                viewHolderSeparator.dateSeparator.setText(historyActivity.getString(R.string.text_today));

            } else if (tripHistoryList.get(position).getTripCreateDate().equals(getYesterdayDateString())) {
                viewHolderSeparator.dateSeparator.setText(historyActivity.getString(R.string.text_yesterday));

            } else {
                try {
                    // Older dates are parsed back into a Date, and the day of month is passed
                    // through Utils.getDayOfMonthSuffix and joined with the month name. If parsing
                    // fails, the exception is logged and the header keeps whatever text the
                    // recycled view had.
                    Date convertedCurrentDate = dateFormat.parse(tripHistoryList.get(position).getTripCreateDate());
                    String tDate = parseContent.day.format(convertedCurrentDate);
                    tDate = Utils.getDayOfMonthSuffix(Integer.valueOf(tDate));
                    String month = parseContent.dateFormatMonth.format(convertedCurrentDate);
                    viewHolderSeparator.dateSeparator.setText(tDate + " " + month);
                } catch (ParseException e) {
                    AppLog.handleException(TAG, e);
                }
            }
        }
    }

    private String getYesterdayDateString() {
        // Calendar.add rolls across month and year boundaries, so on the 1st of March it yields
        // the last day of February, formatted with dateFormat.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return dateFormat.format(c.getTime());
    }

    @Override
    public int getItemCount() {
        return tripHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    protected class ViewHolderHistory extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * clientName is built from first and last name joined by a space. tripCost is prefixed by
         * the currency.
         */
        MyFontTextView clientName, tripCost, tripTime, canceledBy;
        ImageView clientPhoto, menuButton;
        LinearLayout historyLayout;

        public ViewHolderHistory(View itemView) {
            super(itemView);
            clientName = (MyFontTextView) itemView.findViewById(R.id.tvHistoryClientName);
            tripCost = (MyFontTextView) itemView.findViewById(R.id.tvHistoryTripCost);
            tripTime = (MyFontTextView) itemView.findViewById(R.id.tvHistoryTripTime);
            clientPhoto = (ImageView) itemView.findViewById(R.id.ivClientPhotoDialog);
            menuButton = itemView.findViewById(R.id.imgMenu);
            // The menu button is forced visible for every trip row of this adapter.
            menuButton.setVisibility(View.VISIBLE);
            canceledBy = itemView.findViewById(R.id.tvCanceledBy);
            historyLayout = itemView.findViewById(R.id.llHistory);
            historyLayout.setOnClickListener(this);
            menuButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llHistory:
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or the layout is
                    // pending, so the tap is ignored rather than indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION)
                        break;
                    goToTripHistoryDetail(tripHistoryList.get(position).getId(),
                            tripHistoryList.get(position).getUnit(),
                            tripHistoryList.get(position).getCurrency());
                    break;
                case R.id.imgMenu:
                    // The position is captured when the menu opens. The dispatch and cancel
                    // helpers check it against NO_POSITION themselves.
                    final int position1 = getAdapterPosition();
                    AlertDialog.Builder builder = new AlertDialog.Builder(historyActivity);
                    builder.setTitle(R.string.text_menu);
                    // Array order defines the indexes handled below: 0 dispatch, 1 add team, 2
                    // cancel.
                    final String[] menu = {historyActivity.getResources().getString(R.string.text_dispatch), "ADD MY TEAM", "CANCEL"};
                    builder.setItems(menu, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case 0:
                                    goToSelectDispatchActivity(position1);
                                    break;
                                case 1:
                                    openAddMyTeamDialog();
                                    break;
                                case 2:
                                    openCancelTripDialog(position1);
                                    break;
                            }
                        }
                    });
                    builder.create().show();
                    break;
            }
        }
    }

    private void goToSelectDispatchActivity(int position) {
        if (position == RecyclerView.NO_POSITION)
            return;
        Intent intent = new Intent(historyActivity, DispatcherSelectActivity.class);
        intent.putExtra("trip_id", tripHistoryList.get(position).getId());
        // The result returns to the host activity's onActivityResult under request code 125.
        historyActivity.startActivityForResult(intent, 125);
    }

    private void openAddMyTeamDialog() {
        // Prevents stacking a second add-team dialog while one is already showing.
        if (customDialogAddTeam != null && customDialogAddTeam.isShowing()) {
            return;
        }
        // Passes false to the dialog and leaves the doWithEnable callback empty.
        customDialogAddTeam = new CustomDialogAddTeam(historyActivity, false) {
            @Override
            public void doWithEnable() {
            }
        };
        customDialogAddTeam.show();
    }

    private void openCancelTripDialog(int position) {
        if (position == RecyclerView.NO_POSITION)
            return;
        // Same guard as for the add-team dialog, so repeated menu picks do not open several cancel
        // dialogs.
        if (customCancelRequest != null && customCancelRequest.isShowing()) {
            return;
        }
        // When the user confirms, the dialog closes first and the cancellation request is sent for
        // the TripList it was given.
        customCancelRequest = new CustomCancelRequest(historyActivity, tripHistoryList.get(position)){
            @Override
            public void cancelTrip(TripList tripList) {
                dismiss();
                cancelTrips(tripList);
            }
        };
        customCancelRequest.show();
    }

    protected class ViewHolderSeparator extends RecyclerView.ViewHolder {

        MyFontTextView dateSeparator;

        public ViewHolderSeparator(View itemView) {
            super(itemView);
            dateSeparator = (MyFontTextView) itemView.findViewById(R.id.tvDateSeparator);
        }
    }

    private void goToTripHistoryDetail(String id, int unit, String currency) {
        Intent intent = new Intent(historyActivity, TripHistoryDetailActivity.class);
        intent.putExtra("trip_id", id);
        intent.putExtra("unit", unit);
        intent.putExtra("currency", currency);
        historyActivity.startActivity(intent);
    }

    private void cancelTrips(TripList object){

        // The progress dialog is shown before the request is built. The response callback hides it
        // on both the success and the failure path.
        Utils.showCustomProgressDialog(historyActivity, historyActivity.getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("trip_id", object.getId());
            // The signed-in provider's id is sent as dispatcher_id, together with the session
            // token and an empty cancel reason.
            jsonObject.put("dispatcher_id", PreferenceHelper.getInstance(historyActivity).getProviderId());
            jsonObject.put("token", PreferenceHelper.getInstance(historyActivity).getSessionToken());
            jsonObject.put("cancel_reason", "");
            // Sent as a POST tagged with TRIP_CANCELBYDISPATCHER. onTaskCompleted receives the raw
            // response string.
            new HttpRequester(historyActivity, "https://service.example/trip_cancelbydispatcher", jsonObject, Const.ServiceCode.TRIP_CANCELBYDISPATCHER, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int requestCode) {
                    try {
                        AppLog.Log("CANCEL_TRIP", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // optBoolean yields false when "success" is missing, so a response without
                        // it is treated as a failure and shows the error_code toast.
                        boolean success = jsonObject.optBoolean("success");

                        if (!success) {
                            Utils.showErrorToast(jsonObject.optString("error_code"), historyActivity);
                        }
                        Utils.hideCustomProgressDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.hideCustomProgressDialog();
                    }
                }
            }, "POST");

            Utils.showCustomProgressDialog(historyActivity, historyActivity.getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);
        } catch (JSONException e) {
            AppLog.handleException("DispatcherRequestActivity", e);
        }
    }
}
