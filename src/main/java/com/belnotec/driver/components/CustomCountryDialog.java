/*
 * Shows a full-screen dialog that lists countries as "name (phone code)" and narrows the list as
 * the user types. The search listener rebuilds filterList from countryList with a case-insensitive
 * substring match on the name, then refreshes the inner adapter. That adapter reads filterList
 * both for binding and for its count. A touch listener on the recycler reports each tap to
 * onSelect with the tapped position and filterList, so the subclass must index that list and not
 * the original one.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.interfaces.ClickListener;
import com.belnotec.driver.interfaces.RecyclerTouchListener;
import com.belnotec.driver.models.CountryCode;

import java.util.ArrayList;

/**
 * Full-screen country list with a search field on the country name. Subclasses receive the tapped
 * row through onSelect.
 */
public abstract class CustomCountryDialog extends Dialog {
    private RecyclerView rcvCountryCode;
    private MyFontEdittextView etCountrySearch;
    private ArrayList<CountryCode> countryList;
    /**
     * Starts as a full copy of countryList so every country shows before anything is typed;
     * filtering only rewrites this list and leaves countryList as it is.
     */
    private ArrayList<CountryCode> filterList = new ArrayList<>();
    private CountryAdapter countryAdapter;
    private Context context;

    public CustomCountryDialog(Context context, ArrayList<CountryCode> countryList) {
        super(context);
        // Called before setContentView, since window features have to be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country_code);
        this.context = context;
        this.countryList = countryList;
        filterList.addAll(countryList);
        rcvCountryCode = findViewById(R.id.rcvCountryCode);
        etCountrySearch = findViewById(R.id.etCountrySearch);
        rcvCountryCode.setLayoutManager(new LinearLayoutManager(context));
        countryAdapter = new CountryAdapter();
        rcvCountryCode.setAdapter(countryAdapter);
        // Width and height are set to MATCH_PARENT after the content is set, so the dialog fills
        // the screen.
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
                // Both the query and the names are lower-cased with the default locale, so "IND"
                // matches "India"; an empty query matches every name and brings back the full
                // list.
                String search = charSequence.toString().toLowerCase();
                // Cleared and refilled in place because the adapter and the onSelect call both
                // hold this same list object.
                filterList.clear();
                for (CountryCode countryCode : countryList) {
                    if (countryCode.getCountryName().toLowerCase().contains(search)) {
                        filterList.add(countryCode);
                    }
                }
                countryAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        rcvCountryCode.addOnItemTouchListener(new RecyclerTouchListener(context, rcvCountryCode, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position comes from the recycler, which lists filterList, so after typing
                // "ger" position 0 is the first match in list order, not the first country
                // overall.
                onSelect(position, filterList);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * position is an index into countryList, the list as filtered at the moment of the tap.
     */
    public abstract void onSelect(int position, ArrayList<CountryCode> countryList);

    private class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

        protected class CountryViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public CountryViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(android.R.id.text1);
            }
        }

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new CountryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            // Bound from filterList so the rows match the current search.
            CountryCode countryCode = filterList.get(position);
            holder.nameView.setText(String.format("%s (%s)", countryCode.getCountryName(), countryCode.getCountryPoneCode()));
        }

        @Override
        public int getItemCount() {
            return filterList.size();
        }
    }
}
