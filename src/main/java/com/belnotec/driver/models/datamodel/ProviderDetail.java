/*
 * Holds one provider record whose fields Gson fills from the JSON keys named in each
 * @SerializedName, and lets Android pass that record between components as a Parcelable. Getters
 * and setters read and assign the fields with no checks or copying. The Parcel constructor and
 * writeToParcel form a pair that must visit the same fields in the same order with the same
 * encoding, because a Parcel is a flat stream with no field names. Nullable Integer fields carry a
 * presence byte, primitive doubles are written bare, and booleans become one byte. The two
 * location lists, isTrip, parkingId and teamMember are not part of that stream, so a copy rebuilt
 * from a Parcel has them null.
 */
package com.belnotec.driver.models.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The only constructor reads a Parcel, so code outside this package and its subclasses gets
 * instances from CREATOR or from Gson, which can allocate an object without calling a constructor.
 */
public class ProviderDetail implements Parcelable {

    /**
     * Android finds this field by its exact public static name when it unparcels a ProviderDetail;
     * removing or renaming it makes unparceling fail at runtime.
     */
    public static final Creator<ProviderDetail> CREATOR = new Creator<ProviderDetail>() {
        public ProviderDetail createFromParcel(Parcel source) {
            return new ProviderDetail(source);
        }

        // Returns an array of the requested length with every slot null, used when Android reads a
        // typed array of these objects.
        public ProviderDetail[] newArray(int size) {
            return new ProviderDetail[size];
        }
    };
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    /**
     * A wrapper type lets an absent or JSON-null key stay null, distinct from 0; the parcel code
     * keeps that distinction with a presence byte ahead of the int.
     */
    @Expose
    @SerializedName("unique_id")
    private Integer uniqueId;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("country_phone_code")
    private String countryPhoneCode;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("service_type")
    private String serviceType;
    @Expose
    @SerializedName("car_model")
    private String carModel;
    @Expose
    @SerializedName("car_number")
    private String carNumber;
    @Expose
    @SerializedName("device_type")
    private String deviceType;
    /**
     * Held as a number, not a boolean: Gson fills an Integer from a JSON number, and a JSON true
     * or false here would fail to parse.
     */
    @Expose
    @SerializedName("is_approved_by_partner")
    private Integer isApprovedByPartner;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("zipcode")
    private String zipcode;
    @Expose
    @SerializedName("social_unique_id")
    private String socialUniqueId;
    @Expose
    @SerializedName("login_by")
    private String loginBy;
    @Expose
    @SerializedName("device_timezone")
    private String deviceTimezone;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("cityid")
    private String cityid;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("is_available")
    private Integer isAvailable;
    @Expose
    @SerializedName("is_document_uploaded")
    private Integer isDocumentUploaded;
    @Expose
    @SerializedName("is_active")
    private Integer isActive;
    @Expose
    @SerializedName("is_approved")
    private Integer isApproved;
    @Expose
    @SerializedName("is_partner_approved_by_admin")
    private Integer isPartnerApprovedByAdmin;
    /**
     * Primitive doubles cannot be null, so a missing key leaves 0.0; the parcel writes them with
     * no presence byte.
     */
    @Expose
    @SerializedName("rate")
    private double rate;
    @Expose
    @SerializedName("rate_count")
    private double rateCount;
    @Expose
    @SerializedName("admintypeid")
    private String admintypeid;
    @Expose
    @SerializedName("wallet")
    private double wallet;
    @Expose
    @SerializedName("picture")
    private String picture;
    @Expose
    @SerializedName("provider_type")
    private Integer providerType;
    @Expose
    @SerializedName("provider_type_id")
    private String providerTypeId;
    @Expose
    @SerializedName("referral_code")
    private String referralCode;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Not written by writeToParcel nor read by the Parcel constructor, so it is null on any
     * instance rebuilt from a Parcel; the same holds for providerPreviousLocation.
     */
    @Expose
    @SerializedName("providerLocation")
    private List<Double> providerLocation = null;
    @Expose
    @SerializedName("providerPreviousLocation")
    private List<Double> providerPreviousLocation = null;
    @Expose
    @SerializedName("location_updated_time")
    private String locationUpdatedTime;
    /**
     * Written to the Parcel as a single byte, 1 for true and 0 for false.
     */
    @Expose
    @SerializedName("is_use_google_distance")
    private boolean isUseGoogleDistance;
    @Expose
    @SerializedName("is_referral")
    private Integer isReferral;
    @Expose
    @SerializedName("total_referrals")
    private double totalReferrals;
    @Expose
    @SerializedName("referral_credit")
    private double referralCredit;
    /**
     * Parcelled with writeStringList and createStringArrayList, so a null list comes back null and
     * a non-null one comes back as a new list with the same strings in order.
     */
    @Expose
    @SerializedName("priority_array")
    private List<String> priorityArray = null;
    @Expose
    @SerializedName("cash_wallet")
    private double cashWallet;
    @Expose
    @SerializedName("__v")
    private Integer v;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    /**
     * Gson fills a List<Object> with generic values such as String, Double, Boolean, lists and
     * maps, depending on each JSON element; this field is not parcelled.
     */
    @Expose
    @SerializedName("is_trip")
    private List<Object> isTrip = null;
    @Expose
    @SerializedName("eghl_array")
    private List<String> eghlArray = null;
    @Expose
    @SerializedName("bio")
    private String bio;
    /**
     * Typed as Object, so Gson stores whatever JSON value it finds, for example a String or a map;
     * it is not parcelled and is null after unparceling.
     */
    @Expose
    @SerializedName("parking_id")
    private Object parkingId;
    @Expose
    @SerializedName("is_parking")
    private boolean isParking;
    @Expose
    @SerializedName("team_member")
    private List<Object> teamMember = null;
    @Expose
    @SerializedName("bearing")
    private double bearing;
    @Expose
    @SerializedName("device_token")
    private String deviceToken;
    @Expose
    @SerializedName("type_name")
    private String typeName;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reading one slot too many or too
     * few shifts every later field onto the wrong bytes.
     */
    protected ProviderDetail(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        // Presence byte: writeToParcel put 0 with no int after it for null, or 1 followed by the
        // int. With uniqueId 42 the stream holds 1 then 42 and this reads 42; with null it holds
        // only 0, so the int read is skipped.
        if (in.readByte() == 0) {
            uniqueId = null;
        } else {
            uniqueId = in.readInt();
        }
        lastName = in.readString();
        countryPhoneCode = in.readString();
        email = in.readString();
        phone = in.readString();
        password = in.readString();
        serviceType = in.readString();
        carModel = in.readString();
        carNumber = in.readString();
        deviceType = in.readString();
        if (in.readByte() == 0) {
            isApprovedByPartner = null;
        } else {
            isApprovedByPartner = in.readInt();
        }
        address = in.readString();
        zipcode = in.readString();
        socialUniqueId = in.readString();
        loginBy = in.readString();
        deviceTimezone = in.readString();
        city = in.readString();
        cityid = in.readString();
        country = in.readString();
        token = in.readString();
        if (in.readByte() == 0) {
            isAvailable = null;
        } else {
            isAvailable = in.readInt();
        }
        if (in.readByte() == 0) {
            isDocumentUploaded = null;
        } else {
            isDocumentUploaded = in.readInt();
        }
        if (in.readByte() == 0) {
            isActive = null;
        } else {
            isActive = in.readInt();
        }
        if (in.readByte() == 0) {
            isApproved = null;
        } else {
            isApproved = in.readInt();
        }
        if (in.readByte() == 0) {
            isPartnerApprovedByAdmin = null;
        } else {
            isPartnerApprovedByAdmin = in.readInt();
        }
        // Doubles are read unconditionally with no presence byte, matching how writeToParcel
        // writes them.
        rate = in.readDouble();
        rateCount = in.readDouble();
        admintypeid = in.readString();
        wallet = in.readDouble();
        picture = in.readString();
        if (in.readByte() == 0) {
            providerType = null;
        } else {
            providerType = in.readInt();
        }
        providerTypeId = in.readString();
        referralCode = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        // Read directly after createdAt because the two location lists are skipped on both sides
        // of the Parcel.
        locationUpdatedTime = in.readString();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        isUseGoogleDistance = in.readByte() != 0;
        if (in.readByte() == 0) {
            isReferral = null;
        } else {
            isReferral = in.readInt();
        }
        totalReferrals = in.readDouble();
        referralCredit = in.readDouble();
        // Returns null when writeStringList was given null, otherwise a fresh ArrayList.
        priorityArray = in.createStringArrayList();
        cashWallet = in.readDouble();
        if (in.readByte() == 0) {
            v = null;
        } else {
            v = in.readInt();
        }
        appVersion = in.readString();
        // isTrip is skipped before this read, and parkingId and teamMember are skipped among the
        // reads that follow.
        eghlArray = in.createStringArrayList();
        bio = in.readString();
        isParking = in.readByte() != 0;
        bearing = in.readDouble();
        deviceToken = in.readString();
        // typeName is the last value in both directions; a new field must be added at the same
        // position in writeToParcel and here.
        typeName = in.readString();
    }

