/*
 * Registers the cipher-text, short-link and PC-login routes over three in-memory maps. Cipher
 * texts are random keys mapped to their plain text, and decrypting returns that text parsed as
 * JSON, or as a string when it is not JSON. Short links are numbered in base 36 from the map's
 * size, and openInAppLink rebuilds the app link from the stored long address's query. Login keys
 * from newLoginCode move from new to scanned on type 1, then once to confirmed or cancelled; any
 * other move answers status 2.
 */
package backendstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's QR code services, which can't be had here: the anonymous cipher
 * text a card's code carries ("/user/generateAnonCypherText", and back to its plain text with
 * "/user/decryptAnonCypherText"), the short-link service (its address is the config centre's
 * "short_link_domain_name", this server), the share site's card page that a short link leads to
 * ({@link #openInAppLink}) and the PC login by scan
 * ("/user/updateQRCodeStatus"). The PC's login page is played by {@link #newLoginCode()}: a key
 * is scanned (type 1), then confirmed (type 2) or cancelled (type 0) once; a used or unknown key
 * is answered "expired" (status 2).
 */
public final class QRCodeEndpoints {

    static final String SHORT_LINK_KEY = "shortlink";
    /** Answer to a cipher text that was never given out. */
    static final int CODE_UNKNOWN_CIPHER = 104401;
    /** Status of a login key: "new", "scanned", "confirmed" or "cancelled". */
    private static final Map<String, String> sLoginKeys = new ConcurrentHashMap<>();
    /** Plain texts by the cipher text given for them. */
    private static final Map<String, String> sCiphers = new ConcurrentHashMap<>();
    /** Long addresses by their short link. */
    private static final Map<String, String> sShortLinks = new ConcurrentHashMap<>();

    private QRCodeEndpoints() {
    }

    /** The PC's login page shows a new code: its key. */
    public static String newLoginCode() {
        String key = UUID.randomUUID().toString().replace("-", "");
        sLoginKeys.put(key, "new");
        return key;
    }

    /** What became of a login key. */
    public static String loginCodeStatus(String key) {
        return sLoginKeys.get(key);
    }

    /**
     * The share site's card page, where a card code's short link leads, links to the app: the
     * toon:// address made of the page's scheme, module and path parameters and its others.
     */
    public static String openInAppLink(String shortLink) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : URI.create(sShortLinks.get(shortLink)).getRawQuery().split("&")) {
            int i = pair.indexOf('=');
            query.put(pair.substring(0, i), pair.substring(i + 1));
        }
        StringBuilder link = new StringBuilder(query.remove("scheme") + "://" + query.remove("module") + "/" + query.remove("path"));
        String separator = "?";
        for (Map.Entry<String, String> e : query.entrySet()) {
            link.append(separator).append(e.getKey()).append('=').append(e.getValue());
            separator = "&";
        }
        return link.toString();
    }

    public static void register(BackendServer server) {
        ConfigEndpoints.put("short_link_domain_name", server.base() + "/" + SHORT_LINK_KEY + "/");
        for (String key : CardsEndpoints.APP_KEYS) {
            server.route(key, "/user/generateAnonCypherText", call -> {
                String cipher = UUID.randomUUID().toString().replace("-", "");
                sCiphers.put(cipher, call.json().get("plainText").getAsString());
                return new JsonPrimitive(cipher);
            });
            server.route(key, "/user/decryptAnonCypherText", call -> {
                String plainText = sCiphers.get(call.json().get("ciphertext").getAsString());
                if (plainText == null) {
                    throw new BackendServer.Fail(CODE_UNKNOWN_CIPHER, "unknown cipher text");
                }
                try {
                    return JsonParser.parseString(plainText);
                } catch (JsonParseException e) {
                    return new JsonPrimitive(plainText);
                }
            });
        }
        server.raw(SHORT_LINK_KEY, "/short/create", ex -> {
            String url = new BackendServer.Call(ex, BackendServer.readAll(ex.getRequestBody())).json().get("url").getAsString();
            String link = server.base() + "/" + SHORT_LINK_KEY + "/" + Integer.toString(sShortLinks.size() + 1, 36);
            sShortLinks.put(link, url);
            JsonObject out = new JsonObject();
            out.addProperty("code", link);
            BackendServer.reply(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
        });
        for (String key : UserEndpoints.USER_KEYS) {
            server.route(key, "/user/updateQRCodeStatus", call -> {
                JsonObject in = call.json();
                String qrCodeKey = in.get("qrCodeKey").getAsString();
                String now = sLoginKeys.get(qrCodeKey);
                int type = in.get("type").getAsInt();
                int status = 2;
                if (type == 1 && "new".equals(now)) {
                    sLoginKeys.put(qrCodeKey, "scanned");
                    status = 1;
                } else if (type != 1 && "scanned".equals(now)) {
                    sLoginKeys.put(qrCodeKey, type == 2 ? "confirmed" : "cancelled");
                    status = type == 2 ? 1 : 3;
                }
                JsonObject out = new JsonObject();
                out.addProperty("updateResultStatus", status);
                return out;
            });
        }
    }
}
