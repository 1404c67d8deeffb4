/*
 * Builds a fresh init pack for each test from a generated maker pack and loads it as an SE, then
 * registers through IUserService with that SE's serial and challenge against a BackendServer on a
 * local port. The sealed pack in the reply is base64 decoded and opened with initDec under the
 * same challenge. It is then written to a file and loaded as a second SE, whose current id, prefix
 * and domain are checked against the reply.
 */
package com.selratro.virtualcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.selratro.ccks.AndroidSEFactory;
import com.selratro.ccks.MakerUtil;
import com.selratro.ccks.SE;
import com.selratro.ccks.ShadowJNIUtil;
import com.selratro.virtualcard.http.request.AppRegistRequest;
import com.selratro.virtualcard.http.response.AppRegistResponse;
import com.selratro.virtualcard.http.service.IUserService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backendstub.BackendServer;
import selratronative.NativeStandIns;

/**
 * Device registration with the TSM server (the step sdkInit takes once its checks pass): the
 * device sends its serial and a challenge of its init pack, and opens the device pack the server
 * seals under that challenge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJNIUtil.class, instrumentedPackages = "com.selratro.ccks.JNIUtil")
public class DeviceRegistrationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private SE init;

    @Before
    public void setUp() throws Exception {
        // The url property is set before the server starts and before any SDK call, so the
        // registration service points at the local server started on the same port.
        System.setProperty("selratro.tsm.url", "http://127.0.0.1:18090/");
        BackendServer.ensureStarted(18090);
        NativeStandIns.install();
        context = RuntimeEnvironment.getApplication();
        // the device's init pack, as the vendor ships it
        File maker = tmp.newFile("vendor-maker.pack");
        // System.nanoTime makes the seed differ between runs, so no two setUps write the same
        // maker content.
        Files.write(maker.toPath(), ("{\"domain\":\"init\",\"seed\":\"" + System.nanoTime() + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        File initPack = tmp.newFile("init.pack");
        // The serial also carries nanoTime, so each run registers a serial the server has not seen
        // before; the id list holds the single id init-1.
        Files.write(initPack.toPath(), MakerUtil.makeKey("{\"sn\":\"DEV" + System.nanoTime() + "\",\"ids\":[\"init-1\"]}",
                maker.getPath(), initPack.getPath()));
        // The temporary folder root, with a trailing slash, is the working directory here and
        // again when the dev pack is loaded below.
        init = AndroidSEFactory.init(context, initPack.getPath(), null, tmp.getRoot().getPath() + "/");
    }

    private AppRegistResponse register(String deviceId, String validCode) {
        AppRegistRequest request = new AppRegistRequest();
        request.setAppId("2001");
        request.setAppVersion("1.0");
        request.setOsType("android");
        request.setDeviceId(deviceId);
        request.setValidCode(validCode);
        // toBlocking().single() waits for the Observable's one reply, and throws if it fails or
        // emits other than exactly one item.
        return IUserService.NOHEAD_INSTANCE.appRegist(request).toBlocking().single();
    }

    @Test
    public void aRegisteredDeviceOpensTheDevicePackSealedUnderItsChallenge() throws Exception {
        // The challenge is read once and used both in the request and in initDec, since the server
        // seals the pack under the challenge it was sent.
        String validCode = init.getChallenge();
        String deviceId = init.getSn();
        AppRegistResponse response = register(deviceId, validCode);
        assertEquals("0000", response.getRetCode());

        // The se field is URL-safe base64 without padding or line breaks, so all three flags are
        // needed to decode it.
        byte[] sealed = Base64.decode(response.getData().getSe(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        File devPack = tmp.newFile("dev.pack");
        Files.write(devPack.toPath(), init.initDec(sealed, validCode));
        SE dev = AndroidSEFactory.init(context, devPack.getPath(), null, tmp.getRoot().getPath() + "/");

        assertEquals(response.getData().getCcks_id(), dev.getCurrentId());
        // sdkInit skips registration next time only if the device ccks id starts with the serial
        assertTrue(dev.getCurrentId().startsWith(deviceId));
        assertEquals("tsm", dev.getCurrentDomainName());
    }
}
