/*
 * Maps the CINums element to the inline run of CINum entries directly beneath it, with no wrapper;
 * required=false tolerates a CINums element that contains none.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Each CINum entry is read as a plain string.
 */
@Root(name = "CINums", strict = false)
public class CINums {
    @ElementList(entry = "CINum", inline = true, required = false)
    List<String> CINums ;

    public List<String> getCINums() {
        return CINums ;
   }

    public void setCINums(List<String> CINums) {
        this.CINums = CINums;
    }

}
