/*
 * Shows the driver's credit and cash wallet balances, lets the driver top up the credit wallet and
 * opens the history and transfer screens. Balances are fetched from the server when the screen is
 * created and each time it resumes. Every server reply comes back through onTaskCompleted, which
 * routes it by service code to a handler. Those handlers hide the progress dialog and, on success,
 * fetch the balances again. The top-up amount and payment id are kept in fields: the code that
 * starts a request sets them, and a later reply handler reads them. The result of a payment
 * arrives in onActivityResult.
 */
package com.belnotec.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obsaria.sdk.EGHL;
import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.params.PaymentParams;
import com.belnotec.driver.components.CustomDialogAddTopUpAmount;
import com.belnotec.driver.components.CustomDialogTransferAmount;
import com.belnotec.driver.components.MyFontEdittextView;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.CurrentTrip;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own views and is passed to every HttpRequester as the
 * callback, so onClick and onTaskCompleted are where all user and network events enter.
 */
public class WalletActivity extends BaseAppCompatActivity {
    public static final String TEST_HOST = "https://test2pay.ghl.com/IPGSG/Payment.aspx";
    private CurrentTrip currentTrip = CurrentTrip.getInstance();
    private ImageView ivTransfer, ivCashWallet, ivTransferToWallet;
    private MyFontTextView tvCreditWalletAmount,
            tvCashWalletAmount, tvMinValue;
    private MyFontEdittextView etWalletAmount;
    private LinearLayout lyCashWallet, lyCreditWallet,
            llAddWalletAmount, llSubmitWalletAmount;
    private MyFontTextView tvAddWalletAmount, tvSubmitWalletAmount;
    private CustomDialogTransferAmount dialogTransferAmount,
            dialogTransferWalletAmount;
    /**
     * Both are set just before a top-up request starts and are read again by the reply handlers.
     * amount always has two decimals, such as "5.00".
     */
    private String amount, paymentId;
    /**
     * Replaced with a new builder on each call to addWalletAmount(String, String).
     */
    private PaymentParams.Builder params;

    /**
     * Set in onCreate, before any click can arrive. It supplies payment ids through generateId and
     * starts payments through executePayment.
     */
    private EGHL eghl;

    /**
     * Builds the payment request from stored profile and merchant preferences plus the paymentId
     * field, which also serves as the order number. paymentId must already be generated, or null
     * is passed for both. onActivityResult handles results whose request code is
     * EGHL.REQUEST_PAYMENT.
     */
    private void addWalletAmount(String amount, String currencyCode){
        AppLog.Log("DevTester", "Merchant Name :" + preferenceHelper.getEghlUserName());
        AppLog.Log("DevTester", "serviceId:" + preferenceHelper.getEghlServiceId());
        AppLog.Log("DevTester", "Url:" + preferenceHelper.getEghlUrl());

        // The amount string is passed on unchanged, so the caller must already have formatted it
        // to two decimals.
        params = new PaymentParams.Builder()
                .setMerchantCallbackUrl("https://rideapp.example/callback_url")
                .setMerchantReturnUrl("SDK")
                .setPaymentDesc("RideApp Wallet ")
                .setCustPhone(preferenceHelper.getContact())
                .setLanguageCode("EN")
                .setPageTimeout("60")
                .setServiceId(preferenceHelper.getEghlServiceId())
                .setAmount(amount)
                .setCustName(preferenceHelper.getFirstName() + " " + preferenceHelper.getLastName())
                .setCustEmail(preferenceHelper.getEmail())
                .setMerchantName(preferenceHelper.getEghlUserName())
                .setCurrencyCode(currencyCode)
                .setToken("")
                .setTokenType("")
                .setTransactionType("SALE")
                .setPaymentMethod("ANY")
                .setPaymentGateway(preferenceHelper.getEghlUrl())
                .setPassword(preferenceHelper.getEghlPassword())
                .setPaymentId(paymentId)
                .setOrderNumber(paymentId);

        // The built Bundle is the form that executePayment takes.
        Bundle eghlRequest = params.build();

        eghl.executePayment(eghlRequest, this);
    }

