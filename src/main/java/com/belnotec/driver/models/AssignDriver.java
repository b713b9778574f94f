/*
 * Holds one driver record as read from JSON and lets it travel between Android components as a
 * Parcel. Gson fills the private fields through the annotations, and the getters and setters read
 * and change them directly. The Parcel constructor and writeToParcel must walk the fields in
 * exactly the same order with the same markers, because a Parcel carries no field names. CREATOR
 * is the entry point Android uses to rebuild an instance from that byte stream.
 */
package com.belnotec.driver.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every numeric and flag field uses a boxed type so that a key missing from the JSON stays null
 * rather than becoming 0 or false, and the Parcel code keeps that null through a round trip.
 */
public class AssignDriver implements Parcelable {

    @SerializedName("is_partner_approved_by_admin")
    @Expose
    private Integer is_partner_approved_by_admin;
    @SerializedName("provider_type")
    @Expose
    private Integer provider_type;
    @SerializedName("provider_type_id")
    @Expose
    private String provider_type_id;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("cash_wallet")
    @Expose
    private Integer cash_wallet;
    @SerializedName("app_version")
    @Expose
    private String app_version;
    @SerializedName("is_approved_by_partner")
    @Expose
    private Integer is_approved_by_partner;
    @SerializedName("bio")
    @Expose
    private String bio;
    @SerializedName("device_type")
    @Expose
    private String device_type;
    @SerializedName("is_referral")
    @Expose
    private Integer is_referral;
    @SerializedName("location_updated_time")
    @Expose
    private String location_updated_time;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("referral_credit")
    @Expose
    private Integer referral_credit;
    @SerializedName("country_phone_code")
    @Expose
    private Integer country_phone_code;
    @SerializedName("__v")
    @Expose
    private Integer __v;
    /**
     * The only Boolean field, so its Parcel encoding differs from the Integer fields: one byte
     * holds null, true or false with no following value.
     */
    @SerializedName("is_use_google_distance")
    @Expose
    private Boolean is_use_google_distance;
    @SerializedName("unique_id")
    @Expose
    private Integer unique_id;
    @SerializedName("bearing")
    @Expose
    private Integer bearing;
    @SerializedName("cityid")
    @Expose
    private String cityid;
    @SerializedName("zipcode")
    @Expose
    private Integer zipcode;
    @SerializedName("rate_count")
    @Expose
    private Integer rate_count;
    /**
     * The only Long field; its Parcel value is written with writeLong and read with readLong, so a
     * change of type must change both places.
     */
    @SerializedName("phone")
    @Expose
    private Long phone;
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("device_timezone")
    @Expose
    private String device_timezone;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("is_document_uploaded")
    @Expose
    private Integer is_document_uploaded;
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    @SerializedName("social_unique_id")
    @Expose
    private String social_unique_id;
    @SerializedName("rate")
    @Expose
    private Integer rate;
    @SerializedName("total_referrals")
    @Expose
    private Integer total_referrals;
    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("car_model")
    @Expose
    private String car_model;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("is_active")
    @Expose
    private Integer is_active;
    @SerializedName("wallet")
    @Expose
    private Integer wallet;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("is_available")
    @Expose
    private Integer is_available;
    @SerializedName("service_type")
    @Expose
    private String service_type;
    @SerializedName("car_number")
    @Expose
    private Integer car_number;
    @SerializedName("admintypeid")
    @Expose
    private String admintypeid;
    @SerializedName("referral_code")
    @Expose
    private String referral_code;
    @SerializedName("device_token")
    @Expose
    private String device_token;
    @SerializedName("is_approved")
    @Expose
    private Integer is_approved;
    @SerializedName("login_by")
    @Expose
    private String login_by;


    /**
     * No-argument constructor; Gson can use it to create the instance before filling the fields,
     * which all start as null.
     */
    public AssignDriver() {
    }

    /**
     * The getters return the stored value unchanged, including null for a key that was absent from
     * the JSON and never set later.
     */
    public Integer getIs_partner_approved_by_admin() {
        return is_partner_approved_by_admin;
    }

    public Integer getProvider_type() {
        return provider_type;
    }

