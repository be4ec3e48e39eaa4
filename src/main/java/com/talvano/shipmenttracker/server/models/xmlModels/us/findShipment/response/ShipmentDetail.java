/*
 * Maps one ShipmentDetail XML element from the US service response onto a plain bean through
 * Simple XML annotations. Because the root is non-strict and every element has required = false,
 * unknown child elements are skipped and absent ones leave their field null. Every scalar value is
 * held as the raw text of its element, with no parsing or validation. The three nested lists are
 * delegated to the CustRefNums, ContainerNums and BOLNums types. The getters and setters only read
 * and write the fields; nothing is derived.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Description of ShipmentDetail
 * This class helps us parse the US service response into Objects
 */
@Root(name = "ShipmentDetail", strict = false)
public class ShipmentDetail implements Serializable {

    /**
     * Simple XML binds each field by the name in its annotation, which is case sensitive and must
     * match the response tag exactly. The Java field name itself does not matter to parsing.
     */
    @Element(name = "FileNum", required = false)
    private String FileNum;

    @Element(name = "FileCreatedOn", required = false)
    private String FileCreatedOn;

    @Element(name = "ModeTransport", required = false)
    private String ModeTransport;

    @Element(name = "Carrier", required = false)
    private String Carrier;


    /**
     * Quantity and weight stay as text, so callers must parse them and must handle null or
     * non-numeric values themselves.
     */
    @Element(name = "ManifestQty", required = false)
    private String ManifestQty;

    @Element(name = "ManifestWt", required = false)
    private String ManifestWt;

    @Element(name = "DescOfGoods", required = false)
    private String DescOfGoods;

    @Element(name = "EntryType", required = false)
    private String EntryType;

    @Element(name = "EntryNumber", required = false)
    private String EntryNumber;

    @Element(name = "PortOfLading", required = false)
    private String PortOfLading;

    @Element(name = "PortOfArrival", required = false)
    private String PortOfArrival;

    @Element(name = "PortOfEntry", required = false)
    private String PortOfEntry;

    /**
     * Dates are kept exactly as sent; no format is checked here, so any comparison or display must
     * parse them first.
     */
    @Element(name = "DispatchDate", required = false)
    private String DispatchDate;

    @Element(name = "ArrivalDate", required = false)
    private String ArrivalDate;

    @Element(name = "CarrierMessage", required = false)
    private String CarrierMessage;

    @Element(name = "FlightNumber", required = false)
    private String FlightNumber;

    @Element(name = "VesselName", required = false)
    private String VesselName;

    @Element(name = "VesselVoyage", required = false)
    private String VesselVoyage;

    /**
     * The field name matches its XML tag letter for letter, which is why it does not follow the
     * usual camel case.
     */
    @Element(name = "PAPSSCN", required = false)
    private String PAPSSCN;

    @Element(name = "CBPCertified", required = false)
    private String CBPCertified;

    @Element(name = "DocsRecd", required = false)
    private String DocsRecd;

    @Element(name = "ITNumber", required = false)
    private String ITNumber;

    @Element(name = "CBPReleased", required = false)
    private String CBPReleased;

    @Element(name = "EntSumFiled", required = false)
    private String EntSumFiled;

    @Element(name = "FDARelease", required = false)
    private String FDARelease;

    @Element(name = "FDAMessage", required = false)
    private String FDAMessage;

    @Element(name = "PNFiled", required = false)
    private String PNFiled;

    @Element(name = "PNMessage", required = false)
    private String PNMessage;

    @Element(name = "ShipmentNotes", required = false)
    private String ShipmentNotes;

    /**
     * A missing CustRefNums element leaves this field null rather than an empty object, so callers
     * must null-check before reading the list.
     */
    @Element(name = "CustRefNums", required = false)
    private CustRefNums CustRefNums;

    @Element(name = "ContainerNums", required = false)
    private ContainerNums ContainerNums;

    /**
     * Java serialization of this bean also serializes these nested objects, and it throws
     * NotSerializableException if a non-null one is not Serializable.
     */
    @Element(name = "BOLNums", required = false)
    private BOLNums BOLNums;

    public CustRefNums getCustRefNums() {
        return CustRefNums;
    }

    public void setCustRefNums(CustRefNums custRefNums) {
        // The parameter differs from the field only in case, so this bare name resolves to the
        // field even without this.
        CustRefNums = custRefNums;
    }

    public ContainerNums getContainerNums() {
        return ContainerNums;
    }

    public void setContainerNums(ContainerNums containerNums) {
        ContainerNums = containerNums;
    }

    public BOLNums getBOLNums() {
        return BOLNums;
    }

    public void setBOLNums(BOLNums BOLNums) {
        // The parameter has the same name as the field, so this. is required; without it the
        // parameter would be assigned to itself and the field would keep its old value.
        this.BOLNums = BOLNums;
    }

