/*
 * Mediates between the activity, seen as a MasterpassView, and a LightboxInteractor it creates
 * with the same launch Bundle. WebView events from the activity are forwarded to the interactor
 * together with this object as listener, and the interactor's callbacks are turned into view
 * calls. SSL errors skip the interactor and go straight to the view's dialog. Callback,
 * handshake-error, no-network and cancel endings all reach view.onFinish.
 */
package com.obsaria.sdk.masterpass;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.obsaria.sdk.Utils;
import com.obsaria.sdk.interfaces.WebviewInteractorContract;

public class LightboxPresentor implements LightboxListener {

    private final MasterpassView view;
    private final Bundle params;

    private WebviewInteractorContract webInterActor;

    public LightboxPresentor(MasterpassView view, Context context, Bundle params) {
        this.view = view;
        this.params = params;

        webInterActor = new LightboxInteractor(context, params);
    }

    public void onWebViewReady() {
        webInterActor.onWebViewReady(this);
    }

    @Override
    public void onDisplayWebView() {
        view.displayWebview();
    }

    @Override
    public void onFinish(int resultCode, Intent intent) {
        view.onFinish(resultCode, intent);
    }

    @Override
    public void onNoNetwork() {
        view.showNoNetworkToast();
        // The toast is shown before finishing, and the same -5454 code goes both as the result
        // code and inside the extras.
        view.onFinish(-5454, Utils.buildExtra(-5454, "No Internet connection", ""));
    }

    @Override
    public void goBack(WebView webView) {
        view.goBack(webView);
    }

    @Override
    public void stopLoading(WebView webView) {
        view.stopLoading(webView);
    }

    @Override
    public void loadPage(String url) {
        //Do nothing
        // Implemented for interface contract
    }

    @Override
    public void loadData(String data) {
        view.loadData(data);
    }

    public void onPageStarted(WebView view, String url) {
        webInterActor.onPageStarted(view, url, params, this);
    }

    public void onPageFinished(WebView view, String url) {
        webInterActor.onPageFinished(view, url, params, this);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webInterActor.onReceivedError(view, errorCode, description, failingUrl, params, this);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The handler goes to the view, which settles the failing load; the interactor's own SSL
        // method is not reached from here.
        this.view.showSslDialogError(handler);
    }

    public void onBackPress() {
        view.onShowExitDialog();
    }

    public void onExit() {
        // A confirmed exit from the dialog ends the flow with -999 and a "Buyer cancelled"
        // message.
        onFinish(-999, Utils.buildExtra(-999, "Buyer cancelled", ""));
    }
}
