/*
 * Binds each string of the caller's list to the platform's single-line list item, creating one
 * holder per row view and setting its text on bind.
 */
package com.belnotec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows a list of plain strings, one per row.
 */
public class SimplelistAdapter extends RecyclerView.Adapter<SimplelistAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> list;

    public SimplelistAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the TextView inside android.R.layout.simple_list_item_1, the
            // layout inflated in onCreateViewHolder.
            textView = itemView.findViewById(android.R.id.text1);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read from the caller's list directly, so changes to it show only after the
        // caller notifies the adapter.
        return list.size();
    }
}
