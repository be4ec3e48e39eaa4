/*
 * Simple XML model of a BOLNum element whose required nested BOLNum child holds the text; parsing
 * fails if that child is absent.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "BOLNum", strict = false)
public class BOLNum {

    @Element(name = "BOLNum")
    private String BOLNum;

    public String getBOLNum() {
        return this.BOLNum;
    }

    public void setBOLNum(String BOLNum) {
        this.BOLNum = BOLNum;
    }
}
