/*
 * An adapter that lists dispatcher trips. Each row shows the pickup and drop addresses, the trip
 * number, the assigned driver's name and phone, and a status derived from the cancellation flags
 * and the provider status code. A close icon sends a cancel request through HttpRequester with the
 * provider id and session token from PreferenceHelper. On success the row's views are updated in
 * place. The list passed to the constructor is read directly for the row count and for binding.
 */
package com.belnotec.driver.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.DispatcherRequestActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.models.TripList;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Dispatcher Request Adapter will show trip details
 */
public class DispatcherRequestAdapter extends RecyclerView.Adapter<DispatcherRequestAdapter.ViewHolder> {

    /**
     * Backing list; item count and every bind read it at that moment.
     */
    private ArrayList<TripList> dispatcherTripArrayList;
    private DispatcherRequestActivity context;

    /**
     * @param dispatcherTripArrayList trip list
     */
    public DispatcherRequestAdapter(DispatcherRequestActivity context, ArrayList<TripList> dispatcherTripArrayList) {
        this.dispatcherTripArrayList = dispatcherTripArrayList;
        this.context = context;
    }

    /**
     * @param tripList:         request detail
     * @param viewHolder:       row to update once the trip is cancelled
     */
    private void cancelRequest(TripList tripList, ViewHolder viewHolder) {


        // Shows a non-cancellable progress dialog, then posts the trip id, provider id, session
        // token and an empty cancel reason. This method leaves the TripList unchanged, so a later
        // rebind of the row shows its status from the unchanged flags again.
        Utils.showCustomProgressDialog(context, context.getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", tripList.getId());
            jsonObject.put("provider_id", (PreferenceHelper.getInstance(context).getProviderId()));
            jsonObject.put("token", (PreferenceHelper.getInstance(context).getSessionToken()));
            jsonObject.put("cancel_reason", "");
            new HttpRequester(context, "https://rides.example/tripcancelbyprovider",
                    jsonObject, Const.ServiceCode.CANCEL_TRIP, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int requestCode) {
                        try {

                                JSONObject cancelResponse = new JSONObject(response);
                                // optBoolean yields false when "success" is missing, so such a
                                // reply takes the error path; optString gives an empty error code
                                // if "error_code" is absent.
                                if (cancelResponse.optBoolean("success")) {
                                    Utils.hideCustomProgressDialog();
                                    viewHolder.tvStatus.setText(context.getResources().getString(R.string.text_trip_cancel_by_driver));
                                    viewHolder.ivCloseRequest.setVisibility(View.GONE);
                                } else {
                                    String errorCode = cancelResponse.optString("error_code");
                                    Utils.hideCustomProgressDialog();
                                    Utils.showErrorToast(errorCode, context);
                                }

                        }catch (JSONException e) {
                            Utils.hideCustomProgressDialog();
                            e.printStackTrace();
                        }


                }
            },"POST");
            Utils.showCustomProgressDialog(context, context.getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);
        } catch (JSONException e1) {
            // Reached only if building the request body throws, in which case no request is sent.
            AppLog.handleException("DispatcherRequestActivity", e1);
        }
    }

    @Override
    public int getItemCount() {
        return dispatcherTripArrayList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final TripList tripList = dispatcherTripArrayList.get(position);

        holder.tvFareSrc.setText(tripList.getSourceAddress());

        holder.tvFareDest.setText(tripList.getDestinationAddress());

        holder.tvTripNumber.setText("Trip No." + tripList.getUniqueId());



        // Both branches set visibility explicitly because a recycled holder may still show a
        // previous trip's driver block.
        if (tripList.getProviderId() != null) {

            holder.llDriver.setVisibility(View.VISIBLE);
            holder.tvUsername.setText(tripList.getProviderFirstName() + " " + tripList.getProviderLastName());
            // The number is the first provider's country code joined to the phone, as the driver
            // detail dialog shows it.
            holder.tvContactNumber.setText(tripList.getProviderDetail().isEmpty() ? "" : tripList.getProviderDetail().get(0).getCountryPhoneCode() + tripList.getProviderDetail().get(0).getPhone());

            holder.tvContactNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(holder.tvContactNumber.getText())) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + holder.tvContactNumber.getText().toString()));
                        context.startActivity(intent);
                    }
                }
            });
        }else{
            holder.llDriver.setVisibility(View.GONE);
        }

        // The cancellation flag is checked before the status code. The cause is taken from the
        // provider flag first, then the user flag, and otherwise a generic cancelled text is
        // shown; a cancelled trip never offers the close icon.
        if (tripList.getIsTripCancelled() == 1) {
            holder.ivCloseRequest.setVisibility(View.GONE);
            if (tripList.getIsTripCancelledByProvider() == 1)
                holder.tvStatus.setText(context.getResources().getString(R.string.text_trip_cancel_by_driver));
            else if (tripList.getIsTripCancelledByUser() == 1)
                holder.tvStatus.setText(context.getResources().getString(R.string.text_trip_cancel_by_user));
            else
                holder.tvStatus.setText(context.getResources().getString(R.string.text_trip_cancelled));
        } else {
            holder.ivCloseRequest.setVisibility(View.VISIBLE);

            // Status codes map as follows: 2 coming, 4 arrived, 6 started, 9 completed, and 0 or 1
            // accepted or waiting depending on isProviderAccepted. Started and completed trips
            // hide the close icon. Any other code leaves the status text as it was in the recycled
            // view.
            if (tripList.getIsProviderStatus() == 2) {
                holder.tvStatus.setText(context.getResources().getString(R.string.text_coming));
            } else if (tripList.getIsProviderStatus() == 4) {
                holder.tvStatus.setText(context.getResources().getString(R.string.text_arrived));
            } else if (tripList.getIsProviderStatus() == 6) {
                holder.tvStatus.setText(context.getResources().getString(R.string.text_trip_start));
                holder.ivCloseRequest.setVisibility(View.GONE);
            } else if (tripList.getIsProviderStatus() == 9) {
                holder.tvStatus.setText(context.getResources().getString(R.string.text_completed));
                holder.ivCloseRequest.setVisibility(View.GONE);
            } else if (tripList.getIsProviderStatus() == 1 || tripList.getIsProviderStatus() == 0) {
                if (tripList.getIsProviderAccepted() == 1) {
                    holder.tvStatus.setText(context.getResources().getString(R.string.text_accepted));
                } else holder.tvStatus.setText(context.getResources().getString(R.string.text_waiting));
            }
        }

        // Set on every bind so the listener captures this row's TripList and holder, even when the
        // icon is hidden.
        holder.ivCloseRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRequest(tripList, holder);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's views, looked up once per inflated layout, so binding does not repeat
     * findViewById.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivPhoto;
        private ImageView ivCloseRequest;
        private MyFontTextView tvUsername;
        private MyFontTextView tvContactNumber;
        private LinearLayout llDriver;
        private MyFontTextView tvFareSrc;
        private MyFontTextView tvFareDest;
        private MyFontTextView tvStatus;
        private MyFontTextView tvTripNumber;

        public ViewHolder(View v) {
            super(v);
            ivPhoto = (CircleImageView) v.findViewById(R.id.ivPhoto);
            ivCloseRequest = (ImageView) v.findViewById(R.id.ivCloseRequest);
            tvUsername = (MyFontTextView) v.findViewById(R.id.tvUsername);
            tvContactNumber = (MyFontTextView) v.findViewById(R.id.tvContactNumber);
            llDriver = (LinearLayout) v.findViewById(R.id.llDriver);
            tvFareSrc = (MyFontTextView) v.findViewById(R.id.tvFareSrc);
            tvFareDest = (MyFontTextView) v.findViewById(R.id.tvFareDest);
            tvStatus = (MyFontTextView) v.findViewById(R.id.tvStatus);
            tvTripNumber = (MyFontTextView) v.findViewById(R.id.tvTripNumber);
        }
    }

}
