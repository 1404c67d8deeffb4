/*
 * Runs one loopback HttpServer per JVM and port, kept in the system properties, so a later copy of
 * this class takes over the same server after clearing its "/" context. ensureStarted builds the
 * instance once, calls each listed class's static register by reflection (a missing class is
 * skipped) and only then installs dispatch at "/". dispatch matches the exact request path, first
 * among the raw routes and then among the JSON routes. A JSON handler's result is wrapped in the
 * meta/data envelope with code 0; a Fail gives status 200 with its own code; any other exception
 * gives 500; an unknown path gives 404. alias copies the handler already registered, so it must
 * follow that route.
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the platform's HTTP services, which can't be had here: one small server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver). The routing table maps every domain key the app
 * uses to "127.0.0.1:PORT/<key>", so a service is told apart by the first segment of the path.
 * JSON replies use the app's envelope {"meta":{"code":0,"message":""},"data":...}.
 * Each part registers its endpoints in a class of its own, named in {@link #ENDPOINTS}, with a
 * {@code public static void register(BackendServer server)}; state lives in those classes.
 */
public final class BackendServer {

    /** The endpoint classes, each with {@code public static void register(BackendServer)}. */
    private static final String[] ENDPOINTS = {
            "backendstub.RouterEndpoints",
            "backendstub.ToonlibEndpoints",
            "backendstub.FileEndpoints",
            "backendstub.SignetEndpoints",
            "backendstub.SdkEndpoints",
            "backendstub.TsmEndpoints",
            "backendstub.UserEndpoints",
            "backendstub.BusinessEndpoints",
            "backendstub.DataCenterEndpoints",
            "backendstub.DoorguardEndpoints",
            "backendstub.ConfigEndpoints",
            "backendstub.CloudEndpoints",
            "backendstub.ImEndpoints",
            "backendstub.ToonauthEndpoints",
            "backendstub.ToonpayEndpoints",
            "backendstub.TrendsEndpoints",
            "backendstub.ContactsEndpoints",
            "backendstub.RelationEndpoints",
            "backendstub.ContentEndpoints",
            "backendstub.ToongineEndpoints",
            "backendstub.FaceEndpoints",
            "backendstub.ForumEndpoints",
            "backendstub.SearchEndpoints",
            "backendstub.SettingsEndpoints",
            "backendstub.CardsEndpoints",
            "backendstub.InteractEndpoints",
            "backendstub.TopicEndpoints",
            "backendstub.RoundEndpoints",
            "backendstub.MainScreenEndpoints",
            "backendstub.QRCodeEndpoints",
            "backendstub.GovernmentEndpoints",
            "backendstub.OAuthEndpoints",
    };

    public interface Handler {
        /** Returns the reply's data (serialised with Gson), or throws {@link Fail}. */
        Object handle(Call call) throws Exception;
    }

    /** A reply with a non-zero meta code. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    public static class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    String k = i < 0 ? pair : pair.substring(0, i);
                    String v = i < 0 ? "" : pair.substring(i + 1);
                    query.put(decode(k), decode(v));
                }
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /**
         * The JSON body, or the query parameters and the fields of a form body (a POST string
         * request) as a JSON object.
         */
        public JsonObject json() {
            String text = text().trim();
            if (text.startsWith("{")) {
                return JsonParser.parseString(text).getAsJsonObject();
            }
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : query.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            if (text.contains("=") && !text.startsWith("[")) {
                for (String pair : text.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        o.addProperty(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                    }
                }
            }
            return o;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                return s;
            }
        }
    }

    private static final String SHARED_KEY = "backendstub.server.";
    private static BackendServer running;

    public final int port;
    public final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> rawRoutes = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        this.port = port;
        // One HttpServer per JVM, kept in the system properties: each Robolectric sandbox loads
        // its own copy of this class, and the newest one takes the server over.
        Object shared = System.getProperties().get(SHARED_KEY + port);
        if (shared instanceof HttpServer) {
            server = (HttpServer) shared;
            server.removeContext("/");
        } else {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(SHARED_KEY + port, server);
        }
    }

    /** Starts the server once per JVM on the given port, with every endpoint class registered. */
    public static synchronized BackendServer ensureStarted(int port) {
        if (running != null) {
            return running;
        }
        try {
            BackendServer s = new BackendServer(port);
            for (String name : ENDPOINTS) {
                try {
                    Class.forName(name).getMethod("register", BackendServer.class).invoke(null, s);
                } catch (ClassNotFoundException e) {
                    // that part is not in the build
                }
            }
            s.server.createContext("/", s::dispatch);
            running = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public static synchronized BackendServer running() {
        return running;
    }

    /** Base address of the server, "http://127.0.0.1:PORT". */
    public String base() {
        return "http://127.0.0.1:" + port;
    }

    /** Registers a JSON endpoint at "/" + domainKey + path ("" for no domain prefix). */
    public void route(String domainKey, String path, Handler handler) {
        routes.put(key(domainKey, path), handler);
    }

    /** Serves under a second domain key the endpoint registered under the first. */
    public void alias(String domainKey, String servedKey, String path) {
        routes.put(key(domainKey, path), routes.get(key(servedKey, path)));
    }

    /** Registers an endpoint that writes its own reply (files, non-envelope protocols). */
    public void raw(String domainKey, String path, HttpHandler handler) {
        rawRoutes.put(key(domainKey, path), handler);
    }

    private static String key(String domainKey, String path) {
        return (domainKey == null || domainKey.isEmpty() ? "" : "/" + domainKey) + path;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            HttpHandler raw = rawRoutes.get(path);
            if (raw != null) {
                raw.handle(ex);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                // printed, so that a run of the start shows each call that the stand-in does not serve
                System.out.println("[backend-stub] no endpoint " + path);
                reply(ex, 404, envelope(404, "no endpoint " + path, null));
                return;
            }
            Call call = new Call(ex, readAll(ex.getRequestBody()));
            Object data;
            try {
                data = h.handle(call);
            } catch (Fail f) {
                reply(ex, 200, envelope(f.code, f.getMessage(), null));
                return;
            }
            reply(ex, 200, envelope(0, "", data));
        } catch (Exception e) {
            reply(ex, 500, envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private String envelope(int code, String message, Object data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message == null ? "" : message);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        JsonElement d = data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
        o.add("data", d);
        return o.toString();
    }

    public static void reply(HttpExchange ex, int status, String text) throws IOException {
        reply(ex, status, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
