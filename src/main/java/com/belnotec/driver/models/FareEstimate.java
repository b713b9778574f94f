/*
 * Carries one fare estimate: the service and trip type, the time and distance, the price rates,
 * the minimum-fare marker and the resulting fare. Most numbers are boxed Double or Integer, so
 * they start as null rather than zero, while time is a primitive int that starts at 0. toString
 * prints all nine fields so an estimate can be logged whole.
 */
package com.belnotec.driver.models;

public class FareEstimate {

    private String serviceTypeId;

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Returns a boxed Double that is null until set, and unboxing a null into a double throws
     * NullPointerException.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * A boxed Integer, so a null from an unset estimate must be checked before comparing it with
     * an int.
     */
    public Integer getIsMinFareUsed() {
        return isMinFareUsed;
    }

    public void setIsMinFareUsed(Integer isMinFareUsed) {
        this.isMinFareUsed = isMinFareUsed;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public Double getPricePerUnitDistance() {
        return pricePerUnitDistance;
    }

    public void setPricePerUnitDistance(Double pricePerUnitDistance) {
        this.pricePerUnitDistance = pricePerUnitDistance;
    }

    public Double getPricePerUnitTime() {
        return pricePerUnitTime;
    }

    public void setPricePerUnitTime(Double pricePerUnitTime) {
        this.pricePerUnitTime = pricePerUnitTime;
    }

    public Double getEstimatedFare() {
        return estimatedFare;
    }

    public void setEstimatedFare(Double estimatedFare) {
        this.estimatedFare = estimatedFare;
    }

    /**
     * The fields are declared after the accessors, which Java allows; their order does not affect
     * behaviour.
     */
    private String tripType;
    /**
     * The only primitive number here, so an unset time reads as 0, not null.
     */
    private int time;
    private Double distance;
    private Integer isMinFareUsed;
    private Double basePrice;
    private Double pricePerUnitDistance;
    private Double pricePerUnitTime;

    @Override
    public String toString() {
        // Unset values appear as null; with only serviceTypeId set to "a", the output begins
        // FareEstimate{serviceTypeId='a', tripType='null', time=0, distance=null.
        return "FareEstimate{" +
                "serviceTypeId='" + serviceTypeId + '\'' +
                ", tripType='" + tripType + '\'' +
                ", time=" + time +
                ", distance=" + distance +
                ", isMinFareUsed=" + isMinFareUsed +
                ", basePrice=" + basePrice +
                ", pricePerUnitDistance=" + pricePerUnitDistance +
                ", pricePerUnitTime=" + pricePerUnitTime +
                ", estimatedFare=" + estimatedFare +
                '}';
    }

    /**
     * Declared after toString yet still printed there, since field order in a class does not
     * matter.
     */
    private Double estimatedFare;
}
