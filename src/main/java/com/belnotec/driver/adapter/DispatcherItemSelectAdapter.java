/*
 * A RecyclerView adapter that shows a list of strings as checkable rows and keeps one selected
 * position. Clicking a row records its position, rebinds every row so only that one is checked,
 * and opens a driver-choice dialog built from the provider team list. When a driver is picked, the
 * hosting activity receives the chosen driver's id and the list, the soft keyboard is toggled, and
 * the dialog is dismissed. The selected position is shared by binding, click handling and the
 * getters.
 */
package com.belnotec.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.DispatcherSelectActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.components.CustomDialogSelectDriver;
import com.belnotec.driver.models.ProviderTeam;

import java.util.ArrayList;

/**
 * The Class DispatcherItemSelectAdapter shows selectable items and opens a driver
 * selection dialog when one is clicked
 */
public class DispatcherItemSelectAdapter extends RecyclerView.Adapter<DispatcherItemSelectAdapter.ViewHolder> {
    public static final String TAG = DispatcherItemSelectAdapter.class.getSimpleName();
    /**
     * Starts at 0, so the first row shows as checked before any click; getSelectedItem assumes
     * this index lies inside the list.
     */
    private int selectedPosition = 0;
    private Activity context;
    private ArrayList<String> stringArrayList;
    private final ArrayList<ProviderTeam> assignDriverList;
    private CustomDialogSelectDriver customDialogSelectDriver;

    /**
     * Instantiates a new dispatcher item select adapter.
     *
     * @param context           the context
     * @param stringArrayList   the items to show
     * @param assignDriverList  the drivers offered in the selection dialog
     */
    public DispatcherItemSelectAdapter(Activity context, ArrayList<String> stringArrayList, ArrayList<ProviderTeam> assignDriverList) {
        super();
        this.context = context;
        this.stringArrayList = stringArrayList;

        this.assignDriverList = assignDriverList;
    }

    /**
     * Builds a new dialog on every call and stores it in the field, so the onSelect callback
     * dismisses the dialog that was shown most recently.
     */
    private void openCountryCodeDialog(ArrayList<ProviderTeam> assignDriverList) {
        customDialogSelectDriver = null;
        customDialogSelectDriver = new CustomDialogSelectDriver(context, assignDriverList) {
            // The context is cast to DispatcherSelectActivity, so this adapter must be hosted by
            // that activity or the cast throws ClassCastException when a driver is picked.
            @Override
            public void onSelect(int position, ArrayList<ProviderTeam> assignDriverList) {
                ((DispatcherSelectActivity) DispatcherItemSelectAdapter.this.context).setSelectedDriver(assignDriverList.get(position).getId(),
                        assignDriverList);
                InputMethodManager imm = (InputMethodManager) DispatcherItemSelectAdapter.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's visibility: it shows the keyboard if hidden
                // and hides it if shown.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                DispatcherItemSelectAdapter.this.customDialogSelectDriver.dismiss();
            }
        };

        customDialogSelectDriver.show();

    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    /**
     * Returns null for an empty list, otherwise the string at the selected position; with three
     * items and selectedPosition 1 it returns the second string, and an out-of-range position
     * makes get throw.
     */
    public String getSelectedItem() {
        if (!stringArrayList.isEmpty()) {
            return stringArrayList.get(selectedPosition);
        }
        return null;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String category = stringArrayList.get(position);
        holder.category.setText(category);
        // The checked state comes from selectedPosition and not from the view, because recycled
        // holders would otherwise keep another row's check mark.
        holder.category.setChecked(selectedPosition == position);
        holder.category.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckedTextView checkedTextView = (CheckedTextView) v;
                // Toggling gives immediate feedback; notifyDataSetChanged below then rebinds all
                // rows from selectedPosition, which unchecks the previously selected row.
                checkedTextView.toggle();
                selectedPosition = position;
                openCountryCodeDialog(assignDriverList); // open additional dialog
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dispatcher_dialog, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Sets the selected item.
     *
     * @param position the new selected item
     */
    public void setSelectedItem(int position) {
        // Does not call notifyDataSetChanged, so the new selection appears only when rows are next
        // rebound.
        selectedPosition = position;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CheckedTextView category;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category = (CheckedTextView) itemView.findViewById(R.id.category);
        }
    }
}
