/*
 * Holds one provider record decoded by Gson from a JSON object. Each field carries @SerializedName
 * with its JSON key, so Gson reads and writes the field under that key rather than under its Java
 * name. Values come in through Gson, which fills the fields by reflection, or through the setters,
 * and go out through the getters. No method derives or checks anything. Absent keys leave double
 * fields at 0.0 and Boolean, String and list fields at null. Nested vehicle entries are decoded
 * through VehicleDetail's own key mappings.
 */
package com.belnotec.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so Gson can create the object with it and the
 * field initializers, such as the null list defaults, run before Gson assigns any decoded value.
 */
public class ProviderTeam {

    @Expose
    @SerializedName("picture")
    private String picture;
    /**
     * Counts here are stored as double, so a JSON integer such as 12 comes back from
     * getRateCount() as 12.0, and a caller needing an int must cast.
     */
    @Expose
    @SerializedName("rate_count")
    private double rateCount;
    @Expose
    @SerializedName("rate")
    private double rate;
    @Expose
    @SerializedName("cash_wallet")
    private double cashWallet;
    @Expose
    @SerializedName("zipcode")
    private String zipcode;
    @Expose
    @SerializedName("wallet")
    private double wallet;
    @Expose
    @SerializedName("__v")
    private double v;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("location_updated_time")
    private String locationUpdatedTime;
    /**
     * This flag is boxed, unlike the double flags, so a missing or JSON-null is_parking leaves it
     * null. Unboxing the result of getIsParking() in a boolean context then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("is_parking")
    private Boolean isParking;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value itself: a string gives a
     * String, a number a Double, true or false a Boolean, an array a List and an object a Map.
     * Callers must check the type before casting.
     */
    @Expose
    @SerializedName("parking_id")
    private Object parkingId;
    /**
     * Lists stay null when their key is absent, so callers must null-check before calling size()
     * or get(). A JSON empty array instead gives an empty list.
     */
    @Expose
    @SerializedName("providerLocation")
    private List<Double> providerLocation = null;
    @Expose
    @SerializedName("eghl_array")
    private List<String> eghlArray = null;
    @Expose
    @SerializedName("bio")
    private String bio;
    @Expose
    @SerializedName("car_number")
    private String carNumber;
    @Expose
    @SerializedName("car_model")
    private String carModel;
    @Expose
    @SerializedName("country_phone_code")
    private String countryPhoneCode;
    @Expose
    @SerializedName("admintypeid")
    private String admintypeid;
    /**
     * Status values in this class are numeric rather than boolean: a JSON 1 is read as 1.0 and 0
     * as 0.0. A missing key also yields 0.0, so an absent value and an explicit 0 cannot be told
     * apart.
     */
    @Expose
    @SerializedName("is_partner_approved_by_admin")
    private double isPartnerApprovedByAdmin;
    @Expose
    @SerializedName("is_approved_by_partner")
    private double isApprovedByPartner;
    @Expose
    @SerializedName("priority_array")
    private List<String> priorityArray = null;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("service_type")
    private String serviceType;
    @Expose
    @SerializedName("provider_type")
    private double providerType;
    @Expose
    @SerializedName("provider_type_id")
    private String providerTypeId;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Kept as a double, which holds integers exactly only up to 2^53 (9007199254740992). A JSON
     * unique_id of 42 comes back as 42.0, so showing it without the ".0" needs a cast to long
     * first.
     */
    @Expose
    @SerializedName("unique_id")
    private double uniqueId;
    @Expose
    @SerializedName("cityid")
    private String cityid;
    @Expose
    @SerializedName("device_timezone")
    private String deviceTimezone;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("bearing")
    private double bearing;
    @Expose
    @SerializedName("is_use_google_distance")
    private Boolean isUseGoogleDistance;
    /**
     * This is a list of strings rather than a numeric value like its neighbours. An empty JSON
     * array gives an empty list, and a missing key leaves null.
     */
    @Expose
    @SerializedName("is_trip")
    private List<String> isTrip = null;
    @Expose
    @SerializedName("is_document_uploaded")
    private double isDocumentUploaded;
    @Expose
    @SerializedName("is_available")
    private double isAvailable;
    @Expose
    @SerializedName("is_active")
    private double isActive;
    @Expose
    @SerializedName("is_approved")
    private double isApproved;
    @Expose
    @SerializedName("device_type")
    private String deviceType;
    @Expose
    @SerializedName("device_token")
    private String deviceToken;
    @Expose
    @SerializedName("social_unique_id")
    private String socialUniqueId;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("login_by")
    private String loginBy;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("referral_code")
    private String referralCode;
    @Expose
    @SerializedName("total_referrals")
    private double totalReferrals;
    @Expose
    @SerializedName("referral_credit")
    private double referralCredit;
    @Expose
    @SerializedName("is_referral")
    private double isReferral;
    /**
     * Elements are typed Object, so each entry becomes whatever Gson's default mapping gives for
     * its JSON value, as with parkingId. A JSON object entry becomes a Map, not a model class.
     */
    @Expose
    @SerializedName("team_member")
    private List<Object> teamMember = null;
    @Expose
    @SerializedName("providerPreviousLocation")
    private List<Double> providerPreviousLocation = null;
    @Expose
    @SerializedName("vehicle_detail")
    private List<VehicleDetail> vehicleDetail = null;

