// Stand-in for the io.michaelrocks libphonenumber-android library (not served by any registry here): only the members this app calls.
package io.michaelrocks.libphonenumber.android;

/** Holder of the parsed phone number type, as in libphonenumber. */
public final class Phonenumber {

    private Phonenumber() {
    }

    /** A parsed phone number, backed by Google libphonenumber's PhoneNumber. */
    public static class PhoneNumber {

        final com.google.i18n.phonenumbers.Phonenumber.PhoneNumber delegate;

        PhoneNumber(com.google.i18n.phonenumbers.Phonenumber.PhoneNumber delegate) {
            this.delegate = delegate;
        }

        /** Calling code, e.g. 1. */
        public int getCountryCode() {
            return delegate.getCountryCode();
        }

        /** National significant number, e.g. 5551234567. */
        public long getNationalNumber() {
            return delegate.getNationalNumber();
        }

        @Override
        public String toString() {
            return delegate.toString();
        }
    }
}
