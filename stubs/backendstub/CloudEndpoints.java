package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the platform's cloud storage ("tooncloud", config key "scloud.syvero.com") and its
 * token calls ("api.new.groupchat.syvero.com" "/user/obtainUserStoken", and the content service's
 * "api.content.example" "/user/getSCloudToken" with the storage's address), which can't be had here.
 * A token is issued for an hour and is asked for (header "stoken") by every upload.
 * "POST /uploadFile" stores a whole file (multipart part "file"); "POST /sTokenContinueUpload"
 * takes a file block by block (offset, commit, uuid). Both answer {"stoid","pubUrl"} (no code) once
 * the file is complete; "GET /downloadFile?stoid=", the pubUrl, is a public link: it returns the
 * file to anyone (honouring "Range: bytes=N-"), as the pictures of a post are read by its readers.
 * The links the app builds for a stored file, "https://" + the token's domain + "/" + stoid and a
 * suffix, are served over https on the port after this server's (the token names that address,
 * with a token for its host); the stand-in's certificate is made at start and the JVM's
 * connections are set to trust it.
 */
public final class CloudEndpoints {

    static final String KEY = "scloud.syvero.com";
    static final String TOKEN_KEY = "api.new.groupchat.syvero.com";
    private static final long TOKEN_LIFE = 60 * 60 * 1000L;
    private static final String STORE_PASS = "standin";

    private static final Map<String, Long> sTokens = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> sFiles = new ConcurrentHashMap<>();
    private static final Map<String, ByteArrayOutputStream> sBlocks = new ConcurrentHashMap<>();
    private static final AtomicLong sNextId = new AtomicLong(1);

    private CloudEndpoints() {
    }

