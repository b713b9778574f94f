/*
 * Holds the fare breakdown for a trip in one eagerly created instance that every caller shares
 * through getInstance. It covers distance, time and waiting costs, surge, tax, toll, tip, bonuses,
 * wallet use and the remaining cash or card amounts, plus the currency and identifiers. No method
 * computes anything: every total is stored exactly as given, and no relation between the fields is
 * enforced. There is no reset method, so a field not set for the current trip keeps its value from
 * the previous one.
 */
package com.belnotec.driver.models;

public class Invoice {

    /**
     * All these doubles start at 0.0 and are independent, so total is not derived from the cost
     * components and must be set by the caller.
     */
    private double providerCityTaxPer,providerCityTaxAmount,distanceCost,waitingTimeCost ,totalWaitingTime,distance, total, tax , taxPrice ,basePrice ,
    pricePerWaitingTime , timeCost,tollAmount,tipAmount,cashPaymentRemain,cardPaymentRemain, userMiscellaneousTaxAmount , providerMiscellaneousTaxAmount ,extra,minFare,timePerCost,surgeTimeFee,surgeMultiplier,walletAmount,promoBonus, referralBonus,remainPayAmount,userCityTaxPer, userCityTaxAmount,distancePerCost,totalAfterTaxPrice;

    /**
     * estimateFare is an int here, while the trip model keeps its estimate as a String, so values
     * moving between them need conversion.
     */
    private int basePriceDistance,isMinFareUsed,estimateFare,tripType,unit ;

    /**
     * These strings are null until set; total_hours is reached through getTotalHours and
     * setTotalHours.
     */
    private String currency,invoiceNumber,driverType,fareType,total_hours,totalLuggage,totalPassengers,tripUniqueId;

    /**
     * paymentMode is a double here but an int in CurrentTrip; an int passes into the setter by
     * widening, but reading it back as an int needs a cast.
     */
    private double paymentMode ,time,fixedPrice;

    /**
     * Created at class load, so getInstance never returns null and all screens read the same
     * invoice.
     */
    private static Invoice invoice = new Invoice();

    /**
     * The dispatcher fee is kept as a String, unlike the double-typed cost fields.
     */
    private String dispatcherFee ;


    public double getRemainPayAmount() {
        return remainPayAmount;
    }

    public void setRemainPayAmount(double remainPayAmount) {
        this.remainPayAmount = remainPayAmount;
    }

    public String getDispatcherFee() {
        return dispatcherFee;
    }

    public void setDispatcherFee(String dispatcherFee) {
        this.dispatcherFee = dispatcherFee;
    }

    public String getTripUniqueId() {
        return tripUniqueId;
    }

    public void setTripUniqueId(String tripUniqueId) {
        this.tripUniqueId = tripUniqueId;
    }

    public double getReferralBonus() {
        return referralBonus;
    }

    public void setReferralBonus(double referralBonus) {
        this.referralBonus = referralBonus;
    }

    public double getProviderCityTaxPer() {
        return providerCityTaxPer;

    }

    public void setProviderCityTaxPer(double providerCityTaxPer) {
        this.providerCityTaxPer = providerCityTaxPer;
    }

    public double getProviderCityTaxAmount() {
        return providerCityTaxAmount;
    }

    public void setProviderCityTaxAmount(double providerCityTaxAmount) {
        this.providerCityTaxAmount = providerCityTaxAmount;
    }

    public double getUserCityTaxPer() {
        return userCityTaxPer;
    }

    public void setUserCityTaxPer(double userCityTaxPer) {
        this.userCityTaxPer = userCityTaxPer;
    }

    public double getUserCityTaxAmount() {
        return userCityTaxAmount;
    }

    public void setUserCityTaxAmount(double userCityTaxAmount) {
        this.userCityTaxAmount = userCityTaxAmount;
    }

    public double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * The accessor names are camel case, while the field is total_hours.
     */
    public String getTotalHours() {
        return total_hours;
    }

    public void setTotalHours(String total_hours) {
        this.total_hours = total_hours;
    }

    public String getTotalLuggage() {
        return totalLuggage;
    }

    public void setTotalLuggage(String totalLuggage) {
        this.totalLuggage = totalLuggage;
    }

    public String getTotalPassengers() {
        return totalPassengers;
    }

    public void setTotalPassengers(String totalPassengers) {
        this.totalPassengers = totalPassengers;
    }

    public double getPromoBonus() {
        return promoBonus;
    }

