package com.belnotec.driver.models.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnotec.driver.models.VehicleType;

/**
 * Gson model of a service type offered in a city. The type's own details, such as its name under
 * "typename", come in "type_details".
 */
public class Citytype {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("type_details")
    @Expose
    private VehicleType typeDetails;

    public String getId() {
        return id;
    }

    public VehicleType getTypeDetails() {
        return typeDetails;
    }
}
