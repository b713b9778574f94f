/*
 * Parses one reply that bundles several city-level lists and values: provider groups, city types,
 * the provider team, the city detail object, currency and server time, plus error_code, message
 * and success. Gson maps each JSON key named in @SerializedName onto its field, and callers read
 * the values through the getters. The setters let code build or change an instance by hand.
 */
package com.belnotec.driver.models.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnotec.driver.models.ProviderTeam;
import com.belnotec.driver.models.datamodel.CityDetail;
import com.belnotec.driver.models.datamodel.Citytype;
import com.belnotec.driver.models.datamodel.ProviderGroup;

import java.util.List;

public class GetTypeAndGroupResponse {


    @SerializedName("provider_groups")
    @Expose
    private List<ProviderGroup> providerGroups = null;
    @SerializedName("citytypes")
    @Expose
    private List<Citytype> citytypes = null;
    @SerializedName("provider_team")
    @Expose
    private List<ProviderTeam> providerTeam = null;
    /**
     * Filled from the open_drivers key, although the field and its accessors use the name
     * openDriverGroupName. Renaming the field keeps the JSON mapping as long as the annotation
     * stays.
     */
    @SerializedName("open_drivers")
    @Expose
    private String openDriverGroupName;
    @SerializedName("city_detail")
    @Expose
    private CityDetail cityDetail;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Kept as the raw string from the reply; no parsing into a date or number happens here.
     */
    @SerializedName("server_time")
    @Expose
    private String serverTime;


    @SerializedName("error_code")
    @Expose
    private String errorCode;

    @SerializedName("message")
    @Expose
    private String message;



    /**
     * This is a primitive boolean, so a missing key means false; its getter is named getSuccess.
     */
    @SerializedName("success")
    @Expose
    private boolean success;



    public List<Citytype> getCitytypes() {
        return citytypes;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getOpenDriverGroupName() {
        return openDriverGroupName;
    }

    public List<ProviderGroup> getProviderGroups() {
        return providerGroups;
    }

    public List<ProviderTeam> getProviderTeam() {
        return providerTeam;
    }

    public CityDetail getCityDetail() {
        return cityDetail;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setCitytypes(List<Citytype> citytypes) {
        this.citytypes = citytypes;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenDriverGroupName(String openDriverGroupName) {
        this.openDriverGroupName = openDriverGroupName;
    }

    public void setProviderGroups(List<ProviderGroup> providerGroups) {
        this.providerGroups = providerGroups;
    }

    public void setProviderTeam(List<ProviderTeam> providerTeam) {
        this.providerTeam = providerTeam;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCityDetail(CityDetail cityDetail) {
        this.cityDetail = cityDetail;
    }

}
