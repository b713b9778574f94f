/*
 * Decides navigation for a popup PopupView: a back press, or a load of the close sentinel URL,
 * goes back in WebView history when possible and otherwise finishes. Each finished page gets the
 * close script injected.
 */
package com.obsaria.sdk.popup;

import android.webkit.WebView;

import com.obsaria.sdk.ELogger;

/**
 * Handles interactions for popup window
 */
public class PopupPresentor {
    private static final String TAG = "PopupPresentor";
    private PopupView view;

    public PopupPresentor(PopupView view){
        this.view = view;
    }

    public void onBackPress(WebView webView) {
        if (webView.canGoBack()) {
            view.goBack(webView);
        } else {
            view.goFinish();
        }
    }

    public void onPageFinished(WebView webView) {
        view.injectScript(webView);
    }

    public void onPageStarted(WebView webView, String url) {
        // Only an exact match on the sentinel triggers closing; every other URL is left alone.
        if (url.equals("eghl:close_pop")) {
            ELogger.d(TAG, "onPageStarted: close detected");
            if (webView.canGoBack()) {
                view.goBack(webView);
            } else {
                view.goFinish();
            }
        }
    }
}
