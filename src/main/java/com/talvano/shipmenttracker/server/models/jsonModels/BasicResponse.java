/*
 * Gson model that adds one nested AuthVm, read from the AuthVm key, to what ErrorModel declares.
 * getAuthVm returns null when the key is absent.
 */
package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class BasicResponse extends ErrorModel {

    @SerializedName("AuthVm")
    @Expose
    private AuthVm authVm;

    /**
     * 
     * @return
     *     The AuthVm
     */
    public AuthVm getAuthVm() {
        return authVm;
    }

    /**
     * 
     * @param authVm
     *     The AuthVm
     */
    public void setAuthVm(AuthVm authVm) {
        this.authVm = authVm;
    }

}
