/*
 * Shows each city type as a row with its type name and a checkbox, and keeps the selection in a
 * set of its own, apart from the data list. Tapping the row, the checkbox or the name flips that
 * type's membership in the set and redraws the checkbox from it. The set, not the view, is what
 * holds the state across recycling. getSelected builds its result by walking the data list, so it
 * comes out in list order whatever order the taps came in.
 */
package com.belnotec.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.datamodel.Citytype;

import java.util.ArrayList;

/**
 * Checkbox list of city types; any number of rows can be selected.
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeHolder> {
    private ArrayList<Citytype> typeArrayList;
    /**
     * Membership is checked with contains and remove, so it relies on Citytype equality; it starts
     * empty, so every box starts unchecked.
     */
    private ArrayList<Citytype> selectedList = new ArrayList<>();

    public TypeAdapter(ArrayList<Citytype> typeArrayList) {
        this.typeArrayList = typeArrayList;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_group_list, parent, false);
        return new TypeHolder(v);
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, int position) {
        final Citytype citytype = typeArrayList.get(position);
        holder.tvTypeOrGroupName.setText(citytype.getTypeDetails().getTypename());
        // Set on every bind because a recycled holder still shows the check state of the row it
        // showed before.
        holder.cbCheck.setChecked(selectedList.contains(citytype));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the type was not selected, so one call both unselects
                // and tells whether to add; e.g. a tap on an unselected row: remove gives false,
                // the type is added, the box ends checked.
                if (!selectedList.remove(citytype)) {
                    selectedList.add(citytype);
                }
                // The checkbox toggles itself on its own click before this runs; reading the set
                // again makes the box match the set in either case.
                holder.cbCheck.setChecked(selectedList.contains(citytype));
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
        holder.cbCheck.setOnClickListener(onClickListener);
        holder.tvTypeOrGroupName.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return typeArrayList.size();
    }

    /**
     * Returns the selected types in list order.
     */
    public ArrayList<Citytype> getSelected() {
        ArrayList<Citytype> selected = new ArrayList<>();
        // Walks typeArrayList rather than selectedList so the order follows the list and not the
        // order of taps.
        for (Citytype citytype : typeArrayList) {
            if (selectedList.contains(citytype)) {
                selected.add(citytype);
            }
        }
        return selected;
    }

    protected class TypeHolder extends RecyclerView.ViewHolder {
        private MyFontTextView tvTypeOrGroupName;
        private CheckBox cbCheck;

        public TypeHolder(View itemView) {
            super(itemView);
            tvTypeOrGroupName = (MyFontTextView) itemView.findViewById(R.id.tvTypeOrGroupName);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cbCheck);
        }
    }
}
