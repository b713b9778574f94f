/*
 * Serves a page's request for a new window. It gives the opener a fresh WebView through the
 * WebViewTransport message, catches the first URL that window starts to load, and opens that URL
 * in PopupActivity instead. onCreateWindow hands the new WebView and the message to the presenter,
 * and setupClient and startPopupActivity are the PopupClientView callbacks the presenter is given.
 */
package com.obsaria.sdk.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Receives the new windows a page opens and shows each one in a {@link PopupActivity}
 */
public class PopupClient extends WebChromeClient implements PopupClientView {
    private final Activity activity;
    private final WebView webView;
    private final PopupClientPresentor presentor;

    public PopupClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.presentor = new PopupClientPresentor(this);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new WebView takes the opener's context.
        presentor.onReady(new WebView(webView.getContext()), resultMsg);
        // Returning true promises the window will be supplied through resultMsg, and setupClient
        // keeps that promise by sending the message.
        return true;
    }

    @Override
    public void setupClient(WebView newWebView, Message message) {
        // The new window only reports its first URL; PopupActivity loads it.
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Loading stops at once, so the page never runs in the hidden window; only its URL
                // is passed on.
                view.stopLoading();
                presentor.onPageStarted(url);
            }
        });
        // The transport in message.obj receives the new WebView, and sending the message attaches
        // it to the opener. This must happen once per request.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
        transport.setWebView(newWebView);
        message.sendToTarget();
    }

    @Override
    public void startPopupActivity(String url) {
        Intent intent = new Intent(activity, PopupActivity.class);
        // The URL travels under the extra key "URL".
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }
}
