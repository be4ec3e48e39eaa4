/*
 * Declares no fields, methods or XML mapping.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment;

public class DetailsResultsList
{
}
