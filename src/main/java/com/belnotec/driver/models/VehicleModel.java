/*
 * Plain Java-serializable holder for one vehicle's identity, images, insurance data and two flags,
 * with a getter and setter per field and no logic between them. Every field starts as null or
 * false until a setter fills it.
 */
package com.belnotec.driver.models;

import java.io.Serializable;

public class VehicleModel implements Serializable {
    /**
     * Kept as a String, so a date in any format is stored without a check.
     */
    private String insuranceImageDate;
    private String insuranceImageUrl;
    /**
     * Backs both isSelected and setSelected, and is part of the serialized state because no field
     * is transient.
     */
    private boolean isSelected;
    /**
     * Defaults to false, so a model built without calling setVehicleDocumentsExpired reports its
     * documents as not expired.
     */
    private boolean isVehicleDocumentsExpired;
    private String serviceTypeId;
    private String typeImageUrl;
    private String vehicleId;
    private String vehicleImage;
    private String vehicleModel;
    private String vehicleName;
    private String vehiclePlateNo;

    /**
     * Needed because the class has no other constructor, so fields can only be filled through the
     * setters.
     */
    public VehicleModel() {
    }

    public String getInsuranceImageDate() {
        return insuranceImageDate;
    }

    public String getInsuranceImageUrl() {
        return insuranceImageUrl;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public String getTypeImageUrl() {
        return typeImageUrl;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleImage() {
        return vehicleImage;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVehiclePlateNo() {
        return vehiclePlateNo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVehicleDocumentsExpired() {
        return isVehicleDocumentsExpired;
    }

    public void setInsuranceImageDate(String insuranceImageDate) {
        this.insuranceImageDate = insuranceImageDate;
    }

    public void setInsuranceImageUrl(String insuranceImageUrl) {
        this.insuranceImageUrl = insuranceImageUrl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setTypeImageUrl(String typeImageUrl) {
        this.typeImageUrl = typeImageUrl;
    }

    public void setVehicleDocumentsExpired(boolean vehicleDocumentsExpired) {
        isVehicleDocumentsExpired = vehicleDocumentsExpired;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleImage(String vehicleImage) {
        this.vehicleImage = vehicleImage;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVehiclePlateNo(String vehiclePlateNo) {
        this.vehiclePlateNo = vehiclePlateNo;
    }
}
