package com.belnotec.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.models.ProviderTeam;

import java.util.ArrayList;

/**
 * Custom adapter to show the driver names in list
 * Custom filter added to search driver name
 */
public class SelectDriverAdapter extends RecyclerView.Adapter<SelectDriverAdapter.CountryViewHolder> implements Filterable {

    private Filter filter;
    private ArrayList<ProviderTeam> driverList;

    public SelectDriverAdapter(ArrayList<ProviderTeam> driverList) {
        this.driverList = driverList;
    }

    protected class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            // text1 is the only text view in the platform simple_list_item_1 layout used below.
            nameView = itemView.findViewById(android.R.id.text1);
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);

        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        ProviderTeam providerTeam = driverList.get(position);
        // Shows first and last name separated by a single space, for example "Ali Tan".
        holder.nameView.setText(String.format("%s %s",providerTeam.getFirstName(), providerTeam.getLastName()));
    }

    @Override
    public int getItemCount() {
        return driverList.size();
    }

    /**
     * Get the Filter instance
     *
     * @return Filter
     */
    @Override
    public Filter getFilter() {

        // Created once. The filter copies driverList at the first call, so later changes to that
        // list are not searched.
        if (filter == null) {
            filter = new AppFilter(driverList);
        }

        return filter;
    }

    /**
     * Get the filtered data
     *
     * @return ArrayList<ProviderTeam>
     */
    public ArrayList<ProviderTeam> getFilterResult() {
        // After a non-empty filter result, this is the filtered list.
        return this.driverList;
    }

    /**
     * Custom filter for driver list
     * Filter content in driver list according to the search text
     */
    private class AppFilter extends Filter {
        private ArrayList<ProviderTeam> sourceObjects = new ArrayList<>();

        public AppFilter(ArrayList<ProviderTeam> objects) {
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            // The constraint must not be null, because toString is called before the length check.
            String filterSeq = chars.toString();
            FilterResults result = new FilterResults();
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<ProviderTeam> filter = new ArrayList<ProviderTeam>();

                for (ProviderTeam obj : sourceObjects) {
                    // Case-insensitive match on the first name only. For example, "al" matches
                    // "Ali".
                    if (obj.getFirstName().toLowerCase().contains(filterSeq.toLowerCase())) {
                        filter.add(obj);
                    }
                }
                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    // An empty query publishes the snapshot itself, restoring the full list.
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Zero matches show an empty list.
            driverList = (ArrayList<ProviderTeam>) results.values;
            notifyDataSetChanged();

        }
    }

}
