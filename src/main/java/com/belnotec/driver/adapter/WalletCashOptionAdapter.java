/*
 * Shows each wallet option as a tile with its name and sends a tapped option to the abstract
 * onClickOption, where the subclass acts on it. The adapter reads the list it was given on each
 * bind and on each count. Changes to that list therefore show only after the caller notifies the
 * adapter.
 */
package com.belnotec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.WalletCashOption;

import java.util.ArrayList;

/**
 * Grid tiles of wallet options; a tap hands the option to onClickOption.
 */
public abstract class WalletCashOptionAdapter extends RecyclerView.Adapter<WalletCashOptionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<WalletCashOption> optionList;

    public WalletCashOptionAdapter(Context context, ArrayList<WalletCashOption> optionList) {
        this.context = context;
        this.optionList = optionList;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        MyFontTextView tvOptionName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOptionName = itemView.findViewById(R.id.tvOptionName);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_wallet_cash_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The option object is captured for the click rather than the index, so the callback gets
        // the option this tile was bound to.
        final WalletCashOption walletCashOption = optionList.get(position);
        holder.tvOptionName.setText(walletCashOption.getName());
        // A new listener is set on every bind so a recycled tile reports the option it now shows,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOption(walletCashOption);
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public abstract void onClickOption(WalletCashOption walletCashOption);
}
