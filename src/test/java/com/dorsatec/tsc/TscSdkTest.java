/*
 * Exercises the dynamic-code SDK under Robolectric, using a local HTTP stub and a one-shot UDP
 * time server built in the test. Each asynchronous call reports through a callback that writes
 * into a one-element array, and waitFor drives the main looper until that slot is set. The first
 * test runs device id, init and code generation in that order on shared singletons, and each step
 * ends at the key refusal. The other tests check the native key calls, the external-id length
 * limit, the clock offset from a hand-built NTP reply, the split of scanned codes and where the
 * user token is kept.
 */
package com.dorsatec.tsc;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.dorsatec.tsc.ntp.EGISTSCNtpConfigModel;
import com.dorsatec.tsc.sdk.base.EGISTSCContext;
import com.dorsatec.tsc.util.TSCUserTokenUtils;
import com.priderex.caesar.sdksync.PriderexBaseContext;
import com.priderex.caesar.sdksync.PriderexDidCallback;
import com.priderex.caesar.sdksync.PriderexDidMessage;
import com.priderex.caesar.sdksync.PriderexDidSdk;
import com.priderex.sdk.jni.EncryptDC;
import com.priderex.sdk.jni.TscSo;
import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collections;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dynamic-code (TSC) SDK: the device id and the app-key checks of its servers refuse (no key
 * is issued here), so init and code generation stop there; the clock offset comes from a time
 * server; scanned codes are split by their format.
 */
@RunWith(RobolectricTestRunner.class)
public class TscSdkTest {

