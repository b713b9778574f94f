/*
 * Connects the activity's PaymentView to PaymentInteractor, which decides exit and result, and to
 * HostInteractor, which handles WebView page events with the original params. The presenter passes
 * itself as OnPaymentListener into both, so their callbacks come back here and are turned into
 * view calls. Most methods only forward; a few combine steps in a set order.
 */
package com.obsaria.sdk.payment;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.obsaria.sdk.Utils;
import com.obsaria.sdk.interfaces.WebviewInteractorContract;

/**
 * @hide
 */
public class PaymentPresentor implements OnPaymentListener {

    private PaymentInteractorContract interactor;
    private Bundle params;
    private PaymentView paymentView;
    private WebviewInteractorContract<OnPaymentListener> webInterActor;

    public PaymentPresentor(PaymentView paymentView, Context context, Bundle params) {
        this.paymentView = paymentView;
        this.params = params;
        this.interactor = new PaymentInteractor( context, params);
        this.webInterActor = new HostInteractor(context, params);

    }

    /**
     * Resets the interactor's exit blocking and lets HostInteractor release its own state.
     */
    public void cleanUp() {
        interactor.cleanUp();
        webInterActor.cleanUp();
    }

    @Override
    public void goBack(WebView webView) {
        paymentView.goBack(webView);
    }

    public void handleShouldInterceptRequest(WebView view, String url) {
        webInterActor.handleShouldInterceptRequest(view, url, params, this);
    }

    @Override
    public void loadPage(String url) {
        paymentView.loadPage(url);
    }

    /**
     * Back always goes through the dialog; the real decision is made in onExit.
     */
    public void onBackpress() {
        paymentView.showExitDialog();
    }

    @Override
    public void onDisAllowExit() {
        paymentView.showInProgress();
    }

    @Override
    public void onDisplayWebView() {
        paymentView.showPage();
    }

    public void onExit(String currentURL, String cancelLink) {
        interactor.onExit(this, currentURL, cancelLink);
    }

    @Override
    public void onFinish(int requestCode, Intent data, boolean stopLoading) {
        paymentView.finish(requestCode, data, stopLoading);
    }

    @Override
    public void onNoNetwork() {
        paymentView.showNoNetworkToast();
        // Finishes with -5454 and stopLoading false, so the WebView stops loading before the
        // result is set.
        Intent output = Utils.buildExtra(-5454, "No Internet connection", "");
        paymentView.finish(-5454, output, false);
    }

    public void onPageFinished(WebView view, String url) {
        webInterActor.onPageFinished(view, url, params, this);
        // Runs on every finished page after HostInteractor has handled it, and may end the flow if
        // an exit was postponed while waiting for the gateway.
        interactor.gatewayLoaded(this);
    }

    public void onPageStarted(WebView view, String url) {
        webInterActor.onPageStarted(view, url, params, this);
    }

    @Override
    public void onPaymentExpired() {
        // Exit is blocked before the status query starts, and the expiry toast is shown after
        // verification begins.
        interactor.preventBack();
        onWillVerify();
        paymentView.paymentExpired();
    }

    @Override
    public void onPaymentTimeoutStarted() {
        paymentView.timeoutStarted();
    }

    @Override
    public void onReadCancelURL(WebView webView) {
        paymentView.readCancelURL(webView);
    }

    @Override
    public void onReadJSON(WebView webView) {
        paymentView.readContentResult(webView);
    }

    public void onReadReturned(String json, String content) {
        interactor.onHasResult(json, content, this);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webInterActor.onReceivedError(view, errorCode, description, failingUrl, params, this);

    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only the handler reaches the view, which lets the user cancel the failed load.
        paymentView.showSslDialogError(handler);
    }

    @Override
    public void onWaitForGateway() {
        paymentView.waitForGateway();
    }

    public void onWebViewReady() {
        webInterActor.onWebViewReady(this);
    }

    @Override
    public void onWillVerify() {
        // The query starts first, then showVerifying sets the activity's interrupt flag so later
        // page loads stop being reported.
        interactor.onVerify(params, this);
        paymentView.showVerifying();
    }

    @Override
    public void stopLoading(WebView webView) {
        paymentView.stopLoading(webView);
    }
}