    /**
     * Zero tells Android that no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the stored value itself, so for list fields a caller receives the same list
     * this object holds and changes made to it show up here.
     */
    public String getAddress() {
        return address;
    }

    public String getAdmintypeid() {
        return admintypeid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public double getBearing() {
        return bearing;
    }

    public String getBio() {
        return bio;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public double getCashWallet() {
        return cashWallet;
    }

    public String getCity() {
        return city;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeviceTimezone() {
        return deviceTimezone;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<String> getEghlArray() {
        return eghlArray;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public Integer getIsApprovedByPartner() {
        return isApprovedByPartner;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public Integer getIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    /**
     * Named with a get prefix on a primitive boolean, unlike ProviderGroup's isSelected.
     */
    public boolean getIsParking() {
        return isParking;
    }

    public Integer getIsPartnerApprovedByAdmin() {
        return isPartnerApprovedByAdmin;
    }

    public Integer getIsReferral() {
        return isReferral;
    }

    public List<Object> getIsTrip() {
        return isTrip;
    }

    public boolean getIsUseGoogleDistance() {
        return isUseGoogleDistance;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocationUpdatedTime() {
        return locationUpdatedTime;
    }

    public String getLoginBy() {
        return loginBy;
    }

    public Object getParkingId() {
        return parkingId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Returns the held list, which writeToParcel later writes as it stands, including any edits
     * the caller made.
     */
    public List<String> getPriorityArray() {
        return priorityArray;
    }

    public List<Double> getProviderLocation() {
        return providerLocation;
    }

    public List<Double> getProviderPreviousLocation() {
        return providerPreviousLocation;
    }

    public Integer getProviderType() {
        return providerType;
    }

    public String getProviderTypeId() {
        return providerTypeId;
    }

    public double getRate() {
        return rate;
    }

    public double getRateCount() {
        return rateCount;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public double getReferralCredit() {
        return referralCredit;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSocialUniqueId() {
        return socialUniqueId;
    }

    public List<Object> getTeamMember() {
        return teamMember;
    }

    public String getToken() {
        return token;
    }

    public double getTotalReferrals() {
        return totalReferrals;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getV() {
        return v;
    }

    public double getWallet() {
        return wallet;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * Setters assign without validation; whatever is set here is what the next writeToParcel
     * writes, except for the fields kept out of the Parcel.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdmintypeid(String admintypeid) {
        this.admintypeid = admintypeid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCashWallet(double cashWallet) {
        this.cashWallet = cashWallet;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeviceTimezone(String deviceTimezone) {
        this.deviceTimezone = deviceTimezone;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list change this object.
     */
    public void setEghlArray(List<String> eghlArray) {
        this.eghlArray = eghlArray;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public void setIsApprovedByPartner(Integer isApprovedByPartner) {
        this.isApprovedByPartner = isApprovedByPartner;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsDocumentUploaded(Integer isDocumentUploaded) {
        this.isDocumentUploaded = isDocumentUploaded;
    }

    public void setIsParking(boolean isParking) {
        this.isParking = isParking;
    }

    public void setIsPartnerApprovedByAdmin(Integer isPartnerApprovedByAdmin) {
        this.isPartnerApprovedByAdmin = isPartnerApprovedByAdmin;
    }

    public void setIsReferral(Integer isReferral) {
        this.isReferral = isReferral;
    }

    public void setIsTrip(List<Object> isTrip) {
        this.isTrip = isTrip;
    }

    public void setIsUseGoogleDistance(boolean isUseGoogleDistance) {
        this.isUseGoogleDistance = isUseGoogleDistance;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocationUpdatedTime(String locationUpdatedTime) {
        this.locationUpdatedTime = locationUpdatedTime;
    }

    public void setLoginBy(String loginBy) {
        this.loginBy = loginBy;
    }

    public void setParkingId(Object parkingId) {
        this.parkingId = parkingId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPriorityArray(List<String> priorityArray) {
        this.priorityArray = priorityArray;
    }

    /**
     * providerLocation is not parcelled, so a value set here does not survive passing the object
     * through a Parcel.
     */
    public void setProviderLocation(List<Double> providerLocation) {
        this.providerLocation = providerLocation;
    }

    public void setProviderPreviousLocation(List<Double> providerPreviousLocation) {
        this.providerPreviousLocation = providerPreviousLocation;
    }

    public void setProviderType(Integer providerType) {
        this.providerType = providerType;
    }

    public void setProviderTypeId(String providerTypeId) {
        this.providerTypeId = providerTypeId;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRateCount(double rateCount) {
        this.rateCount = rateCount;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    /**
     * The Integer argument is unboxed and widened to double: 5 is stored as 5.0, and passing null
     * throws NullPointerException.
     */
    public void setReferralCredit(Integer referralCredit) {
        this.referralCredit = referralCredit;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSocialUniqueId(String socialUniqueId) {
        this.socialUniqueId = socialUniqueId;
    }

    public void setTeamMember(List<Object> teamMember) {
        this.teamMember = teamMember;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalReferrals(double totalReferrals) {
        this.totalReferrals = totalReferrals;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public void setWallet(double wallet) {
        this.wallet = wallet;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Order and encoding here must match the Parcel constructor field for field; flags is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        // Writes 0 alone for null, or 1 then the int, so the reader can restore null; with
        // isActive 0 the stream holds 1 then 0, which unparcels as 0, not null.
        if (uniqueId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(uniqueId);
        }
        dest.writeString(lastName);
        dest.writeString(countryPhoneCode);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(password);
        dest.writeString(serviceType);
        dest.writeString(carModel);
        dest.writeString(carNumber);
        dest.writeString(deviceType);
        if (isApprovedByPartner == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isApprovedByPartner);
        }
        dest.writeString(address);
        dest.writeString(zipcode);
        dest.writeString(socialUniqueId);
        dest.writeString(loginBy);
        dest.writeString(deviceTimezone);
        dest.writeString(city);
        dest.writeString(cityid);
        dest.writeString(country);
        dest.writeString(token);
        if (isAvailable == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isAvailable);
        }
        if (isDocumentUploaded == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isDocumentUploaded);
        }
        if (isActive == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isActive);
        }
        if (isApproved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isApproved);
        }
        if (isPartnerApprovedByAdmin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isPartnerApprovedByAdmin);
        }
        // Doubles are written bare because they cannot be null.
        dest.writeDouble(rate);
        dest.writeDouble(rateCount);
        dest.writeString(admintypeid);
        dest.writeDouble(wallet);
        dest.writeString(picture);
        if (providerType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(providerType);
        }
        dest.writeString(providerTypeId);
        dest.writeString(referralCode);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeString(locationUpdatedTime);
        // The boolean becomes one byte, 1 or 0, read back by comparing with 0.
        dest.writeByte((byte) (isUseGoogleDistance ? 1 : 0));
        if (isReferral == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isReferral);
        }
        dest.writeDouble(totalReferrals);
        dest.writeDouble(referralCredit);
        // writeStringList handles a null list by itself, so no presence byte is needed for lists.
        dest.writeStringList(priorityArray);
        dest.writeDouble(cashWallet);
        if (v == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(v);
        }
        dest.writeString(appVersion);
        // Follows appVersion with isTrip left out, matching the skip in the constructor.
        dest.writeStringList(eghlArray);
        dest.writeString(bio);
        dest.writeByte((byte) (isParking ? 1 : 0));
        dest.writeDouble(bearing);
        dest.writeString(deviceToken);
        // Last value written; the constructor reads typeName last as well.
        dest.writeString(typeName);
    }
}
