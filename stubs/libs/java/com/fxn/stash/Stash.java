// Stand-in for the com.fxn.stash library (not served by any registry here): only the members this app calls.
package com.fxn.stash;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Static key/value store over one private SharedPreferences file. Booleans and strings are
 * stored natively; any other object is stored as Gson JSON and read back with
 * {@link #getObject(String, Class)}. {@link #init(Context)} must be called first, normally from
 * the Application's onCreate.
 */
public final class Stash {

    private static final String PREFS_NAME = "stash";
    private static final Gson GSON = new Gson();

    private static Context appContext;

    private Stash() {
    }

    /** Keeps the application context used to open the preferences file. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Stores a boolean under key. */
    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Stores a string under key; a null value removes the key. */
    public static void put(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    /** Stores value as Gson JSON under key; a null value removes the key. */
    public static void put(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, GSON.toJson(value)).apply();
        }
    }

    /** Returns the boolean stored under key, or defaultValue when absent or not a boolean. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** Returns the string stored under key, or null when absent or not a string. */
    public static String getString(String key) {
        try {
            return prefs().getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Returns the object stored as JSON under key, converted to type, or null when absent.
     * Malformed or non-string data also gives null.
     */
    public static Object getObject(String key, Class<?> type) {
        String json = getString(key);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Removes every stored entry. */
    public static void clearAll() {
        prefs().edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        if (appContext == null) {
            throw new IllegalStateException("Stash.init(Context) has not been called");
        }
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
