/*
 * Keeps uploaded files in memory and serves them back over HTTP. register binds the upload and
 * download handlers under KEY. upload finds the "file" part with parseMultipart, which searches
 * the raw bytes for the boundary with indexOf and reads each part's headers with attribute. It
 * stores the bytes in the shared sFiles map under a new "sto" id from the atomic counter and
 * answers in the legacy JSON shape, with a download URL built from the server's base. download
 * takes the id from the query string or, for a POST, from the stoid inside the form field
 * toonKey's nested bizKey JSON, and writes the stored bytes or a 404 legacy reply.
 */
package backendstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform's file store (domain key "api.resource.example"), which can't be had
 * here. "POST /uploadFile" takes a multipart form (part "file", optional "toonKey") and keeps the
 * bytes in the server; it answers {"result":"success","code":0,"data":{stoid, pubUrl, ...}}.
 * "/downloadFile" returns the stored bytes, for "GET ?stoid=..." (the pubUrl) or for a form
 * POST whose toonKey.bizKey holds {"stoid":...}.
 */
public final class FileEndpoints {

    static final String KEY = "api.resource.example";

    /** One stored file. */
    private static final class Stored {
        final String name;
        final String type;
        final byte[] bytes;

        Stored(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Map<String, Stored> sFiles = new ConcurrentHashMap<>();
    private static final AtomicLong sNextId = new AtomicLong(1);

    private FileEndpoints() {
    }

    public static void register(final BackendServer server) {
        server.raw(KEY, "/uploadFile", ex -> upload(server, ex));
        server.raw(KEY, "/downloadFile", FileEndpoints::download);
    }

    private static void upload(BackendServer server, HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        Map<String, Part> parts = type == null ? null : parseMultipart(type, body);
        Part file = parts == null ? null : parts.get("file");
        if (file == null) {
            BackendServer.reply(ex, 200, legacy(3000, "no file part", null));
            return;
        }
        String stoid = "sto" + sNextId.getAndIncrement();
        sFiles.put(stoid, new Stored(file.filename, file.type, file.bytes));
        String url = server.base() + "/" + KEY + "/downloadFile?stoid=" + stoid;
        JsonObject data = new JsonObject();
        data.addProperty("stoid", stoid);
        data.addProperty("pubUrl", url);
        data.addProperty("imageUrl", url);
        data.addProperty("domainUrl", server.base() + "/" + KEY);
        data.addProperty("uploadUrl", url);
        BackendServer.reply(ex, 200, legacy(0, "success", data));
    }

    private static void download(HttpExchange ex) throws IOException {
        String stoid = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            stoid = form(query).get("stoid");
        }
        if (stoid == null && "POST".equals(ex.getRequestMethod())) {
            String toonKey = form(new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).get("toonKey");
            if (toonKey != null) {
                JsonObject key = JsonParser.parseString(toonKey).getAsJsonObject();
                if (key.has("bizKey") && !key.get("bizKey").isJsonNull()) {
                    JsonObject biz = JsonParser.parseString(key.get("bizKey").getAsString()).getAsJsonObject();
                    if (biz.has("stoid")) {
                        stoid = biz.get("stoid").getAsString();
                    }
                }
            }
        }
        Stored file = stoid == null ? null : sFiles.get(stoid);
        if (file == null) {
            BackendServer.reply(ex, 404, legacy(404, "no file " + stoid, null));
            return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.name + "\"");
        BackendServer.reply(ex, 200, file.type == null ? "application/octet-stream" : file.type, file.bytes);
    }

    /** The reply style of the old file services: code and result at the top level. */
    private static String legacy(int code, String result, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("result", result);
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;
    }

    static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundaryValue = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] boundary = ("--" + boundaryValue).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            part.bytes = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.bytes, 0, part.bytes.length);
            if (part.name != null) {
                parts.put(part.name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        String marker = " " + name + "=\"";
        int i = header.indexOf(marker);
        if (i < 0) {
            marker = ";" + name + "=\"";
            i = header.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        int e = header.indexOf('"', s);
        return e < 0 ? null : header.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
