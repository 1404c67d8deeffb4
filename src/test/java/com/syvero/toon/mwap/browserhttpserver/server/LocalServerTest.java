/*
 * Drives LocalServer end to end under Robolectric, the way a page and native code would use it.
 * Each test starts the singleton server and posts a flagId from a background thread. The test
 * thread then answers or cancels that flagId, and the test checks the JSON the held request
 * returns. Posting happens before send or sendCancel, so the reply can only come from the server
 * releasing a request it is holding. tearDown stops both the page thread and the singleton after
 * every test.
 */
package com.syvero.toon.mwap.browserhttpserver.server;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An H5 page asks native for a result over the local server: it posts its flagId to
 * 127.0.0.1:6780/getResult and the request is held until native answers that flagId (or cancels
 * it); the answer comes back wrapped with the platform fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalServerTest {

    /**
     * A single thread plays the page, so the test thread stays free to answer while the page's
     * request blocks.
     */
    private final ExecutorService page = Executors.newSingleThreadExecutor();
    /**
     * Set only by the https test. It is applied only to HttpsURLConnection, so plain http posts
     * never use it.
     */
    private SSLSocketFactory pageTrust;

    @After
    public void tearDown() {
        // shutdownNow interrupts a page thread that is still blocked on a read or sleeping between
        // retries.
        page.shutdownNow();
        LocalServer.getInstance().stop();
    }

    private Future<String> postFromPage(final String flagId) {
        return postFromPage("http://127.0.0.1:6780/getResult", flagId);
    }

    /**
     * Retries up to 50 times, 100 ms apart (about five seconds), while the connection is refused,
     * because start may return before the port listens. Only ConnectException is retried; any
     * other failure ends the Future exceptionally, which reply.get rethrows.
     */
    private Future<String> postFromPage(final String url, final String flagId) {
        return page.submit(() -> {
            HttpURLConnection conn = null;
            for (int i = 0; i < 50 && conn == null; i++) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    if (c instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) c).setSSLSocketFactory(pageTrust);
                    }
                    c.setDoOutput(true);
                    // Ten seconds bounds how long the held request may wait for native's answer,
                    // which is under the 15 s the tests wait on the Future.
                    c.setReadTimeout(10000);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = c.getOutputStream();
                    // The body is one form field, params, holding {"flagId":<flagId>} URL-encoded.
                    // flagId is inserted unquoted, so it goes as a JSON number; for example 42
                    // gives params=%7B%22flagId%22%3A42%7D.
                    out.write(("params=" + URLEncoder.encode("{\"flagId\":" + flagId + "}", "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    conn = c;
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100); // server still starting
                }
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Collects the whole reply until the stream ends, then decodes it as UTF-8 text.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        });
    }

    private static LocalServer started() {
        // AppContextUtils gets the Robolectric application before start, so the server has an
        // application context when it starts.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        LocalServer server = LocalServer.getInstance();
        server.start();
        return server;
    }

    @Test
    public void nativeAnswerReachesTheWaitingPageRequest() throws Exception {
        LocalServer server = started();
        Future<String> reply = postFromPage("1500514827028");

        JSONObject data = new JSONObject();
        data.put("picture", "a.png");
        // send runs on the test thread while the page thread waits; the reply carries these fields
        // under data, next to ret and platform.
        server.send("1500514827028", data);

        JSONObject json = new JSONObject(reply.get(15, TimeUnit.SECONDS));
        assertEquals("true", json.getString("ret"));
        assertEquals("Android", json.getString("platform"));
        assertEquals("a.png", json.getJSONObject("data").getString("picture"));
    }

    @Test
    public void httpsPortAnswersWithTheShippedCertificate() throws Exception {
        // The page trusts just the certificate of the asset mwap.bks, so the answer proves the
        // https server runs with that key.
        KeyStore ks = KeyStore.getInstance("BKS", new BouncyCastleProvider());
        // BKS is a Bouncy Castle keystore format, hence that provider. The loaded store becomes
        // the page's only trust anchor, so a handshake with any other certificate fails and no
        // reply arrives.
        ks.load(RuntimeEnvironment.getApplication().getAssets().open("mwap.bks"), "123456".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext trust = SSLContext.getInstance("TLS");
        trust.init(null, tmf.getTrustManagers(), null);
        pageTrust = trust.getSocketFactory();

        LocalServer server = started();
        // Port 6781 serves https beside the 6780 http port; because the connection is an
        // HttpsURLConnection, postFromPage applies pageTrust.
        Future<String> reply = postFromPage("https://127.0.0.1:6781/getResult", "7");
        server.send("7", new JSONObject().put("picture", "b.png"));

        assertEquals("b.png", new JSONObject(reply.get(15, TimeUnit.SECONDS)).getJSONObject("data").getString("picture"));
    }

    @Test
    public void cancelAnswersWithCancelResult() throws Exception {
        LocalServer server = started();
        Future<String> reply = postFromPage("42");

        // No native data is sent: cancelling the flagId alone releases the held request with data
        // {"result":"cancel"}.
        server.sendCancel("42");

        JSONObject json = new JSONObject(reply.get(15, TimeUnit.SECONDS));
        assertEquals("cancel", json.getJSONObject("data").getString("result"));
    }
}
