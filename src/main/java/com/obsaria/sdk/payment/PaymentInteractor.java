/*
 * Holds the state of one payment and decides how it ends: with the result read from the page, with
 * the page's cancel link, or with a status query to the server. The presenter passes itself as
 * OnPaymentListener into each call, and the interactor answers through onFinish, onWillVerify,
 * onWaitForGateway, onDisAllowExit or loadPage. Flags shared between calls block exit while
 * verification runs and postpone exit until the gateway page has loaded. A pending status of 2 is
 * queried again on a timer.
 */
package com.obsaria.sdk.payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.obsaria.sdk.EGHL;
import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.Utils;
import com.obsaria.sdk.interfaces.QueryCallback;
import com.obsaria.sdk.params.QueryParams;
import com.obsaria.sdk.response.QueryResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @hide
 */
public class PaymentInteractor implements PaymentInteractorContract {
    private static final String TAG = "PaymentInteractorImpl";
    /**
     * Passed as onFinish's third argument for results from the page or the server; cancel results
     * pass false.
     */
    final boolean triggerReturnUrl;
    /**
     * Set when verification starts or the payment expires. While it is true, onExit only reports
     * onDisAllowExit.
     */
    boolean preventBack = false;
    private Context context;
    private EGHL eghl;
    private Bundle params;
    /**
     * onExit uses a substring test of the current URL against this value to tell gateway pages
     * from others.
     */
    private String paymentGateway;

    /**
     * True from construction when TokenType equals "MPE", ignoring case; cleared on the first
     * gatewayLoaded.
     */
    private boolean waitForGateway = false;
    /**
     * Records an exit requested while waiting for the gateway, so that gatewayLoaded can finish
     * with -999 and "Buyer cancelled".
     */
    private boolean delayedExit = false;
    /**
     * Counts delayed re-queries made while the status is 2.
     */
    int verifyAttempts = 0;


    public PaymentInteractor( Context context, Bundle params) {
        this.context = context;
        this.params = params;
        eghl = EGHL.getInstance();
        paymentGateway = eghl.readPaymentGateway(context, params);
        // params must contain TokenType, since getString returns null for a missing key and
        // equalsIgnoreCase would then throw.
        waitForGateway = params.getString("TokenType").equalsIgnoreCase("MPE");
        triggerReturnUrl= params.getBoolean("TriggerReturnURL");
    }

    /**
     * Any failure, such as bad JSON, a missing key or a non-numeric TxnStatus, falls back to a
     * server query. For example {"TxnStatus":"1","TxnMessage":"x"} finishes with status 1.
     */
    private void parseJsonResult(String result, OnPaymentListener listener) {
        try {
            //read result from payment gateway
            ELogger.d(TAG, "returnJSONResult: " + result);
            JSONObject json = new JSONObject(result);
            int statusCode = Integer.parseInt(json.getString("TxnStatus"));
            String message = json.getString("TxnMessage");
            ELogger.d(TAG, "result " + json.toString());
            listener.onFinish(statusCode, Utils.buildExtra(statusCode, message, json.toString()),triggerReturnUrl);
        } catch (final Exception e) {
            listener.onWillVerify();
        }
    }

    @Override
    public void cleanUp() {
        preventBack = false;
    }

    @Override
    public void gatewayLoaded(OnPaymentListener listener) {
        // Called after every finished page, so the first page load ends the wait.
        waitForGateway = false;
        if (delayedExit) {
            listener.onFinish(-999, Utils.buildExtra(-999, "Buyer cancelled", ""),false);
            delayedExit = false;
        }
    }

    @Override
    public void onExit(OnPaymentListener listener, String currentUrl, String cancelLink) {
        // An exit during the wait is postponed rather than dropped.
        if (waitForGateway) {
            listener.onWaitForGateway();
            delayedExit = true;
        } else if (!preventBack) {
            //Continue to process
            if(TextUtils.isEmpty(cancelLink)){
                if(!TextUtils.isEmpty(currentUrl) && !currentUrl.contains(paymentGateway)){
                    preventBack = true;
                    listener.onWillVerify();
                }else{
                    listener.onFinish(-999, Utils.buildExtra(-999, "Buyer cancelled", ""), false);
                }
            }else{
                // On a gateway page the cancel link itself decides the result; anywhere else the
                // status is queried and exit is blocked.
                if(currentUrl.contains(paymentGateway) && !TextUtils.isEmpty(cancelLink)){
                    Uri uri = Uri.parse(cancelLink);
                    // TxnStatus must be digits only, so a value like "-1" ends as cancelled. For
                    // ...?TxnStatus=1&TxnMessage=x the result is status 1 with the query as JSON,
                    // unless triggerReturnUrl makes the WebView load the link itself.
                    if(uri.getEncodedQuery()!=null && !TextUtils.isEmpty(uri.getQueryParameter("TxnStatus")) && TextUtils.isDigitsOnly(uri.getQueryParameter("TxnStatus"))){
                        if(triggerReturnUrl){
                            listener.loadPage(cancelLink);
                        }else{
                            ELogger.d(TAG, "onPageStarted: Query params exist");
                            int statusCode = Integer.parseInt(uri.getQueryParameter("TxnStatus"));
                            listener.onFinish(statusCode, Utils.buildExtra(statusCode, uri.getQueryParameter("TxnMessage"), Utils.convertQueryToJSON(uri)), false);
                        }
                    }else{
                        listener.onFinish(-999, Utils.buildExtra(-999, "Buyer cancelled", ""), false);
                    }

                }else{
                    preventBack = true;
                    listener.onWillVerify();
                }
            }
        } else {
            listener.onDisAllowExit();
        }

    }

