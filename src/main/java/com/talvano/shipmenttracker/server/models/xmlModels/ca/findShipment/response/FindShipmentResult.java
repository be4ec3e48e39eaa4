/*
 * Maps the FindShipmentResult XML element into nineteen optional string fields, which Simple XML
 * fills by element name. Every value stays as raw element text, including dates, counts, weights
 * and flags. Any element missing from the reply leaves its field null. The class sits at the
 * bottom of the chain FindShipmentResponseBody, FindShipmentResponse, FindShipmentResult, and its
 * getters and setters only pass values through.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.ca.findShipment.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict = false, child elements that have no matching field are skipped instead of failing
 * the whole read.
 */
@Root(name = "FindShipmentResult", strict = false)
public class FindShipmentResult
{

	/**
	 * This date, like CreateDate, DocReceivedDate, ReleaseDate and TransmitDate, is not parsed
	 * here; callers receive whatever text the reply holds, so they must check for null before
	 * parsing.
	 */
	@Element(name = "AcknowledgeDate", required = false)
	String	AcknowledgeDate;

	@Element(name = "BillLadingNbr", required = false)
	String	BillLadingNbr;

	/**
	 * Quantity is kept as text, so a caller needing a number must convert it and handle null or
	 * non-numeric input.
	 */
	@Element(name = "CCDQty", required = false)
	String	CCDQty;

	@Element(name = "ClvsShipmentMessage", required = false)
	String	ClvsShipmentMessage;

	@Element(name = "ContainerNbr", required = false)
	String	ContainerNbr;

	@Element(name = "CreateDate", required = false)
	String	CreateDate;

	@Element(name = "CustomsPort", required = false)
	String	CustomsPort;

	@Element(name = "DocReceivedDate", required = false)
	String	DocReceivedDate;

	/**
	 * Flag stored as a string, not a boolean, so any test on it has to compare text and allow for
	 * null.
	 */
	@Element(name = "IsClvsShipment", required = false)
	String	IsClvsShipment;

	@Element(name = "Message", required = false)
	String	Message;

	@Element(name = "MessageType", required = false)
	String	MessageType;

	@Element(name = "NotificationState", required = false)
	String	NotificationState;

	/**
	 * Also a textual flag, handled like IsClvsShipment.
	 */
	@Element(name = "ParsFlag", required = false)
	String	ParsFlag;

	@Element(name = "ParsNbr", required = false)
	String	ParsNbr;

	@Element(name = "ReleaseDate", required = false)
	String	ReleaseDate;

	@Element(name = "Status", required = false)
	String	Status;

	@Element(name = "TransactionNbr", required = false)
	String	TransactionNbr;

	@Element(name = "TransmitDate", required = false)
	String	TransmitDate;

	/**
	 * Weight is text as well; no unit or numeric form is enforced on it.
	 */
	@Element(name = "WeightAmt", required = false)
	String	WeightAmt;

	/**
	 * The accessors below do not follow the field order, and none of them trims, converts or
	 * defaults a value.
	 */
	public String getParsNbr()
	{
		return ParsNbr;
	}

	public void setParsNbr(String parsNbr)
	{
		this.ParsNbr = parsNbr;
	}

	public String getTransactionNbr()
	{
		return TransactionNbr;
	}

	public void setTransactionNbr(String transactionNbr)
	{
		this.TransactionNbr = transactionNbr;
	}

	public String getBillLadingNbr()
	{
		return BillLadingNbr;
	}

	public void setBillLadingNbr(String billLadingNbr)
	{
		this.BillLadingNbr = billLadingNbr;
	}

	public String getContainerNbr()
	{
		return ContainerNbr;
	}

	public void setContainerNbr(String containerNbr)
	{
		this.ContainerNbr = containerNbr;
	}

	public String getCCDQty()
	{
		return CCDQty;
	}

	public void setCCDQty(String ccdQty)
	{
		this.CCDQty = ccdQty;
	}

	public String getWeightAmt()
	{
		return WeightAmt;
	}

	public void setWeightAmt(String weightAmt)
	{
		this.WeightAmt = weightAmt;
	}

	public String getStatus()
	{
		return Status;
	}

	public void setStatus(String status)
	{
		this.Status = status;
	}

	public String getAcknowledgeDate()
	{
		return AcknowledgeDate;
	}

	public void setAcknowledgeDate(String acknowledgeDate)
	{
		this.AcknowledgeDate = acknowledgeDate;
	}

	public String getCustomsPort()
	{
		return CustomsPort;
	}

	public void setCustomsPort(String customsPort)
	{
		this.CustomsPort = customsPort;
	}

	public String getParsFlag()
	{
		return ParsFlag;
	}

	public void setParsFlag(String parsFlag)
	{
		this.ParsFlag = parsFlag;
	}

	public String getCreateDate()
	{
		return CreateDate;
	}

	public void setCreateDate(String createDate)
	{
		this.CreateDate = createDate;
	}

	public String getTransmitDate()
	{
		return TransmitDate;
	}

	public void setTransmitDate(String transmitDate)
	{
		this.TransmitDate = transmitDate;
	}

	public String getReleaseDate()
	{
		return ReleaseDate;
	}

	public void setReleaseDate(String releaseDate)
	{
		this.ReleaseDate = releaseDate;
	}

	public String getDocReceivedDate()
	{
		return DocReceivedDate;
	}

	public void setDocReceivedDate(String docReceivedDate)
	{
		this.DocReceivedDate = docReceivedDate;
	}

	public String getIsClvsShipment()
	{
		return IsClvsShipment;
	}

	public void setIsClvsShipment(String isClvsShipment)
	{
		this.IsClvsShipment = isClvsShipment;
	}

	public String getClvsShipmentMessage()
	{
		return ClvsShipmentMessage;
	}

	public void setClvsShipmentMessage(String clvsShipmentMessage)
	{
		this.ClvsShipmentMessage = clvsShipmentMessage;
	}

	public String getNotificationState()
	{
		return NotificationState;
	}

	public void setNotificationState(String notificationState)
	{
		this.NotificationState = notificationState;
	}

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String message)
	{
		this.Message = message;
	}

	public String getMessageType()
	{
		return MessageType;
	}

	public void setMessageType(String messageType)
	{
		this.MessageType = messageType;
	}

}
