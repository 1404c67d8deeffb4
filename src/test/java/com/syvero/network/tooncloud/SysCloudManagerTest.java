/*
 * Each test signs a user in, opens both databases and waits for the config centre's list through
 * the router. It then writes a patterned file to the app cache, uploads it with SysCloudManager,
 * parses the JSON reply and downloads from its public url into a second file. The Outcome callback
 * holds each transfer's end in atomic fields that NetTestSupport.waitFor polls. tearDown closes
 * the databases setUp opened. The tests differ only in file size and name: one is below 2 MiB, and
 * two are just above it, one of those without a suffix.
 */
package com.syvero.network.tooncloud;

import com.google.gson.Gson;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ControlConfigDao;
import com.syvero.network.NetTestSupport;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Cloud storage (tooncloud) as the chat and feedback screens use it: after login the config
 * centre names the storage address (key "scloud.syvero.com"), SysCloudManager gets a token,
 * uploads the file, and the file downloaded from the reply's url comes back the same. Files over
 * 2 MiB go block by block.
 */
@RunWith(RobolectricTestRunner.class)
public class SysCloudManagerTest {

    /**
     * The token put in setUp is derived from this id, giving "token-10001".
     */
    private static final String USER = "10001";

    /** What a transfer ended with: the upload reply, or a failure. */
    private static final class Outcome extends FileTransferCallback {
        /**
         * The transfer thread sets these and the polling lambda reads them, hence atomic
         * references; null means the transfer has not ended yet.
         */
        final AtomicReference<String> finished = new AtomicReference<>();
        final AtomicReference<Integer> failed = new AtomicReference<>();

        @Override
        public void onFinish(int referenceId, String info) {
            // A null reply is stored as "" so the wait below still sees the transfer as finished.
            finished.set(info == null ? "" : info);
        }

        @Override
        public void onFail(int referenceId) {
            failed.set(referenceId);
        }

        /**
         * Polls until either callback has fired, then fails the test if it was onFail; after a
         * successful wait, finished holds the reply.
         */
        void await() throws Exception {
            NetTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return finished.get() != null || failed.get() != null;
                }
            });
            assertNull("transfer failed", failed.get());
        }
    }

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        SharedPreferencesUtil.getInstance().putUserId(USER);
        SharedPreferencesUtil.getInstance().putToken("token-" + USER);
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        // Copied into a new list so that adding ControlConfigDao leaves the list DaoClassList
        // hands out unchanged.
        List<Class> encrypted = new ArrayList<Class>(DaoClassList.getEncryList());
        encrypted.add(ControlConfigDao.class);
        ToonEncryDB.create(USER, 1, encrypted, null);
        // after login the app loads the config centre's list
        final AtomicReference<Object> loaded = new AtomicReference<>();
        // Resolve and Reject both fill the same reference, so the wait ends on either; an
        // Exception stored there is rethrown below and fails setUp.
        AndroidRouter.open("toon", "configCenterProvider", "/getListAppConfig").call(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                loaded.set(result);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                loaded.set(e);
            }
        });
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded.get() != null;
            }
        });
        if (loaded.get() instanceof Exception) {
            throw (Exception) loaded.get();
        }
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    /**
     * Names the file by its size, e.g. 30000 gives "voice-30000.amr".
     */
    private static void roundTrip(int size) throws Exception {
        roundTrip("voice-" + size + ".amr", size);
    }

    private static void roundTrip(String name, int size) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File local = new File(dir, name);
        byte[] content = new byte[size];
        for (int i = 0; i < content.length; i++) {
            // Bytes vary with position so a block written at the wrong offset shows in the
            // comparison; e.g. i = 10 gives 310 + 1 = 311, stored as 55.
            content[i] = (byte) (i * 31 + i / 7);
        }
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(content);
        }

        Outcome upload = new Outcome();
        SysCloudManager.getInstance().uploadToonFile(local.getPath(), upload);
        upload.await();
        // Code 0 and a non-null public url are the success this test checks.
        SCUploadResult result = new Gson().fromJson(upload.finished.get(), SCUploadResult.class);
        assertEquals(0, result.getCode());
        assertNotNull(result.getPubUrl());

        File saved = new File(dir, "saved-" + size);
        // Removes any file left from an earlier run so the comparison reads only what this
        // download wrote; a missing file is fine here.
        saved.delete();
        Outcome download = new Outcome();
        SysCloudManager.getInstance().downloadToonFile(result.getPubUrl(), saved, download);
        download.await();
        // Every byte is compared, so a dropped, repeated or reordered block fails here.
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void uploadedFileComesBackTheSame() throws Exception {
        roundTrip(30000);
    }

    @Test
    public void fileOverTwoMegabytesGoesInBlocksAndComesBackTheSame() throws Exception {
        // 2 * 1024 * 1024 + 300000 = 2397152 bytes, 300000 past 2 MiB, so the file goes in blocks.
        roundTrip(2 * 1024 * 1024 + 300000);
    }

    @Test
    public void fileWithoutSuffixGoesInBlocksAndComesBackTheSame() throws Exception {
        // Same size as above, but the name has no dot, so no suffix can be taken from it.
        roundTrip("feedback-log", 2 * 1024 * 1024 + 300000);
    }
}
