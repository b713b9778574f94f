/*
 * Describes one vehicle entry that Gson fills from JSON by the keys in @SerializedName and that
 * can also travel through an Android Parcel. Only isSelected and the five String fields are
 * written to the Parcel, and they are read back in the same order. adminTypeId, serviceType and
 * priorityArray are not written, so a copy rebuilt through CREATOR has them null.
 */
package com.belnotec.driver.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleDetail implements Parcelable {

    public static final Creator<VehicleDetail> CREATOR = new Creator<VehicleDetail>() {
        @Override
        public VehicleDetail createFromParcel(Parcel in) {
            return new VehicleDetail(in);
        }

        @Override
        public VehicleDetail[] newArray(int size) {
            return new VehicleDetail[size];
        }
    };
    /**
     * Typed Object, so Gson stores whatever Java value its default mapping produces for the JSON
     * value here, without conversion to a model class.
     */
    @Expose
    @SerializedName("admin_type_id")
    private Object adminTypeId;
    @Expose
    @SerializedName("service_type")
    private Object serviceType;
    @Expose
    @SerializedName("priority_array")
    private List<Object> priorityArray = null;
    @Expose
    @SerializedName("is_selected")
    private Boolean isSelected;
    @Expose
    @SerializedName("expiry_date")
    private String expiryDate;
    @Expose
    @SerializedName("picture")
    private String picture;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("plate_no")
    private String plateNo;
    @Expose
    @SerializedName("_id")
    private String id;

    protected VehicleDetail(Parcel in) {
        // Decodes the three-state byte from writeToParcel: 0 restores null, 1 gives true and 2
        // gives false. For example, a stored false arrives as 2, and 2 == 1 evaluates to false.
        byte tmpIsSelected = in.readByte();
        isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
        expiryDate = in.readString();
        picture = in.readString();
        model = in.readString();
        plateNo = in.readString();
        id = in.readString();
    }

    /**
     * Leaves every field null. Gson uses this public no-argument constructor when decoding, and
     * direct callers use it before setting fields.
     */
    public VehicleDetail() {
    }

    public Object getAdminTypeId() {
        return adminTypeId;
    }

    public void setAdminTypeId(Object adminTypeId) {
        this.adminTypeId = adminTypeId;
    }

    public Object getServiceType() {
        return serviceType;
    }

    public void setServiceType(Object serviceType) {
        this.serviceType = serviceType;
    }

    public List<Object> getPriorityArray() {
        return priorityArray;
    }

    public void setPriorityArray(List<Object> priorityArray) {
        this.priorityArray = priorityArray;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes isSelected as one byte so that null survives the round trip: null becomes 0, true
        // becomes 1 and false becomes 2. A plain two-value byte could not tell null from false.
        dest.writeByte((byte) (isSelected == null ? 0 : isSelected ? 1 : 2));
        dest.writeString(expiryDate);
        dest.writeString(picture);
        dest.writeString(model);
        dest.writeString(plateNo);
        dest.writeString(id);
    }
}
