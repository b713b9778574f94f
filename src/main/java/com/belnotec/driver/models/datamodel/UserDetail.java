package com.belnotec.driver.models.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the passenger of a trip that can also travel through a Parcel inside TripList.
 */
public class UserDetail implements Parcelable {

    /**
     * Android looks this field up by the exact name CREATOR when rebuilding the object.
     */
    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        public UserDetail createFromParcel(Parcel source) {
            return new UserDetail(source);
        }

        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("country_phone_code")
    private String countryPhoneCode;
    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected UserDetail(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        countryPhoneCode = in.readString();
        phone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(countryPhoneCode);
        dest.writeString(phone);
    }
}
