/*
 * Builds the Bundle for a transaction status query, a much smaller request than the payment one.
 * The Builder holds seven settable strings plus a fixed transaction type, and build() copies all
 * eight into a new Bundle; unset strings stay empty. HASH_KEYS lists four of these keys and
 * CLIENT_EXCLUSIVE_KEYS two more, spelled exactly as build() writes them.
 */
package com.obsaria.sdk.params;

import android.os.Bundle;

/**
 * Query parameters initiator.
 */
public class QueryParams extends Params {
    /**
     * This static field is not final, and each Builder reads it when it is constructed.
     * Reassigning it therefore changes what Builders created afterwards send.
     */
    public static String TRANSACTION_QUERY                    = "QUERY";

    /**
     * Keys that will be hashed
     */
    public static String[] HASH_KEYS = {
            "ServiceID",
            "PaymentID",
            "Amount",
            "CurrencyCode"
    };

    /**
     * Client Exclusive keys that should be included in the parameters
     */
    public static String[] CLIENT_EXCLUSIVE_KEYS = {
            "PaymentGateway", "Password"
    };

    public static class Builder {

        /**
         * Has no setter, so each Builder sends the value it captured from TRANSACTION_QUERY under
         * "TransactionType".
         */
        private final String transactionType = TRANSACTION_QUERY;
        private String paymentMethod = "";
        private String serviceId = "";
        private String paymentId = "";
        private String amount = "";
        private String currencyCode = "";
        private String paymentGateway = "";
        private String password = "";

        /**
         * Writes only these eight string entries, with no timeouts or flags. Each call returns a
         * new Bundle.
         */
        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putString("TransactionType", this.transactionType);
            bundle.putString("PymtMethod", this.paymentMethod);
            bundle.putString("ServiceID", this.serviceId);
            bundle.putString("Amount", this.amount);
            bundle.putString("CurrencyCode", this.currencyCode);
            bundle.putString("PaymentID", this.paymentId);
            bundle.putString("PaymentGateway", this.paymentGateway);
            bundle.putString("Password", this.password);
            return bundle;
        }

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
    }
}
