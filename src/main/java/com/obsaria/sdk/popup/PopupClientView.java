package com.obsaria.sdk.popup;

import android.os.Message;
import android.webkit.WebView;

/**
 * Actions of the client that receives new windows
 */
public interface PopupClientView {
    void setupClient(WebView webView, Message message);

    void startPopupActivity(String url);
}
