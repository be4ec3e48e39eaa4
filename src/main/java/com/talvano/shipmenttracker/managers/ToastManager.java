package com.talvano.shipmenttracker.managers;

import android.util.Log;
import android.widget.Toast;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.utils.LogUtil;
import com.muddzdev.styleabletoast.StyleableToast;

/**
 * Helper class used to manage the toast messages that are displayed on the device
 */
public class ToastManager {
    // class TAG
    private static final String TAG = ToastManager.class.getSimpleName();

    // cases
    public static final String ERROR = "error";
    public static final String INFO = "info";

    /**
     * Any type other than ERROR, compared ignoring case, gets the info style; a null type throws,
     * and the exception is caught and logged.
     */
    public static void showToast(String message, String type) {
        try {
            // only show toast if app is not in background
            if (!ShipmentTrackerApp.getInstance().isAppIsInBackground()) {
                // check type and return proper toast
                if(type.equalsIgnoreCase(ERROR))
                    StyleableToast.makeText(ShipmentTrackerApp.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG, R.style.StyleableToastError).show();
                else {
                    StyleableToast.makeText(ShipmentTrackerApp.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG, R.style.StyleableToastInfo).show();
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(Log.VERBOSE, TAG, "showToast", e);
        }
    }
}
