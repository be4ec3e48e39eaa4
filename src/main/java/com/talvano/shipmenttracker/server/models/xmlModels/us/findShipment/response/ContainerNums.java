/*
 * Serializable mapping of ContainerNums that keeps only a single optional ContainerNum string;
 * ContainerNumsList maps the same element name as a list of ContainerNum objects instead.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ContainerNums", strict = false)
public class ContainerNums implements Serializable {

    @Element(name = "ContainerNum",required = false)
    String ContainerNum;

    public String getContainerNum() {
        return ContainerNum;
    }

    public void setContainerNum(String ContainerNum) {
        this.ContainerNum = ContainerNum;
    }
}
