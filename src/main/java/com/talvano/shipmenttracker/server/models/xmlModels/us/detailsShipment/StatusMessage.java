/*
 * Maps one StatusMessage element to a type string and a text string, both optional and kept raw.
 * StatusMessages gathers these from repeated elements, and either field is null when its element
 * is missing.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.detailsShipment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "StatusMessage", strict = false)
public class StatusMessage
{
	@Element(name = "MessageType", required = false)
	private String	MessageType;

	@Element(name = "MessageText", required = false)
	private String	MessageText;

	public String getMessageType()
	{
		return MessageType;
	}

	public void setMessageType(String messageType)
	{
		this.MessageType = messageType;
	}

	public String getMessageText()
	{
		return MessageText;
	}

	public void setMessageText(String messageText)
	{
		this.MessageText = messageText;
	}

}
