/*
 * Maps the SOAP Body element to its getShipmentDetailResponse child, the outer step of the path
 * Body → getShipmentDetailResponse → getShipmentDetailResult → ShipmentDetail.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body", strict = false)
public class JustDetailsShipmentResponseBody {
        /**
         * Not required, so a Body without this child parses with the field left null.
         */
        @Element(name = "getShipmentDetailResponse", required = false)
        JustDetailsGetShipmentDetailResponse getShipmentDetailResponse;
        public JustDetailsGetShipmentDetailResponse getGetShipmentDetailResponse() {
                return getShipmentDetailResponse;
        }
        public void setGetShipmentDetailResponse(JustDetailsGetShipmentDetailResponse getShipmentDetailResponse) {
                this.getShipmentDetailResponse = getShipmentDetailResponse;
        }
}
