/*
 * Abstract RecyclerView adapter that renders a flat list of trips mixed with date header rows. A
 * position is drawn as a header when it is in the separator set supplied by the caller, and as a
 * trip row otherwise. Trip rows show the client's name, cost, time, a cancellation note and a
 * photo loaded with Glide. Header rows show "today", "yesterday", or the day with its ordinal
 * suffix followed by a month-formatted date. A tap on the reassign button or on the row passes
 * that position's TripList to the abstract reassignClicked, which subclasses implement.
 */
package com.belnotec.driver.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.R;
import com.belnotec.driver.components.CustomDialogAddTeam;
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

/**
 * This class used to handle service requests adapter for interacting with these requets through activities or fragments
 *
 **/

public abstract class AvailableJobsAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /* ================================================================================================================
     * Static variables
     * ================================================================================================================
     */
    public static final String TAG = "TripHistoryAdaptor";
    /**
     * Values returned by getItemViewType and checked in onCreateViewHolder to choose which layout
     * to inflate.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    /* ================================================================================================================
     * Objects
     * ================================================================================================================
     */
    private Activity historyActivity;
    /**
     * Taken from ParseContent. It is used both to format today's and yesterday's dates and to
     * parse each header's create date, so the stored dates must follow this same pattern.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Holds both trips and header placeholders. Each position maps directly to one row.
     */
    private ArrayList<TripList> tripHistoryList;
    private CustomDialogAddTeam customDialogAddTeam;
    /**
     * Positions that render as date headers. It must index the same list as tripHistoryList.
     */
    private TreeSet<Integer> separatorsSet;
    private ParseContent parseContent;


    /**
     * Passes the activity to the shared ParseContent instance before reading its date formats. The
     * day and month formats used by the header rows come from that same instance.
     */
    public AvailableJobsAdaptor(Activity historyActivity, ArrayList<TripList> tripHistoryList,TreeSet<Integer> separatorsSet) {
        this.historyActivity = historyActivity;
        this.tripHistoryList = tripHistoryList;
        this.separatorsSet = separatorsSet;
        parseContent = ParseContent.getInstance();
        parseContent.getContext(historyActivity);
        dateFormat =parseContent.dateFormat;
    }

    /* ================================================================================================================
     * AdapterMethods
     * ================================================================================================================
     */

    @Override
    public int getItemCount() {
        // The count includes header rows, because headers are entries of the same list.
        return tripHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, set by onCreateViewHolder from the view type, decides whether this
        // position is bound as a trip or as a header.
        if (holder instanceof ViewHolderHistory) {
            ViewHolderHistory holderHistory = (ViewHolderHistory) holder;
            TripList tripHistory = tripHistoryList.get(position);
            holderHistory.clientName.setText(tripHistory.getUserFirstName() +" "+ tripHistory.getUserLastName());
            // The cost text is the currency, a space, then getEstimatedFare() +
            // getUserOfferPrice() converted to a string.
            String totalFare=String.valueOf(tripHistory.getEstimatedFare()+tripHistory.getUserOfferPrice());
            holderHistory.tripCost.setText(tripHistory.getCurrency() + " " + totalFare);
            holderHistory.tripTime.setText(tripHistory.getTripCreateTime());
            // The text is explicitly cleared when the flag is not 1, so a recycled row does not
            // keep an earlier trip's cancellation note.
            if(tripHistoryList.get(position).getIsTripCancelledByProvider()==1){
                holderHistory.canceledBy.setText(historyActivity.getResources().getString(R.string.text_you_canceled_a_trip));
            }else{
                holderHistory.canceledBy.setText("");
            }

            // Shows the ellipse drawable while loading and when the picture is null. The image is
            // resized to 200 by 200 and cross-fades in.
            GlideApp.with(historyActivity).load(tripHistory.getPicture())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().placeholder(R.drawable.ellipse)
                            .fallback(R.drawable.ellipse)
                            .override(200, 200))
                    .into(holderHistory.clientPhoto);


        } else {
            ViewHolderSeparator historyDate = (ViewHolderSeparator) holder;
            // Today and yesterday are formatted with dateFormat and compared as strings to the
            // stored create date, so only an exact text match picks the shorter label.
            Date currentTime = Calendar.getInstance().getTime();
            String today = dateFormat.format(currentTime);

            if (tripHistoryList.get(position).getTripCreateDate().equals(today)) {
                historyDate.dateSeparator.setText(historyActivity.getString(R.string.text_today));

            } else if (tripHistoryList.get(position).getTripCreateDate().equals(getYesterdayDateString())) {
                historyDate.dateSeparator.setText(historyActivity.getString(R.string.text_yesterday));

            } else {
                try {
                    Date date = dateFormat.parse(tripHistoryList.get(position).getTripCreateDate());
                    // parseContent.day gives the day-of-month text, which is parsed to an int and
                    // given an ordinal suffix by Utils before the month-formatted date is
                    // appended.
                    String dayOfDate = Utils.getDayOfMonthSuffix(Integer.valueOf(parseContent.day.format(date)));
                    String formattedDate = dayOfDate + " " + parseContent.dateFormatMonth.format(date);
                    historyDate.dateSeparator.setText(formattedDate);
                } catch (ParseException e) {
                    // On a parse failure the exception is logged and the header text is not
                    // changed in this bind.
                    AppLog.handleException(TAG, e);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever yields TYPE_ITEM or TYPE_SEPARATOR, so one of these two
        // branches is taken.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trip_history, parent, false);
            return new ViewHolderHistory(itemView);
        } else if (viewType == TYPE_SEPARATOR) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_history_date, parent, false);
            return new ViewHolderSeparator(itemView);
        }
        return null;
    }

    /**
     * Calendar.add rolls back across month and year boundaries. For example, on 1 March it gives
     * the last day of February.
     */
    private String getYesterdayDateString() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    /* ================================================================================================================
     * Custom view holder
     * ================================================================================================================
     */


   protected class ViewHolderSeparator extends RecyclerView.ViewHolder {
        /**
         * Receives the header label written in onBindViewHolder.
         */
        MyFontTextView dateSeparator;

        public ViewHolderSeparator(View itemView) {
            super(itemView);
            dateSeparator = (MyFontTextView) itemView.findViewById(R.id.tvDateSeparator);
        }
    }

    /**
     * Trip row holder. It hides the menu icon, shows the reassign button, and routes clicks on
     * both the button and the whole row to the same handler.
     */
    protected class ViewHolderHistory extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyFontTextView clientName;
        MyFontTextView tripTime;
        MyFontTextView tripCost;
        MyFontTextView canceledBy;
        ImageView clientPhoto,menuImage;
        Button reassignButton;
        LinearLayout historyLayout;

        public ViewHolderHistory(View itemView) {
            super(itemView);
            clientName = (MyFontTextView) itemView.findViewById(R.id.tvHistoryClientName);
            tripCost = (MyFontTextView) itemView.findViewById(R.id.tvHistoryTripCost);
            tripTime = (MyFontTextView) itemView.findViewById(R.id.tvHistoryTripTime);
            clientPhoto = (ImageView) itemView.findViewById(R.id.ivClientPhotoDialog);
            menuImage = itemView.findViewById(R.id.imgMenu);
            menuImage.setVisibility(View.GONE);
            canceledBy=itemView.findViewById(R.id.tvCanceledBy);
            historyLayout=itemView.findViewById(R.id.llHistory);
            reassignButton=(Button)itemView.findViewById(R.id.btnReAssign);
            reassignButton.setOnClickListener(this);
            historyLayout.setOnClickListener(this);
            reassignButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btnReAssign || v.getId() == R.id.llHistory) {
                // getAdapterPosition returns -1 when the holder has no current position, and this
                // check keeps -1 from being used as a list index.
                if(getAdapterPosition() != -1) {
                    reassignClicked(tripHistoryList.get(getAdapterPosition()));
                }
            }
        }
    }

    /**
     * Receives the TripList at the clicked row's position. The subclass decides what reassigning
     * does.
     */
    public abstract void reassignClicked(TripList tripData);

}
