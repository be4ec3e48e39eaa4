/*
 * Maps FindShipmentResponse, the middle layer between the Body wrapper and FindShipmentResult; the
 * field has package access as well as accessors, and stays null when the child element is absent.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "FindShipmentResponse", strict = false)
public class FindShipmentResponse
{

	@Element(name = "FindShipmentResult", required = false)
	FindShipmentResult	FindShipmentResult;

	public FindShipmentResult getFindShipmentResult()
	{
		return FindShipmentResult;
	}

	public void setFindShipmentResult(FindShipmentResult findShipmentResult)
	{
		this.FindShipmentResult = findShipmentResult;
	}

}
