/*
 * Maps a GetMessagesResponse XML element for Simple XML, holding its single GetMessagesResult
 * child; strict = false skips unknown child elements, and a missing child leaves the field null.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.ca.alerts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetMessagesResponse", strict = false)
public class AlertGetMessagesResponse
{

	@Element(name = "GetMessagesResult", required = false)
	private AlertGetMessagesResult	GetMessagesResult;

	public AlertGetMessagesResult getGetMessagesResult()
	{
		return GetMessagesResult;
	}

	public void setGetMessagesResult(AlertGetMessagesResult getMessagesResult)
	{
		this.GetMessagesResult = getMessagesResult;
	}

}
