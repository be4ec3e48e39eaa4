/*
 * Shows or hides the soft keyboard through InputMethodManager. closeKeyboard hides it using the
 * window token of the view that currently has focus in the activity, and closeKeyboardDialog uses
 * the token of a given field, such as one inside a dialog's own window. openKeyboard needs no view
 * and toggles the keyboard through the application context.
 */
package com.talvano.shipmenttracker.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talvano.shipmenttracker.ShipmentTrackerApp;

import org.jetbrains.annotations.NotNull;

public class KeyboardUtil {

    public static final String TAG = KeyboardUtil.class.getSimpleName();

    public static void closeKeyboard(@NotNull Activity activity){

        // Without a focused view there is no window token to pass, so the method does nothing;
        // getCurrentFocus is called again each time because it reports the current state.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            //noinspection ConstantConditions
            if (activity.getCurrentFocus() != null) {
                //noinspection ConstantConditions
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Flag 0 hides even a keyboard the user opened explicitly or openKeyboard forced, as in
     * closeKeyboard.
     */
    public static void closeKeyboardDialog(EditText editText, @NotNull Activity activity) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void openKeyboard() {
        // toggleSoftInput flips visibility, so if the keyboard is already showing this call can
        // hide it. SHOW_FORCED keeps a shown keyboard open until it is explicitly hidden.
        InputMethodManager imm = (InputMethodManager) ShipmentTrackerApp.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        assert imm != null;
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
