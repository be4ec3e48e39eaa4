/*
 * Checks an address against Android's EMAIL_ADDRESS pattern; matches() requires the whole string
 * to fit, not just part of it.
 */
package com.talvano.shipmenttracker.utils;

import android.util.Patterns;

/**
 * E-mail address checks.
 */
public class EmailUtil {

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
