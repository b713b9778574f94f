/*
 * Supplies address suggestions from the Google Places autocomplete service to a RecyclerView and
 * passes taps on a row to a subclass through onAddressSelect. Typing drives the adapter's filter,
 * which sends an autocomplete request with the current location bias, country and the trip's
 * shared session token. The results arrive asynchronously and replace the shared prediction list
 * under a lock before the list is redrawn. Callers set bounds and country before filtering, read
 * the place id of a tapped row with getPlaceId, and empty the list with clearList.
 */
package com.belnotec.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.belnotec.driver.R;
import com.belnotec.driver.models.CurrentTrip;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.ViewHolder> implements Filterable {

    /**
     * One shared span, used to bold the matched parts of each prediction's primary and secondary
     * text.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private static final String TAG = "PlacesAdapter";
    private ArrayList<AutocompletePrediction> mResultList;
    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;
    PlacesClient placesClient;
    private RectangularBounds bounds;
    private String countryCode;
    private List<Place.Field> placeFields;
    /**
     * Guards mResultList, which is touched by both the filter's worker-thread code and the Places
     * success callback.
     */
    private final Object resultLock = new Object();

    public PlacesAdapter(Activity activity) {
        this.context = activity;
        // Places must be initialized before a client is created; the API key comes from
        // preferences.
        if (!Places.isInitialized())
            Places.initialize(activity, PreferenceHelper.getInstance(activity).getGoogleServerKey());
        placesClient = Places.createClient(activity);
        mResultList = new ArrayList<>();
        placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);


    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvPlaceName);
            addressView = itemView.findViewById(R.id.tvPlaceAddress);
            ImageView addressType = itemView.findViewById(R.id.ivAddressType);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_autocomplete_list, parent, false);
        return new ViewHolder(convertView);
    }


    /**
     * Returns an AutocompletePrediction at the given position
     *
     */
    private AutocompletePrediction getItem(int position) {
        // Returns null when the list is empty or the position is past its end, for example
        // position 3 when there are two results.
        if (mResultList.size() > 0) {
            if (position < mResultList.size()) {
                return mResultList.get(position);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            AutocompletePrediction place = getItem(position);
            // A null item leaves the row showing whatever it was last bound with.
            if (place == null)
                return;
            holder.nameView.setText(place.getPrimaryText(STYLE_BOLD));
            holder.addressView.setText(place.getSecondaryText(STYLE_BOLD));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bind-time position; the subclass can look up the place with
                    // getPlaceId or getItemList.
                    onAddressSelect(position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public abstract void onAddressSelect(int pos);


    /**
     * The size is read and the list is cleared under the same lock, so the removal notice covers
     * exactly the rows dropped; with five rows, positions 0 to 4 are reported removed.
     */
    public void clearList() {

        if (mResultList != null) {
            int size;
            synchronized (resultLock) {
                size = mResultList.size();
                mResultList.clear();
            }
            notifyItemRangeRemoved(0, size);
        } else {
            // A null list is replaced with an empty one, followed by a full refresh.
            mResultList = new ArrayList<>();
            notifyDataSetChanged();
        }


    }

    /**
     * Returns the filter for the current set of autocomplete results.
     */

    @Override
    public Filter getFilter() {
        // A new filter is returned on each call; the only state shared between filters is the
        // result list.
        return new Filter() {

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof AutocompletePrediction) {
                    // Turns a prediction into its full text, without styling.
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();


                AppLog.Log("constraint", "********" + constraint);
                // A null constraint returns empty results and sends no request.
                if (constraint != null) {


                    // The request is asynchronous, so the values read below are the predictions
                    // held at this moment, usually from the previous query. The new ones arrive
                    // through the success listener, which redraws the list itself.
                    getFindAutocompletePredictionsRequest(constraint);
                    synchronized (resultLock) {
                        AppLog.Log("mResultList", "******" + mResultList);


                        // Assign the data to the FilterResults
                        if (mResultList != null) {
                            // The shared list is handed over by reference, not copied.
                            filterResults.values = mResultList;
                            filterResults.count = mResultList.size();

                        }
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is redrawn only when there are results; otherwise nothing changes on
                // screen.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                    AppLog.Log("count", "************" + results.count);

                } else {
                    getItemCount();
                }
            }
        };
    }

    private void getFindAutocompletePredictionsRequest(CharSequence constraint) {

        // The session token comes from the current trip, so consecutive queries share one
        // autocomplete session; bounds and country come from setBounds and setPlaceFilter.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(bounds)
                .setCountry(countryCode)
                .setSessionToken(CurrentTrip.getInstance().getAutocompleteSessionToken())
                .setQuery(constraint.toString())
                .build();


        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                    @Override
                    public void onSuccess(FindAutocompletePredictionsResponse response) {

                        synchronized (resultLock) {
                            // The list is cleared and refilled under the lock so the filter never
                            // reads a half-updated list.
                            mResultList.clear();

                            mResultList.addAll(response.getAutocompletePredictions());
                        }
                        notifyDataSetChanged();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // On failure the list keeps its earlier predictions, and the error is only
                        // logged.
                        AppLog.handleException("AutoComplete", exception);
                    }
                });
    }

    @Override
    public int getItemCount() {

        return mResultList.size();
    }

    public ArrayList<AutocompletePrediction> getItemList() {
        // Returns the live list, not a copy.
        return mResultList;
    }


    public String getPlaceId(int pos) {
        // Returns an empty string when there are no results; otherwise pos indexes the list
        // directly.
        if (mResultList != null && !mResultList.isEmpty())
            return mResultList.get(pos).getPlaceId();

        return "";
    }


    public void setBounds(RectangularBounds bounds) {
        // Used as the location bias for requests made after this call.
        this.bounds = bounds;

    }

    public void setPlaceFilter(String countryCode) {
        // Country restriction for requests made after this call.
        this.countryCode = countryCode;


    }


}
