/*
 * Shows a payment page in a WebView and returns its outcome to the calling activity as an activity
 * result. onCreate either opens a card entry screen first or calls activateWebview, which builds a
 * PaymentPresentor. PaymentWebView passes WebView events to that presenter, and the presenter
 * calls back here through the PaymentView methods. Injected JavaScript reads the result form and
 * the cancel link and hands them back through the HtmlViewer bridge. Unless TriggerReturnURL is
 * set, requests to the merchant return URL are answered locally instead of being loaded.
 */
package com.obsaria.sdk.payment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obsaria.android.sdk.R;
import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.PaymentBaseActivity;
import com.obsaria.sdk.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;

/**
 * @hide
 */
public class PaymentActivity extends PaymentBaseActivity implements PaymentView {

    private static final String TAG = "PaymentActivity";
    /**
     * Created in activateWebview and used by the back button and every WebView callback. It is
     * still null while the card entry screen is open.
     */
    PaymentPresentor presenter;

    private Bundle bundle;
    private String paymentURL;
    /**
     * Set by showVerifying. Once true, onPageFinished ignores later pages, so loadedURL and the
     * presenter stop being updated while verification runs.
     */
    private boolean interrupt = false;
    /**
     * Normalised by Utils.validateMerchantReturnURL. Each intercepted request is compared with it
     * after query parameters are stripped from both.
     */
    private String merchantReturnURL = "";
    /**
     * Last URL seen by onPageFinished before verification began; the exit dialog passes it to the
     * presenter as the current page.
     */
    private String loadedURL = "";
    /**
     * Filled asynchronously by getCancelURL from the page's "acancel" link. Until then it stays
     * empty, which the exit logic treats as having no cancel link.
     */
    private String cancelLink = "";

    /**
     * Returns the inner HTML of the first element with the given name, or '' when none exists, so
     * the bridge never receives undefined.
     */
    String getFormContentScript = "function getFormContent(formName) {" +
            "var form = document.getElementsByName(formName)[0];" +
            "if (typeof form != \"undefined\") {" +
            "return form.innerHTML;" +
            "}" +
            "return '';" +
            "}";


    /**
     * Collects every input of the named form into a name-to-value JSON string, or '' when the form
     * is missing. The loop runs backwards, so when two inputs share a name the earlier one in the
     * form wins, because it is assigned last.
     */
    String convertFormToJsonScript = "function convertFormToJson(formName) {" +
            "if (typeof document.forms[formName] != \"undefined\") {" +
            "var inputs = document.forms[formName].getElementsByTagName('input');" +
            "var resultObj = {};" +
            "for (var i = inputs.length - 1; i >= 0; i--) {" +
            "resultObj[inputs[i].name] = inputs[i].value;" +
            "}" +
            "return JSON.stringify(resultObj);" +
            "} return ''}";

    /**
     * Replaces window.close so that a page trying to close itself navigates to eghl:close_pop
     * instead.
     */
    String closePopupScript = "window.close = function (close) {" +
            "return function (url, name, features){" +
            "return window.location = \"eghl:close_pop\";" +
            "};}(window.open);";

    /**
     * Taken from the bundle in activateWebview, with string resources used when the value is
     * missing or empty.
     */
    String exitTitle = "";
    String exitMessage = "";
    /**
     * True from the card entry launch until activateWebview runs; onDestroy uses it to tell
     * whether a presenter exists to clean up.
     */
    private boolean ccPageOpened = false;
    /**
     * When false, requests to the merchant return URL are intercepted and never reach the network.
     */
    private boolean triggerReturnUrl;

    /**
     * The bridge is registered as "HtmlViewer" because the injected scripts call
     * window.HtmlViewer.getResult and getCancelURL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        getWebView().setWebViewClient(new PaymentWebView());
        getWebView().addJavascriptInterface(new WebViewBodyReader(), "HtmlViewer");
        getWebView().getSettings().setBuiltInZoomControls(true);
        getWebView().getSettings().setSupportZoom(true);
        getWebView().getSettings().setDisplayZoomControls(false);
    }

    /**
     * A single javascript: URL defines both helpers and passes the JSON and the raw HTML of form
     * frmProcessPayment to getResult. The interactor tries the JSON first, then the HTML, then a
     * server query. The cache is cleared afterwards.
     */
    private void loadReturnScript(WebView webView) {
        webView.loadUrl("javascript: " +
                convertFormToJsonScript + ";" +
                getFormContentScript + ";" +
                "window.HtmlViewer.getResult(convertFormToJson('frmProcessPayment'), getFormContent('frmProcessPayment'))");
        webView.clearCache(true);
    }

