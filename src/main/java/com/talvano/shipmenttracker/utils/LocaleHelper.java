package com.talvano.shipmenttracker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app language (en, fr or es) the user picked in Settings and applies it to the
 * resources of the application and of each activity.
 */
public class LocaleHelper {

    private static final String PREFERENCES = "LocaleHelper";
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Applies the stored language to the given context and returns it.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    /**
     * The stored language; before the user picks one, the device language when the app has it,
     * English otherwise.
     */
    public static String getLanguage(Context context) {
        String deviceLanguage = Locale.getDefault().getLanguage();
        // Only fr and es are offered besides en, so any other device language, such as de, falls
        // back to en.
        if (!deviceLanguage.equals("fr") && !deviceLanguage.equals("es")) {
            deviceLanguage = "en";
        }
        // The device language is only the default. Once a language is stored, it wins over the
        // device language.
        return getPreferences(context).getString(SELECTED_LANGUAGE, deviceLanguage);
    }

    /**
     * Stores the language and applies it to the context and to the application context, which
     * the managers and controllers read their strings from.
     */
    public static Context setLocale(Context context, String language) {
        // Stored before it is applied, so getLanguage returns it on the next onAttach.
        getPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();

        Locale locale = new Locale(language);
        // This changes the JVM-wide default too, so code that formats with Locale.getDefault
        // follows the app language.
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        // Skipped when there is no application context; then only the given context's resources
        // change.
        if (context.getApplicationContext() != null) {
            updateResources(context.getApplicationContext().getResources(), locale);
        }
        return context;
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
