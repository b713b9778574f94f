/*
 * Binds each VehicleType to a recycled row through a ViewHolder and keeps the checkbox mirrored
 * from the model's flag.
 */
package com.belnotec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnotec.driver.R;
import com.belnotec.driver.models.VehicleType;

import java.util.ArrayList;

/**
 * List of the driver's service types with a checkbox each. A tap toggles the type's isSelected
 * flag, which the caller reads when it submits.
 */
public class SelectTypeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VehicleType> typeArrayList;

    public SelectTypeAdapter(Context context, ArrayList<VehicleType> typeArrayList) {
        this.context = context;
        this.typeArrayList = typeArrayList;
    }

    @Override
    public int getCount() {
        return typeArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false);
            holder = new ViewHolder();
            holder.tvTypeName = convertView.findViewById(R.id.tvTypeName);
            holder.cbType = convertView.findViewById(R.id.cbType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VehicleType vehicleType = typeArrayList.get(position);
        holder.tvTypeName.setText(vehicleType.getTypename());
        // Set from the model on every bind so a recycled row never keeps the previous item's check
        // state.
        holder.cbType.setChecked(vehicleType.isSelected());
        // A fresh listener per bind captures this position's vehicleType, so a recycled row
        // toggles the item it now shows.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleType.setSelected(!vehicleType.isSelected());
                // A checkbox tap has already flipped the box itself; setting it again from the
                // model keeps the two aligned, and a row tap ends in the same state.
                holder.cbType.setChecked(vehicleType.isSelected());
            }
        };
        convertView.setOnClickListener(onClickListener);
        // The row and the checkbox share one listener, so a tap on either toggles the type once.
        holder.cbType.setOnClickListener(onClickListener);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTypeName;
        CheckBox cbType;
    }
}
