/*
 * Keeps one process-wide object, created lazily under a lock, that screens and the network code
 * read and write by getters and setters. Nothing is saved to disk, so every value is lost when the
 * process ends and the form fields return to their empty defaults. The three credential fields are
 * volatile, so a value written on one thread is visible to others; the tab and form fields are
 * plain fields.
 */
package com.talvano.shipmenttracker.cache;

/**
 * In-memory state shared by the screens: the AWS credentials the JSON API is signed with, the
 * selected US transport tab and the last values typed in each form. The form values start empty
 * and the US form starts on the truck tab (1).
 */
public class LocalCache {

    /**
     * Created on the first call to getInstance and kept for the rest of the process.
     */
    private static LocalCache instance;

    /**
     * The three credentials are set one by one, so a reader should check
     * areAwsCredentialsProvided, not a single key.
     */
    private volatile String accessKey;
    private volatile String secretKey;
    private volatile String sessionKey;

    /**
     * A plain int that getSelectedTopTab returns as is; any value passed to setSelectedTopTab is
     * stored without a range check.
     */
    private int selectedTopTab = 1;

    /**
     * Starting from "" lets the screens put the values straight into text fields; a getter returns
     * null only after its setter was given null.
     */
    private String truck_scac_local = "";
    private String truck_bol_local = "";
    private String rail_scac_local = "";
    private String rail_bol_local = "";
    private String air_airway_bill_local = "";
    private String air_house_bill_leading_local = "";
    private String ocean_master_bill_local = "";
    private String ocean_house_bill_leading_local = "";
    private String pars_cargo_number_edit_ca = "";
    private String scac_number_onProforma = "";
    private String bol_number_onProforma = "";
    private String port_of_entry_onProforma = "";

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized LocalCache getInstance() {
        if (instance == null) {
            instance = new LocalCache();
        }
        return instance;
    }

    public boolean areAwsCredentialsProvided() {
        // True only when all three are non-null; empty strings still count as provided.
        return accessKey != null && secretKey != null && sessionKey != null;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        // Passing null clears the key and makes areAwsCredentialsProvided false.
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getSelectedTopTab() {
        return selectedTopTab;
    }

    public void setSelectedTopTab(int selectedTopTab) {
        this.selectedTopTab = selectedTopTab;
    }

    /**
     * Each form field has one getter and one setter, with no checks or trimming.
     */
    public String getTruck_scac_local() {
        return truck_scac_local;
    }

    public void setTruck_scac_local(String truck_scac_local) {
        this.truck_scac_local = truck_scac_local;
    }

    public String getTruck_bol_local() {
        return truck_bol_local;
    }

    public void setTruck_bol_local(String truck_bol_local) {
        this.truck_bol_local = truck_bol_local;
    }

    public String getRail_scac_local() {
        return rail_scac_local;
    }

    public void setRail_scac_local(String rail_scac_local) {
        this.rail_scac_local = rail_scac_local;
    }

    public String getRail_bol_local() {
        return rail_bol_local;
    }

    public void setRail_bol_local(String rail_bol_local) {
        this.rail_bol_local = rail_bol_local;
    }

    public String getAir_airway_bill_local() {
        return air_airway_bill_local;
    }

    public void setAir_airway_bill_local(String air_airway_bill_local) {
        this.air_airway_bill_local = air_airway_bill_local;
    }

    public String getAir_house_bill_leading_local() {
        return air_house_bill_leading_local;
    }

    public void setAir_house_bill_leading_local(String air_house_bill_leading_local) {
        this.air_house_bill_leading_local = air_house_bill_leading_local;
    }

    public String getOcean_master_bill_local() {
        return ocean_master_bill_local;
    }

    public void setOcean_master_bill_local(String ocean_master_bill_local) {
        this.ocean_master_bill_local = ocean_master_bill_local;
    }

    public String getOcean_house_bill_leading_local() {
        return ocean_house_bill_leading_local;
    }

    public void setOcean_house_bill_leading_local(String ocean_house_bill_leading_local) {
        this.ocean_house_bill_leading_local = ocean_house_bill_leading_local;
    }

    public String getPars_cargo_number_edit_ca() {
        return pars_cargo_number_edit_ca;
    }

    public void setPars_cargo_number_edit_ca(String pars_cargo_number_edit_ca) {
        this.pars_cargo_number_edit_ca = pars_cargo_number_edit_ca;
    }

    public String getScac_number_onProforma() {
        return scac_number_onProforma;
    }

    public void setScac_number_onProforma(String scac_number_onProforma) {
        this.scac_number_onProforma = scac_number_onProforma;
    }

    public String getBol_number_onProforma() {
        return bol_number_onProforma;
    }

    public void setBol_number_onProforma(String bol_number_onProforma) {
        this.bol_number_onProforma = bol_number_onProforma;
    }

    public String getPort_of_entry_onProforma() {
        return port_of_entry_onProforma;
    }

    public void setPort_of_entry_onProforma(String port_of_entry_onProforma) {
        // The value is stored as given and returned unchanged by the getter above.
        this.port_of_entry_onProforma = port_of_entry_onProforma;
    }
}
