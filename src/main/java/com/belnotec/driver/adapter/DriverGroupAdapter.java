/*
 * Shows a checkable list of ProviderGroup rows in which positions 0 and 1 act as exclusive options
 * and later positions can be combined with each other. Tapping row 0 or 1 clears every other row,
 * and selecting row 0 also opens a driver-picker dialog whose choice is kept for
 * getSelectedProviderId. Tapping a later row clears only rows 0 and 1. Callers read the outcome
 * through the isFirstSelected, isSecondSelected and isGeneralSelected checks and through
 * getSelected. A lazily built AppFilter narrows the rows by group-name prefix and replaces the
 * displayed list.
 */
package com.belnotec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.components.CustomDialogSelectDriver;
import com.belnotec.driver.components.CustomGroupDialog;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.ProviderTeam;
import com.belnotec.driver.models.datamodel.ProviderGroup;

import java.util.ArrayList;

public class DriverGroupAdapter extends RecyclerView.Adapter<DriverGroupAdapter.TypeAndGroupHolder>
        implements Filterable {
    private ArrayList<ProviderTeam> teamArrayList = new ArrayList<>();
    /**
     * List currently displayed. Every position rule below (rows 0, 1, 2) applies to whatever list
     * this holds, including one swapped in by the filter, and the index-based methods need at
     * least three entries.
     */
    private ArrayList<ProviderGroup> typeAndGroupList;
    private CustomGroupDialog customGroupDialog;
    private CustomDialogSelectDriver customDialogSelectDriver;
    private Context context;
    private Filter filter;
    /**
     * Id of the team member picked in the driver dialog. It stays null until a pick is made and is
     * not reset when row 0 is deselected.
     */
    private String selectedProviderId;

    public DriverGroupAdapter(Context ctx, CustomGroupDialog customGroupDialog,
                              ArrayList<ProviderGroup> typeAndGroupList, ArrayList<ProviderTeam> teamArrayList) {
        this.typeAndGroupList = typeAndGroupList;
        this.customGroupDialog = customGroupDialog;
        this.teamArrayList = teamArrayList;
        this.context = ctx;
    }

    @Override
    public TypeAndGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_group_list, parent, false);
        return new TypeAndGroupHolder(v);
    }

    @Override
    public void onBindViewHolder(TypeAndGroupHolder holder, final int position) {
        final ProviderGroup providerGroup = typeAndGroupList.get(position);
        holder.tvTypeOrGroupName.setText(providerGroup.getGroupName());
        holder.cbCheck.setChecked(providerGroup.isSelected());
        // Only the row at position 2 shows the llGroup section. The else branch is needed because
        // holders are recycled, so a reused view must be hidden again.
        if (position == 2){
            holder.llGroup.setVisibility(View.VISIBLE);
        }else{
            holder.llGroup.setVisibility(View.GONE);
        }
        // One listener is shared by the row, the checkbox and the label, so a tap anywhere toggles
        // the model. The checkbox is then set from the model, which overrides the checkbox's own
        // toggle and keeps the model as the source of truth.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                providerGroup.setSelected(!providerGroup.isSelected());
                holder.cbCheck.setChecked(providerGroup.isSelected());
                // Example: rows 2 and 3 are selected and the user taps row 1. Row 1 becomes
                // selected, and unSelectAll(1) clears rows 0, 2 and 3 while leaving row 1 as it
                // is.
                if (position == 0 || position == 1){
                    unSelectAll(position);

                    // The picker opens only when row 0 has just become selected, not when it is
                    // toggled off.
                    if (position == 0 && providerGroup.isSelected()) {
                        openSelectDriverDialog(teamArrayList);
                    }
                } else {
                    // Tapping a group row clears only rows 0 and 1, so several group rows can stay
                    // selected together.
                    unSelectFirstTwo();
                }
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
        holder.cbCheck.setOnClickListener(onClickListener);
        holder.tvTypeOrGroupName.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return typeAndGroupList.size();
    }

    public ArrayList<ProviderGroup> getFilterResult(){
        return typeAndGroupList;
    }

    @Override
    public Filter getFilter() {
        // Built once. The filter snapshots the list as it is at this first call, so rows added
        // later are not seen by filtering.
        if (filter == null){
            filter = new AppFilter(typeAndGroupList);
        }
        return filter;
    }

    public void unSelectFirstTwo(){
        // Assumes the list has at least two entries. notifyDataSetChanged redraws every checkbox
        // after the model change.
        for (int i = 0; i < 2; i++) {
            typeAndGroupList.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void unSelectAll(int position) {
        for (int i = 0; i < typeAndGroupList.size(); i++) {
            if (position != i) {
                typeAndGroupList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<ProviderGroup> getSelected(){
        ArrayList<ProviderGroup> selectedList = new ArrayList<>();
        // Starts at index 2, so the two exclusive options are never returned; row 2 is included
        // when selected.
        for(int i = 2; i < typeAndGroupList.size(); i++) {
            if (typeAndGroupList.get(i).isSelected()) {
                selectedList.add(typeAndGroupList.get(i));
            }
        }
        return selectedList;
    }

    public boolean isFirstSelected(){
        return typeAndGroupList.get(0).isSelected();
    }

    public boolean isSecondSelected(){
        return typeAndGroupList.get(1).isSelected();
    }

    public boolean isGeneralSelected(){
        return typeAndGroupList.get(2).isSelected();
    }

    private void openSelectDriverDialog(ArrayList<ProviderTeam> providerTeamArrayList) {
        if (customDialogSelectDriver != null) {
            customDialogSelectDriver = null;
        }
        // A fresh dialog is created on every call and replaces the previous reference. onSelect
        // records the chosen member's id, toggles the soft keyboard and closes the dialog.
        customDialogSelectDriver = new CustomDialogSelectDriver(context, providerTeamArrayList) {
            @Override
            public void onSelect(int position, ArrayList<ProviderTeam> providerTeamArrayList) {
                selectedProviderId = providerTeamArrayList.get(position).getId();

                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                customDialogSelectDriver.dismiss();

            }
        };
        customDialogSelectDriver.show();
    }

    public String getSelectedProviderId(){
        return selectedProviderId;
    }

    protected class TypeAndGroupHolder extends RecyclerView.ViewHolder {
        private MyFontTextView tvTypeOrGroupName;
        private CheckBox cbCheck;
        private LinearLayout llGroup;

        public TypeAndGroupHolder(View itemView) {
            super(itemView);
            tvTypeOrGroupName = (MyFontTextView) itemView.findViewById(R.id.tvTypeOrGroupName);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cbCheck);
            llGroup = (LinearLayout) itemView.findViewById(R.id.llGroup);
        }
    }

    private class AppFilter extends Filter {

        /**
         * Private copy of the rows, so filtering keeps working from the full set after
         * typeAndGroupList has been replaced by a narrower result.
         */
        private ArrayList<ProviderGroup> sourceObjects = new ArrayList<>();

        public AppFilter(ArrayList<ProviderGroup> objects) {
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            String filterSeq = chars.toString();
            FilterResults result = new FilterResults();
            // Matches a case-insensitive prefix of the group name. For example, "ab" matches "Abc
            // group" but not "Cab".
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<ProviderGroup> filter = new ArrayList<>();

                for (ProviderGroup object : sourceObjects) {
                    // the filtering itself:
                    if (object.getGroupName().toUpperCase().startsWith(filterSeq.toUpperCase())) {
                        filter.add(object);
                    }
                }
                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    // An empty query returns the snapshot list itself, which then becomes the
                    // displayed list.
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A query with no matches leaves the current list on screen instead of showing an
            // empty one.
            if (results.count != 0) {
                typeAndGroupList = (ArrayList<ProviderGroup>) results.values;
                notifyDataSetChanged();
            }
        }

    }
}
