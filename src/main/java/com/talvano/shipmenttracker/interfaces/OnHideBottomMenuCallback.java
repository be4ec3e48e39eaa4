package com.talvano.shipmenttracker.interfaces;

/**
 * Passing true hides the bottom menu and false shows it again.
 */
public interface OnHideBottomMenuCallback {
    void onHideBottomMenu( boolean hide);
}
