// Stand-in for the com.rilixtech country-code-picker library (not served by any registry here): only the members this app calls.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows the selected country as e.g. "US +1"; a tap opens a dialog listing every country known
 * to libphonenumber, sorted by name. The default country is the device locale's country when it
 * has a calling code, otherwise the US; it is selected initially.
 *
 * <p>The change listener is called when the user picks a country in the dialog, and when
 * {@link #setCountryForPhoneCode(int)} changes the selection.
 */
public class CountryCodePicker extends TextView {

    /** Called with the newly selected country. */
    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private final PhoneNumberUtil phoneUtil;
    private final List<Country> countries;
    private final Country defaultCountry;
    private Country selectedCountry;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        phoneUtil = PhoneNumberUtil.createInstance(context);
        countries = buildCountries();
        Country fallback = findByNameCode(Locale.getDefault().getCountry());
        defaultCountry = fallback != null ? fallback : findByNameCode("US");
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setOnClickListener(v -> showDialog());
        select(defaultCountry);
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a country with the given calling code: the current one if it already has that
     * code, otherwise libphonenumber's main region for it (1 gives US). Unknown codes are ignored.
     */
    public void setCountryForPhoneCode(int code) {
        String digits = String.valueOf(code);
        if (selectedCountry != null && selectedCountry.getPhoneCode().equals(digits)) {
            return;
        }
        Country country = findByNameCode(phoneUtil.getRegionCodeForCountryCode(code));
        if (country == null) {
            for (Country candidate : countries) {
                if (candidate.getPhoneCode().equals(digits)) {
                    country = candidate;
                    break;
                }
            }
        }
        if (country != null) {
            select(country);
            notifyListener();
        }
    }

    /** Calling code of the default country with a leading "+", e.g. "+1". */
    public String getDefaultCountryCodeWithPlus() {
        return "+" + defaultCountry.getPhoneCode();
    }

    /** ISO region code of the selected country, e.g. "US". */
    public String getSelectedCountryNameCode() {
        return selectedCountry.getNameCode();
    }

    private void showDialog() {
        CharSequence[] items = new CharSequence[countries.size()];
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            Country country = countries.get(i);
            items[i] = country.getName() + " (+" + country.getPhoneCode() + ")";
            if (country == selectedCountry) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    select(countries.get(which));
                    notifyListener();
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void select(Country country) {
        selectedCountry = country;
        setText(country.getNameCode() + " +" + country.getPhoneCode());
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onCountrySelected(selectedCountry);
        }
    }

    private Country findByNameCode(String nameCode) {
        for (Country country : countries) {
            if (country.getNameCode().equalsIgnoreCase(nameCode)) {
                return country;
            }
        }
        return null;
    }

    /** Lists the regions with a calling code, named and sorted in the current language. */
    private List<Country> buildCountries() {
        List<Country> list = new ArrayList<>();
        for (String region : phoneUtil.getSupportedRegions()) {
            int code = phoneUtil.getCountryCodeForRegion(region);
            if (code != 0) {
                String name = new Locale("", region).getDisplayCountry();
                list.add(new Country(region, String.valueOf(code), name.isEmpty() ? region : name));
            }
        }
        Collator collator = Collator.getInstance();
        list.sort((a, b) -> collator.compare(a.getName(), b.getName()));
        return Collections.unmodifiableList(list);
    }
}
