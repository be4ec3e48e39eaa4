/*
 * Plain pair of a country title and a message text with no XML annotations; both fields start null
 * until the setters fill them.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.alerts;

public class AlertMessage
{

	private String	titleCountry;
	private String	textMessage;

	public String getTitleCountry()
	{
		return titleCountry;
	}

	public void setTitleCountry(String titleCountry)
	{
		this.titleCountry = titleCountry;
	}

	public String getTextMessage()
	{
		return textMessage;
	}

	public void setTextMessage(String textMessage)
	{
		this.textMessage = textMessage;
	}

}
