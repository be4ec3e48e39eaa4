// Stand-in for the shipment tracker app's servers (NOT the real services): the in-memory state
// (users, subscriptions, pro-formas) and the seed data read from stubs/server/data, plus the logic
// of the JSON API (/mst/prod/...) and of the carrier-name / pro-forma service.
// E-mail and phone authorization: where the real service would send a confirmation link or PIN,
// this stand-in confirms the address or number at once (EmailIsAuthorized / PhoneNumberIsAuthorized
// become true in the reply).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

final class Store {

    /** An HTTP status with a JSON body. */
    record Reply(int status, JsonElement body) {
        static Reply ok(JsonElement body) { return new Reply(200, body); }
    }

    static final long SUBSCRIPTION_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;
    private static final Pattern E164 = Pattern.compile("^\\+[1-9][0-9]{6,14}$");
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final DateTimeFormatter ALERT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class User {
        String authToken, fcmToken, deviceType, arn, email, phone;
        boolean sendEmail, sendSms, sendPush, emailAuthorized, phoneAuthorized;
    }

    private static final class Sub {
        String authToken, pars, fileNumber, scac, bol, status;
        long expiresAt;
        boolean forcedExpired;

        boolean expired(long now) { return forcedExpired || now >= expiresAt; }
    }

    private static final class Proforma {
        String pin, scac = "", bol = "", port = "";

        boolean submitted() { return !scac.isEmpty() || !bol.isEmpty() || !port.isEmpty(); }
    }

    // mutable state, guarded by "this"
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Sub> subs = new ArrayList<>();
    private final Map<String, Proforma> proformas = new LinkedHashMap<>();

    // seed data, read once
    final List<JsonObject> usShipments;
    private final Map<String, JsonObject> caShipments = new LinkedHashMap<>();
    private final List<JsonObject> alerts;
    private final Map<String, String> carriers = new LinkedHashMap<>();

    Store(Path dataDir) throws IOException {
        JsonObject carriersJson = read(dataDir.resolve("carriers.json"));
        for (Map.Entry<String, JsonElement> e : carriersJson.entrySet()) {
            if (!e.getKey().startsWith("_")) carriers.put(e.getKey().toUpperCase(Locale.ROOT), e.getValue().getAsString());
        }
        List<JsonObject> us = list(read(dataDir.resolve("us_shipments.json")), "shipments");
        for (JsonObject s : us) {
            String file = str(s, "FileNum");
            if (file == null || !file.contains("-")) throw new IllegalArgumentException("us_shipments.json: FileNum must contain '-': " + file);
            if (!carriers.containsKey(upper(str(s, "Carrier")))) throw new IllegalArgumentException("us_shipments.json: Carrier not in carriers.json: " + str(s, "Carrier"));
            if (strings(s, "BOLNums").isEmpty()) throw new IllegalArgumentException("us_shipments.json: no BOLNums for " + file);
            if (isEmpty(str(s, "MasterBill")) || isEmpty(str(s, "ContainerNum"))) throw new IllegalArgumentException("us_shipments.json: MasterBill and ContainerNum are required for " + file);
        }
        usShipments = Collections.unmodifiableList(us);
        for (JsonObject s : list(read(dataDir.resolve("ca_shipments.json")), "shipments")) {
            caShipments.put(upper(str(s, "ParsNbr")), s);
        }
        alerts = list(read(dataDir.resolve("alerts.json")), "alerts");
        for (JsonObject p : list(read(dataDir.resolve("proformas.json")), "proformas")) {
            Proforma pf = new Proforma();
            pf.pin = str(p, "PIN");
            pf.scac = nz(str(p, "SCAC"));
            pf.bol = nz(str(p, "BOLNumber"));
            pf.port = nz(str(p, "PortOfEntry"));
            proformas.put(str(p, "SBNum"), pf);
        }
    }

    // ------------------------------------------------------------------ authorization

