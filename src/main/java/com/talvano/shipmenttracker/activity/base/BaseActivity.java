package com.talvano.shipmenttracker.activity.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.talvano.shipmenttracker.utils.LocaleHelper;

/**
 * Base of the app's activities: shows them in the language chosen in Settings.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The context is wrapped before any resource is loaded, so the chosen language applies
        // from the first inflated layout.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
