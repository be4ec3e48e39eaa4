/*
 * Object form of one ContainerNum element whose nested ContainerNum text is optional;
 * ContainerNumsList uses this class for each entry it reads.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ContainerNum", strict = false)
public class ContainerNum {
    @Element(name = "ContainerNum" ,required = false)
    private String ContainerNum;

    public String getContainerNum() {
        return this.ContainerNum;
    }

    public void setContainerNum(String containerNum) {
        this.ContainerNum = containerNum;
    }
}
