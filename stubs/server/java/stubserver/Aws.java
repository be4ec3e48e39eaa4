// Stand-in for the AWS sign-in calls the app's AWS SDK makes (NOT the real Cognito or STS): served
// over HTTPS for cognito-identity.us-east-1.amazonaws.com (JSON, X-Amz-Target
// AWSCognitoIdentityService.GetId / GetOpenIdToken / GetCredentialsForIdentity) and
// sts.amazonaws.com (form body Action=AssumeRoleWithWebIdentity, XML reply). It issues fresh random
// identity ids, OpenID tokens and temporary keys, and remembers the keys so the JSON API can check
// that a request carries an AccessKeyId and session token issued here (the signature itself is not
// recomputed).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Aws {

    private static final String STS_NS = "https://sts.amazonaws.com/doc/2011-06-15/";
    private static final String JSON_11 = "application/x-amz-json-1.1";
    private static final String COGNITO_PROVIDER = "cognito-identity.amazonaws.com";
    private static final Pattern IDENTITY_ID = Pattern.compile("[\\w-]+:[0-9a-f-]+");
    private static final Pattern ROLE_ARN = Pattern.compile("arn:aws:iam::(\\d{12}):role/(?:.*/)?([^/]+)");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String UPPER_ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private record Creds(String secretKey, String sessionToken, Instant expiration) {}

    private final Map<String, Creds> credsByKeyId = new ConcurrentHashMap<>();
    private final Map<String, String> identityPools = new ConcurrentHashMap<>(); // identity id -> pool id
    private final Map<String, String> openIdTokens = new ConcurrentHashMap<>();  // token -> identity id

    /** True when this key id and session token were issued together by this stand-in. */
    boolean isIssued(String accessKeyId, String sessionToken) {
        Creds c = accessKeyId == null ? null : credsByKeyId.get(accessKeyId);
        return c != null && c.sessionToken().equals(sessionToken);
    }

    /** One HTTPS request: Cognito when X-Amz-Target is present, otherwise STS (form Action). */
    StubServer.Response handle(HttpExchange ex, String body) {
        String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null) return cognito(target.trim(), body);
        return sts(body);
    }

    // ------------------------------------------------------------------ Cognito Identity

    private StubServer.Response cognito(String target, String body) {
        JsonObject req;
        try {
            JsonElement e = JsonParser.parseString(body.isBlank() ? "{}" : body);
            req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return cognitoError("SerializationException", "Request body is not valid JSON");
        }
        String op = target.startsWith("AWSCognitoIdentityService.") ? target.substring(target.indexOf('.') + 1) : "";
        JsonObject out = new JsonObject();
        switch (op) {
            // Each call makes a new identity id for any non-empty pool id, and the pool id is not
            // checked, whereas Cognito answers a pool it does not have with
            // ResourceNotFoundException.
            case "GetId" -> {
                String pool = Store.str(req, "IdentityPoolId");
                if (Store.isEmpty(pool)) return cognitoError("ValidationException", "1 validation error detected: Value null at 'identityPoolId' failed to satisfy constraint: Member must not be null");
                String id = "us-east-1:" + UUID.randomUUID();
                identityPools.put(id, pool);
                out.addProperty("IdentityId", id);
            }
            case "GetOpenIdToken" -> {
                String id = Store.str(req, "IdentityId");
                // Only the format of the identity id is checked, not whether GetId issued it;
                // Cognito answers an unknown identity with ResourceNotFoundException.
                if (id == null || !IDENTITY_ID.matcher(id).matches()) return cognitoError("ValidationException", "1 validation error detected: Value at 'identityId' failed to satisfy constraint: Member must satisfy regular expression pattern: [\\w-]+:[0-9a-f-]+");
                // After the fixed first segment, the other two segments are random bytes, so
                // unlike Cognito's signed JWT this token carries no claims and no verifiable
                // signature; only a lookup in openIdTokens recognises it.
                String token = "eyJraWQiOiJ1cy1lYXN0LTEtc3R1YiIsInR5cCI6IkpXUyIsImFsZyI6IlJTNTEyIn0." + randomB64(96) + "." + randomB64(192);
                openIdTokens.put(token, id);
                out.addProperty("IdentityId", id);
                out.addProperty("Token", token);
            }
            case "GetCredentialsForIdentity" -> {
                String id = Store.str(req, "IdentityId");
                if (id == null || !IDENTITY_ID.matcher(id).matches()) return cognitoError("ValidationException", "1 validation error detected: Value at 'identityId' failed to satisfy constraint: Member must satisfy regular expression pattern: [\\w-]+:[0-9a-f-]+");
                JsonObject logins = req.has("Logins") && req.get("Logins").isJsonObject() ? req.getAsJsonObject("Logins") : null;
                String login = logins == null ? null : Store.str(logins, COGNITO_PROVIDER);
                // Only a login under the cognito-identity provider key is checked, and only by
                // lookup; with no Logins the stub still issues credentials for any well-formed id,
                // without Cognito's check that the identity exists and that the pool allows
                // unauthenticated access.
                if (login != null && !openIdTokens.containsKey(login)) return cognitoError("NotAuthorizedException", "Invalid login token.");
                Map.Entry<String, Creds> c = issue();
                JsonObject creds = new JsonObject();
                creds.addProperty("AccessKeyId", c.getKey());
                creds.addProperty("SecretKey", c.getValue().secretKey());
                creds.addProperty("SessionToken", c.getValue().sessionToken());
                creds.addProperty("Expiration", c.getValue().expiration().getEpochSecond());
                out.addProperty("IdentityId", id);
                out.add("Credentials", creds);
            }
            default -> {
                return cognitoError("UnknownOperationException", "Unknown operation " + target);
            }
        }
        return new StubServer.Response(200, JSON_11, out.toString());
    }

    private static StubServer.Response cognitoError(String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("__type", type);
        o.addProperty("message", message);
        return new StubServer.Response(400, JSON_11, o.toString()).header("x-amzn-ErrorType", type);
    }

    // ------------------------------------------------------------------ STS

    private StubServer.Response sts(String body) {
        Map<String, String> form = StubServer.query(body);
        String action = form.get("Action");
        if (!"AssumeRoleWithWebIdentity".equals(action)) {
            return stsError(400, "InvalidAction", "Could not find operation " + action + " for version " + form.get("Version"));
        }
        String roleArn = form.get("RoleArn"), session = form.get("RoleSessionName"), token = form.get("WebIdentityToken");
        if (Store.isEmpty(roleArn)) return stsError(400, "ValidationError", "1 validation error detected: Value null at 'roleArn' failed to satisfy constraint: Member must not be null");
        if (Store.isEmpty(session)) return stsError(400, "ValidationError", "1 validation error detected: Value null at 'roleSessionName' failed to satisfy constraint: Member must not be null");
        String identityId = token == null ? null : openIdTokens.get(token);
        if (identityId == null) return stsError(400, "InvalidIdentityToken", "Couldn't verify the web identity token: it was not issued by the identity provider.");

        // The role's trust policy is never consulted, and a RoleArn that does not parse still
        // succeeds with an all-zero account, whereas STS rejects a malformed ARN with a
        // ValidationError.
        Matcher m = ROLE_ARN.matcher(roleArn);
        String account = m.matches() ? m.group(1) : "000000000000";
        String roleName = m.matches() ? m.group(2) : roleArn.replaceAll("[^\\w+=,.@-]", "_");
        Map.Entry<String, Creds> c = issue();
        String requestId = UUID.randomUUID().toString();
        String xml = "<AssumeRoleWithWebIdentityResponse xmlns=\"" + STS_NS + "\">"
                + "<AssumeRoleWithWebIdentityResult>"
                + "<SubjectFromWebIdentityToken>" + Soap.esc(identityId) + "</SubjectFromWebIdentityToken>"
                + "<AssumedRoleUser>"
                + "<Arn>arn:aws:sts::" + account + ":assumed-role/" + Soap.esc(roleName) + "/" + Soap.esc(session) + "</Arn>"
                + "<AssumedRoleId>AROA" + randomUpper(17) + ":" + Soap.esc(session) + "</AssumedRoleId>"
                + "</AssumedRoleUser>"
                + "<Credentials>"
                + "<AccessKeyId>" + c.getKey() + "</AccessKeyId>"
                + "<SecretAccessKey>" + c.getValue().secretKey() + "</SecretAccessKey>"
                + "<SessionToken>" + c.getValue().sessionToken() + "</SessionToken>"
                + "<Expiration>" + c.getValue().expiration() + "</Expiration>"
                + "</Credentials>"
                + "<Provider>" + COGNITO_PROVIDER + "</Provider>"
                + "<Audience>" + Soap.esc(identityPools.getOrDefault(identityId, "us-east-1:" + UUID.nameUUIDFromBytes(identityId.getBytes(StandardCharsets.UTF_8)))) + "</Audience>"
                + "</AssumeRoleWithWebIdentityResult>"
                + "<ResponseMetadata><RequestId>" + requestId + "</RequestId></ResponseMetadata>"
                + "</AssumeRoleWithWebIdentityResponse>";
        return new StubServer.Response(200, "text/xml", xml).header("x-amzn-RequestId", requestId);
    }

    private static StubServer.Response stsError(int status, String code, String message) {
        String requestId = UUID.randomUUID().toString();
        String xml = "<ErrorResponse xmlns=\"" + STS_NS + "\"><Error><Type>Sender</Type><Code>" + code + "</Code><Message>"
                + Soap.esc(message) + "</Message></Error><RequestId>" + requestId + "</RequestId></ErrorResponse>";
        return new StubServer.Response(status, "text/xml", xml).header("x-amzn-RequestId", requestId);
    }

    // ------------------------------------------------------------------ helpers

    /** Fresh temporary keys valid for one hour, remembered for the JSON API's check. */
    private Map.Entry<String, Creds> issue() {
        String keyId = "ASIA" + randomUpper(16);
        // The lifetime is fixed at one hour, and neither Cognito nor STS requests can change it,
        // since a DurationSeconds form field is never read.
        Creds c = new Creds(randomB64(30).substring(0, 40),
                "IQoJb3JpZ2luX2VjE" + randomB64(300),
                Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS));
        credsByKeyId.put(keyId, c);
        return Map.entry(keyId, c);
    }


    private static String randomUpper(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(UPPER_ALNUM.charAt(RANDOM.nextInt(UPPER_ALNUM.length())));
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    private static String randomB64(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getEncoder().withoutPadding().encodeToString(b);
    }
}
