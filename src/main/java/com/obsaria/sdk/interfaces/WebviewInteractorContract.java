/*
 * Lets an interactor handle WebView client events without knowing the screen. Each page callback
 * passes the WebView, the request Bundle and a listener of type T, and the interactor acts on the
 * screen through that listener. cleanUp is the only method that takes no listener.
 */
package com.obsaria.sdk.interfaces;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * WebView events handed to an interactor, which answers through the listener T.
 */
public interface WebviewInteractorContract<T> {
    void onWebViewReady(T listener);

    void onPageStarted(WebView webView, String url, Bundle params, T listener);

    void onPageFinished(WebView webView, String url, Bundle params, T listener);

    void handleShouldInterceptRequest(WebView webView, String url, Bundle params, T listener);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl, Bundle params, T listener);

    /**
     * The SslErrorHandler is handed over, so the implementation chooses between proceeding and
     * cancelling.
     */
    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error, Bundle params, T listener);

    void cleanUp();
}
