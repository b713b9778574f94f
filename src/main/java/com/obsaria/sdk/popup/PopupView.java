package com.obsaria.sdk.popup;

import android.webkit.WebView;

/**
 * Actions of the popup window screen
 */
public interface PopupView {
    void goBack(WebView webView);

    void goFinish();

    void injectScript(WebView webView);
}
