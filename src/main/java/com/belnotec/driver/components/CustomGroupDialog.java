/*
 * Shows a full-screen list of provider groups and teams and reports the driver's choice to a
 * subclass when OK is pressed. The adapter owns the selection state. onClick asks the adapter
 * which option is chosen and calls one of three abstract callbacks: selectedAssign with a provider
 * id, selectedMyTeam, or selectedItems with the general flag and the selected groups.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.adapter.DriverGroupAdapter;
import com.belnotec.driver.models.ProviderTeam;
import com.belnotec.driver.models.datamodel.ProviderGroup;
import com.belnotec.driver.utils.Utils;

import java.util.ArrayList;

public abstract class CustomGroupDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RecyclerView rcvTypeAndGroup;
    private MyFontTextView tvDialogTitle;
    private MyFontButton btnOk;
    private String selectedProviderId;
    private LinearLayout llGroup;
    private DriverGroupAdapter driverGroupAdapter;
    /**
     * Copy of the provider teams taken in the constructor; the adapter is given the caller's list,
     * not this copy.
     */
    private ArrayList<ProviderTeam> teamArrayList = new ArrayList<>();

    public CustomGroupDialog(Context context, String title, ArrayList<ProviderGroup> data, ArrayList<ProviderTeam> providerTeams) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_type_and_group);
        this.context = context;
        tvDialogTitle = findViewById(R.id.tvDialogTitle);
        rcvTypeAndGroup = findViewById(R.id.rcvTypeAndGroup);
        teamArrayList.clear();
        teamArrayList.addAll(providerTeams);
        btnOk = (MyFontButton) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        tvDialogTitle.setText(title);
        rcvTypeAndGroup.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives this dialog along with both lists, so the rows can reach the
        // dialog.
        driverGroupAdapter = new DriverGroupAdapter(context, this, data, providerTeams);
        rcvTypeAndGroup.setAdapter(driverGroupAdapter);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Receives whether the general option is selected and the groups the adapter reports as
     * selected.
     */
    public abstract void selectedItems(boolean isGeneral, ArrayList<ProviderGroup> selectedModels);
    /**
     * Only called with a non-null provider id taken from the adapter.
     */
    public abstract void selectedAssign(String id);
    public abstract void selectedMyTeam();

     @Override
     public void onClick(View view) {
          switch (view.getId()) {
               // The dialog is dismissed before any callback runs. A missing provider id shows
               // only a toast and keeps the dialog open.
               case R.id.btnOk:
                    if (driverGroupAdapter != null) {
                          // The first option is checked before the second, so assignment wins if
                          // the adapter reports both. If neither is selected, the group selection
                          // is reported.
                          if (driverGroupAdapter.isFirstSelected()) {
                             selectedProviderId = driverGroupAdapter.getSelectedProviderId();
                             if (selectedProviderId != null) {
                                dismiss();
                                selectedAssign(selectedProviderId);
                             } else {
                                Utils.showToast("Please select driver", context);
                             }
                          } else if(driverGroupAdapter.isSecondSelected()){
                              dismiss();
                              selectedMyTeam();
                          } else {
                            dismiss();
                            selectedItems(driverGroupAdapter.isGeneralSelected(), driverGroupAdapter.getSelected());
                          }
                    }
                    break;
          }
    }
}
