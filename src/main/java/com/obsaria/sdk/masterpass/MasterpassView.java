/*
 * Actions a checkout screen offers its presenter: loading and navigating the WebView, injecting a
 * popup-closing script, showing an exit or SSL dialog or a no-network toast, and finishing with a
 * result.
 */
package com.obsaria.sdk.masterpass;

import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface MasterpassView {
    void displayWebview();

    void goBack(WebView webView);

    void injectClosePopupScript(WebView webView);

    void loadData(String data);

    void loadPage(String url);

    void onFinish(int resultCode, Intent intent);

    void onShowExitDialog();

    void showNoNetworkToast();

    void showSslDialogError(SslErrorHandler handler);

    void stopLoading(WebView webView);
}
