/*
 * Object form of one CINum value; its root annotation is named CINums, and its single required
 * CINum child must be present for parsing to succeed.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CINums", strict = false)
public class CINum {

    @Element(name = "CINum")
    private String CINum;

    public String getCINum() {
        return this.CINum;
    }

    public void setCINum(String CINum) {
        this.CINum = CINum;
    }
}
