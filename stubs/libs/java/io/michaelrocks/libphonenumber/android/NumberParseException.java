// Stand-in for the io.michaelrocks libphonenumber-android library (not served by any registry here): only the members this app calls.
package io.michaelrocks.libphonenumber.android;

/** Thrown when a phone number cannot be parsed; wraps Google libphonenumber's exception. */
public class NumberParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public NumberParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
