/*
 * Generic success-or-failure callback; success carries an untyped response object.
 */
package com.talvano.shipmenttracker.interfaces;

public interface OnResponseCallback {
    // general callback functions
    void onSuccess(Object response);

    void onFailure();
}
