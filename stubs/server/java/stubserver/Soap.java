// Stand-in for the app's US customs tracking SOAP service (NOT the real service): answers
// TrackSvc.asmx?op=doSearch and ?op=getShipmentDetail from stubs/server/data/us_shipments.json.
// The request envelope is parsed with the JDK's DOM parser (by local name); the reply uses the
// element names of the app's xmlModels (ResultsList/ResultRecord, ShipmentDetail, StatusMessages).
package stubserver;

import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Soap {

    static final String NS = "http://tracking.example/TrackSvc";

    /** A request the service cannot read; answered with a soap:Fault (HTTP 500, as SOAP 1.1 does). */
    static final class Fault extends Exception {
        private static final long serialVersionUID = 1L;

        Fault(String message) { super(message); }
    }

    private static final String[] DETAIL_TEXT_FIELDS = {
            "FileNum", "FileCreatedOn", "ModeTransport", "Carrier", "ManifestQty", "ManifestWt", "DescOfGoods",
            "EntryType", "EntryNumber", "PortOfLading", "PortOfArrival", "PortOfEntry", "DispatchDate", "ArrivalDate",
            "CarrierMessage", "FlightNumber", "VesselName", "VesselVoyage", "PAPSSCN", "CBPCertified", "DocsRecd",
            "ITNumber", "CBPReleased", "EntSumFiled", "FDARelease", "FDAMessage", "PNFiled", "PNMessage", "ShipmentNotes"};

    private final Store store;

    Soap(Store store) { this.store = store; }

    /** Handles one operation ("doSearch" or "getShipmentDetail") and returns the reply envelope. */
    String handle(String op, String requestXml) throws Fault {
        Map<String, String> f = readOperation(op, requestXml);
        StringBuilder sb = new StringBuilder();
        if ("doSearch".equals(op)) {
            List<JsonObject> hits = store.searchUs(f.get("PAPSSCAC"), f.get("PAPSBOLNum"), f.get("MastBillNum"),
                    f.get("HouseBillNum"), f.get("FileNum"));
            sb.append("<doSearchResponse xmlns=\"").append(NS).append("\"><doSearchResult>");
            if (hits.isEmpty()) {
                statusError(sb, "No results found.");
            } else {
                sb.append("<ResultsList>");
                for (JsonObject s : hits) resultRecord(sb, s);
                sb.append("</ResultsList>");
                if (hits.size() == 1) shipmentDetail(sb, hits.get(0));
            }
            sb.append("</doSearchResult></doSearchResponse>");
        } else {
            JsonObject s = Store.isEmpty(f.get("FileNum")) ? null : store.usByFile(f.get("FileNum"));
            sb.append("<getShipmentDetailResponse xmlns=\"").append(NS).append("\"><getShipmentDetailResult>");
            if (s == null) statusError(sb, "File number not found.");
            else shipmentDetail(sb, s);
            sb.append("</getShipmentDetailResult></getShipmentDetailResponse>");
        }
        return envelope(sb.toString());
    }

    static String fault(String code, String message) {
        return envelope("<soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>" + esc(message)
                + "</faultstring></soap:Fault>");
    }

    /** The operation element's children by local name; the text "null" (the app's null) counts as empty. */
    private static Map<String, String> readOperation(String op, String xml) throws Fault {
        Document doc;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setExpandEntityReferences(false);
            doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new Fault("Server was unable to read request. " + e.getMessage());
        }
        Element root = doc.getDocumentElement();
        if (!"Envelope".equals(root.getLocalName())) throw new Fault("Request is not a SOAP envelope");
        NodeList ops = root.getElementsByTagNameNS("*", op);
        if (ops.getLength() == 0) throw new Fault("Missing " + op + " element in the SOAP body");
        Map<String, String> fields = new HashMap<>();
        for (Node n = ops.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            String v = n.getTextContent().trim();
            fields.put(n.getLocalName(), "null".equalsIgnoreCase(v) ? "" : v);
        }
        return fields;
    }

    private static void statusError(StringBuilder sb, String text) {
        sb.append("<StatusMessages><StatusMessage><MessageType>ERROR</MessageType><MessageText>")
                .append(esc(text)).append("</MessageText></StatusMessage></StatusMessages>");
    }

    /** ResultRecord children in the model's order; FileNum, Carrier and MasterBill always filled. */
    private static void resultRecord(StringBuilder sb, JsonObject s) {
        List<String> refs = Store.strings(s, "CustRefNums");
        sb.append("<ResultRecord>");
        el(sb, "CISupplier", s, "CISupplier");
        el(sb, "DocsRecd", s, "DocsRecd");
        el(sb, "CBPCertified", s, "CBPCertified");
        el(sb, "PNStatus", s, "PNStatus");
        el(sb, "ManifestQty", s, "ManifestQty");
        el(sb, "FileNum", s, "FileNum");
        el(sb, "DescOfGoods", s, "DescOfGoods");
        el(sb, "EntryNumber", s, "EntryNumber");
        el(sb, "CINum", s, "CINum");
        el(sb, "MOT", s, "ModeTransport");
        el(sb, "PortOfEntry", s, "PortOfEntry");
        el(sb, "MasterBill", s, "MasterBill");
        el(sb, "Carrier", s, "Carrier");
        el(sb, "FDAStatus", s, "FDAStatus");
        sb.append("<CustomerRef>").append(esc(refs.isEmpty() ? "" : refs.get(0))).append("</CustomerRef>");
        el(sb, "CICount", s, "CICount");
        sb.append("</ResultRecord>");
    }

    /**
     * ShipmentDetail: empty text fields are left out (the app turns an empty date into a parse
     * failure); ContainerNums always holds one ContainerNum; BOLNums always holds at least one BOLNum.
     */
    private static void shipmentDetail(StringBuilder sb, JsonObject s) {
        sb.append("<ShipmentDetail>");
        for (String name : DETAIL_TEXT_FIELDS) {
            String v = Store.str(s, name);
            if (!Store.isEmpty(v)) sb.append('<').append(name).append('>').append(esc(v)).append("</").append(name).append('>');
        }
        List<String> refs = Store.strings(s, "CustRefNums");
        if (!refs.isEmpty()) {
            sb.append("<CustRefNums>");
            for (String r : refs) sb.append("<CustRefNum>").append(esc(r)).append("</CustRefNum>");
            sb.append("</CustRefNums>");
        }
        sb.append("<ContainerNums><ContainerNum>").append(esc(Store.str(s, "ContainerNum"))).append("</ContainerNum></ContainerNums>");
        sb.append("<BOLNums>");
        for (String b : Store.strings(s, "BOLNums")) sb.append("<BOLNum>").append(esc(b)).append("</BOLNum>");
        sb.append("</BOLNums>");
        sb.append("</ShipmentDetail>");
    }

    private static void el(StringBuilder sb, String element, JsonObject s, String key) {
        String v = Store.str(s, key);
        sb.append('<').append(element).append('>').append(esc(v == null ? "" : v)).append("</").append(element).append('>');
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    static String esc(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&' -> sb.append("&amp;");
                case '<' -> sb.append("&lt;");
                case '>' -> sb.append("&gt;");
                case '"' -> sb.append("&quot;");
                case '\'' -> sb.append("&apos;");
                default -> sb.append(c);
            }
        }
        return sb.toString();
    }
}
