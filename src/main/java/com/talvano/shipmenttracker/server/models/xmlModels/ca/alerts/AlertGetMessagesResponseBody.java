/*
 * Maps an XML Body element to its GetMessagesResponse child, the outer step of the chain Body,
 * GetMessagesResponse, GetMessagesResult, Messages; other children are ignored and an absent child
 * stays null.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.ca.alerts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body", strict = false)
public class AlertGetMessagesResponseBody
{

	@Element(name = "GetMessagesResponse", required = false)
	AlertGetMessagesResponse	GetMessagesResponse;

	public AlertGetMessagesResponse getGetMessagesResponse()
	{
		return GetMessagesResponse;
	}

	public void setGetMessagesResponse(AlertGetMessagesResponse getMessagesResponse)
	{
		this.GetMessagesResponse = getMessagesResponse;
	}

}