    /** POST authorization/addauthorization: registers a user, or authorizes an e-mail / phone. */
    synchronized Reply addAuthorization(JsonObject req) {
        String token = str(req, "AuthorizationToken");
        String email = str(req, "Email");
        String phone = str(req, "PhoneNumber");
        boolean hasEmail = !isEmpty(email), hasPhone = !isEmpty(phone);
        User u = isEmpty(token) ? null : users.get(token);
        if (!isEmpty(token) && u == null) return Reply.ok(withAuthVm(status(false, "User not found"), null));
        if (hasEmail && !EMAIL.matcher(email).matches()) return Reply.ok(withAuthVm(status(false, "Invalid e-mail"), null));
        if (hasPhone && !E164.matcher(phone).matches()) return Reply.ok(withAuthVm(status(false, "Invalid phone number"), null));

        String message;
        if (u == null) {
            u = new User();
            u.authToken = randomHex(16);
            u.fcmToken = str(req, "Token");
            u.deviceType = str(req, "DeviceType");
            u.sendPush = bool(req, "ShouldSendPush", true);
            if (!isEmpty(u.fcmToken)) u.arn = "arn:aws:sns:us-east-1:000000000000:endpoint/GCM/ShipmentTracker/" + UUID.randomUUID();
            users.put(u.authToken, u);
            message = "User registered";
        } else if (!hasEmail && !hasPhone) {
            // neither channel: a refresh of the device data
            if (!isEmpty(str(req, "Token"))) u.fcmToken = str(req, "Token");
            if (!isEmpty(str(req, "DeviceType"))) u.deviceType = str(req, "DeviceType");
            if (req.has("ShouldSendPush") && !req.get("ShouldSendPush").isJsonNull()) u.sendPush = bool(req, "ShouldSendPush", u.sendPush);
            message = "User updated";
        } else {
            message = hasEmail && hasPhone ? "E-mail and phone number authorized" : hasEmail ? "E-mail authorized" : "Phone number authorized";
        }
        // re-sending the already authorized address / number keeps its on/off switch as it is
        if (hasEmail && !(u.emailAuthorized && email.equals(u.email))) {
            u.email = email;
            u.emailAuthorized = true;
            u.sendEmail = true;
        }
        if (hasPhone && !(u.phoneAuthorized && phone.equals(u.phone))) {
            u.phone = phone;
            u.phoneAuthorized = true;
            u.sendSms = true;
        }
        return Reply.ok(withAuthVm(status(true, message), authVm(u)));
    }

    /** POST authorization/findauthorization: the bare AuthVm, with subscriptions. */
    synchronized Reply findAuthorization(JsonObject req) {
        User u = users.get(nz(str(req, "AuthorizationToken")));
        if (u != null) return Reply.ok(authVm(u));
        JsonObject o = authVm(new User());
        o.addProperty("ErrorMessage", "User not found");
        return Reply.ok(o);
    }

    /** POST authorization/deactivate and authorization/reactivate. */
    synchronized Reply setChannel(JsonObject req, boolean on) {
        User u = users.get(nz(str(req, "AuthorizationToken")));
        if (u == null) return Reply.ok(status(false, "User not found"));
        String email = str(req, "Email"), phone = str(req, "PhoneNumber");
        String verb = on ? "reactivated" : "deactivated";
        String message;
        if (!isEmpty(email)) {
            if (!u.emailAuthorized || u.email == null) return Reply.ok(status(false, "E-mail is not authorized"));
            if (!email.equals(u.email)) return Reply.ok(status(false, "E-mail does not match the authorized e-mail"));
            u.sendEmail = on;
            message = "E-mail notifications " + verb;
        } else if (!isEmpty(phone)) {
            if (!u.phoneAuthorized || u.phone == null) return Reply.ok(status(false, "Phone number is not authorized"));
            if (!phone.equals(u.phone)) return Reply.ok(status(false, "Phone number does not match the authorized phone number"));
            u.sendSms = on;
            message = "SMS notifications " + verb;
        } else {
            u.sendPush = on;
            message = "Push notifications " + verb;
        }
        return Reply.ok(withAuthVm(status(true, message), authVm(u)));
    }

