/*
 * Lists team members by name and can filter them. getFilter builds one AppFilter holding a copy of
 * the list as it stood at that moment. The filter matches first names that contain the typed text,
 * ignoring case, and replaces the displayed list when at least one name matches. getFilterResult
 * returns whichever list is currently shown, filtered or not.
 */
package com.belnotec.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.ProviderTeam;

import java.util.ArrayList;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.MyTeamViewHolder>
        implements Filterable {
    private ArrayList<ProviderTeam> teamArrayList;
    private Filter filter;

    public MyTeamAdapter(ArrayList<ProviderTeam> teamArrayList) {
        this.teamArrayList = teamArrayList;
    }

    @Override
    public MyTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_team, parent, false);
        return new MyTeamViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyTeamViewHolder holder, int position) {
        // The "%s%s" pattern joins first and last name with no separator, so "Ana" and "Ruiz"
        // display as "AnaRuiz".
        holder.teamName.setText(String.format("%s%s", teamArrayList.get(position).getFirstName(),
                teamArrayList.get(position).getLastName()));
    }

    @Override
    public int getItemCount() {
        return teamArrayList.size();
    }


    public ArrayList<ProviderTeam> getFilterResult(){
         return teamArrayList;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once, so the filter's snapshot reflects the team list at the first call
            // only.
            filter = new AppFilter(teamArrayList);
        }
        return filter;
    }

    private class AppFilter extends Filter {

        /**
         * Full copy of the team list, so later queries still search every member after
         * teamArrayList has been narrowed.
         */
        private ArrayList<ProviderTeam> sourceObjects = new ArrayList<>();

        public AppFilter(ArrayList<ProviderTeam> objects) {
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            String filterSeq = chars.toString();
            FilterResults result = new FilterResults();
            // Substring match on the first name only. For example, "an" matches "Joanna" and
            // "Anton" but not a member whose last name alone contains it.
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<ProviderTeam> filter = new ArrayList<>();

                for (ProviderTeam object : sourceObjects) {
                    // the filtering itself:
                    if (object.getFirstName().toUpperCase().contains(filterSeq.toUpperCase())) {
                        filter.add(object);
                    }
                }
                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    // An empty query hands back the snapshot itself, restoring the full list.
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // No matches leaves the previous list on screen rather than showing an empty one.
            if (results.count != 0) {
                teamArrayList = (ArrayList<ProviderTeam>) results.values;
                notifyDataSetChanged();
            }
        }

    }

    protected class MyTeamViewHolder extends RecyclerView.ViewHolder {

        MyFontTextView teamName;

        public MyTeamViewHolder(View itemView) {
            super(itemView);
            teamName = (MyFontTextView) itemView.findViewById(R.id.tvMyTeamName);
        }
    }
}
