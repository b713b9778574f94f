/*
 * Holds one provider group as Gson reads it from the JSON keys named in each @SerializedName, with
 * plain getters and setters. It also keeps a local selection flag that no JSON key maps to.
 */
package com.belnotec.driver.models.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProviderGroup {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("unique_id")
    @Expose
    private Integer uniqueId;

    @SerializedName("group_name")
    @Expose
    private String groupName;

    /**
     * Holds the provider ids as strings as given in the JSON; absent key leaves null.
     */
    @SerializedName("provider_ids")
    @Expose
    private List<String> providerIds = null;

    /**
     * A Boolean wrapper, so an absent or JSON-null key stays null rather than false.
     */
    @SerializedName("is_visible")
    @Expose
    private Boolean isVisible;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("__v")
    @Expose
    private Integer v;


    private boolean isSelected;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public List<String> getProviderIds() {
        return providerIds;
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

    /**
     * Returns the local selection flag, not any value from the JSON.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setProviderIds(List<String> providerIds) {
        this.providerIds = providerIds;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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
}
