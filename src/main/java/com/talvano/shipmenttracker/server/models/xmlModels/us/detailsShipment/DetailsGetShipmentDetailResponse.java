/*
 * Maps doSearchResponse to its single doSearchResult child, read as
 * DetailsGetShipmentDetailResult; element names here use lower camel case, unlike the ca package
 * models, and a missing child stays null.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "doSearchResponse", strict = false)
public class DetailsGetShipmentDetailResponse
{

	@Element(name = "doSearchResult", required = false)
	DetailsGetShipmentDetailResult	doSearchResult;

	public DetailsGetShipmentDetailResult getDoSearchResult()
	{
		return doSearchResult;
	}

	public void setDoSearchResult(DetailsGetShipmentDetailResult doSearchResult)
	{
		this.doSearchResult = doSearchResult;
	}

}
