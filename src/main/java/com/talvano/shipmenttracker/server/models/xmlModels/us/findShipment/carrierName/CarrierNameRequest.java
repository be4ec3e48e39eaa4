/*
 * Gson model carrying one scac value under the JSON key "scac"; @Expose marks it for Gson
 * instances that skip fields lacking that annotation.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.carrierName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarrierNameRequest {

    public String getScac() {
        return scac;
    }

    public void setScac(String scac) {
        this.scac = scac;
    }

    @Expose
    @SerializedName("scac")
    private String scac;
}
