/*
 * Carries one earnings statement as nine fee and total amounts plus a currency and statement
 * number, all filled and read through setters and getters. The class computes nothing itself: no
 * total is derived from the fee fields, so any sum must be set by whoever fills the object.
 */
package com.belnotec.driver.models;

public class ProviderEarning {

    /**
     * All amounts are primitive doubles, so an unset one reads as 0.0 rather than null, and a
     * caller cannot tell a zero fee from one that was never set.
     */
    private double serviceTotal;
    private double promoReferralAmount;
    private double totalDistanceFees;
    private double totalServiceSurgeFees;
    private double totalProviderServiceFees;
    private double totalWaitingTimeFees;
    private double totalTimeFees;
    /**
     * Holds its own value, independent of totalProviderServiceFees and totalServiceTaxFees;
     * nothing here adds or splits them.
     */
    private double totalServiceFees;
    private double totalServiceTaxFees;
    /**
     * Both are declared on one line and start null until their setters run, unlike the amounts
     * above, which start at 0.0.
     */
    private String currency,statementNumber;

    public String getCurrency() {
        return currency;
    }

    public double getPromoReferralAmount() {
        return promoReferralAmount;
    }

    public double getServiceTotal() {
        return serviceTotal;
    }

    public String getStatementNumber() {
        return statementNumber;
    }

    public double getTotalDistanceFees() {
        return totalDistanceFees;
    }

    public double getTotalProviderServiceFees() {
        return totalProviderServiceFees;
    }

    public double getTotalServiceFees() {
        return totalServiceFees;
    }

    public double getTotalServiceSurgeFees() {
        return totalServiceSurgeFees;
    }

    public double getTotalServiceTaxFees() {
        return totalServiceTaxFees;
    }

    public double getTotalTimeFees() {
        return totalTimeFees;
    }

    public double getTotalWaitingTimeFees() {
        return totalWaitingTimeFees;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPromoReferralAmount(double promoReferralAmount) {
        this.promoReferralAmount = promoReferralAmount;
    }

    /**
     * Stores the value as given without checking it against the fee fields, so serviceTotal can
     * differ from their sum.
     */
    public void setServiceTotal(double serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public void setStatementNumber(String statementNumber) {
        this.statementNumber = statementNumber;
    }

    public void setTotalDistanceFees(double totalDistanceFees) {
        this.totalDistanceFees = totalDistanceFees;
    }

    public void setTotalProviderServiceFees(double totalProviderServiceFees) {
        this.totalProviderServiceFees = totalProviderServiceFees;
    }

    public void setTotalServiceFees(double totalServiceFees) {
        this.totalServiceFees = totalServiceFees;
    }

    public void setTotalServiceSurgeFees(double totalServiceSurgeFees) {
        this.totalServiceSurgeFees = totalServiceSurgeFees;
    }

    public void setTotalServiceTaxFees(double totalServiceTaxFees) {
        this.totalServiceTaxFees = totalServiceTaxFees;
    }

    public void setTotalTimeFees(double totalTimeFees) {
        this.totalTimeFees = totalTimeFees;
    }

    public void setTotalWaitingTimeFees(double totalWaitingTimeFees) {
        this.totalWaitingTimeFees = totalWaitingTimeFees;
    }
}
