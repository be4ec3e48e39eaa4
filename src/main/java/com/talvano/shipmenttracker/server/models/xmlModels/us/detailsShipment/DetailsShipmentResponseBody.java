/*
 * Maps a Body element to its doSearchResponse child, the entry point of the chain down to
 * DetailsGetShipmentDetailResult; unknown siblings are ignored and an absent child leaves the
 * field null.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body", strict = false)
public class DetailsShipmentResponseBody
{

	@Element(name = "doSearchResponse", required = false)
	DetailsGetShipmentDetailResponse	doSearchResponse;

	public DetailsGetShipmentDetailResponse getDoSearchResponse()
	{
		return doSearchResponse;
	}

	public void setDoSearchResponse(DetailsGetShipmentDetailResponse doSearchResponse)
	{
		this.doSearchResponse = doSearchResponse;
	}

}
