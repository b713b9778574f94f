/*
 * Holds the one trip the driver app is currently handling, shared by every caller through a single
 * eagerly created instance. The fields cover the rider's identity and contact details, the pickup
 * and destination, the fare and service settings, and status flags and counters. Callers fill it
 * through the setters and read it back later. Nothing is copied, so a value written from one
 * screen is seen by all the others. Only clearData resets anything, and it touches just three
 * fields, so every other value stays until it is overwritten.
 */
package com.belnotec.driver.models;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public class CurrentTrip {

    /**
     * Coordinates, counts, fees and the rating are kept as strings, so any arithmetic on them
     * needs parsing first; each is null until its setter runs.
     */
    private String userId, userProfileImage , userFirstName, userLastName,
            pickUpAddress, pickUpLatitude, pickUpLongitude, tripTitle,
            destAddress, destLatitude, destLongitude, tripNote,
            totalPassengers, totalLuggage, total_hours, driverType,
            tripNumber,currency,extra,serviceTypeId,fareType,vehicleId,serviceTypeCityId,rating,groupName,
            waitingTimeStartAfterMinute,estimateFare,dispatcher_fee,userPhone,userOfferPrice,scheduleTime,phoneCountryCode,type ;

    /**
     * Both doubles start at 0.0; clearData zeroes totalDistance but not priceForWaitingTime.
     */
    private double totalDistance,priceForWaitingTime;

    private int totalWaitTime;

    /**
     * All these flags start false, and clearData never resets them, so one set during a previous
     * trip stays true until it is set again.
     */
    private boolean isScheduleTrip, isReassignTrip, isSchedulrForFirstTime, isToll, isTip,
            waitForUserConfirmation ;

    /**
     * These int codes start at 0, and their meanings are not defined in this class; clearData
     * resets only totalTime and tripProviderStatus among them.
     */
    private int paymentMode, totalTime, tripType, tripProviderStatus,
            tripAccepted, timeLeft, isTripEnd, tripCanceled,unit,fixed_price ;

    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy check.
     */
    private static CurrentTrip currentTrip = new CurrentTrip();

    /**
     * Lets the same Places autocomplete session token be shared between the code that creates it
     * and the code that uses it; it is null until set and is not cleared by clearData.
     */
    private AutocompleteSessionToken autocompleteSessionToken;

    /**
     * This is a partial reset: it clears distance, time and provider status only, so code starting
     * a new trip must still overwrite every other field it relies on.
     */
    public void clearData(){
        // The chained assignment runs right to left: tripProviderStatus gets 0, totalTime gets
        // that 0, and totalDistance gets it widened to 0.0.
        totalDistance = totalTime = tripProviderStatus = 0;
    }

    /**
     * The private constructor blocks outside instances, so the static field is the only
     * CurrentTrip.
     */
    private CurrentTrip() {
    }

    /**
     * Returns the same object on every call, so a change made through one reference is visible
     * through all.
     */
    public static CurrentTrip getInstance() {
        return currentTrip;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Stored as an int here, while Invoice keeps fixedPrice as a double, so fractional amounts
     * cannot be kept in this field.
     */
    public int getFixed_price() {
        return fixed_price;
    }

    public void setFixed_price(int fixed_price) {
        this.fixed_price = fixed_price;
    }

    /**
     * The fee is kept as a String, so callers parse it before doing any arithmetic.
     */
    public String getDispatcher_fee() {
        return dispatcher_fee;
    }

    public void setDispatcher_fee(String dispatcher_fee) {
        this.dispatcher_fee = dispatcher_fee;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public String getUserOfferPrice() {
        return userOfferPrice;
    }

    public void setUserOfferPrice(String userOfferPrice) {
        this.userOfferPrice = userOfferPrice;
    }

    public String getWaitingTimeStartAfterMinute() {
        return waitingTimeStartAfterMinute;
    }

    public void setWaitingTimeStartAfterMinute(String waitingTimeStartAfterMinute) {
        this.waitingTimeStartAfterMinute = waitingTimeStartAfterMinute;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public boolean isWaitForUserConfirmation() {
        return waitForUserConfirmation;
    }

    public void setWaitForUserConfirmation(boolean waitForUserConfirmation) {
        this.waitForUserConfirmation = waitForUserConfirmation;
    }

    public void setAutocompleteSessionToken(AutocompleteSessionToken autocompleteSessionToken) {
        this.autocompleteSessionToken = autocompleteSessionToken;
    }

    public AutocompleteSessionToken getAutocompleteSessionToken() {
        return autocompleteSessionToken;
    }

    /**
     * Kept as a double, unlike the string-typed fare fields, and left untouched by clearData.
     */
    public double getPriceForWaitingTime() {
        return priceForWaitingTime;
    }

    public void setPriceForWaitingTime(double priceForWaitingTime) {
        this.priceForWaitingTime = priceForWaitingTime;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getServiceTypeCityId() {
        return serviceTypeCityId;
    }

    public void setServiceTypeCityId(String serviceTypeCityId) {
        this.serviceTypeCityId = serviceTypeCityId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getTripNumber() {
        return tripNumber;
    }

    public void setTripNumber(String tripNumber) {
        this.tripNumber = tripNumber;
    }

    public String getUserProfileImage() {
        return userProfileImage;
    }

    public void setUserProfileImage(String userProfileImage) {
        this.userProfileImage = userProfileImage;
    }

    /**
     * The boolean accessors drop the field's "is" prefix in the setter, so the field isTip is
     * written through setTip.
     */
    public boolean isTip() {
        return isTip;
    }

    public void setTip(boolean tip) {
        isTip = tip;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public boolean isToll() {
        return isToll;
    }

    public void setToll(boolean toll) {
        isToll = toll;
    }

    public boolean isScheduleTrip() {
        return isScheduleTrip;
    }

    public void setScheduleTrip(boolean scheduleTrip) {
        isScheduleTrip = scheduleTrip;
    }

    /**
     * Waiting time is an int, while priceForWaitingTime is a double, so any cost product from the
     * two is a double.
     */
    public int getTotalWaitTime() {
        return totalWaitTime;
    }

    public void setTotalWaitTime(int totalWaitTime) {
        this.totalWaitTime = totalWaitTime;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getTripAccepted() {
        return tripAccepted;
    }

    public void setTripAccepted(int tripAccepted) {
        this.tripAccepted = tripAccepted;
    }

    public int getTripProviderStatus() {
        return tripProviderStatus;
    }

    public void setTripProviderStatus(int tripProviderStatus) {
        this.tripProviderStatus = tripProviderStatus;
    }

    public int getTripCanceled() {
        return tripCanceled;
    }

    public void setTripCanceled(int tripCanceled) {
        this.tripCanceled = tripCanceled;
    }

    public boolean isSchedulrForFirstTime() {
        return isSchedulrForFirstTime;
    }

    public void setSchedulrForFirstTime(boolean schedulrForFirstTime) {
        isSchedulrForFirstTime = schedulrForFirstTime;
    }

    public int getIsTripEnd() {
        return isTripEnd;
    }

    public void setIsTripEnd(int isTripEnd) {
        this.isTripEnd = isTripEnd;
    }

    public boolean isReassignTrip() {
        return isReassignTrip;
    }

    public void setReassignTrip(boolean reassignTrip) {
        isReassignTrip = reassignTrip;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public String getTripTitle() {
        return tripTitle;
    }

    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    public String getTripNote() {
        return tripNote;
    }

    public void setTripNote(String tripNote) {
        this.tripNote = tripNote;
    }

    /**
     * The accessor names use underscores while the field is camel case; totalPassengers is read
     * and written only through this pair.
     */
    public String getTotal_passengers() {
        return totalPassengers;
    }

    public void setTotal_passengers(String totalPassengers) {
        this.totalPassengers = totalPassengers;
    }

    public String getTotal_luggage() {
        return totalLuggage;
    }

    public void setTotal_luggage(String totalLuggage) {
        this.totalLuggage = totalLuggage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }


    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    /**
     * Latitude and longitude are strings, so map code must parse them; a null or non-numeric value
     * fails at that parse, not here.
     */
    public String getPickUpLatitude() {
        return pickUpLatitude;
    }

    public void setPickUpLatitude(String pickUpLatitude) {
        this.pickUpLatitude = pickUpLatitude;
    }

    public String getPickUpLongitude() {
        return pickUpLongitude;
    }

    public void setPickUpLongitude(String pickUpLongitude) {
        this.pickUpLongitude = pickUpLongitude;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDestLatitude() {
        return destLatitude;
    }

    public void setDestLatitude(String destLatitude) {
        this.destLatitude = destLatitude;
    }

    public String getDestLongitude() {
        return destLongitude;
    }

    public void setDestLongitude(String destLongitude) {
        this.destLongitude = destLongitude;
    }

    /**
     * Hours are kept as a String, unlike the int totalTime.
     */
    public String getTotal_hours() {
        return total_hours;
    }

    public void setTotal_hours(String total_hours) {
        this.total_hours = total_hours;
    }

    /**
     * The estimate is a String here, while Invoice holds estimateFare as an int, so moving it
     * between them needs a conversion.
     */
    public String getEstimateFare() {
        return estimateFare;
    }

    public void setEstimateFare(String estimateFare) {
        this.estimateFare = estimateFare;
    }
}
