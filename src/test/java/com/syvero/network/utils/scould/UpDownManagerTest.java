/*
 * A single test drives an upload and then a download through UpDownManager's singleton. Each ends
 * in a callback that fills atomic references, which NetTestSupport.waitFor polls from the test
 * thread. The upload's reply gives the public url the download uses. The bytes written before the
 * upload are compared with those of the file the download callback hands back. The user id, token
 * and device id all go into SharedPreferencesUtil before any request is made.
 */
package com.syvero.network.utils.scould;

import com.syvero.network.NetTestSupport;
import com.syvero.network.utils.scould.configs.FunctionCodeConfig;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A file uploaded through UpDownManager, as the presenters do it, comes back the same when
 * downloaded from the url the upload returned.
 */
@RunWith(RobolectricTestRunner.class)
public class UpDownManagerTest {

    @Test
    public void uploadedFileComesBackTheSame() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // uploads are made by a logged-in user: the auth headers carry the user's id and token
        SharedPreferencesUtil.getInstance().putUserId("10001");
        SharedPreferencesUtil.getInstance().putToken("token-10001");
        SharedPreferencesUtil.getInstance().putDeviceId("device-1");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File local = new File(dir, "avatar.png");
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            // Bytes follow their position, e.g. i = 9 gives 279, stored as 23, so a shifted or
            // truncated download fails the comparison at the end.
            content[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(content);
        }

        final AtomicReference<TNPRtnUploadReq> uploaded = new AtomicReference<>();
        final AtomicReference<String> failed = new AtomicReference<>();
        // newUpInfo bundles the local path, the ORGANIZATION_AVATAR function code, a flag set to
        // false and the callback; upload() runs it and ends in onSuccess or onFail.
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(local.getPath(),
                FunctionCodeConfig.ORGANIZATION_AVATAR, false, new UpCallback<TNPRtnUploadReq>() {
                    @Override
                    public void onSuccess(TNPRtnUploadReq result) {
                        uploaded.set(result);
                    }

                    @Override
                    public void onFail(String msg) {
                        failed.set(msg);
                    }
                }));
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded.get() != null || failed.get() != null;
            }
        });
        // Checked before uploaded is read, since uploaded is still null after a failed upload.
        assertNull(failed.get());
        assertNotNull(uploaded.get().getPubUrl());

        final AtomicReference<File> downloaded = new AtomicReference<>();
        final AtomicReference<Integer> downloadFail = new AtomicReference<>();
        // Only the store location passed in; the file the download lands in comes from
        // postSuccess, and the test reads that rather than this path.
        File store = new File(dir, "down");
        // The progress and cancel callbacks stay empty because only the end of the download
        // matters here.
        UpDownManager.getInstance().downloadFile(uploaded.get().getPubUrl(), store.getPath(), ".png", new DownloadCallback() {
            @Override
            public void postDownloadProgress(long totalSize, long currentSize) {
            }

            @Override
            public void postSuccess(File localFile) {
                downloaded.set(localFile);
            }

            @Override
            public void postFail(File srcFile, int errorCode) {
                downloadFail.set(errorCode);
            }

            @Override
            public void postCancel(File srcFile) {
            }
        });
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return downloaded.get() != null || downloadFail.get() != null;
            }
        });
        // Only postSuccess and postFail end the wait above; a failure code recorded there fails
        // this check before the file is read.
        assertNull(downloadFail.get());
        assertArrayEquals(content, Files.readAllBytes(downloaded.get().toPath()));
    }
}
