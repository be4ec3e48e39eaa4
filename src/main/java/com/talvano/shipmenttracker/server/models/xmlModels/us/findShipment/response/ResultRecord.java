/*
 * Holds one search hit from a doSearch reply as sixteen optional text fields, each bound by Simple
 * XML to the same-named child element inside ResultRecord. Every value stays a String, including
 * counts and quantities, so no numeric parsing or validation happens here. The class is
 * Serializable and its fields are all Strings, so a record serializes whole.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ResultRecord", strict = false)
public class ResultRecord implements Serializable {
    /**
     * A single text value; the CISupplier and CISuppliers classes model the same tag as nested
     * objects, but this record does not use them.
     */
    @Element(name = "CISupplier" ,required = false)
        private String  CISupplier;
    @Element(name = "DocsRecd" ,required = false)
        private String DocsRecd;
    @Element(name = "CBPCertified" ,required = false)
        private String CBPCertified;
    @Element(name = "PNStatus" ,required = false)
        private String PNStatus;
    /**
     * Kept as text like every field here; Simple XML performs no numeric conversion, so any
     * content is accepted and a caller needing a number must parse it.
     */
    @Element(name = "ManifestQty" ,required = false)
        private String ManifestQty;
    /**
     * The same tag name as the FileNum element sent in both US request envelopes.
     */
    @Element(name = "FileNum" ,required = false)
        private String FileNum;
    @Element(name = "DescOfGoods" ,required = false)
        private String DescOfGoods;
    @Element(name = "EntryNumber" ,required = false)
        private String EntryNumber;
    /**
     * A single CINum string here, whereas CINums maps a whole list of CINum entries.
     */
    @Element(name = "CINum" ,required = false)
        private String CINum;
    @Element(name = "MOT" ,required = false)
        private String MOT;
    @Element(name = "PortOfEntry" ,required = false)
        private String PortOfEntry;
    @Element(name = "MasterBill" ,required = false)
        private String MasterBill;
    @Element(name = "Carrier" ,required = false)
        private String Carrier;
    @Element(name = "FDAStatus" ,required = false)
        private String FDAStatus;
    @Element(name = "CustomerRef" ,required = false)
        private String CustomerRef;
    /**
     * A count held as text; an absent element leaves null rather than zero.
     */
    @Element(name = "CICount" ,required = false)
        private String CICount;

    /**
     * The accessors below read and write fields directly, with no conversion or null checks, so
     * each getter returns null when its element was missing from the reply.
     */
    public String getCISupplier() {
        return CISupplier;
    }
    public void setCISupplier(String value) {
        this.CISupplier = value;
    }

public String getDocsRecd() {
    return DocsRecd;
}

    public void setDocsRecd(String value) {
        this.DocsRecd = value;
    }

    public String getCBPCertified() {
        return CBPCertified;
    }

    public void setCBPCertified(String value) {
        this.CBPCertified = value;
    }

    public String getPNStatus() {
        return PNStatus;
    }

    public void setPNStatus(String value) {
        this.PNStatus = value;
    }

    public String getManifestQty() {
        return ManifestQty;
    }

    public void setManifestQty(String value) {
        this.ManifestQty = value;
    }

    public String getFileNum() {
        return FileNum;
    }

    public void setFileNum(String value) {
        this.FileNum = value;
    }

    public String getDescOfGoods() {
        return DescOfGoods;
    }

    public void setDescOfGoods(String value) {
        this.DescOfGoods = value;
    }

    public String getEntryNumber() {
        return EntryNumber;
    }

    public void setEntryNumber(String value) {
        this.EntryNumber = value;
    }

    public String getCINum() {
        return CINum;
    }

    public void setCINum(String value) {
        this.CINum = value;
    }

    public String getMOT() {
        return MOT;
    }

    public void setMOT(String value) {
        this.MOT = value;
    }

    public String getPortOfEntry() {
        return PortOfEntry;
    }

    public void setPortOfEntry(String value) {
        this.PortOfEntry = value;
    }

    public String getMasterBill() {
        return MasterBill;
    }

    public void setMasterBill(String value) {
        this.MasterBill = value;
    }

    public String getCarrier() {
        return Carrier;
    }

    public void setCarrier(String value) {
        this.Carrier = value;
    }

    public String getFDAStatus() {
        return FDAStatus;
    }

    public void setFDAStatus(String value) {
        this.FDAStatus = value;
    }

    public String getCustomerRef() {
        return CustomerRef;
    }

    public void setCustomerRef(String value) {
        this.CustomerRef = value;
    }

    public String getCICount() {
        return CICount;
    }

    public void setCICount(String value) {
        this.CICount = value;
    }
}
