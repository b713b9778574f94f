/*
 * Drives the payment web view for an OnPaymentListener. onWebViewReady loads the payment URL built
 * from the params and gateway, or reports that no network is available. The page callbacks watch
 * each URL for the merchant approval, unapproval and return addresses and hand the outcome to the
 * listener. The first finished page also starts a countdown of PaymentTimeOut seconds that reports
 * expiry; timerHasStart stops later pages from restarting it, and cleanUp cancels the countdown.
 */
package com.obsaria.sdk.payment;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsaria.sdk.EGHL;
import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.Utils;
import com.obsaria.sdk.interfaces.WebviewInteractorContract;

/**
 * Handles the URL callbacks of the payment host web view.
 * <p>
 * cleanUp() needs to be called when processing is done.
 */

public class HostInteractor implements WebviewInteractorContract<OnPaymentListener> {
    private static final String TAG = "HostInteractor";

    private final Context context;
    private final Bundle params;
    private final String paymentGateway;
    private final EGHL eghl;
    /**
     * Set when a countdown starts and cleared when it finishes or is cancelled, so each countdown
     * starts at most once while it runs.
     */
    private boolean timerHasStart = false;
    /**
     * Read from the "TriggerReturnURL" extra and passed to onFinish for return-URL results; the
     * SSL handshake failure path passes false instead.
     */
    private boolean triggerReturnUrl;
    private CountDownTimer paymentTimer;

    public HostInteractor(Context context, Bundle params) {
        this.context = context;
        this.params = params;
        eghl = EGHL.getInstance();
        paymentGateway = eghl.readPaymentGateway(context, this.params);
        triggerReturnUrl = params.getBoolean("TriggerReturnURL");
    }

    @Override
    public void cleanUp() {
        stopPaymentTimer();
    }

    @Override
    public void handleShouldInterceptRequest(WebView webView, String url, Bundle data, OnPaymentListener listener) {
        // Compares addresses with their query parameters removed, so any URL whose base contains
        // the return URL's base matches. A numeric TxnStatus ends the payment straight from the
        // query; for example "?TxnStatus=1&TxnMessage=X" gives onFinish(1, ...). Otherwise the
        // listener reads the page's JSON.
        if (Utils.getURLWithoutParameters(url).contains(Utils.getURLWithoutParameters(data.getString("MerchantReturnURL")))) {
            Uri mUri = Uri.parse(url);
            if (mUri.getEncodedQuery() != null && !TextUtils.isEmpty(mUri.getQueryParameter("TxnStatus")) && TextUtils.isDigitsOnly(mUri.getQueryParameter("TxnStatus"))) {
                try {
                    ELogger.d(TAG, "beforePageStarted: Query params exist");
                    int txnStatus = Integer.parseInt(mUri.getQueryParameter("TxnStatus"));
                    listener.onFinish(txnStatus, Utils.buildExtra(txnStatus, mUri.getQueryParameter("TxnMessage"), Utils.convertQueryToJSON(mUri)), triggerReturnUrl);
                } catch (NumberFormatException e) {
                    ELogger.e(TAG, "TxnStatus is not numerical ", e);
                    listener.onReadJSON(webView);
                }
            } else {
                ELogger.d(TAG, "Got return url ");
                listener.onReadJSON(webView);
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url, Bundle data, OnPaymentListener listener) {
        ELogger.d(TAG, "onPageFinished: " + url);

        listener.onDisplayWebView();

        // getInt returns 0 for a missing key, so an absent timeout still starts a zero-second
        // countdown; only a negative value turns the timer off.
        final int paymentTimeOut = data.getInt("PaymentTimeOut");
        if (paymentTimeOut > -1) {
            if (!timerHasStart) startPaymentTimer(paymentTimeOut, listener);
        }

        listener.onReadCancelURL(webView);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bundle data, OnPaymentListener listener) {
        ELogger.d(TAG, "onPageStarted:" + url);

        // The approval URL takes precedence: the unapproval URL is checked only when no approval
        // URL is set. Every started page then also goes through the return URL check.
        if (!TextUtils.isEmpty(data.getString("MerchantApprovalURL"))) {
            if (url.contains(data.getString("MerchantApprovalURL"))) {
                ELogger.d(TAG, "Got approval url ");
                listener.onReadJSON(webView);
            }

        } else if (!TextUtils.isEmpty(data.getString("MerchantUnApprovalURL"))) {
            if (url.contains(data.getString("MerchantUnApprovalURL"))) {
                ELogger.d(TAG, "Got unapproval url ");
                listener.onReadJSON(webView);
            }
        }
        handleShouldInterceptRequest(webView, url, data, listener);
    }

    @Override
    public void onReceivedError(final WebView webView, int errorCode, String description, String failingUrl, Bundle data, OnPaymentListener listener) {
        // Only SSL handshake failures end the payment, with code -6767; other load errors are
        // ignored here.
        if (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
            ELogger.e(TAG, "SSL handshake error");
            listener.onFinish(-6767, Utils.buildExtra(-6767, errorCode + ":" + description, ""), false);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError, Bundle data, OnPaymentListener listener) {

    }

    @Override
    public void onWebViewReady(OnPaymentListener listener) {
        if (Utils.isNetworkAvailable(context)) listener.loadPage(Utils.buildPaymentURL(context, params, paymentGateway));
        else listener.onNoNetwork();
    }

    /**
     * The timeout is given in seconds and converted to milliseconds; the one-second ticks only
     * log. When the countdown finishes, it reports expiry and clears timerHasStart, so a later
     * finished page can start a new countdown.
     */
    public void startPaymentTimer(int paymentTimeOut, OnPaymentListener mListener) {
        paymentTimer = new CountDownTimer(paymentTimeOut * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                ELogger.d(TAG, "onTick():: payment timer");

            }

            public void onFinish() {
                ELogger.d(TAG, "goFinish():: payment timer");
                mListener.onPaymentExpired();
                timerHasStart = false;
            }
        };

        mListener.onPaymentTimeoutStarted();

        ELogger.d(TAG, "payment time-out started");
        paymentTimer.start();
        timerHasStart = true;
    }

    public void stopPaymentTimer() {
        // Does nothing if no countdown was ever created.
        if (paymentTimer != null) {
            paymentTimer.cancel();
            timerHasStart = false;
        }
    }
}
