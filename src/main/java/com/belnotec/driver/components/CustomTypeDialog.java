/*
 * Shows a titled, full-screen list of city types and returns the chosen ones through a callback.
 * The constructor binds the given list to a TypeAdapter inside a vertical RecyclerView. The OK
 * button dismisses the dialog and then passes the adapter's selection to the abstract
 * selctedItems, which a subclass implements.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.adapter.TypeAdapter;

import java.util.ArrayList;

public  abstract class CustomTypeDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private RecyclerView rcvTypeAndGroup;
    private MyFontButton btnOk;
    private MyFontTextView tvDialogTitle;
    private TypeAdapter typeAdapter;
    private ArrayList<com.belnotec.driver.models.datamodel.Citytype> typeArrayList;
    private SearchView searchView;


    /**
     * setCancelable is never called, so the dialog stays cancelable by default. Cancelling with
     * back closes it without reaching selctedItems.
     */
    public CustomTypeDialog(@NonNull Context context, String dialogTitle,ArrayList<com.belnotec.driver.models.datamodel.Citytype> typeArrayList) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_type_and_group);

        this.typeArrayList = typeArrayList;
        tvDialogTitle = findViewById(R.id.tvDialogTitle);
        rcvTypeAndGroup = findViewById(R.id.rcvTypeAndGroup);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        tvDialogTitle.setText(dialogTitle);

        rcvTypeAndGroup.setLayoutManager(new LinearLayoutManager(context));
        typeAdapter = new TypeAdapter(typeArrayList);
        rcvTypeAndGroup.setAdapter(typeAdapter);
        this.context = context;

        // Fills the screen in both directions; the window background is left as the theme sets it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOk:
                // Dismisses first, so the callback runs with the dialog already closing. The
                // selection passed on is whatever TypeAdapter.getSelected returns at that moment.
                dismiss();
                    if (typeAdapter!=null)
                    selctedItems(typeAdapter.getSelected());
                break;
        }
    }


    /**
     * Called only from the OK button, after dismiss.
     */
    public abstract void selctedItems(ArrayList<com.belnotec.driver.models.datamodel.Citytype> selcted);


}
