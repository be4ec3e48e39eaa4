/*
 * Gson model of one subscription, the element type of the list in AuthVm, with six strings and one
 * primitive expiry flag. Five of the strings use the same keys as AddSubscription, including
 * BolNumber and SCACNumber for the BOL and SCAC fields, so both classes read and write the same
 * keys for those values. This one adds Status and IsExpired.
 */
package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Subscription {

    @SerializedName("PARSNumber")
    @Expose
    private String PARSNumber;
    @SerializedName("FileNumber")
    @Expose
    private String fileNumber;
    /**
     * Free text from the server; no set of allowed values is checked.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("SCACNumber")
    @Expose
    private String SCAC;
    @SerializedName("BolNumber")
    @Expose
    private String BOL;
    /**
     * As with the other fields, the setter stores the value as given, null included, with no
     * check.
     */
    @SerializedName("AuthorizationToken")
    @Expose
    private String authorizationToken;

    /**
     * Primitive, so a missing key or a JSON null reads as false, the not-expired state.
     */
    @SerializedName("IsExpired")
    @Expose
    private boolean IsExpired;

    /**
     * 
     * @return
     *     The AuthorizationToken
     */
    public String getAuthorizationToken() {
        return authorizationToken;
    }

    /**
     * 
     * @param authorizationToken
     *     The AuthorizationToken
     */
    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }
    /**
     * 
     * @return
     *     The PARSNumber
     */
    public String getPARSNumber() {
        return PARSNumber;
    }

    /**
     * 
     * @param PARSNumber
     *     The PARSNumber
     */
    public void setPARSNumber(String PARSNumber) {
        this.PARSNumber = PARSNumber;
    }

    /**
     * 
     * @return
     *     The fileNumber
     */
    public String getFileNumber() {
        return fileNumber;
    }

    /**
     * 
     * @param fileNumber
     *     The FileNumber
     */
    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The Status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The SCAC
     */
    public String getSCAC() {
        return SCAC;
    }

    /**
     * 
     * @param SCAC
     *     The SCAC
     */
    public void setSCAC(String SCAC) {
        this.SCAC = SCAC;
    }

    /**
     * 
     * @return
     *     The BOL
     */
    public String getBOL() {
        return BOL;
    }

    /**
     * 
     * @param BOL
     *     The BOL
     */
    public void setBOL(String BOL) {
        this.BOL = BOL;
    }

    /**
     *
     * @return
     *     The IsExpired
     */
    public boolean isExpired() {
        return IsExpired;
    }

    /**
     *
     * @param expired
     *     The IsExpired
     */
    public void setExpired(boolean expired) {
        // The accessors are named for expired while the field is IsExpired. Gson binds the field
        // directly, so renaming these methods does not affect parsing.
        IsExpired = expired;
    }
}
