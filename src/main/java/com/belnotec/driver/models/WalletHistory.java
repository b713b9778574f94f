/*
 * Holds one wallet history record: money values and timestamps as strings and several int codes,
 * each with a plain getter and setter. toString reports only the id and the creation date.
 */
package com.belnotec.driver.models;

public class WalletHistory {
    /**
     * Amounts are strings, so any arithmetic needs parsing first. A value that is not a number is
     * still stored without complaint.
     */
    private String amount;
    /**
     * Two separate time strings are kept, createTime and createdAt, and only createdAt appears in
     * toString.
     */
    private String createTime;
    private String createdAt;
    private String currency;
    private String id;
    /**
     * These int fields hold codes whose meaning is not defined here, and all of them read 0 until
     * set.
     */
    private int incashHistory;
    private int isAccepted;
    private int paymentType;
    private String remainingBalance;
    private int walletHistory;
    private int walletType;

    public WalletHistory() {
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public int getIncashHistory() {
        return incashHistory;
    }

    public int getIsAccepted() {
        return isAccepted;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getRemainingBalance() {
        return remainingBalance;
    }

    public int getWalletHistory() {
        return walletHistory;
    }

    public int getWalletType() {
        return walletType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncashHistory(int incashHistory) {
        this.incashHistory = incashHistory;
    }

    public void setIsAccepted(int isAccepted) {
        this.isAccepted = isAccepted;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setRemainingBalance(String remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    public void setWalletHistory(int walletHistory) {
        this.walletHistory = walletHistory;
    }

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }

    /**
     * Prints only id and createdAt, and an unset value appears as the text null. For example, a
     * record with id 7 and no date prints WalletHistory{id='7', createdAt='null'}.
     */
    public String toString() {
        return "WalletHistory{id='" + this.id + "', createdAt='" + this.createdAt + "'}";
    }
}