    private void readCancelURl(WebView webView) {
        // If no element has id "acancel", reading href on null throws in the page, getCancelURL is
        // not called, and cancelLink keeps its previous value.
        webView.loadUrl("javascript:window.HtmlViewer.getCancelURL(document.getElementById(\"acancel\").href);");
    }

    private void readJSONResult(final WebView webView) {
        // loadUrl has to run on the UI thread, so calls from other threads are posted to the
        // WebView's queue. The posted task uses getWebView() rather than the argument.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ELogger.e(TAG, "Run js w/d thread");
            loadReturnScript(webView);
        } else {
            ELogger.e(TAG, "Run js In thread");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadReturnScript(getWebView());
                }
            });
        }
    }


    private void startCardEntryActivity(Bundle bundle, Activity context) {
        Intent intent = new Intent(context, CardEntryActivity.class);
        intent.putExtras(bundle);
        // The card screen's reply comes back to onActivityResult, which looks only at the result
        // code, not at 322.
        context.startActivityForResult(intent, 322);
    }

    /**
     * Runs from onCreate or after the card entry screen returns. The presenter is created before
     * initView because the installed client forwards every event to it, and onWebViewReady is
     * called last, once the exit texts and return URL settings are in place.
     */
    public void activateWebview(Bundle bundle) {
        ccPageOpened = false;
        presenter = new PaymentPresentor(this, this, bundle);
        initView();
        exitTitle = bundle.getString("ExitTitle");
        exitMessage = bundle.getString("ExitMessage");
        // A missing key reads as false, which turns on return URL interception.
        triggerReturnUrl = bundle.getBoolean("TriggerReturnURL");
        merchantReturnURL = Utils.validateMerchantReturnURL(bundle.getString("MerchantReturnURL"));
        if (TextUtils.isEmpty(exitTitle)) {
            exitTitle = getResources().getString(R.string.eghl_cancel_dialog_title);
        }
        if (TextUtils.isEmpty(exitMessage)) {
            exitMessage = getResources().getString(R.string.eghl_cancel_dialog_message);
        }

        presenter.onWebViewReady();
    }

    @Override
    public void finish(int requestCode, Intent data, boolean stopLoading) {
        ELogger.d(TAG, "finish: " + stopLoading);
        // A false stopLoading flag halts the current page load before the result is set. The stop
        // is posted when this runs off the main thread, for example from a JavaScript bridge call.
        if (!stopLoading) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                getWebView().stopLoading();
            } else {
                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getWebView().stopLoading();
                    }
                });
            }
        }
        // The given requestCode becomes the activity's result code.
        setResult(requestCode, data);
        finish();
    }

    @Override
    public void goBack(WebView webView) {
        webView.goBack();
    }

    @Override
    public void injectClosePopupScript(WebView webView) {
        webView.loadUrl("javascript: " + closePopupScript);
    }

    @Override
    public void loadPage(String url) {
        getWebView().loadUrl(url);
    }

    /**
     * Result of the card entry page: either cancelled, or continue to the payment page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ELogger.d(TAG, "Payment Activity-onActivityResult: " + requestCode);
        // -999 from the card screen ends this activity with the same code and data. Any other code
        // restarts the flow with the card screen's extras in place of the original bundle.
        if (resultCode != -999) {
            activateWebview(data.getExtras());
        } else {
            setResult(-999, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the presenter shows the exit dialog instead.
        presenter.onBackpress();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //get data from parent activity
        bundle = getIntent().getExtras();
        boolean cardPageEnabled = bundle.getBoolean("cardPageEnabled");
        String paymentMethod = bundle.getString("PymtMethod");

        // && is evaluated left to right, so PymtMethod is read only when cardPageEnabled is true;
        // "CC" matches as well as "cc".
        if (cardPageEnabled && paymentMethod.equalsIgnoreCase("cc")) {
            startCardEntryActivity(bundle, this);
            ccPageOpened = true;
        } else {
            activateWebview(bundle);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // While the card screen is still open, no presenter exists, so only the WebView cache is
        // cleared.
        if (!ccPageOpened) {
            presenter.cleanUp();
        } else {
            getWebView().clearCache(true);
        }
    }

    @Override
    public void paymentExpired() {
        Toast.makeText(this, "Payment expired.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void readCancelURL(WebView webView) {
        readCancelURl(webView);
    }

    @Override
    public void readContentResult(WebView webView) {
        readJSONResult(webView);
    }

    @Override
    public void showExitDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(exitTitle);
        alertDialog.setMessage(exitMessage);
        // The dialog cannot be dismissed without a choice. Exit hands the last loaded URL and the
        // cancel link to the presenter, and Cancel only logs before the dialog closes.
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                presenter.onExit(loadedURL, cancelLink);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ELogger.d(TAG, "onCancel back confirmation : ");

            }
        });

        alertDialog.create().show();
    }

    @Override
    public void showInProgress() {
        Toast.makeText(this, R.string.eghl_prevent_back_toast_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showNoNetworkToast() {
        Toast.makeText(this, R.string.eghl_no_internet_connection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPage() {
        showWebView();
    }

    @Override
    public void showSslDialogError(final SslErrorHandler sslErrorHandler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.eghl_ssl_error_dialog_title);
        builder.setMessage(R.string.eghl_ssl_error_dialog_message);
        // The handler is resolved only through Cancel, which rejects the load that hit the SSL
        // error.
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sslErrorHandler.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showVerifying() {
        // Set before the progress view replaces the page, so pages that finish during verification
        // are ignored.
        interrupt = true;
        showProgress();
        getProgressText().setText(R.string.eghl_verification_message);
    }

    @Override
    public void stopLoading(WebView webView) {
        webView.stopLoading();
    }

    @Override
    public void timeoutStarted() {

    }

    @Override
    public void waitForGateway() {
        Toast.makeText(this, R.string.eghl_masterpass_prevent_exit, Toast.LENGTH_SHORT).show();
    }

    /**
     * The bridge methods are called by the WebView on a thread other than the UI thread, which is
     * why readJSONResult and finish check the looper.
     */
    public class WebViewBodyReader {
        @JavascriptInterface
        public void getResult(String json, String content) {
            ELogger.d(TAG, "content read: " + json + " content " + content);
            presenter.onReadReturned(json, content);
        }

        @JavascriptInterface
        public void getCancelURL(String content) {
            ELogger.d(TAG, "cancelURL read: " + content);
            // Written on the bridge thread and read later on the UI thread when Exit is pressed.
            cancelLink = content;
        }
    }

    private class PaymentWebView extends WebViewClient {
        @SuppressLint("WebViewClientOnReceivedSslError")
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                       SslError error) {
            ELogger.e(TAG, "onReceivedSSLError: " + error.toString());
            presenter.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ELogger.d(TAG, "onPageFinished: " + url);
            ELogger.d(TAG, "onPageFinished: interrupt:" + interrupt);
            // After verification starts, page results are no longer reported.
            if (interrupt) {
                return;
            }
            loadedURL = url;
            presenter.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted: PAGE STARTED");
            presenter.onPageStarted(view, url);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ELogger.e(TAG, "onReceivedError: " + errorCode + ":: description: " + description);
            presenter.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Both URLs are stripped of query parameters and compared with contains. A return
            // address ending in /return therefore also matches /return?TxnStatus=0 and
            // /return/done. Matching requests get the bundled sdk.html page.
            if (!triggerReturnUrl && Utils.getURLWithoutParameters(request.getUrl().toString()).contains(Utils.getURLWithoutParameters(merchantReturnURL))) {
                return getWebResourceResponseFromAsset();
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // This older callback variant answers a matching request with the plain text "In
            // progress..." instead of the asset.
            if (!triggerReturnUrl && Utils.getURLWithoutParameters(url).contains(Utils.getURLWithoutParameters(merchantReturnURL))) {
                return getUtf8EncodedWebResourceResponse(new StringBufferInputStream("In progress..."));
            }
            return super.shouldInterceptRequest(view, url);
        }

        private WebResourceResponse getWebResourceResponseFromAsset() {
            try {
                return getUtf8EncodedWebResourceResponse(getAssets().open("sdk.html"));
            } catch (IOException e) {
                // Returning null lets the WebView load the request normally.
                return null;
            }
        }

        private WebResourceResponse getUtf8EncodedWebResourceResponse(InputStream data) {
            return new WebResourceResponse("text/html", "UTF-8", data);
        }
    }
}
