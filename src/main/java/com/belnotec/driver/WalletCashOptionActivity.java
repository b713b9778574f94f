/*
 * Shows a driver's wallet funding and transfer choices and carries out the one picked. On create
 * it fetches the admin bank accounts, and only when that succeeds does it fetch the wallet
 * options, choosing which list to show from the extra the activity was started with. Tapping an
 * option does one of four things. It reveals the bank account panel, opens a top-up dialog that
 * registers a payment id with the server before handing off to the EGHL payment flow, opens a
 * transfer dialog that posts to a cash-transfer or community-wallet endpoint, or restarts this
 * same activity with a different extra. Both lists and the paymentId field are shared between the
 * network callbacks and the dialogs, and the payment outcome comes back through onActivityResult.
 */
package com.belnotec.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsaria.sdk.EGHL;
import com.obsaria.sdk.ELogger;
import com.google.gson.Gson;
import com.belnotec.driver.adapter.AdminBakAccountListAdapter;
import com.belnotec.driver.adapter.WalletCashOptionAdapter;
import com.belnotec.driver.components.CustomDialogAddTopUpAmount;
import com.belnotec.driver.components.CustomDialogTransferAmount;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.models.AdminBankDetail;
import com.belnotec.driver.models.CommunityUser;
import com.belnotec.driver.models.WalletCashOption;
import com.belnotec.driver.models.responseModel.BankDetailResponse;
import com.belnotec.driver.models.responseModel.GetUserCommunityResponse;
import com.belnotec.driver.models.responseModel.WalletCashOptionResponse;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance shows one option list, picked in getCashOrCreditOptions from its launch extras.
 * The top-up and transfer options open a new instance of this class rather than swapping the list
 * in place.
 */
public class WalletCashOptionActivity extends BaseAppCompatActivity {

    private RecyclerView rcvCashWalletOption;
    private WalletCashOptionAdapter walletCashOptionAdapter;
    /**
     * Backs walletCashOptionAdapter. The response callback clears and refills this same instance,
     * so it must not be reassigned after the adapter is built in initViews.
     */
    private ArrayList<WalletCashOption> walletCashOptionArrayList =new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Kept in a field so the dialog's own transferButton callback can dismiss it or hand it to
     * addCommunityWallet.
     */
    private CustomDialogTransferAmount dialogTransferAmount;
    private EGHL eghl;
    /**
     * Set when a top-up amount is confirmed and read again in updateEGHLDetailResponse. The id
     * registered with the server and the one passed to the payment call are therefore the same
     * value.
     */
    private String paymentId;
    // bank account detail views
    private LinearLayout llBankAccountDetail;
    private MyFontTextView tvBankTitle, tvWhatsAppNo1,tvWhatsAppNo2;
    private RecyclerView rcvBankAccountList;
    /**
     * Filled by getBankDetail's callback. adminBakAccountListAdapter is given this instance in
     * initViews, so it is only cleared and refilled, never replaced.
     */
    private ArrayList<AdminBankDetail> bankDetailArrayList = new ArrayList<>();
    private AdminBakAccountListAdapter adminBakAccountListAdapter;