    /** POST authorization/deleteauthorization/: removes the user and its subscriptions. */
    synchronized Reply deleteAuthorization(JsonObject req) {
        String token = nz(str(req, "AuthorizationToken"));
        if (users.remove(token) == null) return Reply.ok(status(false, "User not found"));
        subs.removeIf(s -> token.equals(s.authToken));
        return Reply.ok(status(true, "User deleted"));
    }

    // ------------------------------------------------------------------ subscriptions

    /** POST subscription/addsubscriptionsb: add, report as existing, or renew an expired one. */
    synchronized Reply addSubscription(JsonObject req) {
        User u = users.get(nz(str(req, "AuthorizationToken")));
        if (u == null) return Reply.ok(status(false, "User not found"));
        String pars = str(req, "PARSNumber"), file = str(req, "FileNumber"), scac = str(req, "SCACNumber"), bol = str(req, "BolNumber");
        boolean ca = !isEmpty(pars);
        if (!ca && isEmpty(file) && (isEmpty(scac) || isEmpty(bol))) {
            return Reply.ok(status(false, "Not enough data to track this shipment"));
        }
        long now = System.currentTimeMillis();
        Sub existing = findSub(u.authToken, pars, file, scac, bol);
        if (existing != null) {
            if (!existing.expired(now)) return Reply.ok(status(true, "Subscription already exists"));
            existing.expiresAt = now + SUBSCRIPTION_LIFETIME_MS;
            existing.forcedExpired = false;
            return Reply.ok(status(true, "Subscription reactivated"));
        }
        Sub s = new Sub();
        s.authToken = u.authToken;
        s.expiresAt = now + SUBSCRIPTION_LIFETIME_MS;
        if (ca) {
            s.pars = pars;
            JsonObject ship = caShipments.get(upper(pars));
            s.status = ship != null ? nz(str(ship, "Status")) : "";
        } else {
            s.fileNumber = file;
            s.scac = scac;
            s.bol = bol;
            JsonObject ship = null;
            if (!isEmpty(file)) {
                ship = usByFile(file);
            } else {
                List<JsonObject> hits = searchUs(scac, bol, null, null, null);
                if (hits.size() == 1) {
                    ship = hits.get(0);
                    s.fileNumber = str(ship, "FileNum");
                }
            }
            s.status = ship != null ? nz(str(ship, "Status")) : "";
        }
        subs.add(s);
        return Reply.ok(status(true, "Subscription Added Successfully"));
    }

    /** POST subscription/removesubscriptionsb. */
    synchronized Reply removeSubscription(JsonObject req) {
        User u = users.get(nz(str(req, "AuthorizationToken")));
        if (u == null) return Reply.ok(status(false, "User not found"));
        Sub s = findSub(u.authToken, str(req, "PARSNumber"), str(req, "FileNumber"), str(req, "SCACNumber"), str(req, "BolNumber"));
        if (s == null) return Reply.ok(status(false, "Subscription not found"));
        subs.remove(s);
        return Reply.ok(status(true, "Subscription removed"));
    }

    /** Test hook: every stored subscription counts as expired until it is renewed. */
    synchronized void expireSubscriptions() {
        for (Sub s : subs) s.forcedExpired = true;
    }

