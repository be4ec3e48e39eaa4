/*
 * Reads repeated BOLNum entries as plain strings that sit directly under BOLNums, because
 * inline=true means no wrapper element; the field is an ArrayList, which is itself serializable.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BOLNums", strict = false)
public class BOLNums implements Serializable {
    @ElementList(entry = "BOLNum", inline = true)
    ArrayList<String> BOLNum;

    public ArrayList<String> getBOLNum() {
        return BOLNum;
    }

    public void setBOLNum(ArrayList<String> BOLNum) {
        this.BOLNum = BOLNum;
    }
}
