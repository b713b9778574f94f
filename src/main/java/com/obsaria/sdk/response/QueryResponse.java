/*
 * Adds two String fields, txnExist and queryDesc, to TransactionResponse with plain getters and
 * setters; both start as empty strings, so reading them before any setter runs returns "" rather
 * than null.
 */
package com.obsaria.sdk.response;

/**
 * Inherits from transaction response
 * Represents query response after performing transaction query
 */
public class QueryResponse extends TransactionResponse {
    public static final String QUERY_DESC = "QueryDesc";
    public static final String TXN_EXISTS = "TxnExists";
    private String txnExist;
    private String queryDesc;

    public QueryResponse(){
        txnExist = "";
        queryDesc = "";
    }

    public String getQueryDesc() {
        return this.queryDesc;
    }

    public String getTxnExist() {
        return this.txnExist;
    }

    public void setQueryDesc(String queryDesc) {
        this.queryDesc = queryDesc;
    }

    public void setTxnExist(String txnExist) {
        this.txnExist = txnExist;
    }
}
