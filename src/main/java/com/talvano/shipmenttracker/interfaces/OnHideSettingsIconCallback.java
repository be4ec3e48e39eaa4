package com.talvano.shipmenttracker.interfaces;

/**
 * Passing true hides the settings icon and false shows it again.
 */
public interface OnHideSettingsIconCallback {
    void onHideSettingsIcon( boolean hide);
}
