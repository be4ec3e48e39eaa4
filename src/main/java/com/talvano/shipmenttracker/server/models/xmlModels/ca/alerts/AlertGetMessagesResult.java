/*
 * Maps GetMessagesResult, the innermost wrapper of the alert chain, to its Messages child; the
 * getter returns null when that element is absent.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.ca.alerts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetMessagesResult", strict = false)
public class AlertGetMessagesResult
{

	@Element(name = "Messages", required = false)
	private AlertMessages	Messages;

	public AlertMessages getMessages()
	{
		return Messages;
	}

	public void setMessages(AlertMessages messages)
	{
		this.Messages = messages;
	}

}
