// Stand-in for the com.rilixtech country-code-picker library (not served by any registry here): only the members this app calls.
package com.rilixtech;

/**
 * One entry of the country list: ISO region code (e.g. "US"), calling code digits without "+"
 * (e.g. "1") and display name.
 */
public class Country {

    private final String nameCode;
    private final String phoneCode;
    private final String name;

    public Country(String nameCode, String phoneCode, String name) {
        this.nameCode = nameCode;
        this.phoneCode = phoneCode;
        this.name = name;
    }

    /** ISO 3166 region code, e.g. "US". */
    public String getNameCode() {
        return nameCode;
    }

    /** Calling code digits without "+", e.g. "1". */
    public String getPhoneCode() {
        return phoneCode;
    }

    /** Country name in the device language. */
    public String getName() {
        return name;
    }
}
