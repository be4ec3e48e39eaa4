/*
 * Reads every ContainerNum entry under ContainerNums into ContainerNum objects, inline and
 * optional.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ContainerNums", strict = false)
public class ContainerNumsList {

@ElementList(inline = true,name = "ContainerNum" ,required = false)
List<ContainerNum> ContainerNum ;

    public List<ContainerNum> getContainerNum() {
        return ContainerNum;
    }

    public void setContainerNum(List<ContainerNum> containerNum) {

        // The parameter differs from the field only in case, so the plain assignment targets the
        // field without a this qualifier.
        ContainerNum = containerNum;
    }
}
