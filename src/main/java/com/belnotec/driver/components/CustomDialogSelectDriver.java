/*
 * Shows a full-screen driver picker in which a search box filters a RecyclerView of ProviderTeam
 * rows, and a tap reports the choice to the subclass through onSelect. The constructor inflates
 * the layout, binds the adapter and sizes the window. onCreate, which runs when the dialog is
 * first shown, wires the text and touch listeners. Both steps share the adapter, and its filter
 * result is the list that onSelect receives.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.adapter.SelectDriverAdapter;
import com.belnotec.driver.interfaces.ClickListener;
import com.belnotec.driver.interfaces.RecyclerTouchListener;
import com.belnotec.driver.models.ProviderTeam;

import java.util.ArrayList;

public abstract class CustomDialogSelectDriver extends Dialog {
    private RecyclerView rcvDriver;
    private MyFontEdittextView etCountrySearch;
    /**
     * The list given by the caller; the adapter is built on it, so it is the starting set that the
     * search narrows.
     */
    private ArrayList<ProviderTeam> assignDriverArrayList;
    private SelectDriverAdapter selectDriverAdapter;
    private Context context;
    private SearchView searchView;

    public CustomDialogSelectDriver(Context context, ArrayList<ProviderTeam> assignDriverArrayList) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_driver);
        this.assignDriverArrayList = assignDriverArrayList;
        rcvDriver = findViewById(R.id.rcvDriver);
        etCountrySearch = findViewById(R.id.etDriverSearch);
        rcvDriver.setLayoutManager(new LinearLayoutManager(context));
        selectDriverAdapter = new SelectDriverAdapter(assignDriverArrayList);
        rcvDriver.setAdapter(selectDriverAdapter);
        this.context = context;
        // Setting both dimensions to MATCH_PARENT makes the dialog fill the screen, and the
        // attributes are written back with setAttributes so the change takes effect.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etCountrySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (selectDriverAdapter != null) {
                    // Each keystroke re-runs the adapter's filter with the whole current text, not
                    // just the changed characters.
                    selectDriverAdapter.getFilter().filter(charSequence);
                } else {
                    Log.d("filter", "no filter availible");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        rcvDriver.addOnItemTouchListener(new RecyclerTouchListener(context, rcvDriver, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position is paired with getFilterResult(), so the subclass must index
                // that list and not the constructor's list; the two differ once a search has
                // narrowed the rows.
                onSelect(position, selectDriverAdapter.getFilterResult());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Implemented by the caller to act on the chosen driver; data is the list that position refers
     * to.
     */
    public abstract void onSelect(int position, ArrayList<ProviderTeam> data);
}
