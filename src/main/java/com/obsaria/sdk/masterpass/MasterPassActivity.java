/*
 * Hosts the Masterpass lightbox in the base activity's WebView and acts as the view for
 * LightboxPresentor. onCreate reads the launch extras, installs a WebViewClient that forwards page
 * events to the presenter, resolves the exit-dialog texts and then asks the presenter to start.
 * The presenter answers through loadData or onFinish. The back key opens a confirm dialog instead
 * of leaving, and outcomes reach the caller through setResult followed by finish.
 */
package com.obsaria.sdk.masterpass;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obsaria.android.sdk.R;
import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.PaymentBaseActivity;

public class MasterPassActivity extends PaymentBaseActivity implements MasterpassView {
    private static final String TAG = "MasterPassActivity";
    /**
     * Created in onCreate; the WebViewClient and the dialog buttons use it, so it must exist
     * before any page loads.
     */
    LightboxPresentor lightboxPresentor;
    String exitTitle = "";
    String exitMessage = "";
    private Bundle bundle;
    /**
     * Replaces window.close with a function that navigates the page to a fixed custom-scheme URL,
     * so a close request becomes a page navigation.
     */
    private final String closeScript = "window.close = function (close) {return function (url, name, features){return window.location = \"eghl:close_pop\";};}(window.open);";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ELogger.d(TAG, "onCreate: ");

        // The extras are expected to be the Bundle from LightboxParams.Builder; they supply the
        // exit texts here and are handed on to the presenter.
        bundle = getIntent().getExtras();

        // Installed before the presenter starts, so page events from the first loadData already
        // reach MasterPassWeb.
        getWebView().setWebViewClient(new MasterPassWeb());

        exitTitle = bundle.getString("ExitTitle");
        exitMessage = bundle.getString("ExitMessage");

        // A missing or empty title falls back to the string resource, so apps can override the
        // text in strings.xml; the message below works the same way.
        if(TextUtils.isEmpty(exitTitle))
            exitTitle = getResources().getString(R.string.eghl_cancel_dialog_title);

        if(TextUtils.isEmpty(exitMessage))
            exitMessage = getResources().getString(R.string.eghl_cancel_dialog_message);

        lightboxPresentor = new LightboxPresentor(MasterPassActivity.this, MasterPassActivity.this, bundle);
        // Starts the network check and the page build; with no connection this calls onFinish
        // while onCreate is still running.
        lightboxPresentor.onWebViewReady();
    }

    @Override
    public void displayWebview() {
        showWebView();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it only shows the exit dialog.
        lightboxPresentor.onBackPress();
    }

    @Override
    public void loadData(String data) {
        // The generated HTML is loaded as data with no base URL, rather than fetched from a URL.
        getWebView().loadData(data, "text/html", "UTF-8");
    }

    @Override
    public void loadPage(String url) {
        getWebView().loadUrl(url);
    }

    @Override
    public void goBack(WebView webView) {
        webView.goBack();
    }

    @Override
    public void injectClosePopupScript(WebView webView) {
        // Runs the close override in the page that is currently loaded; a later navigation
        // replaces the window object and drops it.
        webView.loadUrl("javascript: " + closeScript);
    }

    @Override
    public void showSslDialogError(final SslErrorHandler handler) {
        ELogger.e(TAG, "onReceivedSSLError: ");

        // The handler is cancelled before the dialog appears, so the failing load stops whatever
        // the user taps, and the dialog only informs.
        handler.cancel();

        AlertDialog.Builder builder = new AlertDialog.Builder(MasterPassActivity.this);
        builder.setTitle(R.string.eghl_ssl_error_dialog_title);
        builder.setMessage(R.string.eghl_ssl_error_dialog_message);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void stopLoading(WebView webView) {
        webView.stopLoading();
    }


    @Override
    public void onShowExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(exitTitle);
        builder.setMessage(exitMessage);

        // Exit ends the flow with the presenter's cancel result; Cancel only dismisses the dialog.
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lightboxPresentor.onExit();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showNoNetworkToast() {
        Toast.makeText(this, R.string.eghl_no_internet_connection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(int resultCode, Intent intent) {
        // The result is set before finish, so the caller receives the code and the Intent extras
        // in onActivityResult.
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Forwards the four WebView callbacks to the presenter with no logic of its own; WebViewClient
     * callbacks arrive on the UI thread.
     */
    class MasterPassWeb extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            lightboxPresentor.onPageStarted(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            lightboxPresentor.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            lightboxPresentor.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            lightboxPresentor.onReceivedSslError(view, handler, error);
        }
    }

}
