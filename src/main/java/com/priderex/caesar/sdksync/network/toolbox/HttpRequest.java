/*
 * Builds and sends one signed form POST. prepare sorts the parameters, builds the URL-encoded body
 * and the raw signing text, fixes the timestamp and computes the signature; perform then sends
 * those stored values and hands the parsed JSON object to SystemInfo, or any failure to
 * ErrorListener. prepare must run before perform, since perform only reads body, timestamp and
 * signature. RequestQueue2.add runs perform on its worker thread.
 */
package com.priderex.caesar.sdksync.network.toolbox;

import com.priderex.caesar.sdksync.common.SystemInfo;
import com.priderex.caesar.sdksync.network.ErrorListener;
import com.priderex.caesar.sdksync.network.NetworkFailure;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A form POST to the DID server, signed for the app: header x-app-id, x-timestamp and
 * x-signature = hex HMAC-SHA256 under the app key of the sorted "k=v&..." parameters followed by
 * the timestamp. The answer is a JSON object.
 */
public class HttpRequest {

    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String appId;
    private final String appKey;
    private final String url;
    /**
     * Raw map: keys and values may be any objects, each turned into text with String.valueOf, so a
     * null value is signed and sent as "null".
     */
    private final Map params;
    private final SystemInfo listener;
    private final ErrorListener errorListener;
    /**
     * body, timestamp and signature stay null until prepare fills them.
     */
    private String body;
    private String timestamp;
    private String signature;

    public HttpRequest(String appId, String appKey, String url, Map params, SystemInfo listener,
                       ErrorListener errorListener) {
        this.appId = appId;
        this.appKey = appKey;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Encodes the body and signs it. */
    public void prepare() throws Exception {
        // TreeMap orders keys by string order, so the signed text does not depend on the order
        // params iterates in; two keys with the same text collapse to one entry.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        if (params != null) {
            for (Object e : params.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                sorted.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        StringBuilder form = new StringBuilder();
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
                plain.append('&');
            }
            // The body is URL-encoded but the signed text is not: a value "x y" is sent as x+y and
            // signed as x y.
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            plain.append(e.getKey()).append('=').append(e.getValue());
        }
        body = form.toString();
        // The timestamp is in milliseconds and is fixed at prepare time, not at send time, so a
        // request that waits long in the queue carries an older timestamp.
        timestamp = String.valueOf(System.currentTimeMillis());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((appKey == null ? "" : appKey).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The timestamp is appended with no separator: params {b=2, a=1} and timestamp
        // 1700000000000 sign "a=1&b=21700000000000"; with no params only the timestamp is signed.
        byte[] sig = mac.doFinal((plain + timestamp).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : sig) {
            // %02x prints a negative byte as its unsigned value, so -1 becomes "ff"; 32 MAC bytes
            // give 64 hex digits.
            hex.append(String.format("%02x", b));
        }
        signature = hex.toString();
    }

    /** Sends the request on the calling (worker) thread and reports to the listeners. */
    public void perform() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setRequestProperty("x-app-id", appId == null ? "" : appId);
            conn.setRequestProperty("x-timestamp", timestamp);
            conn.setRequestProperty("x-signature", signature);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Any non-2xx status, 3xx included, becomes an IOException whose message, e.g. "HTTP
            // 500", ends up in the NetworkFailure.
            if (status / 100 != 2) {
                throw new java.io.IOException("HTTP " + status);
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    text.write(buf, 0, n);
                }
            }
            // An empty or non-JSON body throws here and is reported as a failure; an exception
            // thrown by the listener is caught too, so errorListener can be called after the
            // response was delivered.
            listener.onResponse(new JSONObject(text.toString("UTF-8")));
        } catch (Exception e) {
            // Every failure, from a bad URL to bad JSON, is wrapped with its message and cause.
            errorListener.onError(new NetworkFailure(e.getMessage(), e));
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, releasing the connection.
                conn.disconnect();
            }
        }
    }
}
