/*
 * Gson model of a subscription request with five strings, each mapped to a capitalized JSON key.
 * The keys differ from some field names, so BOL travels as BolNumber and SCAC as SCACNumber. All
 * five fields carry Expose, so they still take part when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. Unset fields stay null, and Gson leaves null fields out of
 * its output unless serializeNulls is turned on.
 */
package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AddSubscription {

        /**
         * Renaming a field is harmless because Gson goes by the SerializedName value. Changing
         * that value changes the key the server receives.
         */
        @SerializedName("BolNumber")
        @Expose
        private String BOL;
        @SerializedName("SCACNumber")
        @Expose
        private String SCAC;
        @SerializedName("FileNumber")
        @Expose
        private String FileNumber;
        /**
         * The setter stores whatever it is given, null included, with no check on format or
         * length; the same holds for every setter in this class.
         */
        @SerializedName("AuthorizationToken")
        @Expose
        private String AuthorizationToken;
        @SerializedName("PARSNumber")
        @Expose
        private String PARSNumber;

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
         *     The AuthorizationToken
         */
        public String getAuthorizationToken() {
            return AuthorizationToken;
        }

        /**
         * 
         * @param AuthorizationToken
         *     The AuthorizationToken
         */
        public void setAuthorizationToken(String AuthorizationToken) {
            this.AuthorizationToken = AuthorizationToken;
        }

        /**
         * 
         * @return
         *     The FileNumber
         */
        public String getFileNumber() {
            return FileNumber;
        }

        /**
         * 
         * @param FileNumber
         *     The FileNumber
         */
        public void setFileNumber(String FileNumber) {
            this.FileNumber = FileNumber;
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

}
