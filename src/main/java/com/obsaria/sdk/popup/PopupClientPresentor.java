package com.obsaria.sdk.popup;

import android.os.Message;
import android.webkit.WebView;

/**
 * Handles interactions for popup client class
 */
public class PopupClientPresentor {
    private PopupClientView view;

    public PopupClientPresentor(PopupClientView view) {
        this.view = view;
    }

    /**
     * Every started URL is passed on to the view as it is, with no filtering here.
     */
    public void onPageStarted(String url) {
        view.startPopupActivity(url);
    }

    //upon view initial setup
    public void onReady(WebView webView, Message message) {
        view.setupClient(webView, message);
    }
}
