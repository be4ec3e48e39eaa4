package com.talvano.shipmenttracker.server.models.xmlModels.us;

/**
 * Request fields default to empty strings, so unset criteria are sent as empty rather than null.
 */
public class DoSearchRequest
{

	/**
	 * Every criterion starts as "", so a caller can set only the ones it searches on.
	 */
	private String	PAPSSCAC			= "";										// PAPS SCAC code to which the PAPS BOL number applies
	private String	PAPSBOLNum			= "";										// B/L number of PAPS shipment
	private String	MastBillNum			= "";										// Master bill number
	private String	RefNum				= "";										// Reference or purchase order number
	private String	InvNum				= "";										// Invoice number
	private String	HouseBillNum		= "";										// House bill number
	private String	VesselName			= "";										// Name of the carrying vessel
	private String	FileNum				= "";										// File number of the shipment
	private String	RailCarNum			= "";										// Rail car number of the shipment
	private String	EntryNum			= "";										// Entry number
	private String	ContainerNum		= "";										// Container number
	private String	IssuerCodeMastBillNum	= "";									// Issuer code of the master bill
	private String	IssuerCodeHouseBillNum	= "";									// Issuer code of the house bill
	/**
	 * DateFrom and DateTo are paired with this type; nothing here checks that the range is ordered
	 * or well formed.
	 */
	private String	TracingDateType		= "";										// Type of date the date range applies to
	private String	DateFrom			= "";										// Beginning date in range
	private String	DateTo				= "";										// Ending date in range

	public String getPAPSSCAC()
	{
		return PAPSSCAC;
	}

	/**
	 * Setters accept null and overwrite the empty default, so a null can still reach the request.
	 */
	public void setPAPSSCAC(String papsScac)
	{
		PAPSSCAC = papsScac;
	}

	public String getPAPSBOLNum()
	{
		return PAPSBOLNum;
	}

	public void setPAPSBOLNum(String papsBolNum)
	{
		PAPSBOLNum = papsBolNum;
	}

	public String getMastBillNum()
	{
		return MastBillNum;
	}

	public void setMastBillNum(String mastBillNum)
	{
		MastBillNum = mastBillNum;
	}

	public String getRefNum()
	{
		return RefNum;
	}

	public void setRefNum(String refNum)
	{
		RefNum = refNum;
	}

	public String getInvNum()
	{
		return InvNum;
	}

	public void setInvNum(String invNum)
	{
		InvNum = invNum;
	}

	public String getHouseBillNum()
	{
		return HouseBillNum;
	}

	public void setHouseBillNum(String houseBillNum)
	{
		HouseBillNum = houseBillNum;
	}

	public String getVesselName()
	{
		return VesselName;
	}

	public void setVesselName(String vesselName)
	{
		VesselName = vesselName;
	}

	public String getFileNum()
	{
		return FileNum;
	}

	public void setFileNum(String fileNum)
	{
		FileNum = fileNum;
	}

	public String getRailCarNum()
	{
		return RailCarNum;
	}

	public void setRailCarNum(String railCarNum)
	{
		RailCarNum = railCarNum;
	}

	public String getEntryNum()
	{
		return EntryNum;
	}

	public void setEntryNum(String entryNum)
	{
		EntryNum = entryNum;
	}

	public String getContainerNum()
	{
		return ContainerNum;
	}

	public void setContainerNum(String containerNum)
	{
		ContainerNum = containerNum;
	}

	public String getIssuerCodeMastBillNum()
	{
		return IssuerCodeMastBillNum;
	}

	public void setIssuerCodeMastBillNum(String issuerCodeMastBillNum)
	{
		IssuerCodeMastBillNum = issuerCodeMastBillNum;
	}

	public String getIssuerCodeHouseBillNum()
	{
		return IssuerCodeHouseBillNum;
	}

	public void setIssuerCodeHouseBillNum(String issuerCodeHouseBillNum)
	{
		IssuerCodeHouseBillNum = issuerCodeHouseBillNum;
	}

	public String getTracingDateType()
	{
		return TracingDateType;
	}

	public void setTracingDateType(String tracingDateType)
	{
		TracingDateType = tracingDateType;
	}

	public String getDateFrom()
	{
		return DateFrom;
	}

	public void setDateFrom(String dateFrom)
	{
		DateFrom = dateFrom;
	}

	public String getDateTo()
	{
		return DateTo;
	}

	public void setDateTo(String dateTo)
	{
		DateTo = dateTo;
	}

}