    public String getPAPSSCN() {
        return PAPSSCN;
    }

    public void setPAPSSCN(String PAPSSCN) {
        this.PAPSSCN = PAPSSCN;
    }

    /**
     * Same plain accessor pattern as the others, just written on one line.
     */
    public String getCarrierMessage() { return CarrierMessage; }

    public void setCarrierMessage(String carrierMessage) { this.CarrierMessage = carrierMessage;}

    public String getDocsRecd() {
        return DocsRecd;
    }

    public void setDocsRecd(String docsRecd) {
        this.DocsRecd = docsRecd;
    }

    public String getFileCreatedOn() {
        return FileCreatedOn;
    }

    public void setFileCreatedOn(String fileCreatedOn) {
        this.FileCreatedOn = fileCreatedOn;
    }

    public String getCarrier() {
        return Carrier;
    }

    public void setCarrier(String carrier) {
        this.Carrier = carrier;
    }

    public String getModeTransport() {
        return ModeTransport;
    }

    public void setModeTransport(String modeTransport) {
        this.ModeTransport = modeTransport;
    }

    public String getManifestQty() {
        return ManifestQty;
    }

    public void setManifestQty(String manifestQty) {
        this.ManifestQty = manifestQty;
    }

    public String getPortOfEntry() {
        return PortOfEntry;
    }

    public void setPortOfEntry(String portOfEntry) {
        this.PortOfEntry = portOfEntry;
    }

    public String getShipmentNotes() {
        return ShipmentNotes;
    }

    public void setShipmentNotes(String shipmentNotes) {
        this.ShipmentNotes = shipmentNotes;
    }

    public String getITNumber() {
        return ITNumber;
    }

    public void setITNumber(String ITNumber) {
        this.ITNumber = ITNumber;
    }

    public String getManifestWt() {
        return ManifestWt;
    }

    public void setManifestWt(String manifestWt) {
        this.ManifestWt = manifestWt;
    }

    public String getEntryType() {
        return EntryType;
    }

    public void setEntryType(String entryType) {
        this.EntryType = entryType;
    }

    public String getEntryNumber() {
        return EntryNumber;
    }

    public void setEntryNumber(String entryNumber) {
        this.EntryNumber = entryNumber;
    }

    public String getFileNum() {
        return FileNum;
    }

    public void setFileNum(String fileNum) {
        this.FileNum = fileNum;
    }

    public String getCBPCertified() {
        return CBPCertified;
    }

    public void setCBPCertified(String CBPCertified) {
        this.CBPCertified = CBPCertified;
    }

    public String getCBPReleased() {
        return CBPReleased;
    }

    public void setCBPReleased(String CBPReleased) {
        this.CBPReleased = CBPReleased;
    }

    public String getEntSumFiled() {
        return EntSumFiled;
    }

    public void setEntSumFiled(String entSumFiled) {
        this.EntSumFiled = entSumFiled;
    }

    public String getFDARelease() {
        return FDARelease;
    }

    public void setFDARelease(String FDARelease) {
        this.FDARelease = FDARelease;
    }

    public String getPNFiled() {
        return PNFiled;
    }

    public void setPNFiled(String PNFiled) {
        this.PNFiled = PNFiled;
    }

    public String getFDAMessage() {
        return FDAMessage;
    }

    public void setFDAMessage(String FDAMessage) {
        this.FDAMessage = FDAMessage;
    }

    public String getPNMessage() {
        return PNMessage;
    }

    public void setPNMessage(String PNMessage) {
        this.PNMessage = PNMessage;
    }

    public String getDescOfGoods() {
        return DescOfGoods;
    }

    public void setDescOfGoods(String descOfGoods) {
        this.DescOfGoods = descOfGoods;
    }

    public String getPortOfLading() {
        return PortOfLading;
    }

    public void setPortOfLading(String portOfLading) {
        this.PortOfLading = portOfLading;
    }

    public String getPortOfArrival() {
        return PortOfArrival;
    }

    public void setPortOfArrival(String portOfArrival) {
        this.PortOfArrival = portOfArrival;
    }

    public String getArrivalDate() {
        return ArrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.ArrivalDate = arrivalDate;
    }

    public String getDispatchDate() {
        return DispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.DispatchDate = dispatchDate;
    }

    public String getVesselName() {
        return VesselName;
    }

    public void setVesselName(String vesselName) {
        this.VesselName = vesselName;
    }

    public String getVesselVoyage() {
        return VesselVoyage;
    }

    public void setVesselVoyage(String vesselVoyage) {
        this.VesselVoyage = vesselVoyage;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        // Assigns the field directly; the lower-case parameter keeps the two names distinct.
        FlightNumber = flightNumber;
    }
}
