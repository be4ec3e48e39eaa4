package com.talvano.shipmenttracker.interfaces;

/**
 * Passing true shows the bottom menu (the root tabs) and false hides it (the detail screens).
 */
public interface OnHideBottomMenuCallback {
    void onHideBottomMenu( boolean show);
}
