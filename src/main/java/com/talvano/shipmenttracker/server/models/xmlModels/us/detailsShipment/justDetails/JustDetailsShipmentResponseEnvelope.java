/*
 * Maps the root of the getShipmentDetail SOAP reply for Simple XML; strict = false skips unknown
 * elements, and since Body is optional, getBody can return null.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment.justDetails;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of the getShipmentDetail reply.
 */
@Root(name = "Envelope", strict = false)
public class JustDetailsShipmentResponseEnvelope {

    @Element(name = "Body", required = false)
    JustDetailsShipmentResponseBody body;

    public JustDetailsShipmentResponseBody getBody() {
        return body;
    }
}
