/*
 * Shows vehicle priorities as rows with a check box, and reports each check change to a subclass
 * through onPrioritySelect with the row position and the priority's type id. Each bind sets the
 * check box from the priority's own selected flag, so the checked state comes from the data, not
 * from the recycled view.
 */
package com.belnotec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.models.Priority;

import java.util.ArrayList;

/**
 * custom adapter to show the vehicle priorities
 */
public abstract class PrioritySelectionAdapter extends RecyclerView.Adapter<PrioritySelectionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Priority> priorityArrayList;
    /**
     * Holds the selected state of the row bound last.
     */
    private boolean isEnable = false;

    public PrioritySelectionAdapter(Context context, ArrayList<Priority> priorityArrayList) {
        this.context = context;
        this.priorityArrayList = priorityArrayList;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView priorityView;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            priorityView = (TextView) itemView.findViewById(R.id.tvPriority);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbPriority);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_priority_chck, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Priority priority = priorityArrayList.get(position);
        // Overwritten on every bind with that row's selection, so a value set through
        // setPriorityEnable lasts only until the next bind.
        isEnable = priority.isSelected();

        holder.priorityView.setText(priority.getTypeName());
        // Removing the old listener first stops setChecked from firing the previous row's listener
        // on a recycled holder and reporting a change the user did not make.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isEnable);

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The priority list is not updated here; the subclass must record the change, or
                // the box reverts to the stored flag when the row is bound again.
                onPrioritySelect(position, priority.getTypeId(), isChecked);
            }
        });

    }

    /**
     * Called with the row position, the priority type id and the new checked state.
     */
    public abstract void onPrioritySelect(int pos, String type, boolean isSelect);

    @Override
    public int getItemCount() {
        return priorityArrayList.size();
    }

    public void setPriorityEnable(boolean isEnable){
        this.isEnable = isEnable;
    }
}
