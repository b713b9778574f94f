/*
 * Shows dispatched trip requests as rows grouped under date headers, and lets the user cancel or
 * resend a request or view its assigned driver. A position found in separatorsSet becomes a date
 * header and any other position becomes a trip row. Both kinds read the TripList at the same
 * index, so the list must hold an entry at every header position. Binding a trip row fills the
 * name, cost, time and a status label, and builds the menu choices from the trip's cancel flags
 * and provider data. The chosen action goes to the abstract cancel or resend methods, and tapping
 * the row body opens a dialog with the first provider's details.
 */
package com.belnotec.driver.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.R;
import com.belnotec.driver.components.CustomDialogAddTeam;
import com.belnotec.driver.components.CustomDialogSimpleList;
import com.belnotec.driver.components.CustomDiaogPasengerDetail;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.TripList;
import com.belnotec.driver.parse.ParseContent;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

public abstract class DispatcherRequestAdapterr extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    /**
     * Log tag passed to AppLog when a header date fails to parse.
     */
    public static final String TAG = "TripHistoryAdaptor";
    private ArrayList<TripList> dispatcherRequestList;
    private Activity context;
    private ParseContent parseContent;
    /**
     * This format renders today's and yesterday's dates and also parses each trip's create-date
     * string, so stored dates must use the same pattern for the Today and Yesterday matches to
     * work.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Adapter positions that render as date headers. Positions are looked up directly, so the set
     * has to match the list whenever the list changes order or size.
     */
    private TreeSet<Integer> separatorsSet;
    /**
     * Every row shares these dialog fields, so only one menu or driver-detail dialog is open at a
     * time. Each guard returns early while its stored dialog is still showing.
     */
    private CustomDialogSimpleList customDialogSimpleList;
    private CustomDialogAddTeam customDialogAddTeam;
    private CustomDiaogPasengerDetail customDiaogPasengerDetail;


    public DispatcherRequestAdapterr(Activity context, ArrayList<TripList> dispatcherRequestList, TreeSet<Integer> separatorsSet) {
        this.context = context;
        this.dispatcherRequestList = dispatcherRequestList;
        this.separatorsSet = separatorsSet;
        // ParseContent is a shared instance and is given the activity before its dateFormat is
        // read.
        parseContent = ParseContent.getInstance();
        parseContent.getContext(context);
        this.dateFormat = parseContent.dateFormat;

    }

    /**
     * Called with the row's trip once the user picks Cancel or Resend in the menu; subclasses
     * perform the actual request.
     */
    public abstract void cancel(TripList tripList);
    public abstract void resend(TripList tripList);

    @Override
    public int getItemCount() {
        return dispatcherRequestList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with separatorsSet {0, 3}, positions 0 and 3 are headers and positions 1, 2 and
        // 4 are trip rows.
        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHistory) {
            String trip_cost;
            // Menu choices are rebuilt on every bind, starting with both actions and trimmed by
            // the status checks below. The click listener captures this list, so each row's menu
            // reflects the trip's state at bind time.
            final ArrayList<String> options = new ArrayList<>();
            options.add("Cancel");
            options.add("Resend");

            ViewHolderHistory holderHistory = ((ViewHolderHistory) holder);
            TripList dispatcherRequestDetailsList = dispatcherRequestList.get(position);
            holderHistory.clientName.setText(dispatcherRequestDetailsList.getUserFirstName() + " " + dispatcherRequestDetailsList.getUserLastName());

            // Trip types 20, 4 and 5 show the fixed price; every other type shows the estimated
            // fare.
            if (dispatcherRequestDetailsList.getTripType() == 20 || dispatcherRequestDetailsList.getTripType() == 4 || dispatcherRequestDetailsList.getTripType() == 5) {
                // A fixed price of NaN is written back to the model as 0, so later binds of this
                // item also show 0.
                if (dispatcherRequestDetailsList.getFixedPrice().equalsIgnoreCase("NaN")) {
                    dispatcherRequestDetailsList.setFixedPrice("0");
                }
                trip_cost = dispatcherRequestDetailsList.getCurrency() + " " + dispatcherRequestDetailsList.getFixedPrice();
                holderHistory.tripCost.setText(trip_cost);
            } else {
                String est_fare = String.valueOf(dispatcherRequestDetailsList.getEstimatedFare());
                trip_cost = dispatcherRequestDetailsList.getCurrency() + " " + est_fare;
                holderHistory.tripCost.setText(trip_cost);
            }
            holderHistory.tripTime.setText(dispatcherRequestDetailsList.getTripCreateTime()
            );
            // If any of the three cancel flags is 1, the trip shows in red as cancelled and its
            // menu keeps only Resend.
            if (dispatcherRequestList.get(position).getIsTripCancelledByProvider() == 1 || dispatcherRequestList.get(position).getIsTripCancelled() == 1 || dispatcherRequestList.get(position).getIsTripCancelledByUser() == 1) {
                holderHistory.canceledBy.setText(context.getResources().getString(R.string.text_you_canceled_a_trip));
                options.remove("Cancel");
                holderHistory.canceledBy.setTextColor(context.getResources().getColor(R.color.color_app_red));
            } else {
                // A provider counts as assigned only when the first provider entry has a non-empty
                // id.
                if (dispatcherRequestList.get(position).getProviderDetail().size() > 0 && !TextUtils.isEmpty(dispatcherRequestList.get(position).getProviderDetail().get(0).getId())) {
                    // A provider status of 2 or higher shows the in-trip label and removes both
                    // actions, leaving an empty menu.
                    if (dispatcherRequestList.get(position).getIsProviderStatus() >= 2) {
                        holderHistory.canceledBy.setText(context.getResources().getString(R.string.text_in_trip));
                        options.remove("Resend");
                        options.remove("Cancel");
                    } else
                        holderHistory.canceledBy.setText(context.getResources().getString(R.string.text_accepted));
                    // This removal sits outside the else, so it runs for both the in-trip and the
                    // accepted case; an accepted trip keeps only Cancel.
                    options.remove("Resend");
                    holderHistory.canceledBy.setTextColor(context.getResources().getColor(R.color.color_blue));

                } else if (dispatcherRequestList.get(position).getProviderDetail().size() != 0) {
                    // Provider entries exist but the first has an empty id: the label is cleared
                    // and both actions stay.
                    holderHistory.canceledBy.setText("");
                } else {
                    // With no provider entries at all, the row shows the no-driver label in red
                    // and keeps both actions.
                    holderHistory.canceledBy.setText(context.getResources().getString(R.string.text_no_driver));
                    holderHistory.canceledBy.setTextColor(context.getResources().getColor(R.color.color_app_red));

                }
            }
            // Glide loads the client picture at 200x200 with a cross-fade, showing the ellipse
            // drawable while loading and when the source is null.
            GlideApp.with(context).load(dispatcherRequestDetailsList.getPicture()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().placeholder(R.drawable.ellipse).fallback(R.drawable.ellipse).override(200, 200)).into(holderHistory.clientPhoto);

            holderHistory.menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores repeat taps while a menu dialog from any row is still open.
                    if (customDialogSimpleList != null && customDialogSimpleList.isShowing()) {
                        return;
                    }
                     customDialogSimpleList = new CustomDialogSimpleList(context, "Dispatch", options) {
                        @Override
                        public void doWithEnable(int i) {
                            // Options are matched by text rather than by index because the list
                            // length varies per row. For example, index 0 is Resend for a
                            // cancelled trip.
                            if (options.get(i).equalsIgnoreCase("Cancel")) {
                                customDialogSimpleList.dismiss();
                                DispatcherRequestAdapterr.this.cancel(dispatcherRequestList.get(position));
                            } else if (options.get(i).equalsIgnoreCase("Resend")){
                                customDialogSimpleList.dismiss();
                                resend(dispatcherRequestList.get(position));
                            }
                        }
                    };
                    customDialogSimpleList.show();
                }
            });

        } else {
            ViewHolderSeparator holderSeparator = (ViewHolderSeparator) holder;
            // Today and yesterday are formatted with the same dateFormat as the stored create
            // date, so both checks are plain string equality.
            Date todayDate = new Date();
            String currentDateString = dateFormat.format(todayDate);

            if (dispatcherRequestList.get(position).getTripCreateDate().equals(currentDateString)) {
                holderSeparator.dateSeparator.setText(context.getString(R.string.text_today));
            } else if (dispatcherRequestList.get(position).getTripCreateDate().equals(getYesterdayDateString())) {
                holderSeparator.dateSeparator.setText(context.getString(R.string.text_yesterday));
            } else {
                try {
                    // Older dates are parsed and shown as the day number's suffix form from
                    // Utils.getDayOfMonthSuffix, followed by the month text from
                    // parseContent.dateFormatMonth.
                    Date date = dateFormat.parse(dispatcherRequestList.get(position).getTripCreateDate());
                    String day = parseContent.day.format(date);
                    String suffix = Utils.getDayOfMonthSuffix(Integer.valueOf(day));
                    holderSeparator.dateSeparator.setText(suffix + " " + parseContent.dateFormatMonth.format(date));
                } catch (ParseException e) {
                    // On a parse failure the error is logged and the header text is not set.
                    AppLog.handleException(TAG, e);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType reach here; any other value yields null.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_history, parent, false);
            return new ViewHolderHistory(v);
        } else if (viewType == TYPE_SEPARATOR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_date, parent, false);
            return new ViewHolderSeparator(v);
        }
        return null;
    }

    private String getYesterdayDateString() {
        // Subtracts one calendar day from the current time, so on the 1st of a month this yields
        // the last day of the previous month.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    private void goToTripHistoryDetail(String panelName, int pos, String type) {


    }

    /**
     * Header row holding a single date label.
     */
    protected class ViewHolderSeparator extends RecyclerView.ViewHolder {

        MyFontTextView dateSeparator;

        public ViewHolderSeparator(View itemView) {
            super(itemView);
            dateSeparator = itemView.findViewById(R.id.tvDateSeparator);
        }


    }

    protected class ViewHolderHistory extends RecyclerView.ViewHolder implements View.OnClickListener {

        MyFontTextView clientName, tripCost, tripTime;
        MyFontTextView canceledBy;
        LinearLayout historyLayout;
        ImageView clientPhoto, menuIcon;

        public ViewHolderHistory(View v) {
            super(v);
            clientName = v.findViewById(R.id.tvHistoryClientName);
            tripCost = v.findViewById(R.id.tvHistoryTripCost);
            tripTime = v.findViewById(R.id.tvHistoryTripTime);
            clientPhoto = v.findViewById(R.id.ivClientPhotoDialog);
            menuIcon = v.findViewById(R.id.imgMenu);
            // The menu icon is made visible because this adapter uses it to open the Cancel/Resend
            // menu.
            menuIcon.setVisibility(View.VISIBLE);
            canceledBy = v.findViewById(R.id.tvCanceledBy);
            historyLayout = v.findViewById(R.id.llHistory);
            // Only the row body is wired to this holder's onClick; the menu icon gets its listener
            // during bind.
            historyLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer bound to an item, for example after a
            // removal while the click was pending, so the click is dropped.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {

                case R.id.llHistory:
                    // With no provider entries the tap does nothing. Otherwise the dialog shows
                    // the first provider's name, the country code joined directly to the phone,
                    // and the vehicle type name.
                    if (dispatcherRequestList.get(pos).getProviderDetail().size() > 0) {

                        String countryCodePhone = dispatcherRequestList.get(pos).getProviderDetail().get(0).getCountryPhoneCode();
                        String phone = dispatcherRequestList.get(pos).getProviderDetail().get(0).getPhone();
                        String name = dispatcherRequestList.get(pos).getProviderDetail().get(0).getFirstName() + " " + dispatcherRequestList.get(pos).getProviderDetail().get(0).getLastName();
                        String vehicle = dispatcherRequestList.get(pos).getProviderDetail().get(0).getTypeName();

                        // Skips opening a second driver dialog while one is still showing.
                        if (customDiaogPasengerDetail != null && customDiaogPasengerDetail.isShowing()) {
                            return;
                        }
                        customDiaogPasengerDetail= new CustomDiaogPasengerDetail(context,"Driver",(name),(countryCodePhone+phone),vehicle) {};

                        customDiaogPasengerDetail.show();
                        break;
                    }

            }
        }
    }
}
