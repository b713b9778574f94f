/*
 * Turns the launch Bundle into a filled-in lightbox HTML page and interprets WebView events for
 * the presenter that owns it. onWebViewReady checks connectivity, then reads tokens and URLs,
 * substitutes them into the lightbox.html asset and passes the page back through
 * LightboxListener.loadData. As each page starts loading, its URL is compared with the callback
 * URL; a match ends the flow with code 555 and the URL's query parameters as Intent extras. A
 * failed SSL handshake ends it with -6767, while SSL certificate errors are left to the presenter.
 */
package com.obsaria.sdk.masterpass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.Utils;

import java.io.IOException;
import java.util.Set;

public class LightboxInteractor implements LightboxInteractorContract {
    private static final String TAG = "LightboxInteractor";

    private final Context context;
    private final Bundle params;

    public LightboxInteractor(Context context, Bundle params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public void onWebViewReady(LightboxListener listener) {
        // Without a connection the page is never built; onNoNetwork lets the presenter finish the
        // flow instead.
        if (!Utils.isNetworkAvailable(context)) {
            listener.onNoNetwork();
            return;
        }

        proceedPairing(listener);
    }

    private void proceedPairing(LightboxListener listener) {

        try {

            String reqToken = params.getString("ReqToken");
            String pairingToken = params.getString("PairingToken");

            String merchantCheckoutId = params.getString("MasterPassCheckoutId");

            String callbackURL = params.getString("MasterPassLightBoxCallBackURL");
            String lightboxJS = params.getString("MasterPassLightBoxJSURL");

            // Bundle.getBoolean returns false when the key is absent, so a missing flag becomes
            // false here rather than the builder's default of true.
            Boolean requestBasicCheckout = params.getBoolean("MasterPassLightBoxRequestBasic");

            ELogger.d(TAG, "proceedPairing:: reqToken present: " + (reqToken != null) + " pairingToken present: " + (pairingToken != null));


            // Load the lightbox page template from assets
            String text  = Utils.readFromAssets(context, "lightbox.html");

            // set the values to html file
            text = text.replace("${requestToken}", reqToken);
            // String.replace swaps every occurrence of the placeholder and rejects a null
            // replacement, so each key read above must be present in the Bundle.
            text = text.replace("${pairingRequestToken}", pairingToken);
            text = text.replace("${merchantCheckoutId}", merchantCheckoutId);
            text = text.replace("${requestBasicCheckout}", requestBasicCheckout.toString());
            text = text.replace("${callbackURL}", callbackURL);
            text = text.replace("${lightboxJS}", lightboxJS);


            ELogger.d("FINAL", "lightbox page length: " + text.length());

            listener.loadData(text);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageFinished(WebView view, String url, Bundle params, LightboxListener listener) {
        ELogger.d(TAG, "onPageFinished: " + url);
        listener.onDisplayWebView();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bundle params, LightboxListener listener) {
        handleShouldInterceptRequest(view, url, params, listener);
    }

    @Override
    public void handleShouldInterceptRequest(WebView view, String url, Bundle params, LightboxListener listener) {
        ELogger.d(TAG, "beforePageStarted: " + url);

        String callbackUrl = params.getString("MasterPassLightBoxCallBackURL");

        // This is a prefix match, so the callback URL with any query string appended counts; for
        // example, the callback followed by ?status=ok&token=abc yields the extras status=ok and
        // token=abc.
        if (url.startsWith(callbackUrl)) {
            ELogger.d(TAG, "onPageStarted: got the lightbox callback");

            Uri uri = Uri.parse(url);

            // Each parameter name appears once in the set; for a repeated name, getQueryParameter
            // gives only the first decoded value.
            final Set<String> keys = uri.getQueryParameterNames();
            Intent resp = new Intent();

            for (String each : keys) {
                final String value = uri.getQueryParameter(each);
                resp.putExtra(each, value);
                ELogger.d(TAG, "key: " + each);
            }

            // Result code 555 marks a completed lightbox callback; the presenter passes it
            // straight to the activity result.
            listener.onFinish(555, resp);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl, Bundle params, LightboxListener listener) {

        ELogger.e(TAG, "onReceivedError: " + errorCode + ":: description: " + description);

        // The error Intent is built for every error but only sent in the handshake case.
        Intent intent = Utils.buildExtra(-6767, errorCode + ":" + description, "");

        switch (errorCode) {
            case -11: // Failed SSL Handshake
                listener.onFinish(-6767, intent);
                break;
            // Other error codes are logged only, and the flow stays open.
            default:
                break;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error, Bundle params, LightboxListener listener) {
        // Do nothing. Defer to Presentor implementation.
    }

    @Override
    public void cleanUp() {
        // Do nothing. Implemented for interface contract
    }
}
