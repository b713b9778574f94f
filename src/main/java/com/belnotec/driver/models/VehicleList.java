/*
 * Holds a list of VehicleDetail entries read from JSON under the key vehicle_detail and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must read
 * and write the same items in the same order.
 */
package com.belnotec.driver.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleList implements Parcelable {

    @SerializedName("vehicle_detail")
    @Expose
    private List<VehicleDetail> vehicleDetail = null;

    /**
     * Reads the list back in the order writeToParcel wrote it. A null list that was written out
     * comes back as null.
     */
    protected VehicleList(Parcel in) {
        vehicleDetail = in.createTypedArrayList(VehicleDetail.CREATOR);
    }

    public static final Creator<VehicleList> CREATOR = new Creator<VehicleList>() {
        @Override
        public VehicleList createFromParcel(Parcel in) {
            return new VehicleList(in);
        }

        @Override
        public VehicleList[] newArray(int size) {
            return new VehicleList[size];
        }
    };

    public List<VehicleDetail> getVehicleDetail() {
        return vehicleDetail;
    }

    public void setVehicleDetail(List<VehicleDetail> vehicleDetail) {
        this.vehicleDetail = vehicleDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(vehicleDetail);
    }
}
