/*
 * Wraps MainActivity's support action bar to set the title and toggle the home/up button.
 * getInstance builds a fresh manager on each call, so the bar being controlled is the one from the
 * activity passed last. Every setter checks the bar for null first, which makes calls no-ops when
 * the activity given was not a MainActivity.
 */
package com.talvano.shipmenttracker.managers;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;

import com.talvano.shipmenttracker.activity.MainActivity;

public class ActionBarManager {
    private final static String TAG = ActionBarManager.class.getSimpleName();
    private Activity mActivity;
    private ActionBar actionBar;
    private static ActionBarManager _instance = null;

    /**
     * Constructor that picks up the support action bar of the main activity
     *
     * @param activity Activity to use as context
     */
    private ActionBarManager(Activity activity) {
        // Any other Activity leaves actionBar null, so every setter below does nothing.
        if (activity instanceof MainActivity) {
            actionBar = ((MainActivity) activity).getSupportActionBar();
            mActivity = activity;
        }
    }

    public static ActionBarManager getInstance(Activity activity) {
        // Each call replaces the stored instance rather than reusing it, so _instance always
        // refers to the most recent activity's bar.
        _instance = null;
        _instance = new ActionBarManager(activity);
        return _instance;
    }

    public static void clear() {
        _instance = null;
    }


    public void setTitle(String title) {
        // A null title is ignored, leaving the current title in place.
        if (actionBar != null && title != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }


    public void setHome() {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Turns off the same three home flags that setHome turns on, removing the up arrow.
     */
    public void hideHome() {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

}
