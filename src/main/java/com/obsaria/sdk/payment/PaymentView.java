/*
 * Everything a payment presenter can ask the screen to do: show a state (loading, in progress,
 * verifying, page shown, waiting for the gateway), drive the WebView, read the result or cancel
 * URL from it, raise the exit or SSL dialog or a toast, and finish with a result code.
 */
package com.obsaria.sdk.payment;

import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * @hide
 */
public interface PaymentView {
    void finish(int requestCode, Intent data, boolean stopLoading);

    void goBack(WebView webView);

    void injectClosePopupScript(WebView webView);

    void loadPage(String url);

    void paymentExpired();

    void readCancelURL(WebView webView);

    void readContentResult(WebView webView);

    void showExitDialog();

    void showInProgress();

    void showLoading();

    void showNoNetworkToast();

    void showPage();

    void showSslDialogError(SslErrorHandler sslErrorHandler);

    void showVerifying();

    void stopLoading(WebView webView);

    void timeoutStarted();

    void waitForGateway();
}
