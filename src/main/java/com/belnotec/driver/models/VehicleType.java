/*
 * Carries the settings of one vehicle type: identifiers, name, image, timestamps, a set of pricing
 * numbers and a selection flag. Each field has a plain getter and setter with no checks or
 * computation, so any value, including zero or a negative number, is stored as given. Numeric
 * fields start at 0 and strings at null until they are set.
 */
package com.belnotec.driver.models;

public class VehicleType {
    /**
     * Prices are doubles, so sums of them carry binary rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004 rather than 0.3.
     */
    private double basePrice;
    private int basePriceDistance;
    private double cancellationFee;
    /**
     * Timestamps are kept as strings and never parsed, so their format is whatever the caller
     * sets.
     */
    private String createdAt;
    private String currency;
    private String id;
    /**
     * Public as well as reachable through isSelected and setSelected. Code can change it directly
     * without the setter, and both paths read and write the same field.
     */
    public boolean isSelected;
    /**
     * An int rather than a boolean. No meaning is given to its values here, and an unset object
     * reports 0.
     */
    private int isVisitorType;
    /**
     * Has no bound, and the setter accepts any int.
     */
    private int maxSpace;
    private double minFare;
    private double priceForTotalTime;
    private double priceForWaitingTime;
    private double pricePerUnitDistance;
    private double providerProfit;
    private double tax;
    private String typeId;
    private String typename;
    /**
     * Stored as an int, and no coding for its values is defined in this class.
     */
    private int unit;
    private String updatedAt;
    private String vehicleImage;

    /**
     * Leaves every field at its default, so the getters on a fresh object return 0, 0.0, false or
     * null.
     */
    public VehicleType() {
    }

    public double getBasePrice() {
        return this.basePrice;
    }

    public int getBasePriceDistance() {
        return this.basePriceDistance;
    }

    public double getCancellationFee() {
        return this.cancellationFee;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getId() {
        return this.id;
    }

    public int getIsVisitorType() {
        return this.isVisitorType;
    }

    public int getMaxSpace() {
        return this.maxSpace;
    }

    public double getMinFare() {
        return this.minFare;
    }

    public double getPriceForTotalTime() {
        return this.priceForTotalTime;
    }

    public double getPriceForWaitingTime() {
        return this.priceForWaitingTime;
    }

    public double getPricePerUnitDistance() {
        return this.pricePerUnitDistance;
    }

    public double getProviderProfit() {
        return this.providerProfit;
    }

    public double getTax() {
        return this.tax;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getTypename() {
        return this.typename;
    }

    public int getUnit() {
        return this.unit;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public String getVehicleImage() {
        return this.vehicleImage;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setBasePriceDistance(int basePriceDistance) {
        this.basePriceDistance = basePriceDistance;
    }

    public void setCancellationFee(double cancellationFee) {
        this.cancellationFee = cancellationFee;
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

    public void setIsVisitorType(int isVisitorType) {
        this.isVisitorType = isVisitorType;
    }

    public void setMaxSpace(int maxSpace) {
        this.maxSpace = maxSpace;
    }

    public void setMinFare(double minFare) {
        this.minFare = minFare;
    }

    public void setPriceForTotalTime(double priceForTotalTime) {
        this.priceForTotalTime = priceForTotalTime;
    }

    public void setPriceForWaitingTime(double priceForWaitingTime) {
        this.priceForWaitingTime = priceForWaitingTime;
    }

    public void setPricePerUnitDistance(double pricePerUnitDistance) {
        this.pricePerUnitDistance = pricePerUnitDistance;
    }

    public void setProviderProfit(double providerProfit) {
        this.providerProfit = providerProfit;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVehicleImage(String vehicleImage) {
        this.vehicleImage = vehicleImage;
    }
}
