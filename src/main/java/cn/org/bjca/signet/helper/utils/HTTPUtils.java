/*
 * Sends JSON bodies by POST and maps the replies into beans. Both public post methods build the
 * URL with join and transfer with post, and they turn every failure into one fixed reply instead
 * of throwing. setTrustCert has to run before any HTTPS call: it builds the static socket factory
 * that post installs on each HTTPS connection. Replacing that factory affects later calls only.
 */
package cn.org.bjca.signet.helper.utils;

import android.util.Log;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.SignetException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * JSON over HTTP POST to the signet server (SERVICE_URL) and the credit service
 * (CreditBJServiceURL). HTTPS connections trust only the certificate pinned by setTrustCert;
 * without one they are refused.
 */
public class HTTPUtils {

    private static final String TAG = "SignetHTTP";
    /**
     * Null until setTrustCert runs; post checks it on every HTTPS connection.
     */
    private static SSLSocketFactory pinnedFactory;

    public static void setTrustCert(Certificate cert) throws Exception {
        if (cert == null) {
            throw new IllegalArgumentException("no trust certificate");
        }
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) starts an empty in-memory store; setCertificateEntry fails on a
        // KeyStore that was never loaded.
        ks.load(null, null);
        ks.setCertificateEntry("signet", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust managers built from this store accept only chains that end at this one
        // certificate, so the system CAs play no part.
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // No key managers, so no client certificate is sent, and null selects the default
        // SecureRandom.
        ssl.init(null, tmf.getTrustManagers(), null);
        pinnedFactory = ssl.getSocketFactory();
    }

    /** The reply when a server can't be reached, in both services' fields. */
    private static final String UNREACHABLE = "{\"errCode\":\"-1\",\"errMsg\":\"网络连接失败\","
            + "\"resultCode\":\"9999\",\"resultMessage\":\"网络连接失败\"}";

    /**
     * Posts the request (a JSON string, or a bean turned into JSON) to SERVICE_URL + path and
     * maps the reply; an unreachable server gives errCode "-1".
     */
    public static <T> T postRequest(String path, Object request, Class<T> clazz) {
        // A String is sent unchanged, so a caller can pass JSON it built itself; any other object
        // is serialized first.
        String body = request instanceof String ? (String) request : JSONUtils.Object2JSON(request);
        try {
            // Anything thrown here reaches the catch: building the URL, the transfer, a non-200
            // status, or an exception from mapping the reply.
            return JSONUtils.JSON2Object(post(join(SignetConfig.getSignetConfigInfo(SignetConfig.SERVICE_URL), path), body), clazz);
        } catch (Exception e) {
            Log.w(TAG, "post " + path + " failed: " + e);
            // The fixed reply sets both errCode/errMsg and resultCode/resultMessage, so either
            // kind of bean receives failure values. The cause is only logged.
            return JSONUtils.JSON2Object(UNREACHABLE, clazz);
        }
    }

    /**
     * Posts to CreditBJServiceURL + path; an unreachable service gives resultCode "9999".
     */
    public static <T> T postCreditBJRequest(String path, String json, Class<T> clazz) {
        try {
            // Same flow as postRequest, except the body must already be a JSON string and the base
            // URL comes from CREDITBJ_SERVICE_URL.
            return JSONUtils.JSON2Object(post(join(SignetConfig.getSignetConfigInfo(SignetConfig.CREDITBJ_SERVICE_URL), path), json), clazz);
        } catch (Exception e) {
            Log.w(TAG, "post " + path + " failed: " + e);
            return JSONUtils.JSON2Object(UNREACHABLE, clazz);
        }
    }

    private static String join(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A plain http URL does not yield an HttpsURLConnection and is sent without this step.
        if (conn instanceof HttpsURLConnection) {
            // Throwing here makes the callers return the fixed failure reply rather than fall back
            // to the system trust store.
            if (pinnedFactory == null) {
                throw new SignetException("no trust certificate for " + url);
            }
            ((HttpsURLConnection) conn).setSSLSocketFactory(pinnedFactory);
        }
        // 15 s to connect and 30 s between reads, in milliseconds.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        // setDoOutput has to be set before getOutputStream, or no request body can be written.
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        OutputStream os = conn.getOutputStream();
        // Encoded as UTF-8 to match the charset named in the Content-Type header.
        os.write(body.getBytes(StandardCharsets.UTF_8));
        os.close();
        // getResponseCode completes the request and reads the status line.
        int status = conn.getResponseCode();
        // Only 200 counts as success; any other status, including other 2xx codes, throws and
        // becomes the fixed failure reply in the callers.
        if (status != 200) {
            throw new SignetException("HTTP " + status);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at end of stream and never 0 with this non-empty buffer. Collecting all
        // bytes before decoding keeps a multi-byte UTF-8 character intact when it is split across
        // two reads.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
