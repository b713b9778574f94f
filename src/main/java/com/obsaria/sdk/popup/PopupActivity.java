/*
 * Shows the page named by the launching Intent's "URL" extra in a WebView and lets a
 * PopupPresentor decide what back presses and page events do, with this activity carrying out the
 * view actions it asks for. After each page finishes, a script is injected so that a page calling
 * window.close navigates to a sentinel URL instead; when that URL starts loading, the presenter
 * either goes back in history or finishes the activity. A PopupClient built from this activity and
 * the WebView is installed as the chrome client.
 */
package com.obsaria.sdk.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsaria.android.sdk.R;

/**
 * Hosts all popup pages and handle their actions
 */
public class PopupActivity extends Activity implements PopupView{
    private final static String TAG = "PopupActivity";
    /**
     * The function assigned to window.close ignores its arguments and sets window.location to the
     * sentinel string that PopupPresentor.onPageStarted compares against.
     */
    String closePopScript = "window.close = function (close) {return function (url, name, features)" +
            "{return window.location = \"eghl:close_pop\";};}(window.open);";
    PopupPresentor presenter;
    private WebView webView;

    /**
     * Built in the constructor, before onCreate, so the presenter already exists when the first
     * WebView callback reaches it.
     */
    public PopupActivity(){
        this.presenter = new PopupPresentor(this);
    }

    @Override
    public void goBack(WebView webView) {
        webView.goBack();
    }

    @Override
    public void goFinish() {
        finish();
    }

    @Override
    public void injectScript(WebView webView) {
        webView.loadUrl("javascript: " + closePopScript);
    }

    @Override
    public void onBackPressed() {
        // Relies on the webView field assigned in onCreate.
        presenter.onBackPress(webView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);


        Intent intent = getIntent();
        // Loaded unchanged at the end of onCreate, after the clients and settings are in place.
        String url = intent.getStringExtra("URL");
        webView = (WebView) findViewById(R.id.popupView);
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new PopupClient(this, webView));
        webView.loadUrl(url);

    }

    public class WebClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            // Injected on every finished page, because each new page load starts a fresh script
            // context without the replaced window.close.
            presenter.onPageFinished(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            presenter.onPageStarted(view, url);
            Log.d(TAG, "onPageStarted: " + url);
        }
    }
}
