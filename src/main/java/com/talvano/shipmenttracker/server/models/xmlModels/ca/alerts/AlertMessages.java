package com.talvano.shipmenttracker.server.models.xmlModels.ca.alerts;

import org.simpleframework.xml.Root;

/**
 * The Messages element of the Canadian GetMessages reply; its entries are not read.
 */
@Root(name = "Messages", strict = false)
public class AlertMessages {
}
