package com.talvano.shipmenttracker.interfaces;

/**
 * Passing true shows the settings icon (the root tabs) and false hides it (the detail screens).
 */
public interface OnHideSettingsIconCallback {
    void onHideSettingsIcon( boolean show);
}
