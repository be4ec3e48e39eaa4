/*
 * Wraps a CISupplier element whose required nested CISupplier child supplies the text;
 * strict=false ignores any other children.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CISupplier", strict = false)
public class CISupplier {

    @Element(name = "CISupplier")
    private String CISupplier;

    public String getCISupplier() {
        return this.CISupplier;
    }

    public void setCISupplier(String CISupplier) {
        this.CISupplier = CISupplier;
    }
}
