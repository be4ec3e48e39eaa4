/*
 * Simple XML model of an HBLNum element whose required nested HBLNum child holds the text; parsing
 * fails if that child is missing.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HBLNum", strict = false)
public class HBLNum {

    @Element(name = "HBLNum")
    private String HBLNum;

    public String getHBLNum() {
        return this.HBLNum;
    }

    public void setHBLNum(String HBLNum) {
        this.HBLNum = HBLNum;
    }
}
