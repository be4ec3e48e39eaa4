/*
 * Shows and dismisses an indeterminate spinner dialog on one activity. The most recent dialog is
 * kept in a field so that setMessage, isAlreadyDisplayed and dismissProgressDialog act on it, and
 * those methods only affect a dialog created by displayProgressDialogMessage. Failures are logged
 * at verbose level and not rethrown.
 */
package com.talvano.shipmenttracker.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.utils.LogUtil;

/**
 * A helper class to pull up a dialog box with a progress bar
 */
public class ProgressBarManager {
    private final static String TAG = ProgressBarManager.class.getSimpleName();
    private Activity activity;
    private ProgressDialog progressDialog;

    public ProgressBarManager(Activity activity) {
        this.activity = activity;
    }

    // show progress bar
    public void displayProgressDialogMessage(String message) {
        try {
            // The previous reference is replaced without being dismissed, so a later
            // dismissProgressDialog reaches only the newest dialog.
            progressDialog = null;
            // With a null activity the field stays null, so setMessage and dismiss do nothing and
            // isAlreadyDisplayed returns false.
            if (activity != null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(message);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(Log.VERBOSE, TAG, "displayProgressDialogMessage", ex);
        }
    }


    public void setMessage(String message) {
        if (progressDialog != null)
            progressDialog.setMessage(message);
    }

    // check if is already displayed
    public boolean isAlreadyDisplayed() {
        try {
            // Before any dialog exists progressDialog is null; the resulting exception is caught
            // and false is returned.
            return progressDialog.isShowing();
        } catch (Exception ex){
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(Log.VERBOSE, TAG, "isAlreadyDisplayed", ex);
        }

        return false;

    }


    public void dismissProgressDialog() {
        try {
            // Dismissing leaves the field set, so isAlreadyDisplayed afterwards reports false
            // through isShowing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(Log.VERBOSE, TAG, "dismissProgressDialog", ex);
        }
    }
}
