/*
 * Builds the Bundle for a capture request. TransactionType is fixed to CAPTURE, and each setter
 * fills one string key. Every field starts as an empty string, so a key whose setter was never
 * called is still written, with the value "" rather than left out. HASH_KEYS and
 * CLIENT_EXCLUSIVE_KEYS name subsets of the keys that build writes.
 */
package com.obsaria.sdk.params;

import android.os.Bundle;

public class CaptureParams extends Params {
    public static String TRANSACTION_CAPTURE = "CAPTURE";

    /**
     * The order here is ServiceID, PaymentID, Amount, CurrencyCode, which differs from the order
     * in which build writes them.
     */
    public static String[] HASH_KEYS = new String[]{
            "ServiceID",
            "PaymentID",
            "Amount",
            "CurrencyCode"
    };

    /**
     * These two keys are written last in build, under the client-exclusive heading.
     */
    public static String[] CLIENT_EXCLUSIVE_KEYS = new String[]{
            "PaymentGateway",
            "Password"
    };

    public static class Builder {
        /**
         * Final and without a setter, so every Bundle from this builder is a capture.
         */
        private final String transactionType = CaptureParams.TRANSACTION_CAPTURE;
        private String paymentMethod = "";

        private String serviceId = "";
        private String paymentId = "";
        private String amount = "";
        private String currencyCode = "";

        private String paymentGateway = "";
        private String password = "";

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setPaymentGateway(String paymentGateway) {
            this.paymentGateway = paymentGateway;
            return this;
        }

        public Builder setPaymentId(String paymentId) {
            this.paymentId = paymentId;
            return this;
        }

        public Builder setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
            return this;
        }

        public Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putString("TransactionType", transactionType);
            // paymentMethod is written under the shorter key PymtMethod.
            bundle.putString("PymtMethod", this.paymentMethod);
            bundle.putString("ServiceID", this.serviceId);
            bundle.putString("Amount", this.amount);
            bundle.putString("CurrencyCode", this.currencyCode);
            bundle.putString("PaymentID", this.paymentId);
            // Client exclusive params
            bundle.putString("PaymentGateway", this.paymentGateway);
            bundle.putString("Password", this.password);
            return bundle;
        }

    }
}
