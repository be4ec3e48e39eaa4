/*
 * Screen hooks to lay out data and show or hide progress.
 */
package com.talvano.shipmenttracker.interfaces;

public interface BaseView {
    void setLayoutData();
    void showProgressBar(String message);
    void hideProgressBar();
}
