/*
 * Checks that a picture upload built without a host takes its URL scheme from the global HTTPS
 * setting: the setting is forced on, an upload is enqueued, and the scheme of the built request's
 * URL is read back.
 */
package com.syvero.interact.trends.util.sycloud;

import static org.junit.Assert.assertEquals;

import com.syvero.interact.trends.util.sycloud.bean.BaseRequestUpload;
import com.syvero.toon.common.utils.ToonMetaData;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A trends picture upload to the cloud store: the address it goes to.
 */
@RunWith(RobolectricTestRunner.class)
public class UpLoadImageToSYCloudTest {

    @Test
    public void uploadWithoutAHostGoesOverHttpsWhenTheSettingSaysSo() {
        // The flag is static and shared by every test in the run, so its old value is kept here
        // and restored in the finally block.
        boolean https = ToonMetaData.HTTPS;
        ToonMetaData.HTTPS = true;
        try {
            BaseRequestUpload picture = new BaseRequestUpload();
            picture.setToken("stoken-1");
            picture.setFilePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg").getPath());
            // Only the URL of the enqueued call's request is checked; enqueue gets a null second
            // argument.
            assertEquals("https", new UpLoadImageToSYCloud().enqueue(picture, null).request().url().scheme());
        } finally {
            ToonMetaData.HTTPS = https;
        }
    }
}
