package com.belnotec.driver.models.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnotec.driver.models.CommunityUser;

/**
 * Gson model of the community lookup and community transfer replies.
 */
public class GetUserCommunityResponse {

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("error_code")
    @Expose
    private String errorCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the key is missing, as in the transfer reply.
     */
    @SerializedName("community_user")
    @Expose
    private CommunityUser communityUser;

    public CommunityUser getCommunityUser() {
        return communityUser;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
