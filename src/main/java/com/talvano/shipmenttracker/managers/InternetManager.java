package com.talvano.shipmenttracker.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvano.shipmenttracker.ShipmentTrackerApp;

/**
 * Helper class to be used to check if device is connected to the internet
 */
public class InternetManager {
    private static final String TAG = InternetManager.class.getSimpleName();

    /**
     * Checks if the device is connected to the internet
     * @return True if the device is connected to the internet and False otherwise
     */
    public static boolean isInternetAvailable() {
        // Relies on the application instance, so it must not be called before the app object
        // exists.
        ConnectivityManager connectivityManager = (ConnectivityManager) ShipmentTrackerApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a connection that is still being set up as available, so a request may still fail
        // right after this returns true.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
