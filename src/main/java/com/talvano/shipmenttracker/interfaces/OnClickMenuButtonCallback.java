/*
 * Hands a MainActivity.BOTTOM_MENU value to the implementer's setMenuButton.
 */
package com.talvano.shipmenttracker.interfaces;

import com.talvano.shipmenttracker.activity.MainActivity;

public interface OnClickMenuButtonCallback {
    void setMenuButton(MainActivity.BOTTOM_MENU b);
}