    /**
     * Clicks are handled by the adapter and dialog callbacks, so this override does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_cash_option_acitivity);
        initToolBar();
        // eghl must be set before any option can be tapped, since the top-up dialog uses it to
        // generate the payment id.
        eghl = EGHL.getInstance();
        ELogger.setLoggable(true);
        // initViews must run before getBankDetail, because the response callback writes to the
        // views and adapters it creates.
        initViews();
        getBankDetail();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The no-internet dialog stays open while offline and is closed once the connection
        // returns.
        if (isConnected) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    /**
     * Posts an empty body to fetch the admin bank accounts, the bank title and two WhatsApp
     * numbers. On success it refills bankDetailArrayList and then starts getCashOrCreditOptions,
     * so the wallet options load only after bank details arrive. A failure flag shows the server
     * error code as a toast, and the option grid stays empty.
     */
    private void getBankDetail() {
        JSONObject jsonObject = new JSONObject();

        try {
            HttpRequester httpRequester = new HttpRequester(this, "https://api.carpool.example/getbankdetail",
                    jsonObject, Const.ServiceCode.GET_ADMIN_BANK_DETAIL,
                    new AsyncTaskCompleteListener() {

                        @Override
                        public void onTaskCompleted(String response, int serviceCode) {
                            Gson gson = new Gson();
                            if (response != null) {
                                BankDetailResponse getBankDetailResponse = gson.fromJson(response, BankDetailResponse.class);
                                if (getBankDetailResponse != null) {
                                    if (getBankDetailResponse.isSuccess()) {
                                        bankDetailArrayList.clear();
                                        bankDetailArrayList.addAll(getBankDetailResponse.getBankDetail());
                                        adminBakAccountListAdapter.notifyDataSetChanged();

                                        // Chained here so the option request starts only after a
                                        // successful bank detail response, before the text views
                                        // are filled.
                                        getCashOrCreditOptions();
                                        // set the bank title //
                                        tvBankTitle.setText(getBankDetailResponse.getBankTitle());
                                        // Each number is placed after the wa.me prefix, giving a
                                        // WhatsApp chat link as the displayed text.
                                        tvWhatsAppNo1.setText(String.format("https://wa.me/%s",getBankDetailResponse.getAdminWhatsappNumber()));
                                        tvWhatsAppNo2.setText(String.format("https://wa.me/%s",getBankDetailResponse.getAdminWhatsappNumber2()));
                                    } else {
                                        Utils.showErrorToast(getBankDetailResponse.getErrorCode(), WalletCashOptionActivity.this);
                                    }

                                }
                            }
                            // Reached on every path, including a null response or a null parsed
                            // object, so the spinner shown below always closes.
                            Utils.hideCustomProgressDialog();
                        }
                    }, "POST");

            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_history), false, null);
        } catch (Exception e) {
            AppLog.handleException("WalletCashOptionActivity", e);
        }
    }

    /**
     * Binds the views and wires both lists to their adapters. onClickOption routes on the option's
     * unique name. Names containing banktransfer, or equal to atmdeposit, reveal the bank panel in
     * place, and bankpayment opens the top-up amount dialog. cashwallet and creditwallet open the
     * transfer dialog as type 0, bankaccount as type 1 and communities as type 2, while top-up and
     * transfer start a new instance with another extra. Names matching none of these are ignored.
     */
    private void initViews() {
        tvBankTitle = findViewById(R.id.tvBankTitle);
        tvWhatsAppNo1 = findViewById(R.id.tvWhatsAppNo1);
        tvWhatsAppNo2 = findViewById(R.id.tvWhatsAppNo2);
        rcvBankAccountList = findViewById(R.id.rcvBankAccountList);
        rcvBankAccountList.setLayoutManager(new LinearLayoutManager(this));
        adminBakAccountListAdapter = new AdminBakAccountListAdapter(this,bankDetailArrayList);
        rcvBankAccountList.setAdapter(adminBakAccountListAdapter);
        rcvCashWalletOption = findViewById(R.id.rcvCashWalletOption);
        llBankAccountDetail = findViewById(R.id.llBankAccountDetail);

        // Created here before the adapter, so the adapter and every later refill share this one
        // instance.
        walletCashOptionArrayList =new ArrayList<>();
        walletCashOptionAdapter=new WalletCashOptionAdapter(this,walletCashOptionArrayList) {
            @Override
            public void onClickOption(WalletCashOption walletCashOption) {
                Intent intent;
                String walletName = walletCashOption.getUniqueName();
                // contains is used for banktransfer, so any name including it matches, while the
                // other names must match exactly apart from case.
                if (walletName.contains("banktransfer") || walletName.equalsIgnoreCase("atmdeposit")){
                    llBankAccountDetail.setVisibility(View.VISIBLE);
                    setTitleOnToolbar(walletCashOption.getName());
                }else if (walletName.equalsIgnoreCase("bankpayment")){
                    openTransferTopUpWalletDialog();
                }else if (walletName.equalsIgnoreCase("cashwallet") || walletName.equalsIgnoreCase("creditwallet")){
                    openTransferCashWalletDialog(0);
                }else if (walletName.equalsIgnoreCase("top-up")){
                    intent = new Intent(WalletCashOptionActivity.this, WalletCashOptionActivity.class);
                    // The new instance tests this key, credit_wallet_from_cash, in
                    // getCashOrCreditOptions and gets the credit wallet list without its CASH
                    // WALLET entry. The value is never read.
                    intent.putExtra("credit_wallet_from_cash", "credit_wallet");
                    startActivity(intent);
                }else if (walletName.equalsIgnoreCase("transfer")){
                    intent = new Intent(WalletCashOptionActivity.this, WalletCashOptionActivity.class);
                    // The new instance finds the transfer_wallet key and shows the transfer list
                    // under the transfer title.
                    intent.putExtra("transfer_wallet", "transfer_wallet");
                    startActivity(intent);
                }else if (walletName.equalsIgnoreCase("communities")){
                    openTransferCashWalletDialog(2);
                }else if (walletName.equalsIgnoreCase("bankaccount")){
                    openTransferCashWalletDialog(1);
                }
            }
        };
        // Options are laid out three per row.
        gridLayoutManager=new GridLayoutManager(this,3);
        rcvCashWalletOption.setLayoutManager(gridLayoutManager);
        rcvCashWalletOption.setAdapter(walletCashOptionAdapter);
    }

    /**
     * Sends the provider id and session token to fetch every option list, then keeps only the one
     * that matches the launch extras. Keys are checked in the order cash_wallet, credit_wallet,
     * transfer_wallet, credit_wallet_from_cash, and the first key present wins and sets the
     * toolbar title. With none of them present the list is left cleared and the adapter is not
     * refreshed.
     */
    private void getCashOrCreditOptions() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());

            HttpRequester httpRequester = new HttpRequester(this,
                    "https://api.carpool.example/cash_and_credit_wallet_type", jsonObject, Const.ServiceCode.CASH_AND_CREDIT_WALLET_TYPE,
                    new AsyncTaskCompleteListener() {

                        @Override
                        public void onTaskCompleted(String response, int serviceCode) {
                            Gson gson = new Gson();
                            if (response != null) {
                                AppLog.Log("CASH_AND_CREDIT_WALLET_TYPE", response);
                                WalletCashOptionResponse walletCashOptionResponse = gson.fromJson(response, WalletCashOptionResponse.class);
                                if(walletCashOptionResponse!=null) {
                                    walletCashOptionArrayList.clear();
                                    // hasExtra tests the key name, so an intent carrying
                                    // credit_wallet_from_cash does not match credit_wallet and
                                    // reaches the fourth branch.
                                    if (getIntent().hasExtra("cash_wallet")) {
                                        setTitleOnToolbar(getResources().getString(R.string.text_cash_wallet));
                                        walletCashOptionArrayList.addAll(walletCashOptionResponse.getCashWallet());
                                    } else if (getIntent().hasExtra("credit_wallet")) {
                                        setTitleOnToolbar(getResources().getString(R.string.text_string_top_up));
                                        walletCashOptionArrayList.addAll(walletCashOptionResponse.getCreditWallet());
                                    } else if (getIntent().hasExtra("transfer_wallet")) {
                                        setTitleOnToolbar(getResources().getString(R.string.text_w_transfer));
                                        walletCashOptionArrayList.addAll(walletCashOptionResponse.getTranferWallet());
                                    } else if (getIntent().hasExtra("credit_wallet_from_cash")) {
                                        setTitleOnToolbar(getResources().getString(R.string.text_string_top_up));
                                        // Removes only the first option whose name is CASH WALLET,
                                        // ignoring case. Breaking right after the remove ends the
                                        // for-each before its iterator runs again over the changed
                                        // list.
                                        for (WalletCashOption option : walletCashOptionResponse.getCreditWallet()) {
                                            if (option.getName().equalsIgnoreCase("CASH WALLET")) {
                                                walletCashOptionResponse.getCreditWallet().remove(option);
                                                break;
                                            }
                                        }
                                        walletCashOptionArrayList.addAll(walletCashOptionResponse.getCreditWallet());
                                    } else {
                                        // Hidden here because the early return skips the hide at
                                        // the end of the callback.
                                        Utils.hideCustomProgressDialog();
                                        return;
                                    }

                                    walletCashOptionAdapter.notifyDataSetChanged();

                                }
                            }
                            Utils.hideCustomProgressDialog();
                        }
                    }, "POST");

            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_history), false, null);
        } catch (JSONException e) {
            AppLog.handleException("WalletCashOptionActivity", e);
        }
    }

    /**
     * Opens the top-up amount dialog. A non-zero amount is formatted with two decimals, a fresh
     * payment id is generated into paymentId, and that id is registered with the server before
     * payment starts. The dialog closes once the request is issued, while zero keeps it open with
     * an enter-amount prompt.
     */
    private void openTransferTopUpWalletDialog() {
        new CustomDialogAddTopUpAmount(this,
                preferenceHelper.getCurrency()) {
            @Override
            public void addAmount(int amount) {

                if (amount == 0) {
                    Utils.showToast(WalletCashOptionActivity.this.getResources().getString(R.string.text_enter_amount), WalletCashOptionActivity.this);
                } else {
                    DecimalFormat precision = new DecimalFormat("0.00");
                    // For example 25 becomes 25.00, the form later passed through to
                    // Utils.addWalletAmount.
                    String amountFormat = precision.format(amount);
                    paymentId = eghl.generateId("JRD");
                    updateProviderEGHLDetails(amountFormat, paymentId);
                    dismiss();
                }
            }
        }.show();
    }

    /**
     * Opens the amount dialog for a transfer. type picks the title: 0 is the credit wallet top-up,
     * 1 the bank account, 2 the communities wallet, and any other value gets an empty title. The
     * same type goes to the dialog and later to the server.
     */
    private void openTransferCashWalletDialog(int type) {
        String title = (type == 0 ? "Top-up Credit Wallet" :
                (type == 1 ? "Transfer to Bank Account" : (type == 2 ? "Transfer to Communities  wallet" : "")));

        dialogTransferAmount = new CustomDialogTransferAmount(this, title, type, preferenceHelper.getCurrency()) {
            @Override
            public void transferButton(EditText editText, CommunityUser user) {

                // The empty check runs first so parseDouble only ever sees non-empty text. Amounts
                // such as 0 or -5 show the enter-amount toast and leave the dialog open.
                if (editText.getText().toString().equals("") || Double.parseDouble(editText.getText().toString()) <= 0) {
                    Utils.showToast(WalletCashOptionActivity.this.getResources().getString(R.string.text_enter_amount), WalletCashOptionActivity.this);
                } else {
                    // Types 0 and 1 close the dialog before posting. Type 2 passes the dialog on,
                    // so it closes only when the community request answers.
                    if (type != 2){
                        dialogTransferAmount.dismiss();
                        transferCashToWallet(editText.getText().toString(), type);
                    }else {
                        addCommunityWallet(editText.getText().toString(), user, dialogTransferAmount);
                    }
                }

            }
        };
        // For show keyboard only numeric
        dialogTransferAmount.setInputTypeNumber();
        dialogTransferAmount.show();
    }

    /**
     * Handles the EGHL payment result, and a null data intent ends handling at once. Any message
     * from the raw response is shown first, preferring TxnMessage over QueryDesc. Then the result
     * code decides the outcome: success closes this screen, failure and cancel show the
     * payment-failed text, and unknown codes are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EGHL.REQUEST_PAYMENT) {
            if (data == null)
                return;

            // Message toasts appear only when a raw response came back; the result code switch
            // below runs either way.
            if (!TextUtils.isEmpty(data.getStringExtra("RawResponse"))) {
                if (data.getStringExtra("TxnMessage") != null && !TextUtils.isEmpty(data.getStringExtra("TxnMessage"))) {
                    Utils.showToast(data.getStringExtra("TxnMessage"), this);
                } else if (!TextUtils.isEmpty(data.getStringExtra("QueryDesc"))) {
                    Utils.showToast(data.getStringExtra("QueryDesc"), this);
                }
            }

            switch (resultCode) {
                case EGHL.TRANSACTION_AUTHORIZED:
                    Toast.makeText(this, "Payment Authorized", Toast.LENGTH_SHORT).show();
                    Utils.showToast(getString(R.string.text_hgrl_pamnt_fail), this);
                    break;
                case EGHL.TRANSACTION_SUCCESS:
                    Log.d("WalletCashOption", "onActivityResult: payment successful");
                    finish();
                    break;
                case EGHL.TRANSACTION_FAILED:
                    Log.d("WalletCashOption", "onActivityResult: payment failure");
                    Utils.showToast(getString(R.string.text_hgrl_pamnt_fail), this);
                    break;
                case EGHL.TRANSACTION_CANCELLED:
                    Toast.makeText(this, "Payment cancelled", Toast.LENGTH_SHORT).show();
                    Utils.showToast(getString(R.string.text_hgrl_pamnt_fail), this);
                    break;
                default:
                    Log.d("WalletCashOption", "onActivityResult: " + resultCode);
            }
        }
    }

    /**
     * Registers the generated payment id against the provider id on the server before payment
     * begins. The amount is not sent; it is only carried into the callback for
     * updateEGHLDetailResponse.
     */
    private void updateProviderEGHLDetails(String amount, String paymentId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("id", preferenceHelper.getProviderId());
            jsonObject.accumulate("payment_id", paymentId);

            HttpRequester httpRequester = new HttpRequester(this,
                    "https://api.carpool.example/provider_eghl_array", jsonObject, Const.ServiceCode.UPDATE_PROVIDER_EGHL_DETAIL,
                    new AsyncTaskCompleteListener() {

                        @Override
                        public void onTaskCompleted(String response, int serviceCode) {
                            updateEGHLDetailResponse(response, amount);
                        }
                    }, "POST");

            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog first so every path clears it, a null response included. A success
     * flag starts the wallet payment with the amount, currency code, the paymentId field and the
     * EGHL instance; otherwise the server error code is shown. A body without a success key throws
     * JSONException, which is only printed.
     */
    private void updateEGHLDetailResponse(String response, String amount) {
        Utils.hideCustomProgressDialog();
        if (response == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getBoolean("success");

            if (isSuccess) {
                Utils.addWalletAmount(this, amount,
                        preferenceHelper.getCurrencyCode(), paymentId, eghl);
            } else {
                Utils.showErrorToast(jsonObject.getString("error_code"), this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the amount text and transfer type with the provider id and session token. Success
     * closes this screen, error code 727 opens an alert, and any other error code is shown as a
     * toast. Any exception while parsing is caught and printed.
     */
    private void transferCashToWallet(String amount, int transferType) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("provider_id", preferenceHelper.getProviderId());
            jsonObject.accumulate("token", preferenceHelper.getSessionToken());
            jsonObject.accumulate("amount", amount);
            jsonObject.accumulate("type", transferType);

            HttpRequester httpRequester = new HttpRequester(this,
                    "https://api.carpool.example/provider_trasfer_cash_wallet",
                    jsonObject, Const.ServiceCode.TRANSFER_CASH_WALLET,
                    new AsyncTaskCompleteListener() {
                        @Override
                        public void onTaskCompleted(String response, int serviceCode) {
                            AppLog.Log("TRANSFER_CASH_WALLET", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Utils.hideCustomProgressDialog();

                                if (jsonObject.getBoolean("success")) {
                                    finish();
                                } else {
                                    String errorCode = jsonObject.getString("error_code");
                                    // Only this code gets a dialog instead of a toast. Its message
                                    // joins the pending-encash text, the stored currency,
                                    // preferenceHelper's encash amount and the amount-pending
                                    // text, separated by single spaces.
                                    if (errorCode.equalsIgnoreCase("727")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(WalletCashOptionActivity.this);
                                        builder.setMessage(getResources().getString(R.string.text_pending_encash_request) +
                                                " " + preferenceHelper.getCurrency() + " " + preferenceHelper.getEncashAmount() +
                                                " " + getResources().getString(R.string.text_amount_pending));
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    } else {
                                        Utils.showErrorToast(errorCode, WalletCashOptionActivity.this);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Repeats the hide so the spinner also closes when parsing throws
                            // before the first hide is reached.
                            Utils.hideCustomProgressDialog();
                        }
                    }, "POST");

            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds the amount to the community chosen in the dialog, sending that community's type and id
     * from user. The dialog is dismissed only in the callback, and it is dismissed on success, on
     * a failure flag and on a null response alike. The progress dialog is hidden at the same
     * point.
     */
    private void addCommunityWallet(String amount, CommunityUser user, CustomDialogTransferAmount transferAmount){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("user_id", PreferenceHelper.getInstance(this).getProviderId());
            jsonObject.accumulate("token", PreferenceHelper.getInstance(this).getSessionToken());
            jsonObject.accumulate("wallet_amount", amount);
            jsonObject.accumulate("community_type", user.getType());
            jsonObject.accumulate("community_id", user.getId());
            jsonObject.accumulate("user_type", 11);
            HttpRequester httpRequester = new HttpRequester(this, "https://api.carpool.example/add_community_wallet", jsonObject, Const.ServiceCode.ADD_COMMUNITY_WALLET, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int serviceCode) {
                    if (response != null){
                        AppLog.Log("ADD_COMMUNITY_WALLET", response);
                        Gson gson = new Gson();
                        GetUserCommunityResponse getCommunitiesUserResponse = gson.fromJson(response, GetUserCommunityResponse.class);
                        if (getCommunitiesUserResponse.isSuccess()) {
                            Utils.showMessageToast(getCommunitiesUserResponse.getMessage(), WalletCashOptionActivity.this);
                        } else {
                            Utils.showErrorToast(getCommunitiesUserResponse.getErrorCode(), WalletCashOptionActivity.this);
                        }
                    }
                    transferAmount.dismiss();
                    Utils.hideCustomProgressDialog();
                }
            }, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        }catch (JSONException e) {
            AppLog.handleException("TripHistoryActivity", e);
        }
    }

    /**
     * While the bank account panel is open, back closes it and resets the title to the top-up text
     * instead of leaving. Otherwise the activity leaves with a slide animation.
     */
    @Override
    public void onBackPressed() {
        if (llBankAccountDetail.getVisibility() == View.VISIBLE){
            llBankAccountDetail.setVisibility(View.GONE);
            setTitleOnToolbar(getResources().getString(R.string.text_string_top_up));
        }
        else{
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

    /**
     * The toolbar arrow follows the same rules as the hardware back key, including closing the
     * bank panel first.
     */
    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }
}
