/*
 * Maps doSearchResponse, the element wrapping a doSearch reply, to its doSearchResult; the child
 * is required, so a response without it fails to parse instead of yielding null.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "doSearchResponse", strict = false)
public class DoSearchResponse {
        @Element(name = "doSearchResult")
        DoSearchResult doSearchResult;
        public DoSearchResult getDoSearchResult() {
            return doSearchResult;
        }
        public void setDoSearchResult(DoSearchResult doSearchResult) {
            this.doSearchResult = doSearchResult;
        }


}
