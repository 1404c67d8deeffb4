/*
 * Checks NativeUtil.compressBitmap on a real file, and the failure path of the router frame's
 * compressBitmap. The first test writes a 1200x900 red PNG into a temporary folder, compresses it
 * toward a 300x300 box at quality 80, and reads back only the size of the output. The second gives
 * the router a path that was never created and waits on a latch for the Reject callback. Both
 * tests first call AppContextUtils.initApp with the Robolectric application.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbeto.router.Reject;
import com.syvero.toon.router.ImageModuleRouterFrame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Compressing a photo for upload writes a scaled-down JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeUtilTest {

    /**
     * Each test gets its own folder, which JUnit deletes afterwards, so files from one test are
     * not seen by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void photoIsScaledDownToTheTargetSize() throws Exception {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        // The source is saved as lossless PNG at quality 100, so the decoder sees exactly
        // 1200x900.
        File photo = tmp.newFile("photo.png");
        Bitmap source = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        File target = new File(tmp.getRoot(), "small.jpg");
        String status = NativeUtil.compressBitmap(photo.getPath(), 80, target.getPath(), 300, 300, false);

        // compressBitmap reports success as the string "1"; any other status fails here, before
        // the size checks.
        assertEquals("1", status);
        assertTrue(target.length() > 0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding pixels, so only the
        // JPEG's header is read.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target.getPath(), bounds);
        // 1200x900 towards 300x300 takes the larger ratio (4), giving 300x225.
        assertEquals(300, bounds.outWidth);
        assertEquals(225, bounds.outHeight);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureThatIsNotThereIsRejected() throws Exception {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        CountDownLatch rejected = new CountDownLatch(1);
        new ImageModuleRouterFrame().compressBitmap(new File(tmp.getRoot(), "gone.jpg").getPath())
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        rejected.countDown();
                    }
                });
        // The latch starts at one and the Reject callback counts it down; await returns false if
        // five seconds pass without that.
        assertTrue(rejected.await(5, TimeUnit.SECONDS));
    }
}