    /** CA by PARS number; US by file number when sent, else by SCAC + BOL. */
    private Sub findSub(String token, String pars, String file, String scac, String bol) {
        for (Sub s : subs) {
            if (!token.equals(s.authToken)) continue;
            if (!isEmpty(pars)) {
                if (eq(s.pars, pars)) return s;
            } else if (isEmpty(s.pars)) {
                if (!isEmpty(file) ? eq(s.fileNumber, file) : (!isEmpty(scac) && eq(s.scac, scac) && eq(s.bol, bol))) return s;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ shipments and alerts

    /** GET subscription/findparsshipment/{pars}/{lang}. */
    Reply findPars(String pars, String lang) {
        JsonObject ship = caShipments.get(upper(pars == null ? "" : pars.trim()));
        if (ship == null) {
            JsonObject o = new JsonObject();
            o.addProperty("message", switch (nz(lang).toLowerCase(Locale.ROOT)) {
                case "fr" -> "Aucune expédition trouvée pour ce numéro PARS.";
                case "es" -> "No se encontró ningún envío con este número PARS.";
                default -> "No shipment found for this PARS number.";
            });
            return Reply.ok(o);
        }
        JsonObject o = ship.deepCopy();
        o.add("message", JsonNull.INSTANCE);
        return Reply.ok(o);
    }

    /** GET alert/getactivealertpaps/{lang} (US) and alert/getactivealertpars/{lang} (CA). */
    Reply activeAlerts(String country) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject a : alerts) {
            if (!country.equalsIgnoreCase(str(a, "Country"))) continue;
            if (LocalDateTime.parse(str(a, "EffectiveDateFrom"), ALERT_DATE).isAfter(now)) continue;
            String to = str(a, "EffectiveDateTo");
            if (!isEmpty(to) && !LocalDateTime.parse(to, ALERT_DATE).isAfter(now)) continue;
            active.add(a);
        }
        active.sort((x, y) -> str(y, "EffectiveDateFrom").compareTo(str(x, "EffectiveDateFrom")));
        JsonArray out = new JsonArray();
        for (JsonObject a : active) {
            for (String lang : new String[] {"en", "fr", "es"}) {
                JsonObject o = new JsonObject();
                o.addProperty("Title", lang.toUpperCase(Locale.ROOT) + " " + str(a.getAsJsonObject("Title"), lang));
                o.addProperty("Content", str(a.getAsJsonObject("Content"), lang));
                o.addProperty("EffectiveDateFrom", str(a, "EffectiveDateFrom"));
                o.add("Message", JsonNull.INSTANCE);
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    JsonObject usByFile(String file) {
        for (JsonObject s : usShipments) if (eq(str(s, "FileNum"), file == null ? null : file.trim())) return s;
        return null;
    }

    /**
     * US shipments matching every non-empty criterion (case-insensitive): SCAC = Carrier, BOL = any
     * BOL number or the master bill, master bill, house bill = any house bill, file number. No
     * criterion at all matches nothing.
     */
    List<JsonObject> searchUs(String scac, String bol, String masterBill, String houseBill, String file) {
        List<JsonObject> hits = new ArrayList<>();
        if (isEmpty(scac) && isEmpty(bol) && isEmpty(masterBill) && isEmpty(houseBill) && isEmpty(file)) return hits;
        for (JsonObject s : usShipments) {
            if (!isEmpty(scac) && !eq(str(s, "Carrier"), scac.trim())) continue;
            if (!isEmpty(bol) && !eq(str(s, "MasterBill"), bol.trim()) && !containsIc(strings(s, "BOLNums"), bol.trim())) continue;
            if (!isEmpty(masterBill) && !eq(str(s, "MasterBill"), masterBill.trim())) continue;
            if (!isEmpty(houseBill) && !containsIc(strings(s, "HouseBills"), houseBill.trim())) continue;
            if (!isEmpty(file) && !eq(str(s, "FileNum"), file.trim())) continue;
            hits.add(s);
        }
        return hits;
    }

    // ------------------------------------------------------------------ carrier name and pro-forma

    /** GET .../GetCarrierName?scac=: a JSON string literal, "" when unknown. */
    JsonElement carrierName(String scac) {
        return new JsonPrimitive(nz(carriers.get(upper(scac == null ? "" : scac.trim()))));
    }

    /** GET .../GetProforma?SBNum=&pin=. */
    synchronized Reply getProforma(String sbNum, String pin) {
        Proforma p = proforma(sbNum, pin);
        if (p == null) return new Reply(404, status(false, "Invalid SB number or PIN"));
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        o.addProperty("SCAC", p.scac);
        o.addProperty("BOLNumber", p.bol);
        o.addProperty("PortOfEntry", p.port);
        return Reply.ok(o);
    }

    /** GET .../UpdateProforma?SBNum=&pin=&scac=&bolnumber=&portOfEntry=: the first submission wins. */
    synchronized Reply updateProforma(String sbNum, String pin, String scac, String bol, String port) {
        if (isEmpty(sbNum) || isEmpty(pin) || isEmpty(scac) || isEmpty(bol) || isEmpty(port)) {
            return new Reply(400, status(false, "SBNum, pin, scac, bolnumber and portOfEntry are all required"));
        }
        Proforma p = proforma(sbNum, pin);
        if (p == null) return new Reply(404, status(false, "Invalid SB number or PIN"));
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        if (p.submitted()) {
            o.addProperty("ResultKey", "ERROR_PROFORMA_COMPLETE_NO_CHANGES");
            o.addProperty("ResultMessageEnglish", "This pro-forma invoice was already submitted; no changes were made.");
            o.addProperty("ResultMessageFrench", "Cette facture pro forma a déjà été soumise; aucune modification n'a été apportée.");
            o.addProperty("ResultMessageSpanish", "Esta factura proforma ya fue enviada; no se realizaron cambios.");
        } else {
            p.scac = scac.trim().toUpperCase(Locale.ROOT);
            p.bol = bol.trim();
            p.port = port.trim().toUpperCase(Locale.ROOT);
            o.addProperty("ResultKey", "OK");
            o.addProperty("ResultMessageEnglish", "Your pro-forma invoice was submitted successfully.");
            o.addProperty("ResultMessageFrench", "Votre facture pro forma a été soumise avec succès.");
            o.addProperty("ResultMessageSpanish", "Su factura proforma se envió correctamente.");
        }
        return Reply.ok(o);
    }

    private Proforma proforma(String sbNum, String pin) {
        Proforma p = sbNum == null ? null : proformas.get(sbNum.trim());
        return p != null && pin != null && p.pin.equals(pin.trim()) ? p : null;
    }

    // ------------------------------------------------------------------ JSON shapes

    static JsonObject status(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject withAuthVm(JsonObject o, JsonObject authVm) {
        o.add("AuthVm", authVm == null ? JsonNull.INSTANCE : authVm);
        return o;
    }

    /** AuthVm with the five booleans always present and the user's subscriptions. */
    private JsonObject authVm(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("PhoneNumber", u.phone);
        o.addProperty("Email", u.email);
        o.addProperty("Token", u.fcmToken);
        o.addProperty("Arn", u.arn);
        o.addProperty("ShouldSendEmail", u.sendEmail);
        o.addProperty("ShouldSendSms", u.sendSms);
        o.addProperty("ShouldSendPush", u.sendPush);
        o.addProperty("EmailIsAuthorized", u.emailAuthorized);
        o.addProperty("PhoneNumberIsAuthorized", u.phoneAuthorized);
        o.addProperty("AuthorizationToken", u.authToken);
        o.addProperty("DeviceType", u.deviceType);
        o.add("EmailPIN", JsonNull.INSTANCE);
        o.add("SmsPIN", JsonNull.INSTANCE);
        o.add("ErrorMessage", JsonNull.INSTANCE);
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (Sub s : subs) {
            if (u.authToken == null || !u.authToken.equals(s.authToken)) continue;
            JsonObject j = new JsonObject();
            j.addProperty("PARSNumber", s.pars);
            j.addProperty("FileNumber", s.fileNumber);
            j.addProperty("Status", s.status);
            j.addProperty("SCACNumber", s.scac);
            j.addProperty("BolNumber", s.bol);
            j.addProperty("AuthorizationToken", s.authToken);
            j.addProperty("IsExpired", s.expired(now));
            list.add(j);
        }
        o.add("subscriptions", list);
        return o;
    }

    // ------------------------------------------------------------------ small helpers

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<JsonObject> list(JsonObject root, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (Iterator<JsonElement> it = e.getAsJsonArray().iterator(); it.hasNext(); ) out.add(it.next().getAsString());
        }
        return out;
    }

    private static boolean bool(JsonObject o, String key, boolean dflt) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsBoolean();
    }

    static boolean isEmpty(String s) { return s == null || s.trim().isEmpty(); }

    private static String nz(String s) { return s == null ? "" : s; }

    private static String upper(String s) { return s == null ? "" : s.toUpperCase(Locale.ROOT); }

    private static boolean eq(String a, String b) { return a != null && b != null && a.trim().equalsIgnoreCase(b.trim()); }

    private static boolean containsIc(List<String> list, String v) {
        for (String s : list) if (eq(s, v)) return true;
        return false;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
