package com.talvano.shipmenttracker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.fxn.stash.Stash;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvano.shipmenttracker.utils.LocaleHelper;

import java.util.List;

/**
 * Application object: keeps the static instance the managers and controllers reach the
 * application context through, initialises Stash and applies the chosen language.
 */
public class ShipmentTrackerApp extends Application {

    /**
     * Set in onCreate; null until Application.onCreate has run.
     */
    private static ShipmentTrackerApp instance;

    public static ShipmentTrackerApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Stash.init(this);
        LocaleHelper.onAttach(this);
    }

    /**
     * True when no process of this app runs in the foreground, so no screen of it is shown.
     */
    public boolean isAppIsInBackground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case counts as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A foreground process counts only if it lists this package, so other apps in front
            // still leave this one in the background.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String packageName : process.pkgList) {
                    if (packageName.equals(getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void logFirebaseAnalyticsEvent(String eventName) {
        // Events carry no parameters, only the name.
        FirebaseAnalytics.getInstance(this).logEvent(eventName, null);
    }
}
