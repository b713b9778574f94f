/*
 * Callbacks a payment interactor uses to drive the screen: navigation, waiting and verifying
 * states, timeout and expiry, reading the cancel URL or JSON result from the page, and finishing
 * with a result.
 */
package com.obsaria.sdk.payment;

import android.content.Intent;
import android.webkit.WebView;

/**
 * @hide
 */
public interface OnPaymentListener {
    void goBack(WebView webView);

    void loadPage(String url);

    void onDisAllowExit();

    void onDisplayWebView();

    void onFinish(int requestCode, Intent data, boolean stopLoading);

    void onNoNetwork();

    void onPaymentExpired();

    void onPaymentTimeoutStarted();

    void onReadCancelURL(WebView webView);

    void onReadJSON(WebView webView);

    void onWaitForGateway();

    void onWillVerify();

    void stopLoading(WebView webView);
}
