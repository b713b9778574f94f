/*
 * Feeds a RecyclerView with admin bank details, one row per entry. Each row shows a single text
 * line made of the 1-based position, the bank name and the account number, inflated from
 * item_admin_bank_list.
 */
package com.belnotec.driver.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.AdminBankDetail;

import java.util.ArrayList;

public class AdminBakAccountListAdapter extends RecyclerView.Adapter<AdminBakAccountListAdapter.viewHolder> {

    private Activity activity;
   /**
    * Holds the list given to the constructor. Its size is the item count, and it is indexed by
    * position on bind.
    */
   private ArrayList<AdminBankDetail> adminBankDetailArrayList;


    public AdminBakAccountListAdapter(Activity activity,ArrayList<AdminBankDetail> adminBankDetailArrayList) {
        this.activity = activity;
        this.adminBankDetailArrayList = adminBankDetailArrayList;
    }

    @NonNull
    @Override
    public AdminBakAccountListAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_admin_bank_list,parent,false);
        return new viewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdminBakAccountListAdapter.viewHolder holder, int position) {

        AdminBankDetail adminBankDetail = adminBankDetailArrayList.get(position);
         // The position is shifted to start at 1. For example, position 0 with bank name "Bank"
         // and account "001" yields "1) Bank        001", with eight spaces between the two
         // fields.
         String bankDetails= position+1+") "+adminBankDetail.getBankName()+"        "+adminBankDetail.getAccountNumber();
            holder.tvListItemTitle.setText(bankDetails);
    }

    @Override
    public int getItemCount() {
        return adminBankDetailArrayList.size();
    }

    /**
     * Holds only the title text view. The row's text is written to it in onBindViewHolder.
     */
    public class viewHolder extends RecyclerView.ViewHolder{

        private MyFontTextView tvListItemTitle;
        private ImageView ivListItemIcon;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            tvListItemTitle=itemView.findViewById(R.id.tvListItemTitle);
        }
    }

}
