/*
 * Maps the getShipmentDetailResponse element of a SOAP reply with Simple XML to its single
 * getShipmentDetailResult child; strict=false lets unknown elements pass without failing the
 * parse.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getShipmentDetailResponse", strict = false)
public class JustDetailsGetShipmentDetailResponse {
        /**
         * Optional, so a reply that lacks the result element leaves this field null.
         */
        @Element(name = "getShipmentDetailResult", required = false)
        JustDetailsGetShipmentDetailResult getShipmentDetailResult;
        public JustDetailsGetShipmentDetailResult getGetShipmentDetailResult() {
                return getShipmentDetailResult;
        }
        public void setGetShipmentDetailResult(JustDetailsGetShipmentDetailResult getShipmentDetailResult) {
                this.getShipmentDetailResult = getShipmentDetailResult;
        }
}
