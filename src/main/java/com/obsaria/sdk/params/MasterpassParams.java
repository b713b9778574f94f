/*
 * Builds the Bundle for a token-based Masterpass payment request: each setter fills one string
 * field, and build writes all eight under fixed keys. Fields start as empty strings, so an unset
 * value is sent as "" and every key is always present. Unlike CaptureParams, no TransactionType
 * key is written and there is no hash key list.
 */
package com.obsaria.sdk.params;

import android.os.Bundle;

public class MasterpassParams extends Params {
    /**
     * These are the same two names as the client-exclusive keys written at the end of build.
     */
    public static String[] CLIENT_EXCLUSIVE_KEYS = new String[]{
            "PaymentGateway",
            "Password"
    };

    public static class Builder {
        /**
         * Written as TokenType alongside Token; both default to empty strings.
         */
        private String tokenType = "";

        private String serviceID = "";
        private String token = "";
        private String paymentDesc = "";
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

        public Builder setPaymentDesc(String paymentDesc) {
            this.paymentDesc = paymentDesc;
            return this;
        }

        public Builder setPaymentGateway(String paymentGateway) {
            this.paymentGateway = paymentGateway;
            return this;
        }

        public Builder setServiceID(String serviceID) {
            this.serviceID = serviceID;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setTokenType(String tokenType) {
            this.tokenType = tokenType;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();

            bundle.putString("CurrencyCode", this.currencyCode);
            bundle.putString("ServiceID", this.serviceID);
            bundle.putString("Token", this.token);
            bundle.putString("TokenType", this.tokenType);
            bundle.putString("PaymentDesc", this.paymentDesc);
            bundle.putString("Amount", this.amount);

            // Client exclusive params
            bundle.putString("PaymentGateway", this.paymentGateway);
            bundle.putString("Password", this.password);

            return bundle;
        }
    }
}
