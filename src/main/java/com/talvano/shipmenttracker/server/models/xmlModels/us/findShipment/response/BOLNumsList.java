/*
 * A second mapping of the BOLNums element in which each entry becomes a BOLNum object rather than
 * a string; required=false lets the entries be absent.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BOLNums", strict = false)
public class BOLNumsList {

@ElementList(inline = true, name = "BOLNum", required = false)
List<BOLNum> BOLNum ;

    public List<BOLNum> getBOLNum() {
        return BOLNum ;
    }

    public void setBOLNum(List<BOLNum> BOLNum) {
        this.BOLNum = BOLNum;
    }
}
