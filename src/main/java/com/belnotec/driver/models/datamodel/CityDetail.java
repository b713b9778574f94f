/*
 * Models a city record read from JSON, with each field bound by Gson's SerializedName to its JSON
 * key and getters and setters that pass values through unchanged. Boxed Integer fields and the
 * lists stay null when their key is missing. The one primitive field, parkingBasePrice, falls back
 * to 0.0 instead, so callers must null-check the boxed values before unboxing them.
 */
package com.belnotec.driver.models.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityDetail {

    /**
     * Only the names given in SerializedName are matched. Renaming a Java field is therefore
     * harmless, but changing an annotation string changes which JSON key is read.
     */
    @SerializedName("cityLatLong")
    @Expose
    private List<Double> cityLatLong = null;
    /**
     * Expose only matters when Gson is built to exclude fields that lack it. Every field here
     * carries it, so all of them take part either way.
     */
    @SerializedName("cityRadius")
    @Expose
    private Integer cityRadius;
    @SerializedName("citycode")
    @Expose
    private String citycode;
    @SerializedName("cityname")
    @Expose
    private String cityname;
    @SerializedName("countryid")
    @Expose
    private String countryid;
    @SerializedName("countryname")
    @Expose
    private String countryname;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Typed as List<Object>, so Gson fills it with whatever the JSON elements turn into, such as
     * maps or doubles, with no typed check.
     */
    @SerializedName("destination_city")
    @Expose
    private List<Object> destinationCity = null;
    /**
     * The JSON key is _id, not id, so the getter name differs from the name in the JSON.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * These flags are Integers, not booleans. Comparing two of them with == compares references,
     * so use equals or unbox after a null check.
     */
    @SerializedName("isBusiness")
    @Expose
    private Integer isBusiness;
    @SerializedName("is_parking")
    @Expose
    private Integer isParking;
    @SerializedName("is_payment_mode_card")
    @Expose
    private Integer isPaymentModeCard;
    @SerializedName("is_payment_mode_cash")
    @Expose
    private Integer isPaymentModeCash;
    @SerializedName("isPromoApplyForCard")
    @Expose
    private Integer isPromoApplyForCard;
    @SerializedName("isPromoApplyForCash")
    @Expose
    private Integer isPromoApplyForCash;
    /**
     * A primitive double, so an absent key leaves 0.0, and a missing value cannot be told apart
     * from a zero.
     */
    @SerializedName("parking_base_price")
    @Expose
    private double parkingBasePrice;
    @SerializedName("payment_gateway")
    @Expose
    private List<Integer> paymentGateway = null;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    /**
     * An Integer here, unlike the int unit in VehicleType, so a missing key yields null rather
     * than 0.
     */
    @SerializedName("unit")
    @Expose
    private Integer unit;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Bound to the JSON key __v and held as an Integer, with no meaning given here.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<Double> getCityLatLong() {
        return cityLatLong;
    }

    public Integer getCityRadius() {
        return cityRadius;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getCountryname() {
        return countryname;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Object> getDestinationCity() {
        return destinationCity;
    }

    public String getId() {
        return id;
    }

    public Integer getIsBusiness() {
        return isBusiness;
    }

    public Integer getIsParking() {
        return isParking;
    }

    public Integer getIsPaymentModeCard() {
        return isPaymentModeCard;
    }

    public Integer getIsPaymentModeCash() {
        return isPaymentModeCash;
    }

    public Integer getIsPromoApplyForCard() {
        return isPromoApplyForCard;
    }

    public Integer getIsPromoApplyForCash() {
        return isPromoApplyForCash;
    }

    public double getParkingBasePrice() {
        return parkingBasePrice;
    }

    public List<Integer> getPaymentGateway() {
        return paymentGateway;
    }

    public String getTimezone() {
        return timezone;
    }

    public Integer getUnit() {
        return unit;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getV() {
        return v;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setCityLatLong(List<Double> cityLatLong) {
        this.cityLatLong = cityLatLong;
    }

    public void setCityRadius(Integer cityRadius) {
        this.cityRadius = cityRadius;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDestinationCity(List<Object> destinationCity) {
        this.destinationCity = destinationCity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBusiness(Integer isBusiness) {
        this.isBusiness = isBusiness;
    }

    public void setIsParking(Integer isParking) {
        this.isParking = isParking;
    }

    public void setIsPaymentModeCard(Integer isPaymentModeCard) {
        this.isPaymentModeCard = isPaymentModeCard;
    }

    public void setIsPaymentModeCash(Integer isPaymentModeCash) {
        this.isPaymentModeCash = isPaymentModeCash;
    }

    public void setIsPromoApplyForCard(Integer isPromoApplyForCard) {
        this.isPromoApplyForCard = isPromoApplyForCard;
    }

    public void setIsPromoApplyForCash(Integer isPromoApplyForCash) {
        this.isPromoApplyForCash = isPromoApplyForCash;
    }

    /**
     * Takes an Integer and widens it to double, so setParkingBasePrice(5) stores 5.0. A fractional
     * price cannot be set through this method, and a null argument throws NullPointerException on
     * unboxing.
     */
    public void setParkingBasePrice(Integer basePrice) {
        this.parkingBasePrice = basePrice;
    }

    public void setPaymentGateway(List<Integer> paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
