/*
 * Maps getShipmentDetailResult, the level under getShipmentDetailResponse, to a ShipmentDetail and
 * its StatusMessages, each read from the child element of the same name.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails;

import com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.StatusMessages;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getShipmentDetailResult", strict = false)
public class JustDetailsGetShipmentDetailResult {
        /**
         * The field is named like its type, so the explicit element name is what binds it to the
         * ShipmentDetail tag. Both fields are optional, and either may be null after parsing.
         */
        @Element(name = "ShipmentDetail", required = false)
        ShipmentDetail ShipmentDetail;
        @Element(name = "StatusMessages", required = false)
        StatusMessages StatusMessages;
        public ShipmentDetail getShipmentDetail() {
                return ShipmentDetail;
        }
        public void setShipmentDetail(ShipmentDetail ShipmentDetail) {
                this.ShipmentDetail = ShipmentDetail;
        }
        public StatusMessages getStatusMessages() {
                return StatusMessages;
        }
        public void setStatusMessages(StatusMessages StatusMessages) {
                this.StatusMessages = StatusMessages;
        }
}
