/*
 * Every handler reads the request's url-encoded form first, and falls back to the query string
 * when the body is empty. The list of refused requests is guarded by its own lock. Portal sessions
 * sit in a concurrent map keyed by user ip, and the MAC is compared without regard to case, so a
 * second login from the same MAC simply overwrites that session.
 */
package backendstub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-ins for the servers that the SDK libraries call, which can't be had here:
 * <ul>
 * <li>"/did/rest/device/deviceId/syn/flatten": the DID server of com.priderex.caesar (PriderexDidSdk).
 * It gives device ids only to apps whose app key it knows; it knows none (no key is made), so it
 * refuses every app: {"status":"-1","errorMessage":...}. Each refused request is kept.</li>
 * <li>"/tsc/v2/registerToken", "/tsc/v2/clearToken", "/tsc/v2/checkAlgorithm": the dynamic-code
 * (TSC) server of com.dorsatec.tsc. Requests are signed with the app key (x-hmac-auth-signature
 * "appId:sig"); no app key is known, so each is refused: {"code":401,"message":...}.</li>
 * <li>"/portal/appLogin", "/portal/appLogout": the Wi-Fi portal of com.pelvario. A login (form
 * userPhone, appId, appKey, userMac, userip, acip) opens a session for the user's ip at the
 * access controller; a second login of the same ip from another MAC is refused; logout closes
 * it. Answers {"code":0|n,"msg":...}.</li>
 * </ul>
 */
public final class SdkEndpoints {

    /** Requests the DID and TSC servers refused: path and app id. */
    static final List<String> sRefused = new ArrayList<>();
    /** Open portal sessions: user ip to MAC and phone. */
    static final Map<String, String[]> sPortalSessions = new ConcurrentHashMap<>();

    private SdkEndpoints() {
    }

    public static void register(BackendServer server) {
        server.raw("", "/did/rest/device/deviceId/syn/flatten", ex -> {
            form(ex);
            refuse("/did", ex.getRequestHeaders().getFirst("x-app-id"));
            JsonObject o = new JsonObject();
            o.addProperty("status", "-1");
            o.addProperty("errorMessage", "app key not registered");
            BackendServer.reply(ex, 200, o.toString());
        });
        for (String path : new String[]{"/tsc/v2/registerToken", "/tsc/v2/clearToken", "/tsc/v2/checkAlgorithm"}) {
            server.raw("", path, ex -> {
                form(ex);
                String sig = ex.getRequestHeaders().getFirst("x-hmac-auth-signature");
                String appId = sig == null || sig.indexOf(':') < 0 ? null : sig.substring(0, sig.indexOf(':'));
                refuse(path, appId);
                JsonObject o = new JsonObject();
                o.addProperty("code", 401);
                o.addProperty("message", sig == null ? "request not signed" : "app key not registered");
                BackendServer.reply(ex, 200, o.toString());
            });
        }
        server.raw("", "/portal/appLogin", SdkEndpoints::portalLogin);
        server.raw("", "/portal/appLogout", SdkEndpoints::portalLogout);
    }

    private static void refuse(String path, String appId) {
        synchronized (sRefused) {
            sRefused.add(path + " " + appId);
        }
    }

    private static void portalLogin(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String ip = form.get("userip");
        String mac = form.get("userMac");
        String acip = form.get("acip");
        String phone = form.get("userPhone");
        if (empty(ip) || empty(mac) || empty(acip) || empty(form.get("appId"))) {
            portalReply(ex, 1, "missing user or access controller");
            return;
        }
        String[] open = sPortalSessions.get(ip);
        if (open != null && !open[0].equalsIgnoreCase(mac)) {
            portalReply(ex, 2, "ip already in use");
            return;
        }
        sPortalSessions.put(ip, new String[]{mac, phone, acip});
        portalReply(ex, 0, "ok");
    }

    private static void portalLogout(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String ip = form.get("userip");
        if (ip == null || sPortalSessions.remove(ip) == null) {
            portalReply(ex, 3, "not logged in");
            return;
        }
        portalReply(ex, 0, "ok");
    }

    private static void portalReply(HttpExchange ex, int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        BackendServer.reply(ex, 200, o.toString());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The url-encoded form body (or query) of the request. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String text = new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        if (text.isEmpty() && ex.getRequestURI().getRawQuery() != null) {
            text = ex.getRequestURI().getRawQuery();
        }
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return out;
    }
}
