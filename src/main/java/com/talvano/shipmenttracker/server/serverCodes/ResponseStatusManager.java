/*
 * Decides whether an HTTP status code from a server call counts as acceptable, logging the code
 * before deciding. getInstance builds a new object on every call and stores the given Activity in
 * a static field that all instances share. checkServerCodeStatus reads no instance state, so any
 * instance gives the same answer.
 */
package com.talvano.shipmenttracker.server.serverCodes;

import android.app.Activity;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.utils.LogUtil;

public class ResponseStatusManager {

    public static final String TAG = ResponseStatusManager.class.getSimpleName();

    private static Activity activity = null;
    private static ResponseStatusManager instance;

    /**
     * Each call replaces both static fields, so only the most recent caller's Activity is kept.
     */
    public static ResponseStatusManager getInstance(Activity a) {
        instance = new ResponseStatusManager();
        activity = a;
        return instance;
    }

    /**
     * Returns true only for code 200 with a null responseText. A 200 with any non-null text, 500,
     * 503 and every other code give false, and an exception while logging is caught and also
     * yields false.
     */
    public boolean checkServerCodeStatus(int code, String responseText) {
        boolean isCodeOK = false;
        try {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).addServerStatusCode(LogUtil.DEBUG, TAG, "STATUS CODE: ", code);
            switch (code) {
                case ServerCodes.STATUS_OK:
                    if (responseText == null){
                        isCodeOK = true;
                    }
                    break;
                case ServerCodes.INTERNAL_SERVER_ERROR:
                    break;
                case ServerCodes.SERVICE_UNAVAILABLE:
                    break;
            }

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "ResponseStatusManager", e);
        }
        return isCodeOK;
    }
}
