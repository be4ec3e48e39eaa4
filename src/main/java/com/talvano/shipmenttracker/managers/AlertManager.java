/*
 * Shows a dialog on the given activity with a message, an optional title and a single OK button.
 * Any failure while building or showing it is logged rather than rethrown.
 */
package com.talvano.shipmenttracker.managers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.utils.LogUtil;

/**
 * A helper class to manage Android dialog boxes
 */
public class AlertManager {
    private final static String TAG = AlertManager.class.getSimpleName();
    private Context context;
    private Activity activity;


    public AlertManager(Activity activity) {
        this.context = activity;
        this.activity = activity;
    }

    public void showAlertDialog( final String message, String title) {
        try {
            // pop up dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);

            // set title only if it is not empty
            if(title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }

            // allow to dismiss dialog
            builder.setCancelable(true);
            // The OK label is read from the application context's resources; tapping it cancels
            // the dialog, just as back or an outside touch does because cancelable is true.
            builder.setPositiveButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.cancel());

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex){
            // Any exception is logged at verbose level and swallowed, so callers get no signal
            // that the dialog failed to appear.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(Log.VERBOSE, TAG, "showAlertDialog", ex);
        }

    }
}