    public String getProvider_type_id() {
        return provider_type_id;
    }

    public String getCountry() {
        return country;
    }

    public Integer getCash_wallet() {
        return cash_wallet;
    }

    public String getApp_version() {
        return app_version;
    }

    public Integer getIs_approved_by_partner() {
        return is_approved_by_partner;
    }

    public String getBio() {
        return bio;
    }

    public String getDevice_type() {
        return device_type;
    }

    public Integer getIs_referral() {
        return is_referral;
    }

    public String getLocation_updated_time() {
        return location_updated_time;
    }

    public String getPassword() {
        return password;
    }

    public Integer getReferral_credit() {
        return referral_credit;
    }

    public Integer getCountry_phone_code() {
        return country_phone_code;
    }

    public Integer get__v() {
        return __v;
    }

    public Boolean getIs_use_google_distance() {
        return is_use_google_distance;
    }

    public Integer getUnique_id() {
        return unique_id;
    }

    public Integer getBearing() {
        return bearing;
    }

    public String getCityid() {
        return cityid;
    }

    public Integer getZipcode() {
        return zipcode;
    }

    public Integer getRate_count() {
        return rate_count;
    }

    /**
     * A caller that unboxes this into a primitive long gets a NullPointerException when the value
     * is null.
     */
    public Long getPhone() {
        return phone;
    }

    public String get_id() {
        return _id;
    }

    public String getDevice_timezone() {
        return device_timezone;
    }

    public String getCity() {
        return city;
    }

