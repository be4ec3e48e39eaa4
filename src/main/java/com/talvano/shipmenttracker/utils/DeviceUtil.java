/*
 * Eagerly created singleton that reports device facts (Android ID, manufacturer, default locale
 * language and country) and validates phone numbers. isValidPhoneFormat takes its default region
 * from a country picker through getCountryCodeRegion and hands it to libphonenumber. Errors are
 * logged through LogUtil and turned into an empty string, null or false instead of being thrown.
 */
package com.talvano.shipmenttracker.utils;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.rilixtech.CountryCodePicker;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.Locale;

@SuppressWarnings("SameParameterValue")
public class DeviceUtil {


    private static final String TAG = DeviceUtil.class.getSimpleName();
    private static DeviceUtil instance = new DeviceUtil();

    private DeviceUtil(){}

    public static DeviceUtil getInstance() {
        return instance;
    }
    /*
    GET ANDROID ID
     */
    public String getAndroidID(){
        String android_id = "";
        try {
            // Reads the secure setting through the application context, so no Activity is needed;
            // any exception leaves the empty default.
            android_id = Settings.Secure.getString(ShipmentTrackerApp.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.ERROR, TAG, "Get Android ID error", ex);
        }
        return android_id;
    }

    public boolean isHuaweiDevice() {
        // The comparison ignores case, so any capitalization of the vendor name that the firmware
        // reports will match.
        return getDeviceManufacturer().equalsIgnoreCase("Huawei");
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getLocalLanguage() {
        // Both values are read from the default locale on each call, so they follow a locale
        // change made at runtime; the country code may be empty when the locale has none.
        return Locale.getDefault().getLanguage();
    }

    public String getLocalLanguageCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Creates a new PhoneNumberUtil on each call from the Activity. Without a leading + the number
     * needs a region; if the picker gives null, parse throws and the method returns false.
     * Validity is libphonenumber's isValidNumber, which checks length and prefix rules for the
     * region, not only the digit format.
     */
    public boolean isValidPhoneFormat(String phone, CountryCodePicker ccp, Activity activity){
        boolean isValid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(activity);
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            phoneNumber = phoneUtil.parse(phone, getCountryCodeRegion(ccp));
        } catch (NumberParseException e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.ERROR, TAG, "isValidPhoneFormat error", e);
        }
        if(phoneNumber != null) {
            isValid = phoneUtil.isValidNumber(phoneNumber);
        }
        return isValid;
    }

    /**
     * Returns the two-letter code of the country selected in the picker, or null when there is no
     * picker or the lookup throws.
     */
    public String getCountryCodeRegion(CountryCodePicker ccp){
        String region = null;
        if(ccp != null) {
            try {
                region = ccp.getSelectedCountryNameCode();
            }  catch (Exception ex){
                LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.ERROR, TAG, "getCountryCodeRegion error", ex);
            }
        }
        return region;
    }
}
