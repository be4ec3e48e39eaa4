/*
 * Converts between the date strings the shipment server uses and Date objects, and picks the most
 * recent of several labelled dates to build a status line. convertStringToDate and
 * convertDateToString are the building blocks. returnMostRefreshStatusDate and getLatestDate parse
 * each candidate, take the maximum with Collections.max, format it back and prefix the label
 * stored for it in a Date-keyed HashMap. Every method creates its own SimpleDateFormat instead of
 * sharing one. The parsing methods catch their failures and return null or an empty string rather
 * than throwing.
 */
package com.talvano.shipmenttracker.utils;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ShipmentDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings({"TryWithIdenticalCatches", "BooleanMethodIsAlwaysInverted"})
public class DateUtil {

    public static final String TAG = DateUtil.class.getSimpleName();

    // Uses the device's default locale and zone, so day and month names follow the device
    // language; hh is the 12-hour field and is paired with the a marker.
    public static String getCurrentDateTime(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMM d, yyyy hh:mm:ss a");
        return dateFormat.format(c.getTime());
    }

    //return timezone Id e.g Europe/London
    public static String getTimezoneName(){
        // Reads the default zone ID each time, so it reflects a zone change on the device.
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeZone().getID();
    }

    // Tries seconds precision first, then minutes precision; returns null for null input or when
    // neither pattern fits. The server writes AM/PM in English whatever the device language.
    public static Date convertStringToDate(String dateString){
        Date dateFormatted = null;
        if(dateString != null) {
            // Both formats are lenient by default, so out-of-range fields such as month 13 roll
            // over into the next year instead of failing.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            try {
                // parse reads only as much text as the pattern needs, so text after the seconds
                // does not prevent a match. A minutes-only string fails here because the pattern
                // expects ":ss" after the minutes.
                dateFormatted = sdf1.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
                try {
                    dateFormatted = sdf2.parse(dateString);
                }  catch (ParseException pex) {
                    pex.printStackTrace();
                }
            }
        }
        return dateFormatted;
    }

    // Uses the device's default locale, not Locale.US. A null date makes sdf1 throw, and sdf2 then
    // gets the same null, so that exception leaves the method.
    public static String convertDateToString(Date date) {
        String dateFormatted = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        try {
            dateFormatted = sdf1.format(date);
        } catch (Exception e) {
            dateFormatted = sdf2.format(date);
        }
        return dateFormatted;
    }

    // Takes only the text before the first run of slashes and parses it as a zone-less timestamp
    // read as UTC. It then formats that instant in the device zone as MM/dd/yyyy hh:mm a. A null
    // input or a parse failure is caught and gives "".
    public static String convertDateToProperFormat(String changeDate) {
        String newDate = "";
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
            String [] chopped = changeDate.split("/+");
            if(chopped.length > 0) {
                Date date = sdf1.parse(chopped[0]);
                newDate = sdf2.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    // Formats the current instant in UTC as yyyyMMdd'T'HHmmss'Z', the compact ISO 8601 basic form;
    // Locale.US keeps the digits ASCII. Returns null only if formatting throws.
    public static String getAwsDate() {
        String awsDate = null;
        try {
            long currenTimeInMilis = System.currentTimeMillis();
            Date d = new Date(currenTimeInMilis);
            SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            awsDate = sdf.format(d);
        }
        catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "getAwsDate", e);
        }
        return awsDate;
    }

    // Each non-null milestone string is parsed twice, once for the list and once as the map key.
    // Date equality compares milliseconds, so the two keys match. When two milestones share an
    // instant, the later put wins, so the label comes from the field checked last. If every field
    // is null, Collections.max throws on the empty list; if any field fails to parse, a null ends
    // up as the max or breaks the comparison. In both cases the method returns null.
    public static String returnMostRefreshStatusDate(ShipmentDetail shipmentDetail) {
        String statusDate = null;
        String category = null;
        try {
            if (shipmentDetail != null) {
                HashMap<Date, String> names = new HashMap<>();
                List<Date> allDates = new ArrayList<>();
                if (shipmentDetail.getDocsRecd() != null) {
                    allDates.add(convertStringToDate(shipmentDetail.getDocsRecd()));
                    names.put(convertStringToDate(shipmentDetail.getDocsRecd()), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_details_doc_received));
                }
                if (shipmentDetail.getFileCreatedOn() != null) {
                    allDates.add(convertStringToDate(shipmentDetail.getFileCreatedOn()));
                    names.put(convertStringToDate(shipmentDetail.getFileCreatedOn()), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_details_living_file_open));
                }
                if (shipmentDetail.getCBPCertified() != null) {
                    allDates.add(convertStringToDate(shipmentDetail.getCBPCertified()));
                    names.put(convertStringToDate(shipmentDetail.getCBPCertified()), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_details_custom_certified));
                }
                if (shipmentDetail.getCBPReleased() != null) {
                    allDates.add(convertStringToDate(shipmentDetail.getCBPReleased()));
                    names.put(convertStringToDate(shipmentDetail.getCBPReleased()), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_details_customs_released));
                }
                if (shipmentDetail.getEntSumFiled() != null) {
                    allDates.add(convertStringToDate(shipmentDetail.getEntSumFiled()));
                    names.put(convertStringToDate(shipmentDetail.getEntSumFiled()), ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.shipment_details_entry_summary_without_param));
                }
                Date maxDate = Collections.max(allDates);
                if(maxDate != null) {
                    statusDate = convertDateToString(maxDate);
                    category = names.get(maxDate);
                    // Result has the form "label MM/dd/yyyy hh:mm:ss a", with the label localized
                    // from string resources.
                    statusDate = category + " " + statusDate;
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "returnMostRefreshStatusDate", e);
        }
        return statusDate;
    }

    // Input is a list of "label - date" entries separated by commas or the {{#htmlnewline}} token.
    // A single element, for example input with no separator or an empty string, is returned
    // unchanged. A null input throws inside the try and gives null.
    public static String getLatestDate(String dateTimes) {
        String statusDate = null;
        String category = null;
        try {

            HashMap<Date, String> names = new HashMap<>();
            List<Date> allDates = new ArrayList<>();
            String differentDate = dateTimes.replace("{{#htmlnewline}}", ",");
            List<String> elements = new ArrayList<>(Arrays.asList(differentDate.split(",")));

            if(elements.size() > 1) {
                for (String st : elements) {
                    // Splits on every dash, so the label must not contain one. Entries without a
                    // dash are skipped, and only the text between the first two dashes is read as
                    // the date.
                    String[] shipElement = st.split("-");
                    if (shipElement != null) {
                        if (shipElement.length > 1) {
                            Date dateFormatted = DateUtil.convertStringToDate(shipElement[1].trim());
                            if (dateFormatted != null) {
                                allDates.add(dateFormatted);
                                names.put(dateFormatted, shipElement[0].trim());
                            } else {
                                category = shipElement[0].trim() + " " + shipElement[1].trim();
                                names.put(null, category);
                            }
                        }
                    }
                }
            } else if(elements.size() == 1) {
                return elements.get(0);
            }

            // If no entry's date parses, this block is skipped and the method returns null.
            // Otherwise equal instants keep the label of the later entry, and the result has the
            // form "label MM/dd/yyyy hh:mm:ss a".
            if (!allDates.isEmpty()) {
                Date maxDate = Collections.max(allDates);
                if (maxDate != null) {
                    statusDate = DateUtil.convertDateToString(maxDate);
                    category = names.get(maxDate);
                    if(category == null) {
                        category = "";
                    }
                    statusDate = category + " " + statusDate.trim();
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "getLatestDate", e);
        }

        return statusDate;
    }
}
