/*
 * Screen actions a lightbox interactor can request: showing and navigating the WebView, loading a
 * page or data, and finishing with a result.
 */
package com.obsaria.sdk.masterpass;

import android.content.Intent;
import android.webkit.WebView;

public interface LightboxListener {
    void onDisplayWebView();

    void onFinish(int resultCode, Intent intent);

    void onNoNetwork();

    void goBack(WebView webView);

    void stopLoading(WebView webView);

    void loadPage(String url);

    void loadData(String data);
}
