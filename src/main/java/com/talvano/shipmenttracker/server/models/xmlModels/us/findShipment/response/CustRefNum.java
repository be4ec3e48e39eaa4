/*
 * Maps one element holding a required CustRefNum child; the bare @Root leaves name and strictness
 * at Simple XML's defaults, so unknown children fail the parse, unlike the strict=false siblings.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CustRefNum {

    @Element(name = "CustRefNum")
    private String CustRefNum;

    public String getCustRefNum() {
        return this.CustRefNum;
    }

    public void setCustRefNum(String CustRefNum) {
        this.CustRefNum = CustRefNum;
    }
}
