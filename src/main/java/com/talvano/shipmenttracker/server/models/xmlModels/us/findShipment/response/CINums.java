package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The list is typed as this same class, so each CINum entry is parsed as another CINums object,
 * not as a string.
 */
@Root(name = "CINums", strict = false)
public class CINums {
    /**
     * Optional inline list; with no entries the field stays null.
     */
    @ElementList(inline = true, name = "CINum", required = false)
    List<CINums> CINums ;

    public List<CINums> getCINums() {
        return CINums ;
   }

    public void setCINums(List<CINums> CINums) {
        this.CINums = CINums;
    }

}
