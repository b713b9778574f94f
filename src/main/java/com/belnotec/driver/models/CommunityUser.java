package com.belnotec.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user or driver found by email for a community wallet transfer.
 */
public class CommunityUser {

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
    @SerializedName("email")
    private String email;
    /**
     * 10 for a user, 11 for a driver. Set by the app from the role searched for; transient, so
     * Gson never reads it from the reply.
     */
    private transient int type;

    public String getEmail() {
        return email;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
