package com.obsaria.sdk.response;

/**
 * General response class
 */
public class TransactionResponse {
    private String txnStatus;
    private String txnMessage;
    private String rawResponse;

    /**
     * Every field starts as an empty string, so the getters return "" rather than null before a
     * response is stored. Subclasses such as QueryResponse rely on this constructor for these
     * three fields.
     */
    public TransactionResponse(){
        txnStatus = "";
        txnMessage = "";
        rawResponse = "";
    }

    /**
     * Get the raw response received after receiving a reply from the payment gateway
     * @return string data
     */
    public String getRawResponse() {
        return this.rawResponse;
    }

    /**
     * Get the payment status response received after receiving a reply from the payment gateway
     * @return string data message
     */
    public String getTxnMessage() {
        return this.txnMessage;
    }

    /**
     * Get the payment status response received after receiving a reply from the payment gateway
     */
    public String getTxnStatus() {
        return txnStatus;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public void setTxnMessage(String txnMessage) {
        this.txnMessage = txnMessage;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }
}
