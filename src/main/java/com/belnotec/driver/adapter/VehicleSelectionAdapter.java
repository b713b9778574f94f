/*
 * Lists the driver's vehicles with model, plate number and a radio button, and passes row taps and
 * radio taps to the two abstract callbacks. The radio shows the model's selected flag, and tapping
 * it does not change that flag. The subclass decides, then calls changeSelection, which marks
 * exactly that one position selected and redraws all rows. setVehicleChangeEnable enables or
 * disables every radio at the next bind. The approval flag sent with a selection is true when the
 * vehicle's service type id is non-empty.
 */
package com.belnotec.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.VehicleModel;

import java.util.ArrayList;

/**
 * The driver's vehicles. A tap on the row opens the vehicle; a tap on its radio button asks to make
 * it the current vehicle, which is possible only while vehicle change is enabled. A vehicle counts
 * as approved once the admin has given it a service type.
 */
public abstract class VehicleSelectionAdapter extends RecyclerView.Adapter<VehicleSelectionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<VehicleModel> vehicleList;
    /**
     * Defaults to false, so radios are disabled until setVehicleChangeEnable(true) is called.
     */
    private boolean isVehicleChangeEnable;

    public VehicleSelectionAdapter(Context context, ArrayList<VehicleModel> vehicleList) {
        this.context = context;
        this.vehicleList = vehicleList;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        MyFontTextView tvVehicleModel, tvVehiclePlateNo;
        RadioButton rbVehicleSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvVehicleModel = itemView.findViewById(R.id.tvVehicleModel);
            tvVehiclePlateNo = itemView.findViewById(R.id.tvVehiclePlateNo);
            rbVehicleSelect = itemView.findViewById(R.id.rbVehicleSelect);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_vehicle_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final VehicleModel vehicle = vehicleList.get(position);
        holder.tvVehicleModel.setText(vehicle.getVehicleModel());
        holder.tvVehiclePlateNo.setText(vehicle.getVehiclePlateNo());
        holder.rbVehicleSelect.setChecked(vehicle.isSelected());
        // A disabled radio receives no clicks, so onVehicleSelect fires only while change is
        // enabled.
        holder.rbVehicleSelect.setEnabled(isVehicleChangeEnable);
        holder.rbVehicleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bind, because rows may have moved
                // since binding; NO_POSITION means the row is being removed or laid out again, so
                // the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                // The radio button shows the model state until the caller calls changeSelection.
                holder.rbVehicleSelect.setChecked(vehicle.isSelected());
                // TextUtils.isEmpty is true for both null and "", so a vehicle with no service
                // type id goes out with isApproved false.
                onVehicleSelect(pos, vehicle.getVehicleId(), !TextUtils.isEmpty(vehicle.getServiceTypeId()));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    onVehicleClick(vehicle.getVehicleId(), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    public void changeSelection(int position) {
        // Every other vehicle is cleared, so at most one stays selected; a position outside the
        // list, such as -1, clears them all.
        for (int i = 0; i < vehicleList.size(); i++) {
            vehicleList.get(i).setSelected(i == position);
        }
        // Refreshes the whole list because both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }

    public void setVehicleChangeEnable(boolean isVehicleChangeEnable) {
        this.isVehicleChangeEnable = isVehicleChangeEnable;
        // All rows rebind so every radio picks up the new enabled state.
        notifyDataSetChanged();
    }

    public abstract void onVehicleSelect(int position, String vehicleId, boolean isApproved);

    public abstract void onVehicleClick(String vehicleId, int position);
}
