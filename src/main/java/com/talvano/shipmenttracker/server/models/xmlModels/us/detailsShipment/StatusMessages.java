/*
 * Collects the StatusMessage children of a StatusMessages element into a list.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "StatusMessages", strict = false)
public class StatusMessages
{
	/**
	 * inline = true reads repeated StatusMessage elements directly under StatusMessages with no
	 * extra wrapper; when none appear the list may stay null rather than empty.
	 */
	@ElementList(inline = true, name = "StatusMessage", required = false)
	List<StatusMessage>	StatusMessage;

	public List<StatusMessage> getStatusMessage()
	{
		return StatusMessage;
	}

	public void setStatusMessage(List<StatusMessage> statusMessage)
	{
		this.StatusMessage = statusMessage;
	}

}
