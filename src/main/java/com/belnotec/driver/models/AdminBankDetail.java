package com.belnotec.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one bank account of the admin, listed for bank transfers and ATM deposits.
 */
public class AdminBankDetail {

    @SerializedName("bank_name")
    @Expose
    private String bankName;

    /**
     * Kept as a String so leading zeros survive.
     */
    @SerializedName("account_number")
    @Expose
    private String accountNumber;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
