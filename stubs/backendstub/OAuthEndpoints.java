/*
 * Registers the OAuth and CA routes over two shared stores: the clients added by addClient and the
 * app tokens not yet spent. Every OAuth call goes through client(), which removes the presented
 * token before it looks up the client, so a token works only once. Each successful answer carries
 * a fresh token from newToken(). checkPwd refuses an unknown token or client before checking the
 * password. On a wrong password it returns the tries left and leaves the token valid; only a
 * correct password spends it. The CA routes answer fixed or random values and keep no state.
 */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's OAuth service (the manifest meta-data "oauth_url") and the CA
 * adapter in front of the BJCA signing accounts ("caadapter_url"), which can't be had here, for
 * the personal report's authorisation. The OAuth service holds the client apps its operators
 * register ({@link #addClient}) and the app tokens it hands out: each call spends the token it is
 * given and answers a new one; a client that asks no password is authorised at once with an auth
 * code; one that asks the password has it checked against the user's real-name password, kept
 * by {@link ToonauthEndpoints} by toon number as the app's SHA-256 hash: a wrong one costs a try
 * (the answer counts the tries left, none left locks it) and keeps the token for the next try.
 * The CA adapter fronts an outside provider's signing identities, so it answers plainly:
 * it knows no user's signing account (no MsspID, not activated), and opening one gives a new
 * activation code that the signing server has not issued. Also the app service's toon code of a
 * toon number for the report (/user/generateCypherTextForBJToon, also under api.apps.example, kept
 * with the cypher texts of {@link ToongineEndpoints}).
 */
public final class OAuthEndpoints {

    static final String OAUTH_KEY = "oauth";
    static final String CA_KEY = "caadapter";
    /** Error codes of the OAuth service: an unknown or spent token, an unknown client. */
    static final int CODE_BAD_TOKEN = 4001;
    static final int CODE_NO_CLIENT = 4002;

    /** The registered client apps, by client id. */
    static final Map<String, JsonObject> sClients = new ConcurrentHashMap<>();
    /** The app tokens handed out and not yet spent. */
    static final Set<String> sTokens = ConcurrentHashMap.newKeySet();

    private OAuthEndpoints() {
    }

    /** Registers a client app, as the service's operators do. */
    public static void addClient(String clientId, String name, String iconUri, boolean usePassword) {
        JsonObject client = new JsonObject();
        client.addProperty("clientName", name);
        client.addProperty("clientIconUri", iconUri);
        client.addProperty("usePassword", usePassword ? "1" : "0");
        sClients.put(clientId, client);
    }

    public static void register(BackendServer server) {
        server.route(CA_KEY, "/oauth/getAppToken", call -> newToken());
        server.route(CA_KEY, "/caUserMsspidRecord/getMsspID", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("actived", "0");
            return out;
        });
        server.route(CA_KEY, "/caUserMsspidRecord/addAccount", call -> UUID.randomUUID().toString().replace("-", ""));
        server.route(OAUTH_KEY, "/oauth/getAppInfo", call -> {
            JsonObject in = call.json();
            JsonObject client = client(in);
            JsonObject out = client.deepCopy();
            out.addProperty("userName", str(in, "username"));
            out.addProperty("appToken", newToken());
            return out;
        });
        server.route(OAUTH_KEY, "/oauth/oauthWithoutPwd", call -> {
            JsonObject client = client(call.json());
            if ("1".equals(str(client, "usePassword"))) {
                throw new BackendServer.Fail(CODE_NO_CLIENT, "the client asks the password");
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", "0");
            out.addProperty("authCode", UUID.randomUUID().toString().replace("-", ""));
            out.addProperty("appToken", newToken());
            return out;
        });
        server.route(OAUTH_KEY, "/oauth/pwdIsLocked", call -> {
            JsonObject in = call.json();
            client(in);
            JsonObject out = new JsonObject();
            out.addProperty("locked", ToonauthEndpoints.password(str(in, "username")).triesLeft <= 0 ? "1" : "0");
            out.addProperty("appToken", newToken());
            return out;
        });
        server.route(OAUTH_KEY, "/oauth/checkPwd", call -> {
            JsonObject in = call.json();
            // an unknown token or client is refused as by the other calls
            if (!sTokens.contains(str(in, "appToken")) || !sClients.containsKey(str(in, "client_id"))) {
                client(in);
            }
            ToonauthEndpoints.SafePassword password = ToonauthEndpoints.password(str(in, "username"));
            JsonObject out = new JsonObject();
            if (!password.check(str(in, "password"))) {
                // the token stays good for the next try
                out.addProperty("code", "1");
                out.addProperty("count", String.valueOf(password.triesLeft));
                return out;
            }
            client(in);
            out.addProperty("code", "0");
            out.addProperty("authCode", UUID.randomUUID().toString().replace("-", ""));
            out.addProperty("appToken", newToken());
            return out;
        });
        server.route("api.app.example", "/user/generateCypherTextForBJToon", call -> ToongineEndpoints.cypher(str(call.json(), "toonNo")));
        // the real-name screens ask the same service under the apps host
        server.alias("api.apps.example", "api.app.example", "/user/generateCypherTextForBJToon");
    }

    private static String newToken() {
        String token = UUID.randomUUID().toString();
        sTokens.add(token);
        return token;
    }

    /** The client the request names, its token spent; refused for a spent token or unknown client. */
    private static JsonObject client(JsonObject in) throws BackendServer.Fail {
        if (!sTokens.remove(str(in, "appToken"))) {
            throw new BackendServer.Fail(CODE_BAD_TOKEN, "no such app token");
        }
        JsonObject client = sClients.get(str(in, "client_id"));
        if (client == null) {
            throw new BackendServer.Fail(CODE_NO_CLIENT, "no such client");
        }
        return client;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
