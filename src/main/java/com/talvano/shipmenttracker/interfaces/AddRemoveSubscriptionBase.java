/*
 * Callbacks a view implements to learn whether adding or removing a shipment subscription
 * succeeded, alongside the BaseView layout and progress hooks.
 */
package com.talvano.shipmenttracker.interfaces;

import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;

public interface AddRemoveSubscriptionBase extends BaseView {
    void addSubscriptionSuccess(ResultRecord shipmentFoundByQuery, String docId);
    void addSubscriptionFailure( String docId);
    void removeSubscriptionSuccess(Object response);
    void removeSubscriptionFailure();
}