    public String getPicture() {
        return picture;
    }

    public double getRateCount() {
        return rateCount;
    }

    public double getRate() {
        return rate;
    }

    public double getCashWallet() {
        return cashWallet;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * The result is typed Double while the field is a primitive double, so it is boxed on each
     * call. It is never null and is 0.0 when the JSON had no wallet key.
     */
    public Double getWallet() {
        return wallet;
    }

    public double getV() {
        return v;
    }

    public String getId() {
        return id;
    }

    public String getLocationUpdatedTime() {
        return locationUpdatedTime;
    }

    public Boolean getIsParking() {
        return isParking;
    }

    public Object getParkingId() {
        return parkingId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes elements
     * changes what every later call here returns.
     */
    public List<Double> getProviderLocation() {
        return providerLocation;
    }

    public List<String> getEghlArray() {
        return eghlArray;
    }

    public String getBio() {
        return bio;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getAdmintypeid() {
        return admintypeid;
    }

    /**
     * Approval checks compare numbers: getIsPartnerApprovedByAdmin() == 1.0 holds for a JSON value
     * of 1 or 1.0. A JSON true in this key makes Gson throw while parsing instead, since the field
     * is numeric.
     */
    public double getIsPartnerApprovedByAdmin() {
        return isPartnerApprovedByAdmin;
    }

    public double getIsApprovedByPartner() {
        return isApprovedByPartner;
    }

    public List<String> getPriorityArray() {
        return priorityArray;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getServiceType() {
        return serviceType;
    }

    public double getProviderType() {
        return providerType;
    }

    public String getProviderTypeId() {
        return providerTypeId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public double getUniqueId() {
        return uniqueId;
    }

    public String getCityid() {
        return cityid;
    }

    public String getDeviceTimezone() {
        return deviceTimezone;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public double getBearing() {
        return bearing;
    }

    public Boolean getIsUseGoogleDistance() {
        return isUseGoogleDistance;
    }

    public List<String> getIsTrip() {
        return isTrip;
    }

    public double getIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    public double getIsAvailable() {
        return isAvailable;
    }

    public double getIsActive() {
        return isActive;
    }

    public double getIsApproved() {
        return isApproved;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getSocialUniqueId() {
        return socialUniqueId;
    }

    public String getToken() {
        return token;
    }

    public String getLoginBy() {
        return loginBy;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public double getTotalReferrals() {
        return totalReferrals;
    }

    public double getReferralCredit() {
        return referralCredit;
    }

    public double getIsReferral() {
        return isReferral;
    }

    public List<Object> getTeamMember() {
        return teamMember;
    }

    public List<Double> getProviderPreviousLocation() {
        return providerPreviousLocation;
    }

    public List<VehicleDetail> getVehicleDetail() {
        return vehicleDetail;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRateCount(double rateCount) {
        this.rateCount = rateCount;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setCashWallet(double cashWallet) {
        this.cashWallet = cashWallet;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * The parameter is a boxed Double but the field is a primitive double, so passing null throws
     * NullPointerException during unboxing rather than clearing the value.
     */
    public void setWallet(Double wallet) {
        this.wallet = wallet;
    }

    public void setV(double v) {
        this.v = v;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocationUpdatedTime(String locationUpdatedTime) {
        this.locationUpdatedTime = locationUpdatedTime;
    }

    public void setIsParking(Boolean isParking) {
        this.isParking = isParking;
    }

    /**
     * Any object is accepted. When Gson later writes this object, the runtime type of the stored
     * value decides the JSON produced: a Map becomes a JSON object and a String a JSON string.
     */
    public void setParkingId(Object parkingId) {
        this.parkingId = parkingId;
    }

    /**
     * Stores the caller's list reference, so changes the caller later makes to that list show
     * through getProviderLocation().
     */
    public void setProviderLocation(List<Double> providerLocation) {
        this.providerLocation = providerLocation;
    }

    public void setEghlArray(List<String> eghlArray) {
        this.eghlArray = eghlArray;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }

    public void setAdmintypeid(String admintypeid) {
        this.admintypeid = admintypeid;
    }

    public void setIsPartnerApprovedByAdmin(double isPartnerApprovedByAdmin) {
        this.isPartnerApprovedByAdmin = isPartnerApprovedByAdmin;
    }

    public void setIsApprovedByPartner(double isApprovedByPartner) {
        this.isApprovedByPartner = isApprovedByPartner;
    }

    public void setPriorityArray(List<String> priorityArray) {
        this.priorityArray = priorityArray;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setProviderType(double providerType) {
        this.providerType = providerType;
    }

    public void setProviderTypeId(String providerTypeId) {
        this.providerTypeId = providerTypeId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUniqueId(double uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setDeviceTimezone(String deviceTimezone) {
        this.deviceTimezone = deviceTimezone;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setIsUseGoogleDistance(Boolean isUseGoogleDistance) {
        this.isUseGoogleDistance = isUseGoogleDistance;
    }

    public void setIsTrip(List<String> isTrip) {
        this.isTrip = isTrip;
    }

    public void setIsDocumentUploaded(double isDocumentUploaded) {
        this.isDocumentUploaded = isDocumentUploaded;
    }

    public void setIsAvailable(double isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsActive(double isActive) {
        this.isActive = isActive;
    }

    public void setIsApproved(double isApproved) {
        this.isApproved = isApproved;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setSocialUniqueId(String socialUniqueId) {
        this.socialUniqueId = socialUniqueId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginBy(String loginBy) {
        this.loginBy = loginBy;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setTotalReferrals(double totalReferrals) {
        this.totalReferrals = totalReferrals;
    }

    public void setReferralCredit(double referralCredit) {
        this.referralCredit = referralCredit;
    }

    public void setIsReferral(double isReferral) {
        this.isReferral = isReferral;
    }

    public void setTeamMember(List<Object> teamMember) {
        this.teamMember = teamMember;
    }

    public void setProviderPreviousLocation(List<Double> providerPreviousLocation) {
        this.providerPreviousLocation = providerPreviousLocation;
    }

    /**
     * Stores the list reference as given. Passing null returns the object to the same state as
     * JSON that had no vehicle_detail key.
     */
    public void setVehicleDetail(List<VehicleDetail> vehicleDetail) {
        this.vehicleDetail = vehicleDetail;
    }
}
