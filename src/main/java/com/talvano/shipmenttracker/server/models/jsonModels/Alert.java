package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A customs alert. The title starts with its language prefix (EN, FR or ES); a non-null message
 * on the first element marks an error reply. titleCountry is set by the app on the header rows.
 */
public class Alert {

    /**
     * Kept with its language prefix. The list cuts only a leading code, so "EN Delays on the
     * FRASER bridge" shows as "Delays on the FRASER bridge".
     */
    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Content")
    @Expose
    private String content;

    @SerializedName("EffectiveDateFrom")
    @Expose
    private String effectiveDateFrom;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Has no SerializedName or Expose, so the replies' capitalised keys never fill it. It stays
     * null until setTitleCountry.
     */
    private String titleCountry;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getEffectiveDateFrom() {
        return effectiveDateFrom;
    }

    public String getMessage() {
        return message;
    }

    public String getTitleCountry() {
        return titleCountry;
    }

    public void setTitleCountry(String titleCountry) {
        this.titleCountry = titleCountry;
    }
}
