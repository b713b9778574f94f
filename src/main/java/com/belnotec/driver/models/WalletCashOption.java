package com.belnotec.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one wallet option. name is shown to the driver; uniqueName (for example
 * "banktransfer" or "cashwallet") decides what the option does.
 */
public class WalletCashOption {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("unique_name")
    @Expose
    private String uniqueName;

    public String getName() {
        return name;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
