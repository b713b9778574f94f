/*
 * Base screen for a gateway page. onCreate inflates the layout, looks up the WebView and the
 * progress views, enables JavaScript and multiple windows, routes new windows to PopupClient, and
 * starts in the progress state. Subclasses switch between showProgress and showWebView as loading
 * proceeds, and reach the views through the getters, which return null until onCreate has run.
 */
package com.obsaria.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obsaria.android.sdk.R;
import com.obsaria.sdk.popup.PopupClient;

/**
 * Screen holding the gateway WebView and a progress view shown while it loads.
 */
public abstract class PaymentBaseActivity extends Activity {
    private WebView webView;
    private View progressView;
    private TextView progressText;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eghl_activity_payment_base);
        webView = (WebView) findViewById(R.id.eghlWebView);
        progressView = findViewById(R.id.eghlProgressLayout);
        progressText = (TextView) findViewById(R.id.eghlProgressText);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both settings are needed for script-opened windows to reach PopupClient.onCreateWindow
        // rather than loading in this view.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new PopupClient(this, webView));
        showProgress();
    }

    public WebView getWebView() {
        return webView;
    }

    public TextView getProgressText() {
        return progressText;
    }

    public void showProgress() {
        // INVISIBLE rather than GONE keeps the WebView laid out while the progress view covers it.
        webView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void showWebView() {
        progressView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}
