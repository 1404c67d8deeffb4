/*
 * Runs one signed report request through the app container under Robolectric. The test opens the
 * container through the router and parks an HTTP request at the local server on a worker thread.
 * It then calls the bjxinyong route, enters the PIN on the signet screen and hands that screen's
 * result back to the container. Last, it reads the parked request's reply. The executor and the
 * local server are shared with tearDown, which stops both after every test.
 */
package com.syvero.bjt.biz.bjca.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.apps.view.AppDisplayFragment;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.jump.RouterCachePool;
import com.syvero.toon.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import cn.org.bjca.signet.SignetTestSupport;
import cn.org.bjca.signet.main.MSSPMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The credit service's H5 app in the BJCA container: the page asks for the credit report through
 * the bjxinyong route, the user signs the request with the PIN on the signet screen (against the
 * signet stand-in), and the result reaches the page's waiting request at the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BJAppDisplayActivityTest {

    /**
     * One worker thread sends the page's blocking HTTP request, so the test thread stays free to
     * drive the activities while that request waits.
     */
    private final ExecutorService page = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // Runs even after a failed assertion: shutdownNow interrupts a request still blocked in
        // waitingRequest, and the local server started in the test is stopped.
        page.shutdownNow();
        LocalServer.getInstance().stop();
    }

    @Test
    public void creditReportRequestOfThePageIsAnswered() throws Exception {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SignetTestSupport.start();
        // The id returned by activation is reused below as the signer's msspID and inside the
        // business token.
        String msspID = SignetTestSupport.activate("郑十", "110101199003075555");

        // Empties the application's queue of activities started during activation, so none of them
        // stays pending for later reads.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the signet screens of the activation
        }
        Activity home = SignetTestSupport.caller();
        OpenAppInfo info = new OpenAppInfo(null, "1", "credit.app", "file:///android_asset/custom_img.jpg", null, "信用北京", false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", home);
        params.put("info", info);
        // The router starts the container from home, and its intent is checked next by class name
        // and by the OpenAppInfo url carried in its extras.
        AndroidRouter.open("toon", "BJCAProvider", "/startAppDisplay", params).call();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BJAppDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(info.url, ((OpenAppInfo) open.getSerializableExtra(AppDisplayFragment.OPEN_APP_INFO)).url);
        // setup() takes the captured intent through create, start and resume, so the container is
        // live before the route below uses it.
        BJAppDisplayActivity app = Robolectric.buildActivity(BJAppDisplayActivity.class, open).setup().get();

        // the page's request waits at the local server under its flagId
        LocalServer.getInstance().start();
        // Registered before the request is sent, with the same value "7001" that waitingRequest
        // puts in its params.
        RouterCachePool.putFlagId("7001");
        Future<String> reply = waitingRequest("7001");
        HashMap<String, Object> ask = new HashMap<>();
        ask.put("activity", app);
        ask.put("msspID", msspID);
        // Built from the activation id, so an id "abc" gives "BT-abc".
        ask.put("businessToken", "BT-" + msspID);
        AndroidRouter.open("toon", "bjxinyong", "/reqEncReport", ask).call();

        // The route starts the signet screen for a result, and SignetTestSupport reopens that
        // intent as a live MSSPMainActivity.
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        MSSPMainActivity signet = SignetTestSupport.open(started.intent);
        SignetTestSupport.typePin(SignetTestSupport.PIN);
        SignetTestSupport.waitFinished(signet);
        // Delivers RESULT_OK and the signet's result intent to the container as if the signet
        // screen had returned. This is the step that lets native answer the parked request.
        shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(signet).getResultIntent());

        // Waits at most 15 s, and a TimeoutException fails the test. data.resultEntity is itself a
        // JSON string, so it is parsed a second time before code 0 is expected.
        JSONObject answer = new JSONObject(reply.get(15, TimeUnit.SECONDS));
        JSONObject result = new JSONObject(answer.getJSONObject("data").getString("resultEntity"));
        assertEquals(0, result.getInt("code"));
    }

    /** The page's request to the local server, held until native answers its flagId. */
    private Future<String> waitingRequest(final String flagId) {
        // Up to 50 attempts 100 ms apart, about 5 s, ride out a server that is not listening yet.
        // Only ConnectException is retried, and any other exception fails the Future.
        return page.submit(() -> {
            HttpURLConnection conn = null;
            for (int i = 0; i < 50 && conn == null; i++) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:6780/getResult").openConnection();
                    c.setDoOutput(true);
                    // The 20 s read timeout outlasts the 15 s the test waits on the Future, so the
                    // test's own timeout fires first.
                    c.setReadTimeout(20000);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = c.getOutputStream();
                    // The body is a form field whose value is URL-encoded JSON with flagId
                    // unquoted, so "7001" becomes a number: params=%7B%22flagId%22%3A7001%7D.
                    out.write(("params=" + URLEncoder.encode("{\"flagId\":" + flagId + "}", "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    conn = c;
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100);
                }
            }
            // If all 50 attempts failed, conn is still null here and the NullPointerException
            // fails the Future. Otherwise this blocks until native answers.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Copies chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        });
    }
}