    /**
     * Polls for up to 8 seconds until a callback has filled box[0]. Each round idles the main
     * looper so that callbacks posted to it run on this thread. The test fails with "no callback"
     * if the slot is still null when time runs out.
     */
    private static void waitFor(Object[] box) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", box[0] != null);
    }

    /** One test: the SDKs are process-wide singletons. */
    @Test
    public void initAndCodesStopAtTheKeyChecks() throws Exception {
        // The backend listens on port 18090; the device-id and TSC URLs below are paths under its
        // base address.
        BackendServer server = BackendServer.ensureStarted(18090);
        Context context = RuntimeEnvironment.getApplication();
        PriderexBaseContext base = new PriderexBaseContext(context);
        base.setAppId("app1");
        base.setAppKey("key-not-issued");
        base.setTag("INIT");
        base.setDidServerUrl(server.base() + "/did");

        // A one-element array serves as the result slot, because the anonymous callback can only
        // capture effectively final locals; null means the callback has not run yet.
        final Object[] did = new Object[1];
        PriderexDidSdk.getInstance().getDeviceId(base, new PriderexDidCallback() {
            @Override
            public void actionSucceed(PriderexDidMessage message) {
                did[0] = "ok";
            }

            @Override
            public void actionFailed(PriderexDidMessage message) {
                did[0] = message.getStatus() + " " + message.getMessage();
            }
        });
        waitFor(did);
        // The failure callback was reached with status -1 and the server's refusal text.
        assertEquals("-1 app key not registered", did[0]);
        // After the refusal, no device id is held.
        assertNull(PriderexDidSdk.getInstance().getDeviceId());

        // The TSC SDK is handed the same base context, with its unissued app key, before init.
        EGISSessionManagerHelper.setEgisContext(base);
        EGISTSCSDK sdk = EGISTSCSDK.getInstance(context);
        EGISTSCContext init = new EGISTSCContext();
        init.setUrl(server.base() + "/tsc");
        final Object[] inited = new Object[1];
        sdk.init(context, init, new EGISActionCallback() {
            @Override
            public void actionSucceed(EGISMessage m) {
                inited[0] = "ok";
            }

            @Override
            public void actionFailed(EGISMessage m) {
                inited[0] = m.getStatus();
            }
        });
        waitFor(inited);
        // Init ends in actionFailed with status 101, not in actionSucceed.
        assertEquals(101, inited[0]);

        final Object[] created = new Object[1];
        sdk.generateTSCView("01", "order-1", "user-1", new ConfigTscViewModel(),
                new EGISTSCSDK.GenerateTSCCreateCallback() {
                    @Override
                    public void createTSCQrCode(EGISTSCModel m) {
                        created[0] = "qr";
                    }

                    @Override
                    public void createTSCBarCode(EGISTSCModel m) {
                        created[0] = "bar";
                    }

                    @Override
                    public void createTSCDigitalCode(EGISTSCModel m) {
                        created[0] = "digital";
                    }

                    @Override
                    public void createFailed(EGISMessage m) {
                        created[0] = m.getStatus() + " " + m.getMessage();
                    }
                });
        waitFor(created);
        // the token server refuses the request signed with an app key it does not know
        assertEquals("101 app key not registered", created[0]);
        // Because creation failed, nothing is stored for code type "01".
        assertNull(sdk.getTSCViewCode("01"));
    }

    @Test
    public void nativeKeyChecksRefuse() {
        // app type and secret key, then the public/check/hmac keys: no key is accepted here
        assertFalse(TscSo.loadSO("app", "secret", "/tmp", "/tmp/libtsc.so"));
        assertNull(TscSo.initSO("public-key", "check-key", "hmac-key"));
        assertNull(EncryptDC.getToken("device-1", "1700000000", "user-token"));
    }

    @Test
    public void externalIdIsCheckedBeforeAnyRequest() {
        Context context = RuntimeEnvironment.getApplication();
        EGISSessionManagerHelper.setEgisContext(new PriderexBaseContext(context));
        final Object[] failed = new Object[1];
        EGISTSCSDK.getInstance(context).generateTSCView("01", "一二三四五六七八九十十一", "u",
                new ConfigTscViewModel(), new EGISTSCSDK.GenerateTSCCreateCallback() {
                    public void createTSCQrCode(EGISTSCModel m) {
                    }

                    public void createTSCBarCode(EGISTSCModel m) {
                    }

                    public void createTSCDigitalCode(EGISTSCModel m) {
                    }

                    public void createFailed(EGISMessage m) {
                        failed[0] = m.getMessage();
                    }
                });
        // 11 three-byte characters are 33 bytes, over the 32-byte limit
        assertEquals("业务信息不能超过32字节", failed[0]);
    }

    @Test
    public void clockOffsetComesFromTheTimeServer() throws Exception {
        // The time server replies 90 000 ms ahead of the local clock, so the SDK's offset should
        // come out close to that.
        final long serverAhead = 90_000L;
        // Port 0 lets the system pick a free loopback port, and the model is pointed at it below.
        final DatagramSocket ntp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // The thread answers exactly one request and then exits; any error, including the socket
        // closing first, is swallowed.
        Thread serverThread = new Thread(() -> {
            try {
                byte[] buf = new byte[48];
                DatagramPacket request = new DatagramPacket(buf, 48);
                ntp.receive(request);
                byte[] reply = new byte[48];
                reply[0] = 0x1C; // version 3, mode 4 (server)
                long now = System.currentTimeMillis() + serverAhead;
                // The receive timestamp (offset 32) and transmit timestamp (offset 40) are equal.
                // The reply therefore claims no server processing time, and the offset is
                // serverAhead less half the round trip.
                putTime(reply, 32, now);
                putTime(reply, 40, now);
                ntp.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        serverThread.start();

        Context context = RuntimeEnvironment.getApplication();
        EGISSessionManagerHelper.setEgisContext(new PriderexBaseContext(context));
        EGISTSCSDK sdk = EGISTSCSDK.getInstance(context);
        EGISTSCNtpConfigModel model = new EGISTSCNtpConfigModel("127.0.0.1");
        model.setPort(ntp.getLocalPort());
        final Object[] synced = new Object[1];
        sdk.syncTime(Collections.singletonList(model), new EGISActionCallback() {
            @Override
            public void actionSucceed(EGISMessage m) {
                synced[0] = m.getStatus();
            }

            @Override
            public void actionFailed(EGISMessage m) {
                synced[0] = m.getStatus();
            }
        });
        waitFor(synced);
        // The socket is closed only after the callback has run, so the reply is not cut off.
        ntp.close();
        assertEquals(0, synced[0]);
        // Two seconds of slack cover the round trip and the time between building the reply and
        // reading the clock.
        assertTrue(String.valueOf(sdk.getDifferTime()), Math.abs(sdk.getDifferTime() - serverAhead) < 2000);
    }

    private static void putTime(byte[] data, int offset, long millis) {
        // 2208988800 is the number of seconds from the NTP epoch (1900) to the Unix epoch (1970).
        long seconds = millis / 1000 + 2208988800L;
        // Milliseconds become a 32-bit binary fraction of a second; for example, 500 ms gives 500
        // * 2^32 / 1000 = 0x80000000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Both words are written big-endian: each round stores the current low byte at position i,
        // from 3 down to 0, then shifts right by 8.
        for (int i = 3; i >= 0; i--) {
            data[offset + i] = (byte) seconds;
            data[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }

    @Test
    public void scannedCodeIsSplitOnlyWhenItHas23Digits() {
        Context context = RuntimeEnvironment.getApplication();
        EGISSessionManagerHelper.setEgisContext(new PriderexBaseContext(context));
        EGISTSCSDK sdk = EGISTSCSDK.getInstance(context);
        // A 23-digit code splits into its first 3 digits and the remaining 20.
        String[] parts = sdk.decodeTscCode("12345678901234567890123");
        assertEquals("123", parts[0]);
        assertTrue(parts[1].startsWith("45678901234567890123"));
        // Both 22 digits and 23 characters that include a letter give null.
        assertNull(sdk.decodeTscCode("1234567890123456789012"));
        assertNull(sdk.decodeTscCode("1234567890123456789012A"));
    }

    /** A saved user token is read back from the app's own files, none is left on shared storage. */
    @Test
    public void userTokenIsKeptInTheAppsOwnFiles() {
        Context context = RuntimeEnvironment.getApplication();
        // The token utilities are given the application before any save.
        AppContextUtils.initApp(context);
        TSCUserTokenUtils.saveUserToken("app1", EGISTSCSDK.QRCODE, "token-1", "http://tsc.example", "acct");
        assertEquals("token-1", TSCUserTokenUtils.getUserToken("app1", EGISTSCSDK.QRCODE, "http://tsc.example", "acct"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "system/tsc").exists());
    }
}
