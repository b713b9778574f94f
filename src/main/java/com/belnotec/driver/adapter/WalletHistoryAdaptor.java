/*
 * Binds a flat list of wallet history entries to a RecyclerView in which the positions held in a
 * sorted set of indices show as date headers and every other position shows as a transaction row.
 * getItemViewType checks the set, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills either a row (label, signed amount, colour, ending balance, time) or a
 * header. Rows and headers share one list index space, so a header reads its date from the entry
 * stored at its own index. The date pattern comes from the ParseContent singleton, taken once in
 * the constructor.
 */
package com.belnotec.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.WalletHistoryActivity;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.WalletHistory;
import com.belnotec.driver.parse.ParseContent;
import com.belnotec.driver.utils.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

/**
 * Adapter that shows wallet history entries grouped under date separators.
 */
public class WalletHistoryAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; only these
     * two values produce a holder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final String TAG = "TripHistoryAdaptor";
    private WalletHistoryActivity historyActivity;
    private ArrayList<WalletHistory> walletHistoryList;
    /**
     * List indices that render as headers; the list must hold an entry at each of these indices
     * because the header reads that entry's createdAt.
     */
    private TreeSet<Integer> separatorsSet;
    private int isCashWalletHistory;

    private ParseContent parseContent;

    /**
     * References the same SimpleDateFormat object as parseContent.dateFormatMonth, so parsing and
     * formatting below use one pattern.
     */
    private SimpleDateFormat dateFormat;
    String currency;


    /**
     * This is constructor that takes required parameters
     *
     * @param historyActivity activity that hosts the list
     * @param walletHistories wallet history entries to show
     * @param separatorList   positions that show a date separator
     */
    public WalletHistoryAdaptor(WalletHistoryActivity historyActivity, ArrayList<WalletHistory> walletHistories, TreeSet<Integer> separatorList, int flag) {
        this.historyActivity = historyActivity;
        this.walletHistoryList = walletHistories;
        this.separatorsSet = separatorList;
        this.parseContent = ParseContent.getInstance();
        // The activity is handed to the singleton before its date format is read on the next line.
        parseContent.getContext(this.historyActivity);
        this.dateFormat =parseContent.dateFormatMonth;
        this.isCashWalletHistory = flag;

    }

    /**
     * Moves the current calendar back one day and formats it; Calendar.add rolls across month
     * ends, so on the 1st it yields the last day of the previous month.
     */
    private String getYesterdayDateString() {
        Calendar yesterday=Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH,-1);
        Date date = yesterday.getTime();
        return dateFormat.format(date);
    }

    @Override
    public int getItemCount() {
        // Counts headers and rows together, since both occupy slots in the same list.
        return walletHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a set of {0, 4}, positions 0 and 4 are headers and 1 to 3 are rows.
        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHistory) {
            ViewHolderHistory mHolder = (ViewHolderHistory) holder;
            WalletHistory history = walletHistoryList.get(position);
            currency=history.getCurrency();
            boolean isAmountGiven = false;
            String s="";
            // Codes 1, 2, 3, 4, 10 and 11 set isAmountGiven and get credit styling; 0, 5, 9 and 12
            // keep debit styling; any other code leaves the label empty and also falls to debit
            // styling.
            switch (walletHistoryList.get(position).getPaymentType()) {
                case 0:
                    s = historyActivity.getResources().getString(R.string.text_debit);
                    break;
                case 1:
                    s = historyActivity.getResources().getString(R.string.text_credit);
                    isAmountGiven=true;
                    break;
                case 2:
                    s = historyActivity.getResources().getString(R.string.text_topup);
                    isAmountGiven=true;
                    break;
                case 3:
                    s = historyActivity.getResources().getString(R.string.text_jr_topup);
                    isAmountGiven=true;
                    break;
                case 4:
                    s = historyActivity.getResources().getString(R.string.text_cat_topup);
                    isAmountGiven=true;
                    break;
                case 5:
                    s = historyActivity.getResources().getString(R.string.text_fees);
                    break;
                case 9:
                    s = historyActivity.getResources().getString(R.string.text_add_to_community);
                    break;
                case 10:
                    s = historyActivity.getResources().getString(R.string.text_add_by_community);
                    isAmountGiven=true;
                    break;
                case 11:
                    s = historyActivity.getResources().getString(R.string.dispatcher_fee);
                    isAmountGiven=true;
                    break;
                case 12:
                    s = historyActivity.getResources().getString(R.string.dispatcher_fee);
                    break;

            }
            mHolder.status.setText(s);
            // Debit style prefixes a minus and uses the reject colour, e.g. currency "$" and
            // amount 5 give "$ -5"; credit style gives "$ 5" with the accept colour.
            if (!isAmountGiven) {
                mHolder.amount.setText(history.getCurrency() + " -" + history.getAmount());
                mHolder.status.setBackgroundColor(ContextCompat.getColor(historyActivity, R.color.color_reject));
            } else {
                mHolder.amount.setText(currency + " " + history.getAmount());
                mHolder.status.setBackgroundColor(ContextCompat.getColor(historyActivity, R.color.color_accept));
            }
            // The currency and balance are joined with no space, e.g. "$" and 20 give "$20" after
            // the ending balance label.
            mHolder.remainingBalance.setText(historyActivity.getResources().getString(R.string.text_ending_balance) + " " + history.getCurrency() + history.getRemainingBalance());
            mHolder.createdAt.setText(history.getCreateTime());

        } else {
            ViewHolderSeparator mHolder = (ViewHolderSeparator) holder;
            Date date = new Date();
            dateFormat.format(date);
            try {
                // createdAt must match the month pattern; if parsing fails the exception is logged
                // and the header text is not set in this bind.
                Date returnDate = dateFormat.parse(walletHistoryList.get(position).getCreatedAt());
                AppLog.Log("returnDate", "**************" + returnDate);
                // Parsing then reformatting with the same pattern normalises the text to that
                // pattern's form.
                mHolder.dateSeparator.setText(parseContent.dateFormatMonth.format(returnDate));
            } catch (ParseException e) {
                AppLog.handleException(TAG, e);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_history, parent, false);
            return new ViewHolderHistory(rootView);
        } else if (viewType == TYPE_SEPARATOR) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wallet_history_date, parent, false);
            return new ViewHolderSeparator(rootView);
        }
        return null;
    }

    /**
     * ViewHolder class is used to declare views that can be reuse
     */
    protected class ViewHolderHistory extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so recycled rows reuse the views without further findViewById
         * calls.
         */
        MyFontTextView remainingBalance, status, amount, createdAt;

        public ViewHolderHistory(View itemView) {
            super(itemView);

            this.status = itemView.findViewById(R.id.tvStatus);
            this.createdAt = itemView.findViewById(R.id.tvCreatedAt);
            this.remainingBalance = itemView.findViewById(R.id.tvRemainingBalance);
            this.amount = itemView.findViewById(R.id.tvAmount);
        }
    }

    /**
     * ViewHolder class is used to declare views that can be reuse
     */
    protected class ViewHolderSeparator extends RecyclerView.ViewHolder {
        /**
         * Header text view filled in the separator branch of onBindViewHolder.
         */
        MyFontTextView dateSeparator;

        public ViewHolderSeparator(View itemView) {
            super(itemView);
            dateSeparator = itemView.findViewById(R.id.tvDateSeparator);
        }
    }

}
