/*
 * Maps doSearchResult into three optional parts: a ResultsList and a ShipmentDetail reused from
 * the findShipment response package, and this package's StatusMessages. Any part is null when the
 * reply omits its element, so callers check each one before use. Unknown child elements are
 * skipped because strict is false.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment;

import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultsList;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "doSearchResult", strict = false)
public class DetailsGetShipmentDetailResult
{

	@Element(name = "ResultsList", required = false)
	ResultsList		                        ResultsList;

	@Element(name = "ShipmentDetail", required = false)
	ShipmentDetail	                        ShipmentDetail;

	/**
	 * Wraps the StatusMessage entries; this field itself is null when no StatusMessages element
	 * arrives, so it must be checked before reading the list.
	 */
	@Element(name = "StatusMessages", required = false)
	StatusMessages	                        StatusMessages;

	public ResultsList getResultsList()
	{
		return ResultsList;
	}

	public void setResultsList(ResultsList resultsList)
	{
		this.ResultsList = resultsList;
	}

	public ShipmentDetail getShipmentDetail()
	{
		return ShipmentDetail;
	}

	public void setShipmentDetail(ShipmentDetail shipmentDetail)
	{
		this.ShipmentDetail = shipmentDetail;
	}

	public StatusMessages getStatusMessages()
	{
		return StatusMessages;
	}

	public void setStatusMessages(StatusMessages statusMessages)
	{
		this.StatusMessages = statusMessages;
	}

}
