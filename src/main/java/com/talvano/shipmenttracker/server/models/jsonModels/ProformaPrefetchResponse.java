/*
 * Gson model that adds three strings, SCAC, BOLNumber and PortOfEntry, to what ErrorModel
 * declares, each read from the key of the same name. The fields are declared after their
 * accessors, which has no effect on Java or Gson.
 */
package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProformaPrefetchResponse extends ErrorModel {

    public String getSCAC() {
        return SCAC;
    }

    public void setSCAC(String SCAC) {
        this.SCAC = SCAC;
    }

    @SerializedName("SCAC")
    @Expose

     private String SCAC;


    public String getBOLNumber() {
        return BOLNumber;
    }

    public void setBOLNumber(String BOLNumber) {
        this.BOLNumber = BOLNumber;
    }

    public String getPortOfEntry() {
        return PortOfEntry;
    }

    public void setPortOfEntry(String portOfEntry) {
        PortOfEntry = portOfEntry;
    }

    @SerializedName("BOLNumber")
    @Expose
    private String BOLNumber;


    @SerializedName("PortOfEntry")
    @Expose
    private String PortOfEntry;



}
