/*
 * Plain holder for three lookup values, a ParsNbr, a culture name and an account key; unlike the
 * response classes it carries no XML annotations, and each field stays null until its setter is
 * called.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.request;

public class FindShipmentCARequest
{

	private String	parsNbr;
	private String	cultureName;
	private String	accountKey;

	public String getParsNbr()
	{
		return parsNbr;
	}

	public void setParsNbr(String parsNbr)
	{
		this.parsNbr = parsNbr;
	}

	public String getCultureName()
	{
		return cultureName;
	}

	public void setCultureName(String cultureName)
	{
		this.cultureName = cultureName;
	}

	public String getAccountKey()
	{
		return accountKey;
	}

	public void setAccountKey(String accountKey)
	{
		this.accountKey = accountKey;
	}

}
