/*
 * Maps the root of the doSearch SOAP reply for Simple XML; strict = false skips unknown elements,
 * and with no Body element getBody returns null.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of the doSearch reply.
 */
@Root(name = "Envelope", strict = false)
public class DetailsShipmentResponseEnvelope {

    @Element(name = "Body", required = false)
    DetailsShipmentResponseBody body;

    public DetailsShipmentResponseBody getBody() {
        return body;
    }
}
