/*
 * Serializable mapping of CustRefNums that reads each CustRefNum entry as a string into
 * CustRefNumList; the field name differs from the tag, so entry="CustRefNum" is what binds the
 * list to the XML.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CustRefNums", strict = false)
public class CustRefNums implements Serializable {

    @ElementList(entry = "CustRefNum", inline = true, required = false)
    List<String> CustRefNumList ;

    public List<String> getCustRefNumList() {
        return CustRefNumList ;
    }

    public void setCustRefNumList(List<String> CustRefNumList) {
        this.CustRefNumList = CustRefNumList;
    }

}
