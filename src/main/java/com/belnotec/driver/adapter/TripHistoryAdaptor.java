/*
 * The view type of each position comes from membership in separatorsSet, and onCreateViewHolder
 * picks the header or trip layout from it. Header rows print Today, Yesterday or a day with suffix
 * plus month, judged by formatting with the same dateFormat used to build them. Trip rows show
 * client, cost, time, a cancellation note and the client photo. Tapping a trip row opens
 * TripHistoryDetailActivity with that trip's id and display fields. The list and set are the
 * caller's instances, held by reference.
 */
package com.belnotec.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.R;
import com.belnotec.driver.TripHistoryDetailActivity;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.TripHistory;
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
 * Past trips with date header rows mixed in; separatorsSet holds the positions of the header rows.
 */
public class TripHistoryAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final String TAG = "TripHistoryAdaptor";
    private ArrayList<TripHistory> tripHistoryList;
    private TreeSet<Integer> separatorsSet;
    private Activity historyActivity;
    private SimpleDateFormat dateFormat;
    private ParseContent parseContent;

    public TripHistoryAdaptor(Activity activity, ArrayList<TripHistory> tripHistoryList, TreeSet<Integer> separatorsSet) {
        this.historyActivity = activity;
        this.tripHistoryList = tripHistoryList;
        this.separatorsSet = separatorsSet;
        parseContent = ParseContent.getInstance();
        // The activity is handed to the shared ParseContent before its formats are read; the
        // header code reuses its dateFormat, day and dateFormatMonth.
        parseContent.getContext(historyActivity);
        dateFormat = parseContent.dateFormat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEPARATOR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_date, parent, false);
            return new ViewHolderSeparator(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_history, parent, false);
        return new ViewHolderHistory(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both row kinds come from the same list; a header entry, as TripHistoryActivity builds
        // it, is a TripHistory carrying only its create date.
        TripHistory tripHistory = tripHistoryList.get(position);
        if (holder instanceof ViewHolderHistory) {
            ViewHolderHistory viewHolderHistory = (ViewHolderHistory) holder;
            viewHolderHistory.clientName.setText(tripHistory.getUserFirstName() + " " + tripHistory.getUserLastName());
            viewHolderHistory.tripCost.setText(tripHistory.getCurrency() + " " + tripHistory.getTripTotalCost());
            viewHolderHistory.tripTime.setText(tripHistory.getTripCreateTime());
            // A value of 1 shows the note; otherwise the text is cleared so a recycled row does
            // not keep an earlier trip's note.
            if (tripHistory.getIsTripCancelledByProvider() == 1) {
                viewHolderHistory.canceledBy.setText(historyActivity.getResources().getString(R.string.text_you_canceled_a_trip));
            } else {
                viewHolderHistory.canceledBy.setText("");
            }
            // The ellipse drawable shows while loading and when the image URL is null, and the
            // image is decoded at 200 by 200 pixels.
            GlideApp.with(historyActivity)
                    .load(tripHistory.getUserImage()).transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().placeholder(R.drawable.ellipse)
                            .fallback(R.drawable.ellipse)
                            .override(200, 200))
                    .into(viewHolderHistory.clientPhoto);
        } else {
            ViewHolderSeparator viewHolderSeparator = (ViewHolderSeparator) holder;
            Calendar calendar = Calendar.getInstance();
            // Today and yesterday are formatted with the same dateFormat as the header's stored
            // date, so plain string equality picks the label; a header equal to the calendar moved
            // back one day reads as yesterday.
            String today = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
            if (tripHistory.getTripCreateDate().equals(today)) {
                viewHolderSeparator.dateSeparator.setText(historyActivity.getString(R.string.text_today));
            } else if (tripHistory.getTripCreateDate().equals(dateFormat.format(calendar.getTime()))) {
                viewHolderSeparator.dateSeparator.setText(historyActivity.getString(R.string.text_yesterday));
            } else {
                try {
                    Date date = dateFormat.parse(tripHistory.getTripCreateDate());
                    // Other days show the number from parseContent.day run through
                    // Utils.getDayOfMonthSuffix, then the month from dateFormatMonth; the day
                    // format has to yield digits for Integer.valueOf.
                    viewHolderSeparator.dateSeparator.setText(Utils.getDayOfMonthSuffix(Integer.valueOf(parseContent.day.format(date)))
                            + " " + parseContent.dateFormatMonth.format(date));
                } catch (ParseException e) {
                    AppLog.handleException(TAG, e);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tripHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position in separatorsSet is a header and every other position a trip row, so the set
        // must match the list the adapter was built with.
        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    private void goToTripHistoryDetail(TripHistory tripHistory) {
        Intent intent = new Intent(historyActivity, TripHistoryDetailActivity.class);
        // trip_id, currency, unit and trip_type are the extra keys the detail screen receives.
        intent.putExtra("trip_id", tripHistory.getTripId());
        intent.putExtra("currency", tripHistory.getCurrency());
        intent.putExtra("unit", tripHistory.getUnit());
        intent.putExtra("trip_type", tripHistory.getTripType());
        historyActivity.startActivity(intent);
        historyActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected class ViewHolderHistory extends RecyclerView.ViewHolder implements View.OnClickListener {

        MyFontTextView clientName, tripCost, tripTime, canceledBy;
        ImageView clientPhoto;
        LinearLayout historyLayout;

        public ViewHolderHistory(View itemView) {
            super(itemView);
            clientName = itemView.findViewById(R.id.tvHistoryClientName);
            tripCost = itemView.findViewById(R.id.tvHistoryTripCost);
            tripTime = itemView.findViewById(R.id.tvHistoryTripTime);
            clientPhoto = itemView.findViewById(R.id.ivClientPhotoDialog);
            canceledBy = itemView.findViewById(R.id.tvCanceledBy);
            // The row layout's menu icon is hidden here.
            itemView.findViewById(R.id.imgMenu).setVisibility(View.GONE);
            historyLayout = itemView.findViewById(R.id.llHistory);
            // Only the llHistory area opens the detail screen.
            historyLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION appears while the holder is being removed or the data changed before
            // layout, so such taps are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                goToTripHistoryDetail(tripHistoryList.get(position));
            }
        }
    }

    protected class ViewHolderSeparator extends RecyclerView.ViewHolder {

        MyFontTextView dateSeparator;

        public ViewHolderSeparator(View itemView) {
            super(itemView);
            dateSeparator = itemView.findViewById(R.id.tvDateSeparator);
        }
    }
}
