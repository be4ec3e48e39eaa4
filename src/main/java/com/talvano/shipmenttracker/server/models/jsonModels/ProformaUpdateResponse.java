/*
 * Gson model that adds to ErrorModel a result key and three result message strings labeled
 * English, French and Spanish, each read from its own JSON key. Nothing here picks a language. A
 * caller chooses which getter to use and gets null for any message the server leaves out.
 */
package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProformaUpdateResponse extends ErrorModel {


    /**
     * Returned as a plain string; no set of allowed values is checked here.
     */
    @SerializedName("ResultKey")
    @Expose
    private String ResultKey;

    public String getResultKey() {
        return ResultKey;
    }

    public void setResultKey(String resultKey) {
        ResultKey = resultKey;
    }

    public String getResultMessageEnglish() {
        return ResultMessageEnglish;
    }

    public void setResultMessageEnglish(String resultMessageEnglish) {
        ResultMessageEnglish = resultMessageEnglish;
    }

    public String getResultMessageFrench() {
        return ResultMessageFrench;
    }

    public void setResultMessageFrench(String resultMessageFrench) {
        ResultMessageFrench = resultMessageFrench;
    }

    public String getResultMessageSpanish() {
        return ResultMessageSpanish;
    }

    public void setResultMessageSpanish(String resultMessageSpanish) {
        ResultMessageSpanish = resultMessageSpanish;
    }

    @SerializedName("ResultMessageEnglish")
    @Expose
    private String ResultMessageEnglish;



    @SerializedName("ResultMessageFrench")
    @Expose
    private String ResultMessageFrench;

    @SerializedName("ResultMessageSpanish")
    @Expose
    private String ResultMessageSpanish;
}