    public Integer getIs_document_uploaded() {
        return is_document_uploaded;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getSocial_unique_id() {
        return social_unique_id;
    }

    public Integer getRate() {
        return rate;
    }

    public Integer getTotal_referrals() {
        return total_referrals;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getEmail() {
        return email;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getAddress() {
        return address;
    }

    public Integer getIs_active() {
        return is_active;
    }

    public Integer getWallet() {
        return wallet;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPicture() {
        return picture;
    }

    public String getToken() {
        return token;
    }

    public Integer getIs_available() {
        return is_available;
    }

    public String getService_type() {
        return service_type;
    }

    public Integer getCar_number() {
        return car_number;
    }

    public String getAdmintypeid() {
        return admintypeid;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getDevice_token() {
        return device_token;
    }

    public Integer getIs_approved() {
        return is_approved;
    }

    public String getLogin_by() {
        return login_by;
    }

    /**
     * The setters store the given value as is, with no range or null check, and a null passed in
     * here is carried through the Parcel like any other null.
     */
    public void setIs_partner_approved_by_admin(Integer is_partner_approved_by_admin) {
        this.is_partner_approved_by_admin = is_partner_approved_by_admin;
    }

    public void setProvider_type(Integer provider_type) {
        this.provider_type = provider_type;
    }

    public void setProvider_type_id(String provider_type_id) {
        this.provider_type_id = provider_type_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCash_wallet(Integer cash_wallet) {
        this.cash_wallet = cash_wallet;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setIs_approved_by_partner(Integer is_approved_by_partner) {
        this.is_approved_by_partner = is_approved_by_partner;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setIs_referral(Integer is_referral) {
        this.is_referral = is_referral;
    }

    public void setLocation_updated_time(String location_updated_time) {
        this.location_updated_time = location_updated_time;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReferral_credit(Integer referral_credit) {
        this.referral_credit = referral_credit;
    }

    public void setCountry_phone_code(Integer country_phone_code) {
        this.country_phone_code = country_phone_code;
    }

    public void set__v(Integer __v) {
        this.__v = __v;
    }

    public void setIs_use_google_distance(Boolean is_use_google_distance) {
        this.is_use_google_distance = is_use_google_distance;
    }

    public void setUnique_id(Integer unique_id) {
        this.unique_id = unique_id;
    }

    public void setBearing(Integer bearing) {
        this.bearing = bearing;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setZipcode(Integer zipcode) {
        this.zipcode = zipcode;
    }

    public void setRate_count(Integer rate_count) {
        this.rate_count = rate_count;
    }

    public void setPhone(Long phone) {
        this.phone = phone;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setDevice_timezone(String device_timezone) {
        this.device_timezone = device_timezone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIs_document_uploaded(Integer is_document_uploaded) {
        this.is_document_uploaded = is_document_uploaded;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setSocial_unique_id(String social_unique_id) {
        this.social_unique_id = social_unique_id;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setTotal_referrals(Integer total_referrals) {
        this.total_referrals = total_referrals;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIs_active(Integer is_active) {
        this.is_active = is_active;
    }

    public void setWallet(Integer wallet) {
        this.wallet = wallet;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIs_available(Integer is_available) {
        this.is_available = is_available;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setCar_number(Integer car_number) {
        this.car_number = car_number;
    }

    public void setAdmintypeid(String admintypeid) {
        this.admintypeid = admintypeid;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setIs_approved(Integer is_approved) {
        this.is_approved = is_approved;
    }

    public void setLogin_by(String login_by) {
        this.login_by = login_by;
    }

    /**
     * Rebuilds an instance in the same field order that writeToParcel used; reading one field out
     * of order shifts every later read and yields wrong values or a failure at the end of the
     * data.
     */
    protected AssignDriver(Parcel in) {
        // Each boxed number is preceded by a presence byte: 0 means null and no value follows, any
        // other value means an int follows, so the byte must be read before deciding whether to
        // read the int.
        if (in.readByte() == 0) {
            is_partner_approved_by_admin = null;
        } else {
            is_partner_approved_by_admin = in.readInt();
        }
        if (in.readByte() == 0) {
            provider_type = null;
        } else {
            provider_type = in.readInt();
        }
        // Strings need no presence byte, because Parcel's writeString and readString already carry
        // null on their own.
        provider_type_id = in.readString();
        country = in.readString();
        if (in.readByte() == 0) {
            cash_wallet = null;
        } else {
            cash_wallet = in.readInt();
        }
        app_version = in.readString();
        if (in.readByte() == 0) {
            is_approved_by_partner = null;
        } else {
            is_approved_by_partner = in.readInt();
        }
        bio = in.readString();
        device_type = in.readString();
        if (in.readByte() == 0) {
            is_referral = null;
        } else {
            is_referral = in.readInt();
        }
        location_updated_time = in.readString();
        password = in.readString();
        if (in.readByte() == 0) {
            referral_credit = null;
        } else {
            referral_credit = in.readInt();
        }
        if (in.readByte() == 0) {
            country_phone_code = null;
        } else {
            country_phone_code = in.readInt();
        }
        if (in.readByte() == 0) {
            __v = null;
        } else {
            __v = in.readInt();
        }
        // The byte is held in a temporary because it has to be tested twice, once for null and
        // once for true.
        byte tmpIs_use_google_distance = in.readByte();
        // Decodes the three-way byte written below: 0 becomes null, 1 becomes true, and every
        // other value, including the 2 used for false, becomes false. For example, a stored false
        // is written as 2, and 2 == 1 is false, so it comes back as Boolean.FALSE rather than
        // null.
        is_use_google_distance = tmpIs_use_google_distance == 0 ? null : tmpIs_use_google_distance == 1;
        if (in.readByte() == 0) {
            unique_id = null;
        } else {
            unique_id = in.readInt();
        }
        if (in.readByte() == 0) {
            bearing = null;
        } else {
            bearing = in.readInt();
        }
        cityid = in.readString();
        if (in.readByte() == 0) {
            zipcode = null;
        } else {
            zipcode = in.readInt();
        }
        if (in.readByte() == 0) {
            rate_count = null;
        } else {
            rate_count = in.readInt();
        }
        // The phone number uses the same presence byte as the Integer fields, but the value after
        // it takes eight bytes through readLong.
        if (in.readByte() == 0) {
            phone = null;
        } else {
            phone = in.readLong();
        }
        _id = in.readString();
        device_timezone = in.readString();
        city = in.readString();
        if (in.readByte() == 0) {
            is_document_uploaded = null;
        } else {
            is_document_uploaded = in.readInt();
        }
        created_at = in.readString();
        updated_at = in.readString();
        social_unique_id = in.readString();
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readInt();
        }
        if (in.readByte() == 0) {
            total_referrals = null;
        } else {
            total_referrals = in.readInt();
        }
        first_name = in.readString();
        email = in.readString();
        car_model = in.readString();
        address = in.readString();
        if (in.readByte() == 0) {
            is_active = null;
        } else {
            is_active = in.readInt();
        }
        if (in.readByte() == 0) {
            wallet = null;
        } else {
            wallet = in.readInt();
        }
        last_name = in.readString();
        picture = in.readString();
        token = in.readString();
        if (in.readByte() == 0) {
            is_available = null;
        } else {
            is_available = in.readInt();
        }
        service_type = in.readString();
        if (in.readByte() == 0) {
            car_number = null;
        } else {
            car_number = in.readInt();
        }
        admintypeid = in.readString();
        referral_code = in.readString();
        device_token = in.readString();
        if (in.readByte() == 0) {
            is_approved = null;
        } else {
            is_approved = in.readInt();
        }
        // This is the last field written by writeToParcel, so after this read the parcel position
        // sits right after this object's data.
        login_by = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a field added, removed or
     * moved here must be changed at the same place there as well. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null number is written as the single byte 0; a non-null one as byte 1 followed by the
        // value, which unboxes safely because the null case has already been handled.
        if (is_partner_approved_by_admin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_partner_approved_by_admin);
        }
        if (provider_type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(provider_type);
        }
        // writeString accepts null, so string fields are written with no presence byte.
        dest.writeString(provider_type_id);
        dest.writeString(country);
        if (cash_wallet == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cash_wallet);
        }
        dest.writeString(app_version);
        if (is_approved_by_partner == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_approved_by_partner);
        }
        dest.writeString(bio);
        dest.writeString(device_type);
        if (is_referral == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_referral);
        }
        dest.writeString(location_updated_time);
        dest.writeString(password);
        if (referral_credit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(referral_credit);
        }
        if (country_phone_code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(country_phone_code);
        }
        if (__v == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(__v);
        }
        // Packs the Boolean into one byte: null as 0, true as 1, false as 2, which the constructor
        // decodes with its two tests.
        dest.writeByte((byte) (is_use_google_distance == null ? 0 : is_use_google_distance ? 1 : 2));
        if (unique_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(unique_id);
        }
        if (bearing == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bearing);
        }
        dest.writeString(cityid);
        if (zipcode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(zipcode);
        }
        if (rate_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rate_count);
        }
        // Same presence byte as for the Integer fields, followed by writeLong so the full 64-bit
        // value is kept.
        if (phone == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(phone);
        }
        dest.writeString(_id);
        dest.writeString(device_timezone);
        dest.writeString(city);
        if (is_document_uploaded == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_document_uploaded);
        }
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeString(social_unique_id);
        if (rate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rate);
        }
        if (total_referrals == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(total_referrals);
        }
        dest.writeString(first_name);
        dest.writeString(email);
        dest.writeString(car_model);
        dest.writeString(address);
        if (is_active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_active);
        }
        if (wallet == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wallet);
        }
        dest.writeString(last_name);
        dest.writeString(picture);
        dest.writeString(token);
        if (is_available == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_available);
        }
        dest.writeString(service_type);
        if (car_number == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(car_number);
        }
        dest.writeString(admintypeid);
        dest.writeString(referral_code);
        dest.writeString(device_token);
        if (is_approved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_approved);
        }
        // The final write; the constructor's last read must match it in position and type.
        dest.writeString(login_by);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor, the only case that needs
     * a flag here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances, so it must keep the
     * name CREATOR and stay public and static.
     */
    public static final Creator<AssignDriver> CREATOR = new Creator<AssignDriver>() {
        @Override
        public AssignDriver createFromParcel(Parcel in) {
            // Hands the Parcel straight to the protected constructor, which reads from its current
            // position.
            return new AssignDriver(in);
        }

        @Override
        public AssignDriver[] newArray(int size) {
            // Returns an array whose slots are all null; Android fills it when it reads a list of
            // these objects.
            return new AssignDriver[size];
        }
    };
}
