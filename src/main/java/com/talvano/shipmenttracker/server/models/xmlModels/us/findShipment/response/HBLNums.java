/*
 * Reads the HBLNum entries under HBLNums inline as HBLNum objects, each needing its own nested
 * HBLNum child; required=false lets the entries be absent.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "HBLNums", strict = false)
public class HBLNums {

    @ElementList(inline = true, name = "HBLNum", required = false)
    List<HBLNum> HBLNum ;

    public List<HBLNum> getHBLNum() {
        return HBLNum ;
    }

    public void setHBLNum(List<HBLNum> HBLNum) {
        this.HBLNum = HBLNum;
    }
}
