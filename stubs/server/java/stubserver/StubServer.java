// Stand-in for the shipment tracker app's servers (NOT the real services), for this machine only.
// One program answers, from its own data (stubs/server/data) and in-memory state:
//  - plain HTTP on 127.0.0.1:stub.httpPort (8089): the JSON API under /mst/prod/ (authorization,
//    subscriptions, Canadian find, alerts), the carrier-name / pro-forma service under
//    /clientintegrationservice/api/sbtrans/, and the US customs SOAP service /TrackSvc/TrackSvc.asmx;
//    the first two require an AWS4-HMAC-SHA256 Authorization header and X-Amz-Security-Token whose
//    key id and token were issued by the stand-in below (else 403);
//  - HTTPS on 127.0.0.1:stub.tlsPort (443) with stub.keystore: a stand-in for Cognito Identity and
//    STS (see Aws.java), reached through -Djdk.net.hosts.file=stubs/server/hosts.
// Start it with ensureStarted() (tests) or main() (by hand).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** A reply: status, content type, body and extra headers. */
    record Response(int status, String contentType, String body, Map<String, String> headers) {
        Response(int status, String contentType, String body) { this(status, contentType, body, new LinkedHashMap<>()); }

        Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final String XML = "text/xml; charset=utf-8";
    private static final Pattern AUTHORIZATION = Pattern.compile(
            "^AWS4-HMAC-SHA256\\s+Credential=([A-Za-z0-9]+)/\\d{8}/us-east-1/execute-api/aws4_request,\\s*"
                    + "SignedHeaders=[A-Za-z0-9;-]+,\\s*Signature=[0-9a-fA-F]+\\s*$");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StubServer instance;

    private final int httpPort;
    private final int tlsPort;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private final Store store;
    private final Soap soap;
    private final Aws aws = new Aws();
    private volatile boolean verbose = Boolean.getBoolean("stub.verbose");

    /**
     * Starts the server once per JVM (system properties stub.httpPort, stub.tlsPort, stub.keystore,
     * stub.dataDir) and returns the running instance.
     */
    public static synchronized StubServer ensureStarted() {
        if (instance == null) {
            int httpPort = Integer.getInteger("stub.httpPort", 8089);
            int tlsPort = Integer.getInteger("stub.tlsPort", 443);
            String keystore = System.getProperty("stub.keystore", "target/stub-tls.p12");
            String dataDir = System.getProperty("stub.dataDir", "stubs/server/data");
            try {
                instance = new StubServer(httpPort, tlsPort, Path.of(keystore), Path.of(dataDir));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server could not start (http " + httpPort + ", tls " + tlsPort
                        + ", keystore " + keystore + ", data " + dataDir + "): " + e, e);
            }
        }
        return instance;
    }

    /** Loopback address to listen on (stub.host, default 127.0.0.1). */
    private static final String HOST = System.getProperty("stub.host", "127.0.0.1");

    private StubServer(int httpPort, int tlsPort, Path keystore, Path dataDir) throws Exception {
        this.store = new Store(dataDir);
        this.soap = new Soap(store);
        InetAddress loopback = InetAddress.getByName(HOST);
        SSLContext tls = sslContext(keystore);
        HttpServer h = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress(loopback, tlsPort), 0);
        } catch (IOException e) {
            h.stop(0);
            throw e;
        }
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        AtomicInteger n = new AtomicInteger();
        this.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        h.createContext("/", this::serveHttp);
        s.createContext("/", this::serveTls);
        h.setExecutor(pool);
        s.setExecutor(pool);
        h.start();
        s.start();
        this.http = h;
        this.https = s;
        this.httpPort = h.getAddress().getPort();
        this.tlsPort = s.getAddress().getPort();
    }

    /** Stops both listeners; a later ensureStarted() starts a fresh instance. */
    public void stop() {
        synchronized (StubServer.class) {
            if (instance == this) instance = null;
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** Test-only hook: marks every stored subscription expired (until it is renewed). */
    public void expireSubscriptions() {
        store.expireSubscriptions();
    }

    public int httpPort() { return httpPort; }

    public int tlsPort() { return tlsPort; }

    /** Base URL of the plain-HTTP side, e.g. http://127.0.0.1:8089 . */
    public String baseUrl() { return "http://" + HOST + ":" + httpPort; }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = ensureStarted();
        s.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in server (not the real services) running:");
        System.out.println("  JSON API        " + s.baseUrl() + "/mst/prod/");
        System.out.println("  carrier/proforma " + s.baseUrl() + "/clientintegrationservice/api/sbtrans/");
        System.out.println("  US customs SOAP " + s.baseUrl() + "/TrackSvc/TrackSvc.asmx");
        System.out.println("  Cognito / STS   https://" + HOST + ":" + s.tlsPort()
                + "/ (as cognito-identity.us-east-1.amazonaws.com and sts.amazonaws.com via the hosts file)");
        System.out.println("Point the app at it with -Dtracker.server=" + s.baseUrl() + "  (Ctrl-C stops)");
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ plain HTTP: the app's services

    private void serveHttp(HttpExchange ex) {
        Response r;
        try {
            String body = readBody(ex);
            r = routeHttp(ex, body);
        } catch (Exception e) {
            r = json(500, Store.status(false, "Internal error: " + e));
        }
        send(ex, r);
    }

    private Response routeHttp(HttpExchange ex, String body) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());

        if (path.equals("/TrackSvc/TrackSvc.asmx")) {
            if (!"POST".equals(method)) return new Response(405, XML, Soap.fault("Client", "Use POST"));
            String op = q.get("op");
            if (op == null) {
                String action = ex.getRequestHeaders().getFirst("SOAPAction");
                if (action != null) op = action.replace("\"", "").substring(action.replace("\"", "").lastIndexOf('/') + 1);
            }
            if (!"doSearch".equals(op) && !"getShipmentDetail".equals(op)) {
                return new Response(500, XML, Soap.fault("Client", "Unknown operation " + op));
            }
            try {
                return new Response(200, XML, soap.handle(op, body));
            } catch (Soap.Fault f) {
                return new Response(500, XML, Soap.fault("Client", f.getMessage()));
            }
        }

        boolean api = path.startsWith("/mst/prod/");
        boolean sbtrans = path.startsWith("/clientintegrationservice/");
        if (!api && !sbtrans) return json(404, message("Not Found"));
        if (!signedWithIssuedKey(ex)) {
            return json(403, message("The security token included in the request is invalid"))
                    .header("x-amzn-ErrorType", "UnrecognizedClientException");
        }

        if (sbtrans) {
            String prefix = "/clientintegrationservice/api/sbtrans/";
            String op = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
            if (!"GET".equals(method)) return json(405, message("Method Not Allowed"));
            return switch (op) {
                case "GetCarrierName" -> new Response(200, JSON, GSON.toJson(store.carrierName(q.get("scac"))));
                case "GetProforma" -> reply(store.getProforma(q.get("SBNum"), q.get("pin")));
                case "UpdateProforma" -> reply(store.updateProforma(q.get("SBNum"), q.get("pin"), q.get("scac"),
                        q.get("bolnumber"), q.get("portOfEntry")));
                default -> json(404, message("Not Found"));
            };
        }

        String[] seg = path.substring("/mst/prod/".length()).split("/");
        for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i], StandardCharsets.UTF_8);
        String route = seg.length >= 2 ? seg[0] + "/" + seg[1] : seg[0];
        if ("GET".equals(method)) {
            if (route.equals("subscription/findparsshipment") && seg.length == 4) return reply(store.findPars(seg[2], seg[3]));
            if (route.equals("alert/getactivealertpaps") && seg.length == 3) return reply(store.activeAlerts("US"));
            if (route.equals("alert/getactivealertpars") && seg.length == 3) return reply(store.activeAlerts("CA"));
            return json(404, message("Not Found"));
        }
        if (!"POST".equals(method) || seg.length != 2) return json(404, message("Not Found"));
        JsonObject req;
        try {
            JsonElement e = JsonParser.parseString(body.isBlank() ? "{}" : body);
            if (!e.isJsonObject()) return json(400, Store.status(false, "Request body must be a JSON object"));
            req = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, Store.status(false, "Request body is not valid JSON"));
        }
        return switch (route) {
            case "authorization/addauthorization" -> reply(store.addAuthorization(req));
            case "authorization/findauthorization" -> reply(store.findAuthorization(req));
            case "authorization/deactivate" -> reply(store.setChannel(req, false));
            case "authorization/reactivate" -> reply(store.setChannel(req, true));
            case "authorization/deleteauthorization" -> reply(store.deleteAuthorization(req));
            case "subscription/addsubscriptionsb" -> reply(store.addSubscription(req));
            case "subscription/removesubscriptionsb" -> reply(store.removeSubscription(req));
            default -> json(404, message("Not Found"));
        };
    }

    /** SigV4 header form with a key id and session token issued by the Cognito/STS stand-in. */
    private boolean signedWithIssuedKey(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("X-Amz-Security-Token");
        if (auth == null || token == null) return false;
        Matcher m = AUTHORIZATION.matcher(auth.trim());
        // Only the header's form and the issued key id and session token are checked here: the
        // Signature value and the date in the credential scope are never verified. This differs
        // from API Gateway with IAM authorization, which recomputes the SigV4 signature from the
        // request and rejects a request whose signature does not match with a 403.
        return m.matches() && aws.isIssued(m.group(1), token.trim());
    }

    // ------------------------------------------------------------------ HTTPS: Cognito and STS

    private void serveTls(HttpExchange ex) {
        Response r;
        try {
            String body = readBody(ex);
            r = "POST".equals(ex.getRequestMethod())
                    ? aws.handle(ex, body)
                    : new Response(404, "text/plain", "Not Found");
        } catch (Exception e) {
            r = new Response(500, "text/plain", "Internal error: " + e);
        }
        send(ex, r);
    }

    // ------------------------------------------------------------------ plumbing

    private static SSLContext sslContext(Path keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static Response reply(Store.Reply r) {
        return new Response(r.status(), JSON, GSON.toJson(r.body()));
    }

    private static Response json(int status, JsonObject body) {
        return new Response(status, JSON, GSON.toJson(body));
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** Query parameters, URL-decoded, names matched case-insensitively (as ASP.NET binds them). */
    static Map<String, String> query(String raw) {
        Map<String, String> out = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(k, v);
        }
        return out;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void send(HttpExchange ex, Response r) {
        try {
            byte[] bytes = r.body().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r.contentType());
            r.headers().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            boolean noBody = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(r.status(), noBody ? -1 : bytes.length == 0 ? -1 : bytes.length);
            if (!noBody && bytes.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.status());
            }
        } catch (IOException e) {
            if (verbose) System.out.println("could not answer " + ex.getRequestURI() + ": " + e);
        } finally {
            ex.close();
        }
    }
}
