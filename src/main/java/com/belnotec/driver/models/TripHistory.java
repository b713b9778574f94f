/*
 * Holds one past trip as a plain mutable record whose values are filled only through its setters
 * and read back through its getters. It has no Gson annotations or parsing code, so whatever
 * builds it must set each field itself. Unset fields keep Java defaults: null for the Strings,
 * LatLng points and JSONArray path, 0 for the ints and 0.0 for the doubles. Nothing is validated
 * or derived, and the class as declared is neither Parcelable nor Serializable.
 */
package com.belnotec.driver.models;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;

public class TripHistory  {

   /**
    * Costs, distances, counts and dates are all kept as Strings, so they hold the text exactly as
    * set, and any arithmetic or ordering needs parsing first. For example, "10.00" sorts before
    * "9.50" when compared as text.
    */
   private String tripId;
   private String tripNumber;
   private String tripCreateDate;
   private String tripCreateTime;
   private String tripTime;
   private String tripDistance;
   private String totalHours;
   private String tripTotalCost;
   private String fareType;
   private String driverType;
   private String userRating;
   private String srcAddress;
   private String destAddress;
   private String userImage;
   private String userFirstName;
   private String userLastName;
   private String userContact;
   private String totalPassengers;
   private String totalLuggage;
   private String currency;
   private String dispatcherFee;
   private String map;

   /**
    * These ints default to 0 when never set, so a record built without setIsTripCompleted reads
    * the same as one explicitly set to 0.
    */
   private int isTripCompleted;
   private int isTripCancelledByProvider;
   private int fixedPrice;
   private int unit;
   private int tripType;


   /**
    * These fees are doubles while tripTotalCost and dispatcherFee are Strings, so combining them
    * requires parsing those Strings first.
    */
   private double providerServiceFees;
   private double isTripCancellationFee;


   /**
    * LatLng is immutable, so sharing one instance between records cannot change either record's
    * point. The fields themselves stay null until set.
    */
   private LatLng sourceLocation;
   private LatLng destinationLocation;
   /**
    * Stored by reference: the getter returns the same JSONArray the setter received. Because
    * JSONArray is mutable, a put() by any holder changes the path every holder sees.
    */
   private JSONArray startTripToEndTripPathArray;


    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripNumber() {
        return tripNumber;
    }

    public void setTripNumber(String tripNumber) {
        this.tripNumber = tripNumber;
    }

    public String getTripCreateDate() {
        return tripCreateDate;
    }

    public void setTripCreateDate(String tripCreateDate) {
        this.tripCreateDate = tripCreateDate;
    }

    public String getTripCreateTime() {
        return tripCreateTime;
    }

    public void setTripCreateTime(String tripCreateTime) {
        this.tripCreateTime = tripCreateTime;
    }

    public String getTripTime() {
        return tripTime;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    public String getTripDistance() {
        return tripDistance;
    }

    public void setTripDistance(String tripDistance) {
        this.tripDistance = tripDistance;
    }

    public String getTripTotalCost() {
        return tripTotalCost;
    }

    public void setTripTotalCost(String tripTotalCost) {
        this.tripTotalCost = tripTotalCost;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public String getSrcAddress() {
        return srcAddress;
    }

    public void setSrcAddress(String srcAddress) {
        this.srcAddress = srcAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public LatLng getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(LatLng sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public LatLng getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(LatLng destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserContact() {
        return userContact;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public int getIsTripCompleted() {
        return isTripCompleted;
    }

    public void setIsTripCompleted(int isTripCompleted) {
        this.isTripCompleted = isTripCompleted;
    }

    public JSONArray getStartTripToEndTripPathArray() {
        return startTripToEndTripPathArray;
    }

    public void setStartTripToEndTripPathArray(JSONArray startTripToEndTripPathArray) {
        this.startTripToEndTripPathArray = startTripToEndTripPathArray;
    }

    public double getIsTripCancellationFee() {
        return isTripCancellationFee;
    }

    public void setIsTripCancellationFee(double isTripCancellationFee) {
        this.isTripCancellationFee = isTripCancellationFee;
    }

    public int getIsTripCancelledByProvider() {
        return isTripCancelledByProvider;
    }

    public void setIsTripCancelledByProvider(int isTripCancelledByProvider) {
        this.isTripCancelledByProvider = isTripCancelledByProvider;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getProviderServiceFees() {
        return providerServiceFees;
    }

    public void setProviderServiceFees(double providerServiceFees) {
        this.providerServiceFees = providerServiceFees;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(int fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getDispatcherFee() {
        return dispatcherFee;
    }

    /**
     * Any String is accepted, including null or empty. A null here makes getDispatcherFee() return
     * null, so callers formatting it must check first.
     */
    public void setDispatcherFee(String dispatcherFee) {
        this.dispatcherFee = dispatcherFee;
    }
}
