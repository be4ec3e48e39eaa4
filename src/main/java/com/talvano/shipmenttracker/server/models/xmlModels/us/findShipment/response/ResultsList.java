/*
 * Innermost list of a doSearch reply: collects each ResultRecord that appears directly under
 * ResultsList, and required=false allows a ResultsList with no records.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ResultsList", strict = false)
public class ResultsList {

    @ElementList(inline = true, name = "ResultRecord", required = false)
    List<ResultRecord> ResultRecord ;

    public List<ResultRecord> getResultRecord() {
        return ResultRecord ;
   }

    public void setResultRecord(List<ResultRecord> ResultRecord) {
        this.ResultRecord = ResultRecord;
    }
}
