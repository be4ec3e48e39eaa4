package com.talvano.shipmenttracker.constants;

/**
 * App wide constants.
 */
public class Constants {

    /**
     * Firebase Analytics events logged when a customs request finds nothing, times out or has no
     * network.
     */
    public enum ANALYTICS_EVENTS {
        /**
         * The string is the event name sent to Firebase Analytics. Renaming one starts a new event
         * in the reports rather than continuing the old one.
         */
        PAPS_NO_DATA("paps_no_data"),
        PAPS_TIMEOUT("paps_timeout"),
        PAPS_NO_NETWORK("paps_no_network"),
        PAPS_DETAILS_NO_DATA("paps_details_no_data"),
        PAPS_DETAILS_TIMEOUT("paps_details_timeout"),
        PAPS_DETAILS_NO_NETWORK("paps_details_no_network"),
        PAPS_ALERTS_TIMEOUT("paps_alerts_timeout"),
        PAPS_ALERTS_NO_DATA("paps_alerts_no_data"),
        PAPS_ALERTS_NO_NETWORK("paps_alerts_no_network"),
        PARS_NO_NETWORK("pars_no_network");

        private final String value;

        ANALYTICS_EVENTS(String value) {
            this.value = value;
        }

        /**
         * This value, not name(), is the event name that gets logged.
         */
        public String value() {
            return value;
        }
    }
}