    public void setPromoBonus(double promoBonus) {
        this.promoBonus = promoBonus;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(double walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * Returns the stored value, not total plus taxPrice; it stays 0.0 unless setTotalAfterTaxPrice
     * was called.
     */
    public double getTotalAfterTaxPrice() {
        return totalAfterTaxPrice;
    }

    public double getSurgeTimeFee() {
        return surgeTimeFee;
    }

    public void setSurgeTimeFee(double surgeTimeFee) {
        this.surgeTimeFee = surgeTimeFee;
    }

    public double getSurgeMultiplier() {
        return surgeMultiplier;
    }

    public void setSurgeMultiplier(double surgeMultiplier) {
        this.surgeMultiplier = surgeMultiplier;
    }

    /**
     * This setter sits apart from its getter; both use the same totalAfterTaxPrice field.
     */
    public void setTotalAfterTaxPrice(double totalAfterTaxPrice) {
        this.totalAfterTaxPrice = totalAfterTaxPrice;
    }

    public double getDistancePerCost() {
        return distancePerCost;
    }

    public void setDistancePerCost(double distancePerCost) {
        this.distancePerCost = distancePerCost;
    }

    public double getTimePerCost() {
        return timePerCost;
    }

    public void setTimePerCost(double timePerCost) {
        this.timePerCost = timePerCost;
    }

    public double getDistanceCost() {
        return distanceCost;
    }

    public double getWaitingTimeCost() {
        return waitingTimeCost;
    }

    public void setWaitingTimeCost(double waitingTimeCost) {
        this.waitingTimeCost = waitingTimeCost;
    }

    public double getTotalWaitingTime() {
        return totalWaitingTime;
    }

    public void setTotalWaitingTime(double totalWaitingTime) {
        this.totalWaitingTime = totalWaitingTime;
    }

    public double getCardPaymentRemain() {
        return cardPaymentRemain;
    }

    public void setCardPaymentRemain(double cardPaymentRemain) {
        this.cardPaymentRemain = cardPaymentRemain;
    }

    public double getCashPaymentRemain() {
        return cashPaymentRemain;
    }

    public void setCashPaymentRemain(double cashPaymentRemain) {
        this.cashPaymentRemain = cashPaymentRemain;
    }

    /**
     * This setter is the only writer of distanceCost; distance times distancePerCost is not
     * calculated for it.
     */
    public void setDistanceCost(double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public int getIsMinFareUsed() {
        return isMinFareUsed;
    }

    public void setIsMinFareUsed(int isMinFareUsed) {
        this.isMinFareUsed = isMinFareUsed;
    }

    public int getEstimateFare() {
        return estimateFare;
    }

    public void setEstimateFare(int estimateFare) {
        this.estimateFare = estimateFare;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public double getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(double timeCost) {
        this.timeCost = timeCost;
    }

    public double getMinFare() {
        return minFare;
    }

    public void setMinFare(double minFare) {
        this.minFare = minFare;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public double getExtra() {
        return extra;
    }

    public void setExtra(double extra) {
        this.extra = extra;
    }

    public double getUserMiscellaneousTaxAmount() {
        return userMiscellaneousTaxAmount;
    }

    public void setUserMiscellaneousTaxAmount(double userMiscellaneousTaxAmount) {
        this.userMiscellaneousTaxAmount = userMiscellaneousTaxAmount;
    }

    public double getProviderMiscellaneousTaxAmount() {
        return providerMiscellaneousTaxAmount;
    }

    public void setProviderMiscellaneousTaxAmount(double providerMiscellaneousTaxAmount) {
        this.providerMiscellaneousTaxAmount = providerMiscellaneousTaxAmount;
    }

    public double getPricePerWaitingTime() {
        return pricePerWaitingTime;
    }

    public void setPricePerWaitingTime(double pricePerWaitingTime) {
        this.pricePerWaitingTime = pricePerWaitingTime;
    }

    public int getBasePriceDistance() {
        return basePriceDistance;
    }

    public void setBasePriceDistance(int basePriceDistance) {
        this.basePriceDistance = basePriceDistance;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public double getTollAmount() {
        return tollAmount;
    }

    public void setTollAmount(double tollAmount) {
        this.tollAmount = tollAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Returned as a double, so comparisons with int payment codes need care over widening or a
     * cast.
     */
    public double getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(double paymentMode) {
        this.paymentMode = paymentMode;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    /**
     * The private constructor keeps the static field as the only Invoice.
     */
    private Invoice() {
    }

    /**
     * Returns the same object on every call, so values written for one trip remain until
     * overwritten.
     */
    public static Invoice getInstance() {
        return invoice;
    }
}