    /**
     * Binds the views and registers click listeners. lyCreditWallet gets no listener here; it gets
     * one only when updateUiForWallet(false) runs after a successful balance reply.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_wallet));
        tvCreditWalletAmount = (MyFontTextView) findViewById(R.id.tvCreditWalletAmount);
        tvCashWalletAmount = (MyFontTextView) findViewById(R.id.tvCashWalletAmount);
        tvMinValue = (MyFontTextView) findViewById(R.id.tvMinValue);
        lyCashWallet = (LinearLayout) findViewById(R.id.lyCashWallet);
        lyCashWallet.setOnClickListener(this);

        lyCreditWallet = (LinearLayout) findViewById(R.id.lyCreditWallet);

        llAddWalletAmount = (LinearLayout) findViewById(R.id.llAddWalletAmount);
        llSubmitWalletAmount = (LinearLayout) findViewById(R.id.llSubmitWalletAmount);
        etWalletAmount = (MyFontEdittextView) findViewById(R.id.etWalletAmount);

        tvAddWalletAmount = (MyFontTextView) findViewById(R.id.tvAddWalletAmount);
        tvAddWalletAmount.setOnClickListener(this);

        tvSubmitWalletAmount = (MyFontTextView) findViewById(R.id.tvSubmitWalletAmount);
        tvSubmitWalletAmount.setOnClickListener(this);
        ivTransfer = (ImageView) findViewById(R.id.ivTransfer);
        ivTransfer.setOnClickListener(this);

        ivCashWallet = (ImageView) findViewById(R.id.ivCashWallet);
        ivCashWallet.setOnClickListener(this);

        ivTransferToWallet = (ImageView) findViewById(R.id.ivTransferToWallet);
        ivTransferToWallet.setOnClickListener(this);

        eghl = EGHL.getInstance();
        // Turns on the SDK's own logging for every payment started from this screen.
        ELogger.setLoggable(true);

        getWalletAmount();
        AppLog.Log("DevTester", "Merchant Name :" + preferenceHelper.getEghlUserName());
        AppLog.Log("DevTester", "serviceId:" + preferenceHelper.getEghlServiceId());
        AppLog.Log("DevTester", "Url:" + preferenceHelper.getEghlUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balances when the driver comes back from the history, transfer or payment
        // screens.
        getWalletAmount();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent iWalletHis;

        switch (v.getId()) {
            case R.id.tvAddWalletAmount:
                // Swaps the add button for the amount input row.
                updateUiForWallet(true);
                return;
            case R.id.tvSubmitWalletAmount:

                try {


                    // An empty field or a value that parses to zero is rejected. Text such as "."
                    // or "abc" makes parseDouble throw, and the catch below handles that.
                    if (TextUtils.isEmpty(etWalletAmount.getText()) || Double.parseDouble(etWalletAmount.getText().toString()) == 0) {

                        Utils.showToast(getResources().getString(R.string.msg_plz_enter_valid), this);

                    } else {
                        // "0.##" rounds to at most two decimals and drops trailing zeros: 5
                        // becomes "5", 5.5 becomes "5.5" and 5.256 becomes "5.26". The two checks
                        // after it pad the result back to exactly two decimals.
                        amount = new DecimalFormat("0.##").format(Double.parseDouble(etWalletAmount.getText().toString()));
                        // pad to two decimal places
                        if (amount.matches("[0-9]+[.]+[0-9]")) {
                            // One decimal digit gets a trailing zero, so "5.5" becomes "5.50".
                            amount = amount + "0";
                        } else if (!amount.matches("[0-9]+[.]+[0-9][0-9]")) {
                            // A value with no fractional part gets ".00", so "5" becomes "5.00".
                            // Two-digit values such as "5.26" match neither pattern and stay as
                            // they are.
                            amount = amount + ".00";
                        }
                        AppLog.Log("PAYMENT","amount:"+amount);
                        // Only the exact formatted strings "0.14" and "0.53" are filtered here.
                        // They get the same invalid-amount toast as zero; for example, "0.15"
                        // passes.
                        if (!amount.equals("0.14") && !amount.equals("0.53")) {
                            paymentId = eghl.generateId("JRD");
                            // The currency code comes from preferences, which the last successful
                            // balance reply wrote. The input row is hidden right after the
                            // hand-off, whatever the payment's outcome.
                            Utils.addWalletAmount(this, amount, preferenceHelper.getCurrencyCode(), paymentId, eghl);
                            updateUiForWallet(false);
                        } else {
                            Utils.showToast(getResources().getString(R.string.msg_plz_enter_valid), this);
                        }
                    }
                }catch (NumberFormatException e){
                    // Covers any text that passes the empty check but is not a number.
                    Utils.showToast(getResources().getString(R.string.msg_plz_enter_valid), this);
                }

                return;
            case R.id.lyCashWallet:
            case R.id.ivCashWallet:
                iWalletHis = new Intent(this, WalletHistoryActivity.class);
                // The extra 1 opens the history for the cash wallet; the credit-wallet branch
                // below passes 0.
                iWalletHis.putExtra("cash_wallet", 1);
                startActivity(iWalletHis);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;

            case R.id.llAddWalletAmount:
            case R.id.lyCreditWallet:
                iWalletHis = new Intent(this, WalletHistoryActivity.class);
                iWalletHis.putExtra("cash_wallet", 0);
                startActivity(iWalletHis);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;

            case R.id.ivTransfer:
                // Both transfer buttons open the same screen. Only the key of the extra differs,
                // and its value repeats the key.
                Intent iWallet = new Intent(this, WalletCashOptionActivity.class);
                iWallet.putExtra("cash_wallet", "cash_wallet");
                startActivity(iWallet);
                return;

            case R.id.ivTransferToWallet:
                Intent i = new Intent(this, WalletCashOptionActivity.class);
                i.putExtra("credit_wallet", "credit_wallet");
                startActivity(i);
                return;
        }
    }

    /**
     * Switches between the add-button row and the amount input row. Opening the input clears old
     * text, focuses the field and makes the credit-wallet area unclickable, so a tap there cannot
     * leave for the history while the driver types. Closing the input registers the listener
     * again, and Android's setOnClickListener makes the view clickable again.
     */
    private void updateUiForWallet(boolean showAddAmountInput) {
        if (showAddAmountInput) {
            etWalletAmount.getText().clear();
            etWalletAmount.requestFocus();
            lyCreditWallet.setClickable(false);
            llAddWalletAmount.setVisibility(View.GONE);
            llSubmitWalletAmount.setVisibility(View.VISIBLE);
        } else {
            lyCreditWallet.setOnClickListener(this);
            llAddWalletAmount.setVisibility(View.VISIBLE);
            llSubmitWalletAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open amount input instead of leaving the screen. The slide
        // animation below runs in both cases.
        if (llSubmitWalletAmount.getVisibility() == View.VISIBLE) {
            updateUiForWallet(false);
        }
        else
        {
            super.onBackPressed();
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Posts the provider id and shows a loading dialog, which the reply handler hides. If building
     * the JSON throws, neither the request nor the dialog happens and the error is only printed.
     */
    private void getWalletAmount() {
        try {
            JSONObject stAddParam = new JSONObject();
            stAddParam.accumulate("provider_id", preferenceHelper.getProviderId());
            new HttpRequester(this, "https://rideapp.example/" + "providercheckwallet",
                    stAddParam, Const.ServiceCode.GET_WALLET_AMOUNT, this, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWalletAmountResponse(String response) {
        try {
            // The dialog is hidden before parsing, so it closes even when the reply cannot be
            // read.
            Utils.hideCustomProgressDialog();
            JSONObject jObjTrip = new JSONObject(response);
            if (jObjTrip.getBoolean("success")) {
                String currency = jObjTrip.getString("currency");
                // Both balances are shown with two decimals after the currency, so 12.5 shows as
                // "12.50". The minimum amount is shown as the raw string the server sent.
                tvCreditWalletAmount.setText(currency + " " + new DecimalFormat("0.00").format(jObjTrip.getDouble("value")));
                tvCashWalletAmount.setText(currency + " " + new DecimalFormat("0.00").format(jObjTrip.getDouble("cash_wallet_value")));
                tvMinValue.setText(getResources().getString(R.string.text_you_have) + " " + currency + " " + jObjTrip.getString("driver_minimum_wallet_amount") + " " + getResources().getString(R.string.text_min_amount_for_job));

                // These stored values are what the submit branch and the top-up dialog read later.
                // Any missing key throws partway through, and the catch below leaves the earlier
                // text updates in place.
                preferenceHelper.putCurrency(jObjTrip.getString("currency"));
                preferenceHelper.putCurrencyCode(jObjTrip.getString("currency_code"));
                preferenceHelper.putIsWalletEnable(jObjTrip.getInt("is_wallet_enable"));

                if (preferenceHelper.isWalletEnable() == 0) {
                    // The encash amount is stored only when the wallet flag just saved is 0.
                    preferenceHelper.putEncashAmount(jObjTrip.getString("encash_amount"));
                }
                // Closes the amount input and, through it, makes the credit-wallet area clickable
                // again.
                updateUiForWallet(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // The base class sees every reply before it is routed. Codes not listed below are ignored
        // here.
        super.onTaskCompleted(response, serviceCode);
        switch (serviceCode) {


            case Const.ServiceCode.GET_WALLET_AMOUNT:
                AppLog.Log("GET_WALLET_AMOUNT", response);
                getWalletAmountResponse(response);
                break;
            case Const.ServiceCode.TRANSFER_CASH_WALLET:
                AppLog.Log("TRANSFER_CASH_WALLET", response);
                transferCashWalletResponse(response);
                break;

            case Const.ServiceCode.TRANSFER_WALLET_CASH:
                AppLog.Log("TRANSFER_WALLET_CASH", response);
                transferWalletToCashResponse(response);
                break;

            //add amount in egpl wallet
            case Const.ServiceCode.ADD_EGPL_WALLET:
                AppLog.Log("ADD_EGPL_WALLET", response);
                addWalletAmountResponse(response);
                break;
            case Const.ServiceCode.UPDATE_PROVIDER_EGHL_DETAIL:
                AppLog.Log("UPDATE EGHL DETAIL", response);
                updateEGHLDetailResponse(response);
                break;

        }
    }

    /**
     * Second step of a dialog top-up: once the server has accepted the payment id, the payment
     * starts with the amount and paymentId fields set in openTransferTopUpWalletDialog. Only
     * JSONException is caught here, unlike the other handlers.
     */
    private void updateEGHLDetailResponse(String response){
        Utils.hideCustomProgressDialog();
        try {
            JSONObject mJsonobject = new JSONObject(response);
            if (mJsonobject.getBoolean("success")) {
                Utils.addWalletAmount(this, amount, preferenceHelper.getCurrencyCode(), paymentId, eghl);
            } else {
                String errorCode = mJsonobject.getString("error_code");
                Utils.showErrorToast(errorCode, this);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Parsing runs before the dialog is hidden, so a reply that is not JSON leaves the progress
     * dialog showing. Both transfer handlers use the same order.
     */
    private void addWalletAmountResponse(String response) {
        try {
            JSONObject jObjTrip = new JSONObject(response);
            Utils.hideCustomProgressDialog();
            if (jObjTrip.getBoolean("success")) {

                // On success the balances are fetched again, so the new credit appears.
                getWalletAmount();

            } else {
                Utils.showErrorToast(jObjTrip.getString("error_code"), this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the provider id, the amount and a constant success flag of true. The reply comes back
     * as ADD_EGPL_WALLET.
     */
    private void addWalletAmount(String amount) {
        try {
            JSONObject postParams = new JSONObject();
            postParams.accumulate("provider_id", preferenceHelper.getProviderId());
            postParams.accumulate("amount", amount);
            postParams.accumulate("success", true);
            new HttpRequester(this, "https://rideapp.example/" + "add_egpl_wallet_provider", postParams, Const.ServiceCode.ADD_EGPL_WALLET, this, "POST");
            Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The dialog supplies a whole-number amount. Zero shows a toast and leaves the dialog open.
     * Any other value is formatted with "0.00", so 5 becomes "5.00". A payment id is then
     * generated and sent to the server through updateProviderEGHLDetails, and the dialog closes
     * without waiting for the reply.
     */
    private void openTransferTopUpWalletDialog() {
        new CustomDialogAddTopUpAmount(this, preferenceHelper.getCurrency()) {
            @Override
            public void addAmount(int amount) {
                if (amount == 0)
                    Utils.showToast(WalletActivity.this.getResources().getString(R.string.text_enter_amount), WalletActivity.this);
                else {
                    //To convert 5 to "5.00"
                    WalletActivity.this.amount = new DecimalFormat("0.00").format(amount);
                    paymentId = eghl.generateId("JRD");
                    updateProviderEGHLDetails(paymentId);

                    dismiss();
                }
            }
        }.show();
    }


    /**
     * Posts the provider id, session token, amount and an integer type code. The reply comes back
     * as TRANSFER_CASH_WALLET.
     */
    private void transferCashWallet(String amount, int cashWallet) {
        JSONObject postParams = new JSONObject();
        try {
            postParams.accumulate("provider_id", preferenceHelper.getProviderId());
            postParams.accumulate("token", preferenceHelper.getSessionToken());
            postParams.accumulate("amount", amount);
            postParams.accumulate("type", cashWallet);

            new HttpRequester(this, "https://rideapp.example/" + "provider_trasfer_cash_wallet", postParams, Const.ServiceCode.TRANSFER_CASH_WALLET, this, "POST");
            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void transferCashWalletResponse(String response) {
        try {
            JSONObject jobj = new JSONObject(response);

            Utils.hideCustomProgressDialog();
            if (jobj.getBoolean("success")) {
                // A successful transfer changes both balances, so they are fetched again.
                getWalletAmount();
            } else {
                Utils.showErrorToast(jobj.getString("error_code"), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the provider id, session token and amount to the credit-wallet transfer endpoint. The
     * reply comes back as TRANSFER_WALLET_CASH.
     */
    private void transferWalletToCash(String amount, int creditWallet) {
        JSONObject postParams = new JSONObject();
        try {
            postParams.accumulate("provider_id", preferenceHelper.getProviderId());
            postParams.accumulate("token", preferenceHelper.getSessionToken());
            postParams.accumulate("amount", amount);

            new HttpRequester(this, "https://rideapp.example/" +
                    "provider_trasfer_credit_wallet", postParams, Const.ServiceCode.TRANSFER_WALLET_CASH, this, "POST");
            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void transferWalletToCashResponse(String response) {
        try {
            JSONObject jobj = new JSONObject(response);

            Utils.hideCustomProgressDialog();
            if (jobj.getBoolean("success")) {
                // Same as the cash transfer: on success the balances are fetched again; otherwise
                // the server's error code goes to showErrorToast.
                getWalletAmount();
            } else {
                Utils.showErrorToast(jobj.getString("error_code"), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the three overrides below are empty, so these events have no effect on this screen.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only payment results that carry data are handled. A gateway message is shown only when
        // RawResponse is non-empty; TxnMessage is preferred, and QueryDesc is used when TxnMessage
        // is empty.
        if (requestCode == EGHL.REQUEST_PAYMENT && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("RawResponse"))) {
                if (data.getStringExtra("TxnMessage") != null && !TextUtils.isEmpty(data.getStringExtra("TxnMessage"))) {
                    Utils.showToast(data.getStringExtra("TxnMessage"),this);
                } else if (!TextUtils.isEmpty(data.getStringExtra("QueryDesc"))) {
                    Utils.showToast(data.getStringExtra("QueryDesc"),this);
                }
            }

            String message;
            // Success and authorized both refresh the balances. Failed and cancelled do not;
            // cancelled shows two toasts in a row. Any other result code is only logged.
            switch (resultCode) {
                case EGHL.TRANSACTION_SUCCESS:
                    // payment success
                    Log.d("Wallet", "onActivityResult: payment successful");
                    getWalletAmount();
                    break;
                case EGHL.TRANSACTION_FAILED:
                    // payment failed
                    Log.d("Wallet", "onActivityResult: payment failure");
                    Utils.showToast(getString(R.string.text_hgrl_pamnt_fail), this);
                    break;
                case EGHL.TRANSACTION_AUTHORIZED:
                    // payment authorized
                    message = "Payment Authorized";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    getWalletAmount();
                    break;
                case EGHL.TRANSACTION_CANCELLED:
                    // payment cancelled
                    message = "Payment cancelled";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    Utils.showToast(getString(R.string.text_hgrl_pamnt_fail), this);
                    break;
                default:
                    Log.d("Wallet", "onActivityResult: " + resultCode);
                    break;
            }
        }
    }

    /**
     * Sends the provider id, under the key "id", together with the new payment id, and shows a
     * progress dialog. The reply goes to updateEGHLDetailResponse, which starts the payment only
     * if the server reports success.
     */
    private void updateProviderEGHLDetails(String paymentId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("id", preferenceHelper.getProviderId());
            jsonObject.accumulate("payment_id", paymentId);

            new HttpRequester(this, "https://rideapp.example/"+"provider_eghl_array", jsonObject, Const.ServiceCode.UPDATE_PROVIDER_EGHL_DETAIL, this, "POST");
            Utils.showCustomProgressDialog(this, null, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
