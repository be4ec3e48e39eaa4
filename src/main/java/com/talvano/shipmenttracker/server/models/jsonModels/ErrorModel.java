package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status fields every reply of the JSON API carries: whether the request succeeded and the
 * server's message. A missing Success counts as false.
 */
public class ErrorModel {

    @SerializedName("Success")
    @Expose
    private Boolean success;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * A reply without Success leaves the field null. Returning false here avoids a
     * NullPointerException on unboxing.
     */
    public boolean getSuccess() {
        return success != null && success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
