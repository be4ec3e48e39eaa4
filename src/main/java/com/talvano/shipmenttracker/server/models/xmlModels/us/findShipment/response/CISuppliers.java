/*
 * Maps CISuppliers to one optional CISupplier string child, leaving the field null when that child
 * is missing; unlike the list classes, it holds a single value.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CISuppliers", strict = false)
public class CISuppliers {
    @Element(name = "CISupplier",required = false)
    String CISupplier;

    public String getCISupplier() {
        return CISupplier;
    }

    public void setCISupplier(String CISupplier) {
        this.CISupplier = CISupplier;
    }
}
