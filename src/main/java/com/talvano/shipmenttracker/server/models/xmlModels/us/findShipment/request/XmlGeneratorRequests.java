/*
 * Builds SOAP 1.1 envelopes as strings for four operations and wraps each in an OkHttp text/xml
 * body. doSearch and getShipmentDetail go to one service namespace, while GetMessages and
 * FindShipment go to another. Caller-supplied values pass through escapeXml before concatenation.
 * The two CA requests add a cultureName built from the app's current language plus "-CA". Calls
 * share no mutable state, only TAG and the application singleton used for locale lookup and
 * logging, so the methods can be called in any order.
 */
package com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.request;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.server.models.xmlModels.us.DoSearchRequest;
import com.talvano.shipmenttracker.utils.LocaleHelper;
import com.talvano.shipmenttracker.utils.LogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds SOAP request bodies by string concatenation; each caller gets the body built by its own
 * call, or null if creation throws.
 */
public class XmlGeneratorRequests {
    /**
     * The simple class name, used as the log tag in every catch block below.
     */
    public  static final String TAG = XmlGeneratorRequests.class.getSimpleName();

    // Escapes XML special characters so input values cannot alter the SOAP envelope
    private static String escapeXml(Object value) {
        // String.valueOf(Object) turns null into the four-character text "null", so a missing
        // value is sent as that literal rather than as an empty element.
        String text = String.valueOf(value);
        // The initial capacity equals the input length, which is exact when nothing needs
        // escaping; each entity adds three to five characters beyond that.
        StringBuilder sb = new StringBuilder(text.length());
        // Walks UTF-16 chars one at a time, and anything that is not one of the five special
        // characters falls to default unchanged. Example: A&B<1> becomes A&amp;B&lt;1&gt;.
        for (char c : text.toCharArray()) {
            switch (c) {
                // Ampersand must be handled as its own case so existing entities in input, such as
                // "&lt;", are sent literally as "&amp;lt;".
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                // Both quote forms are escaped as well; inside element text, XML parsers read
                // &quot; and &apos; back as the original characters.
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Emits all sixteen search fields in the fixed order below, and always emits every element, so
     * a getter returning null sends the text "null". A null doSearchRequest throws
     * NullPointerException at the first getter, which the catch absorbs.
     */
    public static RequestBody generateDoSearchForXMLUs(DoSearchRequest doSearchRequest) {
        RequestBody requestBody = null;
        try {
            // The envelope declares the xsi, xsd and soap prefixes but only soap is used; doSearch
            // sets a default namespace that its unprefixed children inherit, and any element added
            // here inherits it too.
            String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "  <doSearch xmlns=\"http://tracking.example/TrackSvc\">\n" +
                    "      <PAPSSCAC>" + escapeXml(doSearchRequest.getPAPSSCAC()) + "</PAPSSCAC>\n" +
                    "      <PAPSBOLNum>" + escapeXml(doSearchRequest.getPAPSBOLNum()) + "</PAPSBOLNum>\n" +
                    "      <MastBillNum>" + escapeXml(doSearchRequest.getMastBillNum()) + "</MastBillNum>\n" +
                    "      <RefNum>" + escapeXml(doSearchRequest.getRefNum()) + "</RefNum>\n" +
                    "      <InvNum>" + escapeXml(doSearchRequest.getInvNum()) + "</InvNum>\n" +
                    "      <HouseBillNum>" + escapeXml(doSearchRequest.getHouseBillNum()) + "</HouseBillNum>\n" +
                    "      <VesselName>" + escapeXml(doSearchRequest.getVesselName()) + "</VesselName>\n" +
                    "      <FileNum>" + escapeXml(doSearchRequest.getFileNum()) + "</FileNum>\n" +
                    "      <RailCarNum>" + escapeXml(doSearchRequest.getRailCarNum()) + "</RailCarNum>\n" +
                    "      <EntryNum>" + escapeXml(doSearchRequest.getEntryNum()) + "</EntryNum>\n" +
                    "      <ContainerNum>" + escapeXml(doSearchRequest.getContainerNum()) + "</ContainerNum>\n" +
                    "      <IssuerCodeMastBillNum>" + escapeXml(doSearchRequest.getIssuerCodeMastBillNum()) + "</IssuerCodeMastBillNum>\n" +
                    "      <IssuerCodeHouseBillNum>" + escapeXml(doSearchRequest.getIssuerCodeHouseBillNum()) + "</IssuerCodeHouseBillNum>\n" +
                    "      <TracingDateType>" + escapeXml(doSearchRequest.getTracingDateType()) + "</TracingDateType>\n" +
                    "      <DateFrom>" + escapeXml(doSearchRequest.getDateFrom()) + "</DateFrom>\n" +
                    "      <DateTo>" + escapeXml(doSearchRequest.getDateTo()) + "</DateTo>\n" +
                    "  </doSearch>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";

            // The media type carries no charset, so OkHttp encodes the string as UTF-8, matching
            // the encoding named in the XML declaration.
            requestBody = RequestBody.create(MediaType.parse("text/xml"), xmlString);

        } catch (Exception e) {
            // Failures are logged at level 2 with the method name and not rethrown; the caller
            // then receives null.
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "generateDoSearchForXMLUs", e);
        }
        return requestBody;
    }

    /**
     * Sends only the file number, escaped; a null fileNum goes out as the text "null", just as a
     * null field does in the doSearch request.
     */
    public static RequestBody generateFindShipmentDetailsXMLUs(String fileNum) {
        RequestBody requestBody = null;
        try {
            String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "  <getShipmentDetail xmlns=\"http://tracking.example/TrackSvc\">\n" +
                    "      <FileNum>" + escapeXml(fileNum) + "</FileNum>\n" +
                    "  </getShipmentDetail>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";

            requestBody = RequestBody.create(MediaType.parse("text/xml"), xmlString);

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "generateFindShipmentDetailsXMLUs", e);
        }
        return requestBody;
    }

    /**
     * Takes no input, so its envelopes differ between calls only by the culture name, which is
     * read from the current app locale each time.
     */
    public static RequestBody generateAlertsCARequest() {
        RequestBody requestBody = null;
        try {
            // Appends the region to whatever language code LocaleHelper returns; for example "fr"
            // becomes "fr-CA".
            String language = LocaleHelper.getLanguage(ShipmentTrackerApp.getInstance().getApplicationContext()) + "-CA";
            String xmlString ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "  <GetMessages xmlns=\"http://shipmentsvc.example/webservices/\">\n" +
                    "      <cultureName>" + language + "</cultureName>\n" +
                    "      <accountKey>YOUR_ACCOUNT_KEY</accountKey>\n" +
                    "  </GetMessages>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";

            requestBody = RequestBody.create(MediaType.parse("text/xml"), xmlString);

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "generateAlertsCARequest", e);
        }
        return requestBody;
    }
    /**
     * Builds a FindShipment request for one escaped PARS number plus the same locale-derived
     * culture name as generateAlertsCARequest; an exception while reading the locale is caught and
     * logged under this method's name like any other.
     */
    public static RequestBody generateFindShipmentXMLCa(String parsNum) {
        RequestBody requestBody = null;
        try {
            // Computed anew on each call, so every request reflects the locale at the moment it is
            // built.
            String language = LocaleHelper.getLanguage(ShipmentTrackerApp.getInstance().getApplicationContext()) + "-CA";
            String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "  <FindShipment xmlns=\"http://shipmentsvc.example/webservices/\">\n" +
                    "      <parsNbr>" + escapeXml(parsNum) + "</parsNbr>\n" +
                    "      <cultureName>" + language + "</cultureName>\n" +
                    "      <accountKey>YOUR_ACCOUNT_KEY</accountKey>\n" +
                    "  </FindShipment>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";

            requestBody = RequestBody.create(MediaType.parse("text/xml"), xmlString);

        } catch (Exception e) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(LogUtil.DEBUG, TAG, "generateFindShipmentXMLCa", e);
        }
        return requestBody;
    }
}
