/*
 * Second step from doSearchResponse down to the records: holds the required ResultsList, whose
 * absence makes the whole parse fail.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "doSearchResult", strict = false)
public class DoSearchResult {
        @Element(name = "ResultsList")
        ResultsList ResultsList;
        public ResultsList getResultsList() {
            return ResultsList;
        }
        public void setResultsList(ResultsList ResultsList) {
            this.ResultsList = ResultsList;
        }

}