    @Override
    public void onHasResult(String json, String content, OnPaymentListener listener) {
        // Order of preference: the form as JSON, then the form's HTML, then a server query.
        if(!TextUtils.isEmpty(json)){
            parseJsonResult(json, listener);
        }else if(!TextUtils.isEmpty(content)){
            parseContent(content, listener);
        }else{
            listener.onWillVerify();
        }
    }

    @Override
    public void onVerify(final Bundle params, final OnPaymentListener listener) {
        final EGHL eghl = EGHL.getInstance();
        // The query is built from the original payment parameters, so it asks about the same
        // PaymentID.
        Bundle bundle = new QueryParams.Builder()
                .setAmount(params.getString("Amount"))
                .setCurrencyCode(params.getString("CurrencyCode"))
                .setPaymentId(params.getString("PaymentID"))
                .setServiceId(params.getString("ServiceID"))
                .setPaymentMethod(params.getString("PymtMethod"))
                .setPaymentGateway(params.getString("PaymentGateway"))
                .setPassword(params.getString("Password"))
                .build();
        eghl.executeQuery(context, bundle, new QueryCallback() {

            @Override
            public void onError(Exception e) {
                Intent output = Utils.buildExtra(-2, "Getting status from the server failed.", "");
                // A failed query ends the flow with -2.
                listener.onFinish(-2, output,triggerReturnUrl);
            }

            @Override
            public void onResponse(QueryResponse response) {
                int statusCode = Integer.parseInt(response.getTxnStatus());
                // Status 2 is still pending: query again after a delay, up to 12 times
                if (statusCode == 2 && verifyAttempts < 12) {
                    // The timer only delays: ticks do nothing and onFinish re-queries after 5000
                    // ms. The counter runs 0 to 11 before each retry, so at most 13 queries are
                    // made, with about a minute of waiting.
                    new CountDownTimer(5000, 100) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            verifyAttempts++;
                            onVerify(params, listener);
                        }
                    }.start();
                } else {
                    // When retries run out with status 2, the counter and preventBack are reset so
                    // a later attempt starts again from zero.
                    if(statusCode == 2){
                        verifyAttempts = 0;
                        preventBack = false;
                    }
                    Intent output = Utils.buildExtra(statusCode, response.getTxnMessage(), response.getRawResponse());
                    listener.onFinish(statusCode, output, triggerReturnUrl);
                }
            }
        });
    }

    /**
     * The first line is skipped, and each later trimmed line yields at most one name/value pair.
     * For example, <input name="TxnStatus" type="hidden" value="0"> adds TxnStatus=0. Without both
     * TxnStatus and TxnMessage, the flow falls back to a server query.
     */
    public void parseContent(String result, OnPaymentListener listener) {
        ELogger.d(TAG, "parseContent " + result);
        try {
            //read result from payment gateway
            String[] lines = result.split("\n");
            JSONObject json = new JSONObject();
            for (int x = 1; x < lines.length; x++) {
                String line = lines[x].trim();
                Pattern pattern = Pattern.compile("name=\"(.+)\".+value=\"(.*)\"");
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    ELogger.d(TAG, line + " matches true");
                    json.put(matcher.group(1), matcher.group(2));
                }
            }
            int statusCode = Integer.parseInt(json.getString("TxnStatus"));
            String message = json.getString("TxnMessage");
            ELogger.d(TAG, "result " + json.toString());
            listener.onFinish(statusCode, Utils.buildExtra(statusCode, message, json.toString()), triggerReturnUrl);
        } catch (final Exception e) {
            listener.onWillVerify();
        }
    }

    @Override
    public void preventBack() {
        // Called when the payment expires, before verification starts.
        preventBack = true;
    }


}
