/*
 * Gson target for a reply that carries a trips list and a success flag, read back through plain
 * getters and setters.
 */
package com.belnotec.driver.models.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnotec.driver.models.TripList;

import java.util.List;

public class DispatcherRequestReaponse {

    @SerializedName("trips")
    @Expose
    private List<TripList> trips = null;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public List<TripList> getTrips() {
        return trips;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTrips(List<TripList> trips) {
        this.trips = trips;
    }

}