    public static void register(final BackendServer server) {
        server.route(TOKEN_KEY, "/user/obtainUserStoken", call -> {
            String token = issueToken();
            long end = sTokens.get(token);
            JsonObject data = new JsonObject();
            // the storage's public https address, and a token for its host
            data.addProperty("domain", "127.0.0.1:" + (server.port + 1));
            data.addProperty("stoken", token);
            data.addProperty("endDateTime", end);
            JsonObject host = new JsonObject();
            host.addProperty("domain", "127.0.0.1");
            host.addProperty("stoken", token);
            host.addProperty("endDateTime", end);
            JsonArray list = new JsonArray();
            list.add(host);
            data.add("tokenList", list);
            return data;
        });
        // the content service's token call names the storage by its address
        server.route(TrendsEndpoints.CONTENT_KEY, "/user/getSCloudToken", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("scloudUrl", "127.0.0.1:" + server.port + "/" + KEY);
            data.addProperty("stoken", issueToken());
            return data;
        });
        server.raw(KEY, "/uploadFile", ex -> upload(server, ex));
        server.raw(KEY, "/sTokenContinueUpload", ex -> uploadBlock(server, ex));
        server.raw(KEY, "/downloadFile", CloudEndpoints::download);
        try {
            servePublicLinks(server.port + 1);
        } catch (Exception e) {
            throw new IllegalStateException("cloud stand-in: no https address", e);
        }
    }

    /** One https server per JVM (kept like the main server's); the newest sandbox's files serve. */
    private static void servePublicLinks(int port) throws Exception {
        String shared = "backendstub.cloud." + port;
        HttpsServer tls = (HttpsServer) System.getProperties().get(shared);
        if (tls == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(trustCertificate())) {
                keys.load(in, STORE_PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, STORE_PASS.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // the JDK's TLS server reads its named curves once per JVM from the first "EC"
            // provider; the sandbox puts Conscrypt first, which refuses the binary curves
            Provider conscrypt = Security.getProvider("Conscrypt");
            Security.removeProvider("Conscrypt");
            try {
                Class.forName("sun.security.ssl.NamedGroup", true, null);
            } finally {
                if (conscrypt != null) {
                    Security.insertProviderAt(conscrypt, 1);
                }
            }
            tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
            tls.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloud-stub");
                t.setDaemon(true);
                return t;
            }));
            tls.start();
            System.getProperties().put(shared, tls);
        } else {
            tls.removeContext("/");
        }
        tls.createContext("/", CloudEndpoints::publicFile);
    }

    /**
     * The storage's certificate, made once per JVM, which the JVM's connections are set to trust,
     * as a phone trusts the real one's. Called before the app starts (the tests' start), so the
     * clients the Application builds trust it too.
     */
    public static synchronized File trustCertificate() throws Exception {
        String shared = "backendstub.cloud.store";
        File store = (File) System.getProperties().get(shared);
        if (store == null) {
            store = File.createTempFile("cloud-tls", ".p12");
            store.delete();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "cloud",
                    "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", STORE_PASS, "-keypass", STORE_PASS)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            System.getProperties().put(shared, store);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return store;
    }

    /** "GET /" + stoid + suffix (a picture's size parameters ask for the stored file itself). */
    private static void publicFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        send(ex, sFiles.get(name.contains(".") ? name.substring(0, name.indexOf('.')) : name));
    }

    private static String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        sTokens.put(token, System.currentTimeMillis() + TOKEN_LIFE);
        return token;
    }

    private static boolean tokenValid(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("stoken");
        Long end = token == null ? null : sTokens.get(token);
        return end != null && end >= System.currentTimeMillis();
    }

    private static Map<String, FileEndpoints.Part> parts(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        return type == null ? null : FileEndpoints.parseMultipart(type, body);
    }

    private static void upload(BackendServer server, HttpExchange ex) throws IOException {
        if (!tokenValid(ex)) {
            BackendServer.reply(ex, 401, result(401, null, null, 0, null));
            return;
        }
        Map<String, FileEndpoints.Part> parts = parts(ex);
        FileEndpoints.Part file = parts == null ? null : parts.get("file");
        if (file == null) {
            BackendServer.reply(ex, 400, result(400, null, null, 0, null));
            return;
        }
        store(server, ex, file.bytes);
    }

    private static void uploadBlock(BackendServer server, HttpExchange ex) throws IOException {
        if (!tokenValid(ex)) {
            BackendServer.reply(ex, 401, result(401, null, null, 0, null));
            return;
        }
        Map<String, FileEndpoints.Part> parts = parts(ex);
        FileEndpoints.Part file = parts == null ? null : parts.get("file");
        if (file == null || parts.get("offset") == null) {
            BackendServer.reply(ex, 400, result(400, null, null, 0, null));
            return;
        }
        long offset = Long.parseLong(text(parts.get("offset")));
        String uuid = parts.get("uuid") == null ? null : text(parts.get("uuid"));
        ByteArrayOutputStream received;
        if (offset == 0) {
            uuid = UUID.randomUUID().toString();
            received = new ByteArrayOutputStream();
            sBlocks.put(uuid, received);
        } else {
            received = uuid == null ? null : sBlocks.get(uuid);
        }
        if (received == null || received.size() != offset) {
            // a block that does not continue the upload it names
            BackendServer.reply(ex, 200, result(3001, null, null, received == null ? 0 : received.size(), uuid));
            return;
        }
        received.write(file.bytes);
        if (parts.get("commit") != null && "true".equals(text(parts.get("commit")))) {
            sBlocks.remove(uuid);
            store(server, ex, received.toByteArray());
        } else {
            BackendServer.reply(ex, 200, result(0, null, null, received.size(), uuid));
        }
    }

    private static void store(BackendServer server, HttpExchange ex, byte[] bytes) throws IOException {
        String stoid = "sc" + sNextId.getAndIncrement();
        sFiles.put(stoid, bytes);
        String url = server.base() + "/" + KEY + "/downloadFile?stoid=" + stoid;
        BackendServer.reply(ex, 200, result(0, stoid, url, bytes.length, null));
    }

    private static void download(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String stoid = query != null && query.startsWith("stoid=") ? query.substring(6) : null;
        send(ex, stoid == null ? null : sFiles.get(stoid));
    }

    private static void send(HttpExchange ex, byte[] bytes) throws IOException {
        if (bytes == null) {
            BackendServer.reply(ex, 404, result(404, null, null, 0, null));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from > 0 && from < bytes.length) {
            byte[] tail = new byte[bytes.length - from];
            System.arraycopy(bytes, from, tail, 0, tail.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            BackendServer.reply(ex, 206, "application/octet-stream", tail);
        } else {
            BackendServer.reply(ex, 200, "application/octet-stream", bytes);
        }
    }

    private static String text(FileEndpoints.Part part) {
        return new String(part.bytes, StandardCharsets.UTF_8);
    }

    private static String result(int code, String stoid, String pubUrl, long offset, String uuid) {
        JsonObject o = new JsonObject();
        // a finished upload answers without a code: the content uploads read an absent code as
        // success, the chat's and the block upload's readers read it as 0
        if (code != 0 || stoid == null) {
            o.addProperty("code", code);
        }
        if (stoid != null) {
            o.addProperty("stoid", stoid);
            o.addProperty("pubUrl", pubUrl);
        }
        o.addProperty("offset", offset);
        if (uuid != null) {
            o.addProperty("uuid", uuid);
        }
        return o.toString();
    }
}
