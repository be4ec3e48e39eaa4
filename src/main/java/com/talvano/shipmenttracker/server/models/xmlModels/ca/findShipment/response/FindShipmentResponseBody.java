/*
 * Maps a Body element to its FindShipmentResponse child, the entry point of the chain down to
 * FindShipmentResult; unknown sibling elements are skipped and a missing child leaves the field
 * null.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body", strict = false)
public class FindShipmentResponseBody
{

	@Element(name = "FindShipmentResponse", required = false)
	FindShipmentResponse	FindShipmentResponse;

	public FindShipmentResponse getFindShipmentResponse()
	{
		return FindShipmentResponse;
	}

	public void setFindShipmentResponse(FindShipmentResponse findShipmentResponse)
	{
		this.FindShipmentResponse = findShipmentResponse;
	}

}
