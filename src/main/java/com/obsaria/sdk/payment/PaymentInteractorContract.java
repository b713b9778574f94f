/*
 * Entry points the payment screen calls on its interactor: gateway loaded, exit, page result and
 * verification. Each one passes an OnPaymentListener for the reply.
 */
package com.obsaria.sdk.payment;

import android.os.Bundle;

/**
 * @hide
 */
public interface PaymentInteractorContract {
    void cleanUp();

    void gatewayLoaded(OnPaymentListener listener);

    void onExit(OnPaymentListener listener, String currentUrl, String cancelLink);

    void onHasResult(String json, String content, OnPaymentListener listener);

    void onVerify(Bundle params, OnPaymentListener listener);

    void preventBack();
}
