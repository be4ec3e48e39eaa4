package com.talvano.shipmenttracker.server.models.csvModels;

/**
 * A US port of entry from the bundled CSV: full name, short name and port code.
 */
public class UsDomesticPorts {

    private String fullTitle;
    private String shortTitle;
    /**
     * Port code, kept as text so that leading zeros survive.
     */
    private String id;

    public String getFullTitle() {
        return fullTitle;
    }

    public void setFullTitle(String fullTitle) {
        this.fullTitle = fullTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
