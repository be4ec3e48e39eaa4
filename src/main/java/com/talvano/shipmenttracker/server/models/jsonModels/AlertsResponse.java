/*
 * Named ArrayList of Alert, letting a top-level JSON array bind to a concrete class.
 */
package com.talvano.shipmenttracker.server.models.jsonModels;

import java.util.ArrayList;

public class AlertsResponse extends ArrayList<Alert> {

}
