/*
 * Gson model of a shipment lookup result: eighteen strings and one primitive boolean, each read
 * from the key named in its SerializedName. Getters and setters store and return values unchanged.
 * Dates, quantity and weight arrive as text and are not parsed here, so any formatting, arithmetic
 * or comparison must happen in the caller. Most setters assign the capitalized field without this,
 * which works only because the parameter name differs in case.
 */
package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FindShipmentResponseCa{

    @SerializedName("ParsNbr")
    @Expose
    private String ParsNbr;

    @SerializedName("TransactionNbr")
    @Expose
    private String TransactionNbr;

    @SerializedName("BillLadingNbr")
    @Expose
    private String BillLadingNbr;

    @SerializedName("ContainerNbr")
    @Expose
    private String ContainerNbr;

    /**
     * Kept as text. Gson's String binding also accepts a JSON number here, so a value such as 12
     * is stored as "12".
     */
    @SerializedName("CCDQty")
    @Expose
    private String CCDQty;

    @SerializedName("WeightAmt")
    @Expose
    private String WeightAmt;

    @SerializedName("Status")
    @Expose
    private String Status;

    /**
     * This date and the others in this class are raw strings in whatever format the server sends.
     * Nothing here parses or validates them.
     */
    @SerializedName("AcknowledgeDate")
    @Expose
    private String AcknowledgeDate;

    @SerializedName("CustomsPort")
    @Expose
    private String CustomsPort;

    @SerializedName("ParsFlag")
    @Expose
    private String ParsFlag;

    @SerializedName("CreateDate")
    @Expose
    private String CreateDate;

    @SerializedName("TransmitDate")
    @Expose
    private String TransmitDate;

    @SerializedName("ReleaseDate")
    @Expose
    private String ReleaseDate;

    @SerializedName("DocReceivedDate")
    @Expose
    private String DocReceivedDate;

    /**
     * A primitive, so a missing key or a JSON null leaves it false, unlike the boxed flags in
     * AuthVm.
     */
    @SerializedName("IsClvsShipment")
    @Expose
    private boolean IsClvsShipment;

    @SerializedName("ClvsShipmentMessage")
    @Expose
    private String ClvsShipmentMessage;

    @SerializedName("NotificationState")
    @Expose
    private String NotificationState;

    /**
     * The key is lowercase, unlike every other key in this class. Gson matches keys by exact case,
     * so a capitalized Message key from the server would leave this null.
     */
    @SerializedName("message")
    @Expose
    private String Message;

    @SerializedName("MessageType")
    @Expose
    private String MessageType;

    public String getParsNbr() {
        return ParsNbr;
    }

    public void setParsNbr(String parsNbr) {
        ParsNbr = parsNbr;
    }

    public String getTransactionNbr() {
        return TransactionNbr;
    }

    public void setTransactionNbr(String transactionNbr) {
        TransactionNbr = transactionNbr;
    }

    public String getBillLadingNbr() {
        return BillLadingNbr;
    }

    public void setBillLadingNbr(String billLadingNbr) {
        BillLadingNbr = billLadingNbr;
    }

    public String getContainerNbr() {
        return ContainerNbr;
    }

    public void setContainerNbr(String containerNbr) {
        ContainerNbr = containerNbr;
    }

    public String getCCDQty() {
        return CCDQty;
    }

    /**
     * Needs this because the parameter shares the field's exact name; without it the assignment
     * would write the parameter back to itself and leave the field unchanged.
     */
    public void setCCDQty(String CCDQty) {
        this.CCDQty = CCDQty;
    }

    public String getWeightAmt() {
        return WeightAmt;
    }

    public void setWeightAmt(String weightAmt) {
        WeightAmt = weightAmt;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAcknowledgeDate() {
        return AcknowledgeDate;
    }

    public void setAcknowledgeDate(String acknowledgeDate) {
        AcknowledgeDate = acknowledgeDate;
    }

    public String getCustomsPort() {
        return CustomsPort;
    }

    public void setCustomsPort(String customsPort) {
        CustomsPort = customsPort;
    }

    public String getParsFlag() {
        return ParsFlag;
    }

    public void setParsFlag(String parsFlag) {
        ParsFlag = parsFlag;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getTransmitDate() {
        return TransmitDate;
    }

    public void setTransmitDate(String transmitDate) {
        TransmitDate = transmitDate;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        ReleaseDate = releaseDate;
    }

    public String getDocReceivedDate() {
        return DocReceivedDate;
    }

    public void setDocReceivedDate(String docReceivedDate) {
        DocReceivedDate = docReceivedDate;
    }

    public boolean isClvsShipment() {
        return IsClvsShipment;
    }

    /**
     * Gson sets IsClvsShipment by reflection, not through this method, so the accessor names can
     * change without affecting parsing.
     */
    public void setClvsShipment(boolean clvsShipment) {
        IsClvsShipment = clvsShipment;
    }

    public String getClvsShipmentMessage() {
        return ClvsShipmentMessage;
    }

    public void setClvsShipmentMessage(String clvsShipmentMessage) {
        ClvsShipmentMessage = clvsShipmentMessage;
    }

    /**
     * Kept as free text; no set of allowed values is checked here.
     */
    public String getNotificationState() {
        return NotificationState;
    }

    public void setNotificationState(String notificationState) {
        NotificationState = notificationState;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }
}
