package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform's cloud storage ("tooncloud", config key "scloud.syvero.com") and its
 * token calls ("api.new.groupchat.syvero.com" "/user/obtainUserStoken", and the content service's
 * "api.content.example" "/user/getSCloudToken" with the storage's address), which can't be had here.
 * A token is issued for an hour and is asked for (header "stoken") by every transfer.
 * "POST /uploadFile" stores a whole file (multipart part "file"); "POST /sTokenContinueUpload"
 * takes a file block by block (offset, commit, uuid). Both answer {"stoid","pubUrl"} (no code) once
 * the file is complete; "GET /downloadFile?stoid=" returns it (honouring "Range: bytes=N-").
 */
public final class CloudEndpoints {

    static final String KEY = "scloud.syvero.com";
    static final String TOKEN_KEY = "api.new.groupchat.syvero.com";
    private static final long TOKEN_LIFE = 60 * 60 * 1000L;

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
            // the host of this server's addresses, as the storage urls name it
            data.addProperty("domain", "127.0.0.1");
            data.addProperty("stoken", token);
            data.addProperty("endDateTime", end);
            data.add("tokenList", new JsonArray());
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
        if (!tokenValid(ex)) {
            BackendServer.reply(ex, 401, result(401, null, null, 0, null));
            return;
        }
        String query = ex.getRequestURI().getQuery();
        String stoid = query != null && query.startsWith("stoid=") ? query.substring(6) : null;
        byte[] bytes = stoid == null ? null : sFiles.get(stoid);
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
