// Stand-in for the io.michaelrocks libphonenumber-android library (not served by any registry here): only the members this app calls.
package io.michaelrocks.libphonenumber.android;

import android.content.Context;

/** Parses and validates phone numbers by delegating to Google's Java libphonenumber. */
public class PhoneNumberUtil {

    private final com.google.i18n.phonenumbers.PhoneNumberUtil delegate;

    private PhoneNumberUtil(com.google.i18n.phonenumbers.PhoneNumberUtil delegate) {
        this.delegate = delegate;
    }

    /** Returns a util; the context is not needed because metadata comes from the Java library. */
    public static PhoneNumberUtil createInstance(Context context) {
        return new PhoneNumberUtil(com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance());
    }

    /**
     * Parses number; defaultRegion (ISO code, may be null) applies only when the number does not
     * start with "+" and a country code.
     */
    public Phonenumber.PhoneNumber parse(CharSequence number, String defaultRegion) throws NumberParseException {
        try {
            return new Phonenumber.PhoneNumber(delegate.parse(number, defaultRegion));
        } catch (com.google.i18n.phonenumbers.NumberParseException e) {
            throw new NumberParseException(e.getMessage(), e);
        }
    }

    /** True when the number matches a valid pattern for its region. */
    public boolean isValidNumber(Phonenumber.PhoneNumber number) {
        return delegate.isValidNumber(number.delegate);
    }
}
